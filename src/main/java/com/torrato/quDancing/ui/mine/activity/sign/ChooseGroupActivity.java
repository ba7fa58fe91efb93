/*
 * Lets the user pick a group for the TeamModel passed in by into. The team's dance types fill a
 * style drop-down headed by an "all" entry, groups load page by page into a pull-to-refresh list,
 * and typing in the search box fetches keyword suggestions into a second list. danceTypeModel,
 * keyWords and currpage are state read by every group request, so a style pick, a refresh or the
 * search button sets currpage before calling search. The rlList overlay holds the style list and
 * the suggestions, and four helpers keep its visibility in step with down and the suggestion
 * count.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.DanceTypeModel;
import com.torrato.quDancing.model.quwudao.GroupModel;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.mine.adapter.DanceTypeAdapter;
import com.torrato.quDancing.ui.mine.adapter.GroupAdapter;
import com.torrato.quDancing.ui.mine.adapter.SearchKeyboardAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class ChooseGroupActivity extends BaseActivity {

    RelativeLayout rvTitle;
    TextView tvDown;
    ImageView ivDown;
    EditText etSearch;
    ImageView ivSearch;
    RelativeLayout rlList;
    RecyclerView rvStyle;
    RecyclerView rvResult;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView rvGroup;

    /**
     * Backing list for danceTypeAdapter; after the type request succeeds its first element is the
     * "all" entry with dance_id 0, followed by the server's types.
     */
    private ArrayList<DanceTypeModel> danceTypeModels = new ArrayList<>();
    private DanceTypeAdapter danceTypeAdapter;
    private SearchKeyboardAdapter searchKeybordAdapter;
    private GroupAdapter groupAdapter;
    /**
     * Keyword suggestions shown in rvResult; whether this list is empty decides if the suggestion
     * list and the overlay stay visible.
     */
    private ArrayList<GroupModel> groupKeywords = new ArrayList<>();
    /**
     * Groups shown in rvGroup, accumulated across pages: page 1 replaces the content and later
     * pages append to it.
     */
    private ArrayList<GroupModel> groupModels = new ArrayList<>();
    /**
     * Current style filter whose dance_id goes into every group request; initData turns this very
     * instance into the "all" entry, so that entry is the default selection.
     */
    private DanceTypeModel danceTypeModel = new DanceTypeModel();

    /**
     * Last non-empty search text, or empty once the box is cleared; typing only stores it, and it
     * reaches the group list on the next search call.
     */
    private String keyWords = "";
    private TeamModel teamModel;
    /**
     * 1-based page sent to group_list: reset to 1 on refresh, style change and the search button,
     * raised by load-more, and lowered again when a later page fails.
     */
    private int currpage = 1;
    /**
     * True while the style list is expanded; it picks between collapse and expand and keeps the
     * style list open while suggestions are shown.
     */
    private boolean down = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.choose_group);
        setRightImage(R.mipmap.ic_close);
        // Resizes the close icon to a 35dp square when the nav bar has a right image view.
        if (null != _navBar && null != _navBar.mIvRight) {
            ViewGroup.LayoutParams layoutParams = _navBar.mIvRight.getLayoutParams();
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(layoutParams);
        }

    }


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_choose_group);
    }

    @Override
    protected void goNext() {
        // This override does not call super, so its only effect is asking AppManager to finish all
        // but the first activity.
        AppManager.finishAllButFirstActivity();
    }

    public static void into(Context mContext, TeamModel teamModel) {
        Intent intent = new Intent(mContext, ChooseGroupActivity.class);
        // The team goes in as a Serializable extra under "teamModel", the key that onPostInject
        // reads back.
        intent.putExtra("teamModel", teamModel);
        mContext.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        // Must run before initView and initData because both dereference teamModel; an activity
        // started without the extra gets null here and fails once initData reads common_id.
        teamModel = (TeamModel) getIntent().getSerializableExtra("teamModel");
        initView();
        initData();
        rvTitle.requestFocus();
    }


    private void initView() {
        danceTypeAdapter = new DanceTypeAdapter(this, danceTypeModels);
        LinearLayoutManager dsLinearLayoutManager = new LinearLayoutManager(this);
        dsLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStyle.setLayoutManager(dsLinearLayoutManager);
        rvStyle.setAdapter(danceTypeAdapter);
        // Picking a style stores it, refreshes the highlight and label, and reloads the group list
        // from page 1 before closing the drop-down.
        danceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                danceTypeModel = danceTypeModels.get(i);
                danceTypeAdapter.noticeSelectedChanged(danceTypeModel);
                tvDown.setText(danceTypeModel.dance_name);
                currpage = 1;
                search();
                collapseStyleList();
            }
        });

        searchKeybordAdapter = new SearchKeyboardAdapter(this, groupKeywords);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvResult.setLayoutManager(linearLayoutManager);
        rvResult.setAdapter(searchKeybordAdapter);
        searchKeybordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Suggestion rows and group rows both open the group detail with the row's
                // group_id and the team's common_id.
                GroupDetailActivity.into(ChooseGroupActivity.this, groupKeywords.get(position).group_id, teamModel.common_id);
            }
        });
        groupAdapter = new GroupAdapter(this, groupModels);
        LinearLayoutManager groupLinearLayoutManager = new LinearLayoutManager(this);
        groupLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGroup.setLayoutManager(groupLinearLayoutManager);
        rvGroup.setAdapter(groupAdapter);
        // BaseQuickAdapter shows this view instead of rows whenever groupModels is empty.
        groupAdapter.setEmptyView(initEmptyView());
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetailActivity.into(ChooseGroupActivity.this, groupModels.get(position).group_id, teamModel.common_id);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Non-empty text stores the keyword, asks for suggestions and left-aligns the text
            // with the search icon hidden; clearing the box restores the centred icon layout and
            // hides the suggestions but does not reload the group list.
            @Override
            public void afterTextChanged(Editable editable) {
                if (null != editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        keyWords = editable.toString();
                        searchKey(editable.toString());
                        ivSearch.setVisibility(View.GONE);
                        etSearch.setGravity(Gravity.LEFT);
                    } else {
                        keyWords = "";
                        ivSearch.setVisibility(View.VISIBLE);
                        etSearch.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        rvResult.setVisibility(View.GONE);
                    }
                }

            }
        });
        initRefreshView();
    }

    private void initData() {
        // Fetches the team's dance types by common_id; on success the list is rebuilt as the "all"
        // entry followed by the returned types, e.g. three server types give four rows.
        new TeamModel().group_genre(teamModel.common_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                ArrayList<DanceTypeModel> data = (ArrayList<DanceTypeModel>) o;
                danceTypeModels.clear();
                danceTypeModel.dance_id = 0;
                danceTypeModel.dance_name = getString(R.string.all);
                danceTypeModels.add(danceTypeModel);
                danceTypeModels.addAll(data);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });

        // The first page of groups is requested straight away rather than after the types arrive,
        // using whatever danceTypeModel holds at that moment.
        search();
    }

    private void searchKey(final String keyWords) {

        // Suggestions use this overload with event_id, the current dance_id and the typed text;
        // the final parameter keeps the text this request was made for, which is what the adapter
        // highlights, and failures are ignored.
        new TeamModel().group_genre(teamModel.event_id, danceTypeModel.dance_id, keyWords, new BaseModel.BaseModelIB() {


            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                ArrayList<GroupModel> data = (ArrayList<GroupModel>) o;
                groupKeywords.clear();
                groupKeywords.addAll(data);
                searchKeybordAdapter.noticeSelectedChanged(keyWords);
                // Any suggestions open the overlay; an empty result hides only the suggestion
                // list.
                if (groupKeywords.size() > 0) {
                    showKeywordResults();
                } else {
                    hideKeywordResults();
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
            }
        });
    }

    private void search() {
        // Asks for one page of groups filtered by the team's common_id, the selected dance_id and
        // keyWords, at the page held in currpage.
        new TeamModel().group_list(teamModel.common_id, danceTypeModel.dance_id, keyWords, currpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                ArrayList<GroupModel> data = (ArrayList<GroupModel>) o;
                if (currpage == 1) {
                    groupModels.clear();
                }
                groupModels.addAll(data);
                groupAdapter.notifyDataSetChanged();
                // Page 1 always just ends the refresh; a later page of 10 or more items ends the
                // load with more allowed, while one of, say, 4 items marks the list as complete.
                if (currpage == 1) {
                    smartRefreshLayout.finishRefresh();
                } else if (data.size() >= 10) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // A failed later page rolls currpage back, e.g. a load-more that moved it from 2
                // to 3 resets it to 2, so the next pull asks for page 3 again.
                if (currpage == 1) {
                    smartRefreshLayout.finishRefresh(false);
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                    currpage--;
                }
            }
        });
    }

    /**
     * Pull-to-refresh restarts at page 1; load-more moves to the next page before requesting it,
     * so search always reads the page it should fetch.
     */
    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currpage = 1;
                search();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currpage++;
                search();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The style label and the arrow both open or close the style drop-down according to
            // down.
            case R.id.tv_style:
            case R.id.iv_down:
                if (down) {
                    collapseStyleList();
                } else {
                    expandStyleList();
                }
                break;
            // The search button reloads from page 1 with the stored keyWords and, having no break,
            // continues into the rl_list case and hides the overlay too.
            case R.id.tv_search:
                currpage = 1;
                search();
            case R.id.rl_list:
                rlList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The overlay is hidden only when there are no suggestions, so open suggestions stay on screen
     * after the style list closes.
     */
    private void collapseStyleList() {
        if (groupKeywords.size() == 0)
            rlList.setVisibility(View.GONE);

        rvStyle.setVisibility(View.GONE);
        down = false;
        ivDown.setImageResource(R.drawable.triangle_down);
    }

    /**
     * Called only after an empty suggestion result, where the size check holds and the suggestion
     * list is hidden while the overlay keeps its state.
     */
    private void hideKeywordResults() {

        if (groupKeywords.size() == 0)
            rvResult.setVisibility(View.GONE);
    }

    /**
     * Opens the overlay with the style list, keeps the suggestion list hidden if there are none,
     * and marks the current selection again in the style adapter.
     */
    private void expandStyleList() {
        ivDown.setImageResource(R.drawable.triangle_up);
        rlList.setVisibility(View.VISIBLE);
        rvStyle.setVisibility(View.VISIBLE);

        if (groupKeywords.size() == 0)
            rvResult.setVisibility(View.GONE);

        down = true;
        danceTypeAdapter.noticeSelectedChanged(danceTypeModel);
    }

    /**
     * Shows the overlay for suggestions while keeping the style list as down says, so new
     * suggestions don't close an open drop-down.
     */
    private void showKeywordResults() {
        rlList.setVisibility(View.VISIBLE);
        if (down) {
            rvStyle.setVisibility(View.VISIBLE);
        } else {
            rvStyle.setVisibility(View.GONE);
        }
        if (groupKeywords.size() > 0)
            rvResult.setVisibility(View.VISIBLE);

        danceTypeAdapter.noticeSelectedChanged(danceTypeModel);
    }

    /**
     * Built once for groupAdapter, which shows it while groupModels is empty, e.g. when a filter
     * returns no groups on page 1.
     */
    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.mipmap.search_empty);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(getString(R.string.empty_data));
        return emptyView;
    }

}
