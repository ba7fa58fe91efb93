/*
 * Shows the "mine" screen: the member's header (avatar, name, points, fans, follows, message
 * badge) and entry rows that open account, order, event and settings screens. onResume calls
 * judgeLogin each time the screen returns. When logged in, judgeLogin fills cached data and calls
 * getHead, which fetches member info and stores it in memberModel. Two EventBus subscribers then
 * adjust the header: one on account errors, one on follow changes. The message badge copies the
 * text of MainActivity's tvMessageNumber, so the host activity must be a MainActivity.
 */
package com.torrato.quDancing.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.AccountErrorNotificationBean;
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.activity.BalanceActivity;
import com.torrato.quDancing.ui.mine.activity.MessageActivity;
import com.torrato.quDancing.ui.mine.activity.MyCollectActivity;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;
import com.torrato.quDancing.ui.mine.activity.SettingActivity;
import com.torrato.quDancing.ui.mine.activity.SuggestActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.mine.activity.points.MyPointsActivity;
import com.torrato.quDancing.ui.music.activity.LocalVideoActivity;
import com.torrato.quDancing.ui.shop.activity.AddressListActivity;
import com.torrato.quDancing.ui.shop.activity.AfterSaleOrderListActivity;
import com.torrato.quDancing.ui.shop.activity.BusOrderActivity;
import com.torrato.quDancing.ui.shop.activity.OrderListActivity;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
	// 我的
	TextView nameMy, tvScore, tvFansNum, tvWatchNum, tvMessageNum;
	ImageView centerMyAvater, igVauth, igMessage, igScore;
	LinearLayout centerLL, orderLL, yueLL, settingLL, llMyGroup, llGameManager, llMyCollect, llFeedbackHelp, llAfterSold, llMyAddress, llMyGame, llJoinGame, order_business;
	Unbinder unbinder;
	RelativeLayout rlPoints;
	/**
	 * Null until getHead succeeds; the profile and points entries and the follow counter all wait
	 * for it.
	 */
	private MemberModel memberModel;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment, container, false);
		// The unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The check stops a second register call when the view is created again for the same
		// fragment instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void judgeLogin() {
		if (DatasStore.isLogin()) {
			MemberModel dateMember = DatasStore.getCurMember();
			// Member type 2 shows only the group row, type 1 hides both rows, and any other value
			// shows both; getHead applies the same rule to fresh data.
			if(dateMember.member_type==2){
				llMyGroup.setVisibility(View.VISIBLE);
				llGameManager.setVisibility(View.GONE);
			}else if(dateMember.member_type == 1){
				llMyGroup.setVisibility(View.GONE);
				llGameManager.setVisibility(View.GONE);
			}else{
				llMyGroup.setVisibility(View.VISIBLE);
				llGameManager.setVisibility(View.VISIBLE);
			}
			// A null nick falls back to member_name.
			nameMy.setText(dateMember.member_nick == null ? dateMember.member_name : dateMember.member_nick);
			getHead();
		} else {
			// Logged out, the header is reset to defaults and both message badges, this fragment's
			// and MainActivity's, are set to "0" and hidden.
			GlideUtil.getInstance().loadCircleImage(getContext(), centerMyAvater, R.mipmap.avater1);
			nameMy.setText(getString(R.string.login_register));
			tvScore.setText("0");
			tvFansNum.setText(getString(R.string.fans_num, 0));
			tvWatchNum.setText(getString(R.string.focus_num, 0));
			((MainActivity) getActivity()).tvMessageNumber.setText("0");
			((MainActivity) getActivity()).tvMessageNumber.setVisibility(View.GONE);
			tvMessageNum.setVisibility(View.GONE);
		}
	}
	

	// 列表点击
	public void onViewClicked(View view) {
		// Some entries send a logged-out user to LoginActivity first; the message, order, event
		// order, after-sale and address entries open without that check.
		switch (view.getId()) {
			case R.id.center_LL:
				// 个人中心
				if (DatasStore.isLogin() && memberModel != null) {
					PersonalPageActivity.into(mActivity, memberModel.member_id + "");
				} else {
					LoginActivity.into(getContext());
				}
				break;
			case R.id.ig_message:
				// 消息
				MessageActivity.into(getContext());
				break;
			case R.id.order_LL:
				// 订单
				OrderListActivity.start(getActivity());
				break;
			case R.id.order_business:
				// 赛事订单
				BusOrderActivity.start(getActivity());
				break;
			case R.id.yue_LL:
				// 余额
				if (DatasStore.isLogin()) {
					BalanceActivity.into(getContext());
				} else {
					LoginActivity.into(getContext());
				}
				break;
			case R.id.video_LL:
				// 视频
				if (DatasStore.isLogin()) {
					LocalVideoActivity.into(getContext());
				} else {
					LoginActivity.into(getContext());
				}
				break;

			case R.id.setting_LL:
				// 设置
				if (DatasStore.isLogin()) {
					SettingActivity.into(getContext());
				} else {
					LoginActivity.into(getContext());
				}
				break;
			case R.id.ll_my_game:
				// 我的赛事
				if (DatasStore.isLogin()) {
					// The URL carries the host, the member's key and the app language; this one
					// and the group list add webview=app, while the join-game URL does not.
					final String game_goodeds_list_url = "http://" + BaseModel.HOSTIP
							+ "/Wap/MyGame/my_game_list?client=app&key="
							+ DatasStore.getCurMember().key + "&lang="
							+ MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance()) + "&webview=app";
					TbsWebViewActivity.loadUrl(getContext(), game_goodeds_list_url);
				} else {
					LoginActivity.into(getContext());
				}
				break;
			case R.id.ll_join_game:
				// 参加比赛
				if (DatasStore.isLogin()) {
					final String game_url = "http://" + BaseModel.HOSTIP
							+ "/Wap/Events/events_list?client=app&key="
							+ DatasStore.getCurMember().key + "&lang="
							+ MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance());
					TbsWebViewActivity.loadUrl(
							getContext(),
							game_url);
				} else {
					LoginActivity.into(getContext());
				}
				break;
			case R.id.ll_my_group:
				// 我的预约
				if (DatasStore.isLogin()) {
					final String game_team_list_url = "http://" + BaseModel.HOSTIP
							+ "/Wap/MyTeam/team_order_list?client=app&key="
							+ DatasStore.getCurMember().key + "&lang=" + MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance()) + "&webview=app";
					TbsWebViewActivity.loadUrl(getContext(), game_team_list_url);
				} else {
					LoginActivity.into(getContext());
				}
				break;
			case R.id.ll_after_sold:
				// 退货
				AfterSaleOrderListActivity.start(getActivity());
				break;
			case R.id.ll_my_address:
				// 收货地址
				AddressListActivity.start(getActivity());
				break;
			case R.id.ll_my_collect:
				// 我的收藏
				if (DatasStore.isLogin()) {
					MyCollectActivity.into(getContext());
				} else {
					LoginActivity.into(getContext());
				}
				break;
			case R.id.ll_feedback_help:
				// 意见反馈
				if (DatasStore.isLogin()) {
					SuggestActivity.into(getContext());
				} else {
					LoginActivity.into(getContext());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistering before unbinding stops EventBus from delivering into a view being torn
		// down.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroyView();
		unbinder.unbind();
	}

	public void onViewClicked() {
		// Opens the points page with the fetched member, or login if that data is not loaded yet.
		if (DatasStore.isLogin() && memberModel != null) {
			MyPointsActivity.into(mActivity, memberModel);
		} else {
			LoginActivity.into(getContext());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void musicDownloadStatusChange(AccountErrorNotificationBean notificationBean) {
		// Only an error resets the header; memberModel is left as it was.
		if(notificationBean.isError()) {
			GlideUtil.getInstance().loadCircleImage(getContext(), centerMyAvater, R.mipmap.avater1);
			nameMy.setText(getString(R.string.login_register));
			tvScore.setText("0");
			tvFansNum.setText(getString(R.string.fans_num, 0));
			tvWatchNum.setText(getString(R.string.focus_num, 0));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addFollow(WatchNotificationBean watchNotificationBean) {
		if(memberModel!=null) {
			// An id of 1 counts as a new follow; any other id is an unfollow, and the counter is
			// never taken below zero.
			if(watchNotificationBean.getmId() == 1) {
				memberModel.sns_follownum++;
				tvWatchNum.setText(getString(R.string.focus_num, memberModel.sns_follownum));
			}else {
				if(memberModel.sns_follownum>0) {
					memberModel.sns_follownum--;
				}
				tvWatchNum.setText(getString(R.string.focus_num, memberModel.sns_follownum));
			}
		}
	}

	public void onManagerClicked() {
		//活动管理 点击
	}

	@Override
	public void onResume() {
		super.onResume();
		judgeLogin();
		// The trimmed text "0" hides the badge; any other text, empty text included, shows it.
		tvMessageNum
				.setVisibility("0".equals(((MainActivity) getActivity()).tvMessageNumber.getText().toString().trim()) ? View.GONE : View.VISIBLE);
		tvMessageNum.setText(((MainActivity) getActivity()).tvMessageNumber.getText());
	}

	public void syncMessageNum() {
		// The null check skips the sync while the fragment is detached from its activity.
		if (getActivity() != null) {
			tvMessageNum.setText(((MainActivity) getActivity()).tvMessageNumber.getText());
			tvMessageNum.setVisibility("0".equals(tvMessageNum.getText().toString()) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void getHead() {
		// The callbacks show and hide the loading indicator around the request; on failure the
		// server's error message is shown as a toast.
		new MemberModel().member_info(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
			@Override
			public void StartOp() {
				showLoading();
			}

			@Override
			public void successful(Object data) {
				hideLoading();
				final MemberModel dateM = (MemberModel) data;
				memberModel = dateM;
				try {
					if(memberModel.member_type==2){
						llMyGroup.setVisibility(View.VISIBLE);
						llGameManager.setVisibility(View.GONE);
					}else if(memberModel.member_type == 1){
						llMyGroup.setVisibility(View.GONE);
						llGameManager.setVisibility(View.GONE);
					}else{
						llMyGroup.setVisibility(View.VISIBLE);
						llGameManager.setVisibility(View.VISIBLE);
					}
					// auth_state 2 shows the verified badge; any other value hides it.
					if(memberModel.auth_state == 2){
						igVauth.setVisibility(View.VISIBLE);
					}else{
						igVauth.setVisibility(View.GONE);
					}
					// An empty avatar string keeps the current image.
					if (!dateM.member_avatar.equals("")) {
						GlideUtil.getInstance().loadCircleImage(getContext(), centerMyAvater, dateM.member_avatar, R.mipmap.avater1, R.mipmap.avater1);

					}
					if (!"".equals(dateM.member_nick)) {
						nameMy.setText(dateM.member_nick == null ? dateM.member_name : dateM.member_nick);
					}

					// Counts of 1000 or more are shown in thousands with two decimals; for
					// example, 1234 points gives 1.234, formatted as "1.23K", and 1500 gives
					// "1.50K". Smaller counts are shown as is.
					DecimalFormat df = new DecimalFormat("#.00");
					if (dateM.member_points < 1000) {
						tvScore.setText(dateM.member_points + "");
					} else {
						tvScore.setText(df.format(dateM.member_points / 1000.0) + "K");
					}

					if (dateM.sns_fansnum < 1000) {
						tvFansNum.setText(getString(R.string.fans_num, dateM.sns_fansnum));
					} else {
						// Large fan and follow counts use the *_num_ string resources, which take
						// the formatted text instead of a number.
						tvFansNum.setText(getString(R.string.fans_num_, df.format(dateM.sns_fansnum / 1000.0)));
					}
					if (dateM.sns_follownum < 1000) {
						tvWatchNum.setText(getString(R.string.focus_num, dateM.sns_follownum));
					} else {
						tvWatchNum.setText(getString(R.string.focus_num_, df.format(dateM.sns_follownum / 1000.0)));
					}
				} catch (Exception e) {
					// Any exception while filling the views is printed and skipped, so some views
					// may keep older values.
					e.printStackTrace();
				}
			}

			@Override
			public void failed(ResultsModel resultModel) {
				hideLoading();
				ToastUtil.showToast(resultModel.getErrorMsg());
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
