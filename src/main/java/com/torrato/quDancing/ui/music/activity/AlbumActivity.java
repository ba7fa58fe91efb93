/*
 * Shows music albums in a two-column grid that loads page by page, with pull-to-refresh at the top
 * and load-more at the end. currpage is the next page to request. A refresh resets it to 1, each
 * non-empty successful page adds its items and advances it, and a reply for any other page is
 * ignored. Tapping an album opens AlbumDetailActivity with that album's id, name, content and
 * image.
 */
package com.torrato.quDancing.ui.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MusicAlbumModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.ui.home.Adapter.HomeJingxuanAblumAdapter;
import com.torrato.quDancing.ui.music.utils.GridSpacingItemDecoration;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class AlbumActivity extends BaseActivity {

    RecyclerView rvAlbum;
    SuperSwipeRefreshLayout albumSwipeLayout;
    LinearLayout llEmpty;

    private HomeJingxuanAblumAdapter albumAdapter;
    /**
     * Shared with the adapter, which renders this very list, so changing it plus
     * notifyDataSetChanged updates the grid.
     */
    private ArrayList<MusicAlbumModel> musicModelList = new ArrayList<>();
    private MusicAlbumModel musicModel;
    private GridLayoutManager gridLayoutManager;
    /**
     * Next page to fetch, not the last one loaded; it starts at 1.
     */
    private int currpage = 1;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_album);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ablum_activity_title);
        registerBack();
        initRecyclerView();
        initSwipeView();
        getData(currpage);
    }

    private void initSwipeView() {
        albumSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.primary_color));
        albumSwipeLayout.setDirection(SuperSwipeRefreshLayout.Direction.TOP);
        albumSwipeLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (SuperSwipeRefreshLayout.Direction.TOP == direction) {
                    // Reset to page 1 and turn load-more off, so no load-more request starts while
                    // the first page reloads. Load-more is turned back on in both success and
                    // failure.
                    currpage = 1;
                    albumAdapter.setEnableLoadMore(false);
                    getData(currpage);
                }
            }
        });
    }

    private void initRecyclerView() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        albumAdapter = new HomeJingxuanAblumAdapter(musicModelList);
        // Spacing is set for the same 2 columns as the layout manager; the counts must match for
        // the gaps to line up.
        rvAlbum.addItemDecoration(new GridSpacingItemDecoration(this, 2, 10, false));
        rvAlbum.setLayoutManager(gridLayoutManager);
        // The adapter shows this view whenever musicModelList is empty.
        albumAdapter.setEmptyView(initEmptyView());
        rvAlbum.setAdapter(albumAdapter);
        albumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currpage already points one past the last loaded page, so this fetches the next
                // one.
                getData(currpage);
            }
        }, rvAlbum);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes straight into the shared list, which still matches the grid as
                // long as every change is followed by a notify.
                MusicAlbumModel musicModel = musicModelList.get(position);
                Intent intent = new Intent(AlbumActivity.this, AlbumDetailActivity.class);
                intent.putExtra("albumId", musicModel.album_id);
                intent.putExtra("albumName", musicModel.album_name);
                intent.putExtra("albumContent", musicModel.album_content);
                intent.putExtra("pageIconUrl", musicModel.album_image);
                intent.putExtra("class",false);
                startActivity(intent);
            }
        });

    }

    public static void into(Context context) {
        context.startActivity(new Intent(context, AlbumActivity.class));
    }

    /**
     * page is captured so the reply can be matched against currpage when it arrives.
     */
    private void getData(final int page) {
        new MusicModel().music_album(page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                albumSwipeLayout.setRefreshing(false);
                // currpage is not advanced on failure, so the next load-more retries the same
                // page.
                albumAdapter.setEnableLoadMore(true);
                albumAdapter.loadMoreFail();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }

            @Override
            public void successful(Object o) {
                ArrayList<MusicAlbumModel> musicAlbumModels = (ArrayList<MusicAlbumModel>) o;
                // A response for a page other than the one now expected is outdated and dropped.
                if (page != AlbumActivity.this.currpage) {
                    return;
                }
                // An empty or null page means the end of the data. On page 1 the old items are
                // cleared so the empty view appears.
                if (musicAlbumModels == null || musicAlbumModels.size() == 0) {
                    //没有更多数据
                    if (page == 1) {
                        musicModelList.clear();
                        albumAdapter.notifyDataSetChanged();
                    }
                    albumAdapter.loadMoreEnd();
                } else {
                    // Page 1 replaces the list and later pages append to it. Example: 20 items on
                    // page 1 leave 20 rows and currpage 2, and then 20 more on page 2 leave 40
                    // rows and currpage 3.
                    if (AlbumActivity.this.currpage == 1) {
                        musicModelList.clear();
                    }
                    musicModelList.addAll(musicAlbumModels);
                    albumAdapter.notifyDataSetChanged();
                    AlbumActivity.this.currpage++;
                    albumAdapter.loadMoreComplete();
                }
                // Runs on every success path, including the end-of-data case, and undoes the
                // disable made by the refresh listener.
                albumAdapter.setEnableLoadMore(true);
                albumSwipeLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Fills the shared empty layout with this screen's image and text, and hands it to the
     * adapter.
     */
    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ImageView imageView = view.findViewById(R.id.empty_iv);
        imageView.setImageResource(R.mipmap.search_empty);
        TextView textView = view.findViewById(R.id.empty_tv);
        textView.setText(getString(R.string.no_album));
        return view;
    }
}
