/*
 * Shows the member's points balance and a list of point-earning tasks, and sends each task's
 * button to the action that earns it. The balance first comes from the MemberModel passed in the
 * intent and is then refreshed from member_info; the task rows come from daily_state. Both reloads
 * run in onResume, so the screen is refetched each time it comes back to the foreground. Check-in
 * and app sharing mark the matching row done in place and refetch only the balance, while the
 * other tasks hand off to other screens.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.TaskModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.circle.activity.CircleVideoActivity;
import com.torrato.quDancing.ui.circle.activity.PublishDynamicsActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.mine.adapter.MissionAdapter;
import com.umeng.socialize.UMShareAPI;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPointsActivity extends BaseActivity {

    @BindView(R.id.ig_points)
    ImageView igPoints;
    @BindView(R.id.ig_record)
    ImageView igRecord;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rl_points)
    RelativeLayout rlPoints;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.ig_ver_line)
    ImageView igVerLine;
    @BindView(R.id.rl_goods_introduce)
    RelativeLayout rlGoodsIntroduce;
    @BindView(R.id.rv_mission)
    RecyclerView rvMission;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_point_rule)
    TextView tvPointRule;


    private MissionAdapter missionAdapter;
    private AppShareListener appShareListener;
    /**
     * Rows behind missionAdapter: replaced as a whole by each daily_state response and switched to
     * done in place by the check-in and share-app callbacks.
     */
    private List<TaskModel> missonLists = new ArrayList<>();
    private int page = 1;
    /**
     * Starts as the intent extra, which may be absent, and is then replaced by each member_info
     * result; only member_points is read from it.
     */
    private MemberModel memberModel;

    /**
     * Uses the key "MemberModel", the same key onPostInject reads back with getSerializableExtra.
     */
    public static void into(Context context, MemberModel memberModel) {
        context.startActivity(new Intent(context, MyPointsActivity.class).putExtra("MemberModel", memberModel));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_points);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.my_point));
        setRightImage(R.drawable.points_mall);
        _navBar.mIvRight.setPadding(DpUtil.dip2px(18), 0, DpUtil.dip2px(10), 0);
        _navBar.mIvRight.setVisibility(View.GONE);

        memberModel = (MemberModel) getIntent().getSerializableExtra("MemberModel");


        initView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, the first one included, so coming back from a screen opened by a
        // task button reloads both the task states and the balance.
        super.onResume();
        getData();
        getMemberInfo();
    }

    private void getData() {
        new MemberPoints().daily_state(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {

                // The result is cast to a raw ArrayList; a null result leaves the rows already
                // shown untouched.
                ArrayList list = (ArrayList) o;
                if (list != null) {
                    missonLists.clear();
                    missonLists.addAll(list);
                    missionAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void failed(ResultsModel error) {
                // A failure keeps whatever rows are already shown and only toasts the server
                // message.
                ToastUtil.showShortToast(error.getErrorMsg());
            }
        });
    }

    private void initView() {
        // Shows the intent's balance, or "0" when no member was passed, until the getMemberInfo
        // call from onResume replaces it.
        tvPoints.setText(memberModel == null ? "0" : memberModel.member_points + "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvMission.setLayoutManager(layoutManager);
        missionAdapter = new MissionAdapter(missonLists);
        rvMission.setAdapter(missionAdapter);
        missionAdapter.setEmptyView(initEmptyView());
        missionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps the task type to an index: login 0, share_news 1, share_video 2, share_app
                // 3, publish_trace 4, publish_video 5. Any other type leaves -1, which falls to
                // the default and does nothing.
                String type = missonLists.get(position).type;

                int stateType = -1;
                switch (type) {
                    case "login":
                        stateType = 0;
                        break;
                    case "share_news":
                        stateType = 1;
                        break;
                    case "share_video":
                        stateType = 2;
                        break;
                    case "share_app":
                        stateType = 3;
                        break;
                    case "publish_trace":
                        stateType = 4;
                        break;
                    case "publish_video":
                        stateType = 5;
                        break;

                }
                switch (stateType) {
                    case 0:
                        //签到
                        submitDaily();
                        break;
                    // Both share tasks require the first activity in AppManager's stack to be a
                    // MainActivity. They switch it to index page 0, then ask AppManager to finish
                    // every activity but that first one.
                    case 1://分享动态
                        ((MainActivity) AppManager.getAppManager().firstActivity()).selectIndexPage(0);
                        AppManager.finishAllButFirstActivity();
                        break;
                    case 2://分享视频
                        ((MainActivity) AppManager.getAppManager().firstActivity()).selectIndexPage(0);
                        AppManager.finishAllButFirstActivity();
                        break;
                    case 3://分享app
                        shareApp();
                        break;
                    case 4://发布动态
                        publishTrace();
                        break;
                    case 5://发布视频
                        publishVideo();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void goNext() {
        // Does not call super.goNext, so opening the mall is the only effect.
        PointsMallActivity.into(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the rl_points and tv_point_rule click handlers through
        // MyPointsActivity_ViewBinding, which searches the window's decor view.
        ButterKnife.bind(this);
    }

    private View initEmptyView() {
        // Reuses the shared empty layout with this screen's image and no-task text; the adapter
        // shows it while missonLists is empty.
        View view = inflateContentView(R.layout.empty_layout);
        ((ImageView) view.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.search_empty);
        ((TextView) view.findViewById(R.id.empty_tv)).setText(getString(R.string.no_point_task));
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng share SDK, so share flows started here, as in shareApp,
        // can report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks in through daily_task(1). On success it shows the returned String, reloads the
     * balance and marks the "login" row done locally without refetching the list. Failure shows
     * the error message.
     */
    private void submitDaily() {
        new MemberPoints().daily_task(1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                ToastUtil.showShortToast((String) o);
                getMemberInfo();
                // Only the first row of type "login" changes, and notifyItemChanged redraws just
                // that row; with no such row the list stays as it is.
                for (int i = 0; i < missonLists.size(); i++) {
                    if ("login".equals(missonLists.get(i).type)) {
                        missonLists.get(i).state = true;
                        missionAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void failed(ResultsModel error) {
                ToastUtil.showShortToast(error.getErrorMsg());
            }
        });
    }

    @OnClick(R.id.rl_points)
    public void onViewClicked() {
        PointsRecordActivity.into(mContext);
    }

    private void publishTrace() {
        PublishDynamicsActivity.into(mContext);
    }

    private void publishVideo() {
        CircleVideoActivity.into(mContext);
    }

    private void shareApp() {
        UmengShareUtils shareUtils = new UmengShareUtils(MyPointsActivity.this);
        shareUtils.shareByApp(new AppShareListener() {
            @Override
            public void onComplete() {
                // The same in-place update as check-in, keyed on "share_app"; the balance is
                // refetched, not computed locally.
                getMemberInfo();
                for (int i = 0; i < missonLists.size(); i++) {
                    if ("share_app".equals(missonLists.get(i).type)) {
                        missonLists.get(i).state = true;
                        missionAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    private void getMemberInfo() {
        // Requires DatasStore to hold a current member, whose key selects the account.
        new MemberModel().member_info(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                memberModel = (MemberModel) o;
                // A null result shows "0" and leaves memberModel null.
                tvPoints.setText(memberModel == null ? "0" : memberModel.member_points + "");

            }

            @Override
            public void failed(ResultsModel error) {
                ToastUtil.showToast(error.getErrorMsg());
            }
        });
    }

    public interface AppShareListener {
        void onComplete();
    }

    @OnClick(R.id.tv_point_rule)
    public void onPointRuleClicked() {
        // Appends the app's current language as "&lang=…", so the points_rule_url string must
        // already carry a query string for the result to stay a valid URL.
        String url = getString(R.string.points_rule_url) + "&lang=" + MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance());
        TbsWebViewActivity.loadUrl(mContext, url, getString(R.string.points_rule));
    }
}
