/*
 * Shows one event's schedule details and sends taps on to related screens. onCreate reads a
 * serialized TeamModel from the intent and, if one is present, requests the order info for its
 * common_id. The response replaces that model and fills the title, date range, area and state
 * views, which EventDetailActivity_ViewBinding assigns and wires to onViewClicked. Each tap
 * forwards either the whole model or its common_id, so the values used come from whichever model
 * was stored last.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.home.utils.DateTransUtils;
import com.torrato.quDancing.ui.mine.activity.EnrolldetailsActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

/********************
 * 赛程详情
 ********************/
public class EventDetailActivity extends BaseActivity {
    /**
     * Assigned by EventDetailActivity_ViewBinding, which also routes clicks on title to
     * onViewClicked.
     */
    TextView title;
    TextView time;
    TextView area;
    TextView state;

    /**
     * Starts as the "teamModel" intent extra, is replaced by a non-null server response, and is
     * read by onViewClicked.
     */
    private TeamModel teamModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.event_detail);
        setRightImage(R.mipmap.ic_close);
        // Enlarges the close icon to 35dp square; applyDimension converts dp to pixels for the
        // screen density, so 35dp becomes 105px at density 3.0.
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams layoutParams = _navBar.mIvRight.getLayoutParams();
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());

            _navBar.mIvRight.setLayoutParams(layoutParams);
        }

        teamModel = (TeamModel) getIntent().getSerializableExtra("teamModel");
        // Without the extra no request is made, and the views keep their layout contents.
        if (teamModel != null) {
            initData();
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_event_detail);
    }

    private void initData() {
        new TeamModel().team_order_info(teamModel.common_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object data) {
                // A non-null response replaces the passed model, so every later click in onViewClicked
                // uses the fetched data.
                if (data != null) {
                    teamModel = (TeamModel) data;
                }
                if (teamModel != null && teamModel.event_info != null) {
                    title.setText(teamModel.event_info.event_name);
                    // Start and end are each formatted by DateTransUtils.strToPointDates1 and
                    // joined by a hyphen.
                    time.setText(DateTransUtils.strToPointDates1(teamModel.event_info.game_start_time) + "-"
                            + DateTransUtils.strToPointDates1(teamModel.event_info.game_end_time));
                    // Area info and street address are joined with no separator.
                    area.setText(teamModel.event_info.event_area_info + teamModel.event_info.event_address);
                    state.setText(teamModel.event_info.event_state);
                }
            }

            @Override
            public void failed(ResultsModel data) {
                // A failed request only shows the server's error message, and the model and views
                // stay as they were.
                ToastUtil.showToast(data.getErrorMsg());
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The title and the more icon open the same screen, and no data is passed.
            case R.id.tv_title:
            case R.id.ig_more:
                EnrolldetailsActivity.into(EventDetailActivity.this);
                break;
            case R.id.rl_schedule:
                MyEventActivity.into(EventDetailActivity.this, teamModel);
                break;
            case R.id.rl_fee:
                // Fee, personal info and signed players get only common_id; schedule and sign get
                // the whole model.
                SignFeeActivity.into(this, teamModel.common_id);
                break;
            case R.id.rl_person_info:
                PersonalActivity.into(this, teamModel.common_id);
                break;
            case R.id.rl_sign:
                ChooseGroupActivity.into(this, teamModel);
                break;
            case R.id.rl_player:
                SignedPlayerActivity.into(this, teamModel.common_id);
                break;
            case R.id.rl_result_search:
                // The results page opens only when the event has a match link; otherwise the tap
                // does nothing.
                if (teamModel.event_info != null && teamModel.event_info.match_link != null) {
                    TbsWebViewActivity.loadUrl(this, teamModel.event_info.match_link);
                }
                break;
        }
    }
}
