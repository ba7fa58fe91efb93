/*
 * Runs the music home screen: three entry rows (downloads, collected, online) with counters, a
 * list of music categories and a now-playing indicator. onCreateView binds the views through
 * ButterKnife, sets up the list and loads data. getData asks MusicModel.music_class for
 * categories; on success it rebuilds the counters from the local download database and the current
 * member, then refills the adapter's list and stops the refresh spinner. The fragment is
 * registered with EventBus from onActivityCreated until onDestroy: playback events toggle the
 * indicator and download events re-run getData. Callbacks check a bound view for null first and
 * skip their work once unbind has cleared the fields.
 */
package com.torrato.quDancing.ui.music;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.DownloadNotificationBean;
import com.torrato.quDancing.bean.eventbean.PlayGifNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MusicClassModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.music.activity.LocalMusicActivity;
import com.torrato.quDancing.ui.music.activity.MusicCollectActivity;
import com.torrato.quDancing.ui.music.activity.MusicOnlineActivity;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;
import com.torrato.quDancing.ui.music.adapter.MusicFragmentAdapter;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.util.ClickUtils;
import foundation.widget.swiperefresh.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicFragment extends BaseFragment {


    /**
     * These view fields are filled by MusicFragment_ViewBinding in onCreateView and set back to
     * null by unbind in onDestroyView, so any code that can run after that must check them for
     * null.
     */
    RecyclerView rvMusicClass;
    VerticalSwipeRefreshLayout swipeRefresh;
    TextView tvLocalmusic;
    TextView tvLocalCollect;
    TextView online;
    TextView tvMusic;
    ImageView ivPalyMusic;

    TextView tvHintEn;
    Unbinder unbinder;
    private LinearLayoutManager linearLayoutManager;
    private MusicFragmentAdapter musicFragmentAdapter;
    /**
     * The adapter holds this same list instance, so getData changes it in place with clear and
     * addAll rather than replacing it; a new list would not reach the adapter.
     */
    private List<MusicClassModel> modelList = new ArrayList<>();


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_circle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if one subscriber is registered twice, and onActivityCreated can run
        // again on the same instance when its view is rebuilt while onDestroy has not yet
        // unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the image is loaded here; onResume and musicPlayStatusChange decide whether it is
        // visible.
        GlideUtil.getInstance().loadGifImage(getContext(), ivPalyMusic, R.drawable.music_playing_flag);
    }

    @Override
    protected void goNext() {
        super.goNext();
        NewIjkPlayActivity.into(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must come before initView, initRecyclerView and getData, because all three
        // use the bound fields.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        initView();
        initRecyclerView();
        getData();
        initSwipeRefresh();
        return v;
    }

    private void initView() {
        // For a Japanese or Russian locale the collect label gets a trailing line break, so a
        // count added later by getData lands on a second line. getData makes the same locale check
        // again.
        if (("ja".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) || "ru".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
            tvLocalCollect.setText(getString(R.string.music_collect) + "\n");
        }
    }

    //下拉刷新
    private void initSwipeRefresh() {
        // Pulling down re-runs getData, whose success and failure callbacks both turn the spinner
        // off.
        swipeRefresh.setColorSchemeResources(R.color.primary_color);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null player counts as not playing, so the indicator is hidden until something starts
        // playback.
        IjkMediaPlayer ijkPlayer = IjkMusicService.getMediaPlayer();
        if (ijkPlayer != null && ijkPlayer.isPlaying()) {
            ivPalyMusic.setVisibility(View.VISIBLE);
        } else {
            ivPalyMusic.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMusicClass.setLayoutManager(linearLayoutManager);
        musicFragmentAdapter = new MusicFragmentAdapter(getContext(), R.layout.rv_class_item_layout, modelList);
        rvMusicClass.setAdapter(musicFragmentAdapter);
        // The empty view shows while modelList has no items: before the first successful load, or
        // when no call has yet returned categories, because an empty result leaves the list as it
        // was.
        musicFragmentAdapter.setEmptyView(initEmptyView());
    }

    private View initEmptyView() {
        View empty_layout = inflateContentView(R.layout.empty_layout);
        ImageView empty_iv = empty_layout.findViewById(R.id.empty_iv);
        empty_iv.setImageResource(R.mipmap.search_empty);
        TextView empty_tv = empty_layout.findViewById(R.id.empty_tv);
        empty_tv.setText(getString(R.string.no_music_type));
        return empty_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicPlayStatusChange(PlayGifNotificationBean playGifNotificationBean) {
        if (ivPalyMusic == null) {
            return;
        }
        // An mId of 1 shows the indicator; any other value hides it.
        ivPalyMusic.setVisibility(playGifNotificationBean.getmId() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Click handler for iv_paly_music, wired up in MusicFragment_ViewBinding; it opens the same
     * player screen as goNext.
     */
    public void onViewClicked() {
        NewIjkPlayActivity.into(getActivity());
    }

    public void getData() {
        new MusicModel().music_class(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                // A null field means the views are already unbound, so the callback returns
                // without touching them; the spinner is not reset in that case.
                if (tvLocalmusic == null) {
                    return;
                }
                MemberModel model = DatasStore.getCurMember();
                // The label shows a count only when it is above zero: with 3 stored downloads it
                // reads the download_music text followed by "(3)"; with none it is the bare text.
                int download_result = MusicDbUtil.getInstance().queryAll().size();
                if (download_result == 0) {
                    tvLocalmusic.setText(getString(R.string.download_music));
                } else {
                    tvLocalmusic.setText(getString(R.string.download_music) + "(" + String.valueOf(download_result) + ")");
                }
                // Favorites follow the same rule, and Japanese or Russian again put the count on
                // its own line: 2 favorites give the music_collect text, a line break, then "(2)".
                if (model.favorites_count == 0) {
                    if (("ja".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) || "ru".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
                        tvLocalCollect.setText(getString(R.string.music_collect) + "\n");
                    } else {
                        tvLocalCollect.setText(getString(R.string.music_collect));
                    }
                } else {
                    if (("ja".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) || "ru".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
                        tvLocalCollect.setText(getString(R.string.music_collect) + "\n" + "(" + String.valueOf(model.favorites_count) + ")");
                    } else {
                        tvLocalCollect.setText(getString(R.string.music_collect) + "(" + String.valueOf(model.favorites_count) + ")");
                    }
                }
                if (model.cloud_music_count == 0) {
                    online.setText(getString(R.string.music_online));
                } else {
                    online.setText(getString(R.string.music_online) + "(" + String.valueOf(model.cloud_music_count) + ")");
                }
                // The success payload is used as an ArrayList of MusicClassModel.
                ArrayList<MusicClassModel> modelArrayList = (ArrayList<MusicClassModel>) object;
                // A null or empty result keeps the categories already shown instead of clearing
                // them.
                if (modelArrayList != null && modelArrayList.size() != 0) {
                    modelList.clear();
                    modelList.addAll(modelArrayList);
                    musicFragmentAdapter.notifyDataSetChanged();
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // On failure only the spinner is stopped; the counters and the list keep their
                // previous values.
                if (swipeRefresh == null) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void StartOp() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering happens here rather than in onDestroyView, so events can still arrive
        // while the views are unbound; this is why both subscribers check for null first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onRlLoaclMusicClicked() {
        // A tap is dropped when ClickUtils.isFastDoubleClick returns true.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        LocalMusicActivity.into(mActivity);
    }

    public void onRlLocalCollectClicked() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        MusicCollectActivity.into(getContext(), "0");
    }

    public void onRlMusicOnlineClicked() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        MusicOnlineActivity.into(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean downloadNotificationBean) {
        // Once the views are unbound the reload is skipped; otherwise getData refreshes the
        // categories and all counters, so the download count shows the new total.
        if (tvLocalmusic == null) {
            return;
        }
        getData();
    }
}
