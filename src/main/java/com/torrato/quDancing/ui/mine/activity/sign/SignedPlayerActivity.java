/*
 * Lists the signed players for the common_id from the launch intent in a vertical RecyclerView
 * inside a SmartRefreshLayout. onPostInject reads the id, with 0 when it is absent, builds the
 * adapter over teamMemberModels with an empty-state view, and then calls TeamModel.signed_list.
 * Results are appended to that list and the adapter is told to redraw. A failed request shows the
 * server's error message as a toast. Unlike the sibling screens, goNext adds nothing to the base
 * behaviour.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamMemberModel;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.mine.adapter.SignedPlayerAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class SignedPlayerActivity extends BaseActivity {
    RecyclerView rvPlayer;
    SmartRefreshLayout smartRefreshLayout;
    TextView sum;
    /**
     * Page counter that starts at 1; refresh sets it back to 1, and load-more increments it.
     */
    private int currPage = 1;
    private SignedPlayerAdapter signedPlayerAdapter;
    private int common_id = 0;
    /**
     * Created at field initialisation so it exists before initView builds the adapter over it.
     * initData appends into this list and then calls notifyDataSetChanged, so the adapter must
     * read the same list it was given.
     */
    private ArrayList<TeamMemberModel> teamMemberModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.sign_player);
        setRightImage(R.drawable.ic_warning);
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams params = _navBar.mIvRight.getLayoutParams();
            // At density 3.0, 35 dp becomes 105 px for both sides of the right icon.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(params);
        }
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_signed_player);
    }

    @Override
    protected void goNext() {
        super.goNext();
    }

    public static void into(Context context, int id) {
        Intent intent = new Intent(context, SignedPlayerActivity.class);
        intent.putExtra("common_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        common_id = getIntent().getIntExtra("common_id", 0);
        // initView must run before initData, because the success callback uses
        // signedPlayerAdapter, which initView creates.
        initView();
        initData();
    }

    private void initView() {
        signedPlayerAdapter = new SignedPlayerAdapter(this, teamMemberModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPlayer.setLayoutManager(layoutManager);
        rvPlayer.setAdapter(signedPlayerAdapter);
        // BaseQuickAdapter shows this view in place of rows while its data is empty, which covers
        // an empty first load and a failed one.
        signedPlayerAdapter.setEmptyView(initEmptyView());
        signedPlayerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currPage = 1;
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currPage++;

            }
        });

    }

    private void initData() {
        new TeamModel().signed_list(common_id, new BaseModel.BaseModelIB<ArrayList<TeamMemberModel>>() {
            @Override
            public void successful(ArrayList<TeamMemberModel> result) {
                // An empty result leaves the list and the adapter untouched, so the empty view
                // stays. A non-empty result is added after any rows already present rather than
                // replacing them.
                if (result.size() > 0) {
                    teamMemberModels.addAll(result);
                    signedPlayerAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });

    }

    private View initEmptyView() {
        // The empty layout is inflated through the same helper as the content view, then given the
        // search-empty image and the empty-data text.
        View view = inflateContentView(R.layout.empty_layout);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_iv);
        iv.setImageResource(R.mipmap.search_empty);
        TextView tv = (TextView) view.findViewById(R.id.empty_tv);
        tv.setText(getString(R.string.empty_data));
        return view;
    }


}
