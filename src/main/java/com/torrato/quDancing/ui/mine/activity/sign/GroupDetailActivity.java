/*
 * Shows one competition group's details and lets the user build its player list. into starts the
 * screen with group_id and common_id, and onPostInject reads them, sets up the player
 * RecyclerView, then requests the group info. The response fills the detail views and builds
 * teamMemberModels from the user's own entry, the first returned player list and, while below the
 * group's size limit, an "add" placeholder. Rows with team_member_id 0 are treated as that
 * placeholder. Tapping it or tv_add opens ChooseDancerActivity with the remaining slot count, and
 * deleting a member can bring the placeholder back.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.GroupModel;
import com.torrato.quDancing.model.quwudao.SignedGroupModel;
import com.torrato.quDancing.model.quwudao.TeamMemberModel;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.mine.adapter.PlayerAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

/********************
 * 组别详情
 ********************/
public class GroupDetailActivity extends BaseActivity {

    TextView tvSort;
    TextView tvTitle;
    TextView tvTitleEn;
    TextView tvGroupType;
    TextView tvGameType;
    TextView tvAge;
    TextView tvStyle;
    TextView tvType;
    TextView tvGameRule;
    TextView tvFee;
    TextView tvGender;
    TextView tvSignFee;
    TextView tvSelfMusic;
    TextView tvDetailName;
    TextView tvSignedGroup;
    RecyclerView rvPlayer;
    TextView tvAdd;

    private SignedGroupModel signedGroupModel;
    private GroupModel groupModel;
    /**
     * Holds every player list from the response; only the first one is displayed.
     */
    private ArrayList<ArrayList<TeamMemberModel>> teamMemberModelList = new ArrayList<>();
    /**
     * The rows given to playerAdapter: the own entry first when present, then members, then
     * possibly a trailing placeholder.
     */
    private ArrayList<TeamMemberModel> teamMemberModels = new ArrayList<>();
    private PlayerAdapter playerAdapter;

    /**
     * Both are 0 when the matching extra is absent.
     */
    private int group_id = 0, common_id;
    /**
     * Becomes true once the response carries an own_info with a non-empty name, and is passed to
     * each notifyData call.
     */
    private boolean self = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.group_detail);
        setRightImage(R.mipmap.ic_close);
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams layoutParams = _navBar.mIvRight.getLayoutParams();
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_group_detail);
    }

    /**
     * Delegates to AppManager.finishAllButFirstActivity instead of the base behaviour.
     */
    @Override
    protected void goNext() {
        AppManager.finishAllButFirstActivity();
    }

    /**
     * Starts the screen; onPostInject reads both ids back under the same keys.
     */
    public static void into(Context context, int group_id, int common_id) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("common_id", common_id);
        context.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        group_id = getIntent().getIntExtra("group_id", 0);
        common_id = getIntent().getIntExtra("common_id", 0);
        // initView must run first, because the request callback calls playerAdapter.notifyData,
        // which needs the adapter to exist.
        initView();
        initData();
    }

    private void initView() {
        playerAdapter = new PlayerAdapter(this, teamMemberModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPlayer.setLayoutManager(layoutManager);
        rvPlayer.setAdapter(playerAdapter);

        playerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder row opens the dancer picker; taps on real members do
                // nothing.
                if (teamMemberModels.get(position).team_member_id == 0) {
                    Intent intent = new Intent(GroupDetailActivity.this, ChooseDancerActivity.class);
                    // num is the limit minus the current list size, placeholder not counted. For
                    // example, a limit of 5 with 3 players plus the placeholder passes 2.
                    intent.putExtra("num", groupModel.group_number_limit - (teamMemberModels.size() - 1));
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1);
                }

            }
        });
        playerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ig_delete) {
                    // A delete tap on the placeholder row removes nothing, but the adapter is
                    // still refreshed below.
                    if (teamMemberModels.get(position).team_member_id == 0) {
                    } else {
                        // remove(Object) drops the first entry that equals this model.
                        teamMemberModels.remove(teamMemberModels.get(position));

                        // put the "add" placeholder back once the list drops below the limit
                        if (teamMemberModels.size() == (groupModel.group_number_limit - 1)
                                && (teamMemberModels.isEmpty() || teamMemberModels.get(teamMemberModels.size() - 1).team_member_id != 0)) {
                            // With a limit of 3, removing a from [a, b, c] leaves [b, c]. Its size
                            // 2 equals 3 - 1 and its last entry is a member, so the placeholder is
                            // appended. Removing a from [a, b, placeholder] leaves a list that
                            // already ends in the placeholder, so nothing is added.
                            TeamMemberModel model = new TeamMemberModel();
                            model.team_member_id = 0;
                            model.team_member_name = getString(R.string.please_add);
                            teamMemberModels.add(model);
                        }
                    }
                    // The size passed includes the placeholder row when there is one.
                    playerAdapter.notifyData(false, self, teamMemberModels.size());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to a successful return from the picker started with request code 1.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            ArrayList<TeamMemberModel> chooseDancers = (ArrayList<TeamMemberModel>) data.getSerializableExtra("TeamMemberModels");
        }
    }

    private void initData() {
        new TeamModel().event_group_info(common_id, group_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object data) {
                // A null response leaves every view unchanged and builds no list.
                groupModel = (GroupModel) data;
                if (groupModel != null) {
                    tvSort.setText(groupModel.group_coding);
                    tvTitle.setText(groupModel.group_name);
                    tvTitleEn.setText(groupModel.group_english_name);
                    tvGroupType.setText(groupModel.group_class_name);
                    tvGameType.setText(groupModel.group_event_type);
                    // Age bounds arrive as strings, and "0" means no bound. Both "0" shows
                    // no_limit; only the lower "0" shows "0-" plus the upper bound; only the upper
                    // "0" shows the lower bound plus years_over, so "6" and "0" gives "6" followed
                    // by that string. Otherwise "lower-upper" is shown.
                    if (groupModel.group_small_age.equals("0")) {
                        if (groupModel.group_big_age.equals("0")) {
                            tvAge.setText(getString(R.string.no_limit));
                        } else {
                            tvAge.setText("0-" + groupModel.group_big_age + getString(R.string.years_old));
                        }
                    } else {
                        if (groupModel.group_big_age.equals("0")) {
                            tvAge.setText(groupModel.group_small_age + getString(R.string.years_over));
                        } else {
                            tvAge.setText(groupModel.group_small_age + "-" + groupModel.group_big_age + getString(R.string.years_old));
                        }
                    }
                    tvStyle.setText(groupModel.group_genre_con);
                    tvType.setText(groupModel.group_dance_type);
                    tvGameRule.setText(groupModel.group_event_system);
                    // Charge type 1 selects the per-person label, and any other value selects the
                    // other label.
                    tvFee.setText(groupModel.group_charge_type == 1 ? getString(R.string.people_num) : getString(R.string.group_dif));
                    tvGender.setText(groupModel.group_sex_con);
                    tvSignFee.setText(getString(R.string.game_fee, groupModel.group_price));
                    // is_own_music 0 shows no; any other value shows yes.
                    tvSelfMusic.setText(groupModel.is_own_music == 0 ? getString(R.string.no) : getString(R.string.yes));
                    tvDetailName.setText(groupModel.group_content);
                    // The chosen count shown here is the constant 1.
                    tvSignedGroup.setText(getString(R.string.choose_num, 1));


                    // The user's own entry goes first, and only when it has a non-empty name.
                    if (groupModel.own_info != null && !TextUtils.isEmpty(groupModel.own_info.team_member_name)) {
                        teamMemberModels.add(groupModel.own_info);
                        self = true;
                    }

                    // All returned lists are kept, but only the members of the first one are added
                    // to the displayed rows.
                    if (groupModel.player_list.size() > 0) {
                        teamMemberModelList.addAll(groupModel.player_list);
                        if (groupModel.player_list.size() > 0) {
                            teamMemberModels.addAll(groupModel.player_list.get(0));
                        }
                    }

                    // With a limit of 4, the own entry plus two players gives size 3, so a
                    // placeholder is appended (4 rows) and tv_add is shown. At size 4 or more,
                    // neither happens.
                    if (groupModel.group_number_limit <= teamMemberModels.size()) {
                    } else {
                        TeamMemberModel model = new TeamMemberModel();
                        model.team_member_name = getString(R.string.please_add);
                        teamMemberModels.add(model);
                        tvAdd.setVisibility(View.VISIBLE);
                    }
                    playerAdapter.notifyData(false, self, teamMemberModels.size());

                }
            }

            @Override
            public void failed(ResultsModel data) {
                // On failure only the error message is shown, and the views keep their layout
                // contents.
                ToastUtil.showToast(data.getErrorMsg());
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                Intent intent = new Intent(GroupDetailActivity.this, ChooseDancerActivity.class);
                // Uses the same remaining-slot count as the placeholder tap, subtracting one for
                // the placeholder row.
                intent.putExtra("num", groupModel.group_number_limit - (teamMemberModels.size() - 1));
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_sure:
                break;
        }
    }
}
