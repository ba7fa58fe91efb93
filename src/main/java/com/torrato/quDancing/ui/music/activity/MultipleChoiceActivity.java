package com.torrato.quDancing.ui.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.ui.music.adapter.MusicCollectAdapter;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Edit screen for picking several MusicModel entries. checkList holds the current selection.
 */
public class MultipleChoiceActivity extends BaseActivity {
    RecyclerView rvEditMusic;
    RelativeLayout rlCollect;
    RelativeLayout rlDownload;
    RelativeLayout rlDelete;
    TextView tvLeftTitle;
    TextView tvRightTitle;
    private MusicCollectAdapter musicCollectAdapter;
    private ArrayList<MusicModel> musicModels;
    /**
     * Selection uses contains and remove, so it depends on MusicModel equality.
     */
    private ArrayList<MusicModel> checkList = new ArrayList<>();

    public MultipleChoiceActivity() {
    }

    public static void into(Context context, ArrayList<MusicModel> listData) {
        context.startActivity(new Intent(context, MultipleChoiceActivity.class).putExtra("musicModels", listData));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_multiple_choice);
    }




    @Override
    protected void onPostInject() {
        super.onPostInject();
        musicModels = (ArrayList<MusicModel>) getIntent().getSerializableExtra("musicModels");
        // A missing extra becomes an empty list, so the size checks below never meet null.
        if (musicModels == null) {
            musicModels = new ArrayList<>();
        }
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvEditMusic.setLayoutManager(layoutManager);
        // The adapter receives the same checkList instance that the click handlers change.
        musicCollectAdapter = new MusicCollectAdapter(R.layout.rv_collect_music_list_layout, musicModels,checkList,null);
        rvEditMusic.setAdapter(musicCollectAdapter);
        musicCollectAdapter.setEmptyView(initEmptyView());
        musicCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MusicModel musicModel = (MusicModel) adapter.getData().get(position);
                // A tap toggles the item: unselected items are added, selected ones removed, and
                // the icon on the tapped row is updated directly.
                if (!checkList.contains(musicModel)){
                    ((ImageView)view.findViewById(R.id.ig_checked_icon)).setImageResource(R.mipmap.collect_checked);
                    checkList.add(musicModel);
                }else {
                    ((ImageView)view.findViewById(R.id.ig_checked_icon)).setImageResource(R.mipmap.collect_check);
                    checkList.remove(musicModel);
                }
                // These two checks are exclusive. The right title reads "cancel" only once every
                // item is selected.
                if (checkList.size() < musicModels.size()) {
                    musicCollectAdapter.notifyEditStatus(true,false);
                    tvRightTitle.setText(getString(R.string.choose_all));
                }
                if (checkList.size() == musicModels.size()) {
                    musicCollectAdapter.notifyEditStatus(true,true);
                    tvRightTitle.setText(getString(R.string.cancel_choose_all));
                }
                tvLeftTitle.setText(getString(R.string.the_selected, checkList.size()));
            }
        });
        // The screen starts in edit mode with nothing selected.
        musicCollectAdapter.notifyEditStatus(true,false);
    }

    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.mipmap.search_empty);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(getString(R.string.no_edit_music));
        return emptyView;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onNavBarBackClicked() {
        goBack();
    }

    public void onRlCollectClicked() {
    }

    public void onRlDownloadClicked() {
    }

    public void onRlDeleteClicked() {
    }

    /**
     * Toggles select-all. If every item is already selected, the selection is cleared. An empty
     * list counts as fully selected (0 == 0), so a tap there only resets the titles.
     */
    public void onTvRightTitleClicked() {
        if (checkList.size() == musicModels.size()) {
            checkList.clear();
            musicCollectAdapter.notifyEditStatus(true,false);
            tvRightTitle.setText(getString(R.string.choose_all));
            tvLeftTitle.setText(getString(R.string.the_selected, checkList.size()));
            return;
        }
        if (checkList.size() == 0) {
            checkList.addAll(musicModels);
        } else {
            // Adds only the items not yet chosen, so nothing is duplicated. For example, with 2 of
            // 5 chosen, 3 are added.
            for (int i = 0; i < musicModels.size(); i++) {
                if (!checkList.contains(musicModels.get(i))) {
                    checkList.add(musicModels.get(i));
                }
            }
        }
        tvLeftTitle.setText(getString(R.string.the_selected, checkList.size()));
        musicCollectAdapter.notifyEditStatus(true,true);
        tvRightTitle.setText(getString(R.string.cancel_choose_all));
    }

}
