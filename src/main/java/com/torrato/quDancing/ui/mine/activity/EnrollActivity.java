/*
 * Lists enroll entries from EnrollModel in a pull-to-refresh list and opens EnrollsActivity for a
 * tapped entry. onPostInject builds the list and adapter, loads the first batch with an empty
 * search, then wires pull-to-refresh. Replies go through initData's callback, which replaces the
 * list when currPage is 1 and appends otherwise, then advances currPage. Typing in the search box
 * only toggles the search icon.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.EnrollModel;
import com.torrato.quDancing.ui.home.Adapter.EnrollAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class EnrollActivity extends BaseActivity {

    @BindView(R.id.bm_back)
    ImageView igBack;
    @BindView(R.id.enroll)
    RecyclerView recyclerView;
    @BindView(R.id.super_swipe_view)
    SwipeRefreshLayout superSwipeView;
    @BindView(R.id.bm_saishi)
    TextView bmSaishi;
    @BindView(R.id.enroll_rela)
    RelativeLayout enrollRela;
    @BindView(R.id.batch_search)
    EditText batchSearch;
    @BindView(R.id.batch_group_search)
    ImageView batchGroupSearch;
    @BindView(R.id.batch_root)
    ConstraintLayout batchRoot;
    private EnrollAdapter enrollAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place, and the adapter shows each
     * change after notifyDataSetChanged.
     */
    private ArrayList<EnrollModel> enrolls = new ArrayList<>();
    /**
     * Reset to 1 by refresh and advanced on each successful non-null reply; it decides whether a
     * reply replaces or extends the list.
     */
    private int currPage = 1;
    private String search_content;
    private RecyclerView mrecyclerView;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_enroll);

    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        initView();
        initData("");
        initSwipeView();
    }


    private void initSwipeView() {
        superSwipeView.setColorSchemeResources(R.color.primary_color);
        superSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next reply replace the list; load-more stays off until
                // that reply turns it back on.
                currPage = 1;
                enrollAdapter.setEnableLoadMore(false);
                initData("");
            }
        });
    }

    private void initView() {
        enrollAdapter = new EnrollAdapter(this, enrolls);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(enrollAdapter);
        enrollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Reads from enrolls, the adapter's own list, so the position matches the row
                // shown; only the int id is passed on.
                int treave_id = enrolls.get(position).treave_id;

                Intent intent1 = new Intent(EnrollActivity.this, EnrollsActivity.class);
                intent1.putExtra("treave_id", treave_id);
                startActivity(intent1);
            }
        });
        //搜索
        batchSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the search icon and any text hides it; no request is made here.
                search_content = batchSearch.getText().toString();
                if (TextUtils.isEmpty(search_content)) {
                    batchGroupSearch.setVisibility(View.VISIBLE);
                } else {
                    batchGroupSearch.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initData(String searchContent) {
        // Always asks for page 1 with the given search text; the callback decides between
        // replacing and appending from currPage, not from this argument.
        new EnrollModel().enroll_model(1, searchContent, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object response) {
                ArrayList<EnrollModel> enrolls1 = (ArrayList<EnrollModel>) response;
                if (enrolls1 != null) {
                    // With currPage at 1 the old rows are dropped first, so after a refresh the
                    // new batch replaces, for example, 20 old rows instead of following them.
                    if (currPage == 1) {
                        enrolls.clear();
                        enrollAdapter.setEnableLoadMore(true);
                    }
                    enrolls.addAll(enrolls1);
                    enrollAdapter.notifyDataSetChanged();
                    currPage++;
                    // An empty batch puts the adapter into its no-more state; a non-empty one lets
                    // it accept another load-more.
                    if (enrolls1.size() == 0) {
                        enrollAdapter.loadMoreEnd();

                    } else {
                        enrollAdapter.loadMoreComplete();
                    }
                }

                // unbind sets superSwipeView to null, so a reply arriving after unbinding skips
                // the spinner instead of throwing.
                if (superSwipeView != null) {

                    superSwipeView.setRefreshing(false);
                }

            }

            @Override
            public void failed(ResultsModel response) {
                if (superSwipeView != null) {
                    superSwipeView.setRefreshing(false);
                }

                // Marks load-more failed so the adapter offers a retry; currPage is left
                // unchanged.
                enrollAdapter.loadMoreFail();

                ToastUtil.showToast(response.getErrorMsg());
            }


        });
    }

    public static void into(Context context) {
        Intent intent = new Intent(context, EnrollActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.bm_back)
    public void onIgBackClicked() {
        goBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the bm_back click to this activity through
        // EnrollActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
