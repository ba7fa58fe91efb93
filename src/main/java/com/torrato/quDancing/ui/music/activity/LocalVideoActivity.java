/*
 * Lists video files from the device media store in a vertical list and opens a detail screen for
 * the video that is tapped. Once the views are bound, onPostInject loads the whole list a single
 * time through getVideos. initRecyclerView then gives that same list to the adapter, and
 * initSwipeView sets up pull-to-refresh. A video is shown only if its file still exists and its
 * display name contains "qwd". When no video qualifies, the adapter shows an empty view.
 */
package com.torrato.quDancing.ui.music.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.Video;
import com.torrato.quDancing.ui.home.Activity.LocalVideoDetailActivity;
import com.torrato.quDancing.ui.mine.adapter.LocalVideoAdapter;

import foundation.base.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoActivity extends BaseActivity {


    RecyclerView rlMusicList;
    SwipeRefreshLayout musicListSwipeLayout;
    private LocalVideoAdapter localVideoAdapter;

    /**
     * Filled once in onPostInject and handed to the adapter; the click handler uses the tapped
     * position to index into it.
     */
    private List<Video> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills rlMusicList and musicListSwipeLayout from the layout; the setup in onPostInject
        // reads both.
        ButterKnife.bind(this);
    }

    public static void into(Context mContext) {
        mContext.startActivity(new Intent(mContext, LocalVideoActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_local_video);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.local_video));
        // Must run before initRecyclerView, which passes this list to the adapter.
        videos = getVideos();
        initRecyclerView();
        initSwipeView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlMusicList.setLayoutManager(layoutManager);
        localVideoAdapter = new LocalVideoAdapter(R.layout.item_related_video, videos);
        rlMusicList.setAdapter(localVideoAdapter);
        localVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LocalVideoActivity.this, LocalVideoDetailActivity.class);
                // The detail screen receives the video's id, its display name under the key
                // "title", its file path and its duration in milliseconds.
                intent.putExtra("id",videos.get(position).id);
                intent.putExtra("title",videos.get(position).name);
                intent.putExtra("path",videos.get(position).path);
                intent.putExtra("duration",videos.get(position).duration);
                startActivity(intent);
            }
        });
        localVideoAdapter.setEmptyView(initEmptyView());
        // The whole list is loaded at once, so each load-more request is ended immediately with no
        // further query.
        localVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                localVideoAdapter.loadMoreEnd();
            }
        }, rlMusicList);
    }

    private void initSwipeView() {
        musicListSwipeLayout.setColorSchemeResources(R.color.colorAccent);
        musicListSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing only hides the spinner; the media store is not queried again.
                musicListSwipeLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Builds the view the adapter shows when the list is empty, with the no-local-video text.
     */
    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ImageView mEmptyIv = (ImageView) view.findViewById(R.id.empty_iv);
        mEmptyIv.setImageResource(R.mipmap.search_empty);
        TextView mEmptyTv = (TextView) view.findViewById(R.id.empty_tv);
        mEmptyTv.setText(getString(R.string.no_local_video));
        return view;
    }


    /**
     * 本地视频获取
     */
    private List<Video> getVideos() {
        List<Video> videoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // 查询本地视频
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, MediaStore.Video.Media.TITLE);
            // Rows arrive sorted by title; a null cursor ends the loop at once and yields an empty
            // list.
            while (cursor != null && cursor.moveToNext()) {

                String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                // A row with no path, or whose file is no longer on disk, is skipped before any
                // other column is read.
                if (videoPath == null || !isExists(videoPath)) {
                    continue;
                }
                // getColumnIndexOrThrow throws if a column is missing; the catch below then ends
                // the scan, and the videos added so far are still returned.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                Video video = new Video(id, videoPath, name, resolution, size, date, duration);
                // Only names containing "qwd" are kept. For example, with rows named "qwd_1.mp4"
                // and "trip.mp4" and both files present, the list holds just the first.
                if (name != null && name.contains("qwd")) {
                    videoList.add(video);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoList;
    }


    public static boolean isExists(String videoPath) {
        File file = new File(videoPath);
        return file.exists();
    }
}
