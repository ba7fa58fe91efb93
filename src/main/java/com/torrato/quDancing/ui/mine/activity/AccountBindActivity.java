/*
 * Lets the user link or unlink third-party accounts and see the bound phone number of the member
 * stored in DatasStore. Each platform row toggles: if an openid is present, tapping sends that
 * openid to AccountBindModel.bindAccount; otherwise loginByThirdAuthorization runs a UMShareAPI
 * authorization and sends the returned uid. login_type records which platform the pending request
 * concerns. The success callback uses it to update the matching openid, save the member and redraw
 * through loadInfo. Phone binding goes through BindPhoneActivity and comes back in
 * onActivityResult.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.shop.AccountBindModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.login.BindPhoneActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.PhoneUtils;

import java.util.Map;

public class AccountBindActivity extends BaseActivity {
  /**
   * Bind type codes, passed both to bindAccount and to loginByThirdAuthorization.
   */
  private final static int QQ_TYPE = 1;
  private final static int WECHAR_TYPE = 2;
  private final static int WEBO_TYPE = 3;
  @BindView(R.id.tv_bind_qq)
  TextView tvBindQq;

  @BindView(R.id.tv_bind_wx)
  TextView tvBindWx;

  @BindView(R.id.tv_bind_sina)
  TextView tvBindSina;

  @BindView(R.id.tv_bind_phone)
  TextView tvBindPhone;

  private MemberModel memberModel;
  UMAuthListener umAuthListener;
  UMShareAPI umShareAPI;
  String mNickName;
  String mUid;
  String mHeadUrl;
  /**
   * Platform tag "QQ", "WX" or "WB", set just before a bind request starts; the success callback
   * reads it, so it must be assigned before initData is called.
   */
  String login_type = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPostInject() {
    super.onPostInject();
    setTitle(R.string.account_bind);
    registerBack();
    // loadInfo touches the bound views, so it is called from this hook rather than from onCreate.
    loadInfo();
  }

  @Override
  protected View onCreateContentView() {
    return inflateContentView(R.layout.activity_account_bind);
  }

  public static void into(Context context) {
    context.startActivity(new Intent(context, AccountBindActivity.class));
  }

  /**
   * One request for both directions: the server gets the openid and the type, whether the row is
   * being bound or unbound.
   */
  private void initData(String openId, int bindType) {
    new AccountBindModel().bindAccount(openId, bindType, new BaseModel.BaseModelIB() {
      @Override
      public void StartOp() {

      }

      @Override
      public void successful(Object object) {
        // An empty response body falls back to the local success text; otherwise the server's
        // message is shown.
        if (TextUtils.isEmpty(object.toString())) {
          ToastUtil.showShortToast(getString(R.string.bind_success));
        } else {
          ToastUtil.showShortToast(object.toString());
        }
        // Flips the stored openid: a platform that was bound is cleared to "", and one that was
        // not gets the uid from authorization. For example, unbinding QQ leaves member_qqopenid
        // empty, so loadInfo then shows the bind label.
        if (login_type.equals("WB")) {
          memberModel.member_sinaopenid = isBindSina() ? "" : mUid;
        } else if (login_type.equals("WX")) {
          memberModel.member_wx_openid = isBindWx() ? "" : mUid;
        } else if (login_type.equals("QQ")) {
          memberModel.member_qqopenid = isBindQQ() ? "" : mUid;
        }
        // Saved first because loadInfo reads the member back from DatasStore.
        DatasStore.setCurMember(memberModel);
        loadInfo();
      }

      @Override
      public void failed(ResultsModel results) {
        ToastUtil.showToast(results.getErrorMsg());
      }
    });
  }

  private void loadInfo() {
    memberModel = DatasStore.getCurMember();
    // A phone number kept as member_name takes precedence over member_mobile; if neither passes
    // isMobileNO, the row keeps its layout text.
    if (PhoneUtils.isMobileNO(memberModel.member_name)) {
      tvBindPhone.setText(memberModel.member_name);
      tvBindPhone.setTextColor(getResources().getColor(R.color.color_999999));
    } else if (PhoneUtils.isMobileNO(memberModel.member_mobile)) {
      tvBindPhone.setText(memberModel.member_mobile);
      tvBindPhone.setTextColor(getResources().getColor(R.color.color_999999));
    }
    // A bound platform shows the end-bind label, an unbound one the bind label.
    tvBindQq.setText(isBindQQ() ? getString(R.string.account_end_bind) : getString(R.string.account_bind));
    tvBindQq.setTextColor(isBindQQ() ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.color_999999));
    tvBindSina.setText(isBindSina() ? getString(R.string.account_end_bind) : getString(R.string.account_bind));
    tvBindSina.setTextColor(isBindSina() ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.color_999999));
    tvBindWx.setText(isBindWx() ? getString(R.string.account_end_bind) : getString(R.string.account_bind));
    tvBindWx.setTextColor(isBindWx() ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.color_999999));
  }

  /**
   * Null and empty openids both count as unbound.
   */
  private boolean isBindQQ() {
    return !TextUtils.isEmpty(memberModel.member_qqopenid);
  }

  private boolean isBindSina() {
    return !TextUtils.isEmpty(memberModel.member_sinaopenid);
  }

  private boolean isBindWx() {
    return !TextUtils.isEmpty(memberModel.member_wx_openid);
  }

  @OnClick(R.id.tv_bind_phone)
  public void onTvBindPhoneClicked() {
    // Opens the phone-binding screen only while member_mobile is not a valid number, even if
    // member_name holds one.
    if (!PhoneUtils.isMobileNO(memberModel.member_mobile)) {
      // Request 200: onActivityResult takes the bound number from BindPhoneActivity's result.
      startActivityForResult(new Intent(mContext, BindPhoneActivity.class), 200);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded to UMShareAPI so that an authorization started by getPlatformInfo
    // can finish and reach umAuthListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    // Request 100 only refreshes the rows from the stored member.
    if (requestCode == 100) {
      loadInfo();
    } else if (requestCode == 200 && resultCode == 201) {
      memberModel.member_mobile = data.getStringExtra("phone");
      DatasStore.setCurMember(memberModel);
      tvBindPhone.setText(memberModel.member_mobile);
      tvBindPhone.setTextColor(getResources().getColor(R.color.color_999999));
    }
  }

  @OnClick(R.id.tv_bind_qq)
  public void onTvBindQqClicked() {
    // If bound, unbind with the stored openid; if not, authorize first, and the uid from
    // onComplete then starts the bind.
    if (isBindQQ()) {
      login_type = "QQ";
      initData(memberModel.member_qqopenid, QQ_TYPE);
    } else {
      //跳转到绑定QQ，发起第三方qq登录
      loginByThirdAuthorization(QQ_TYPE);
    }

  }

  @OnClick(R.id.tv_bind_wx)
  public void onTvBindWxClicked() {
    if (isBindWx()) {
      login_type = "WX";
      initData(memberModel.member_wx_openid, WECHAR_TYPE);
    } else {
      //跳转到微信绑定页面，发起微信授权请求
      loginByThirdAuthorization(WECHAR_TYPE);
    }
  }

  @OnClick(R.id.tv_bind_sina)
  public void onTvBindSinaClicked() {
    if (isBindSina()) {
      login_type = "WB";
      initData(memberModel.member_sinaopenid, WEBO_TYPE);
    } else {
      //跳转到新浪绑定页面，发起新浪授权请求
      loginByThirdAuthorization(WEBO_TYPE);
    }
  }

  /**
   * @param type 1-QQ 2-wechar 3-weibo
   */
  private void loginByThirdAuthorization(final int type) {
    // isNeedAuthOnGetUserInfo(true) makes getPlatformInfo run authorization before it fetches the
    // user info.
    umShareAPI = UMShareAPI.get(this);
    UMShareConfig umShareConfig = new UMShareConfig();
    umShareConfig.isNeedAuthOnGetUserInfo(true);
    umShareAPI.setShareConfig(umShareConfig);
    umAuthListener = new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {

      }

      @Override
      public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Only uid drives the bind; the icon and name are just kept in fields. An empty uid ends
        // the flow with no request and no message.
        mHeadUrl = map.get("iconurl");
        mUid = map.get("uid");
        mNickName = map.get("name");
        if (!TextUtils.isEmpty(mUid)) {
          if (type == WEBO_TYPE) {
            initData(mUid, WEBO_TYPE);
          } else if (type == WECHAR_TYPE) {
            initData(mUid, WECHAR_TYPE);
          } else if (type == QQ_TYPE) {
            initData(mUid, QQ_TYPE);
          }
        }
      }

      @Override
      public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        ToastUtil.showToast(getString(R.string.bind_failed));
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media, int i) {
        ToastUtil.showToast(getString(R.string.bind_cancel));
      }
    };
    // login_type is set before authorization starts, so when onComplete calls initData the success
    // callback updates the right openid; any other type does nothing.
    if (type == WEBO_TYPE) {
      login_type = "WB";
      umShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
    } else if (type == WECHAR_TYPE) {
      login_type = "WX";
      umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    } else if (type == QQ_TYPE) {
      login_type = "QQ";
      umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }
  }
}
