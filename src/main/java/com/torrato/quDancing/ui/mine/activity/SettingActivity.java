/*
 * Settings screen for choosing the video-play and music-download network option, showing the
 * current language and a service phone number, and opening help, about, password and language
 * screens. It also offers confirm dialogs for logout and for clearing music play history. Each
 * network choice is stored as an int index under the key "VIDEO_NETWORK" or
 * "MUSIC_DOWNLOAD_NETWORK" and shown by indexing a string array from resources. onPostInject reads
 * the bound text views, so it relies on them having been assigned by the time it runs. Clicks
 * arrive through two onViewClicked overloads: one switches on the view id, and the other copies
 * the phone number.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.hyphenate.chat.EMClient;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.PreferencesUtils;

public class SettingActivity extends BaseActivity {

    /**
     * Labels from R.array.network_play. The saved preference is a position in this array, so the
     * array's order fixes what each stored value means.
     */
    private String[] netWorkArr = null;
    private String[] netWorkDownloadArr = null;
    /**
     * These view fields are assigned by the view binding, not in this class, and stay null until
     * then.
     */
    TextView tvPhone;
    TextView tvVideoPlay;
    TextView tvMusicDownload;
    RelativeLayout editLanguage;
    TextView tvLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        setTitle(R.string.setting);
        registerBack();
        // Both arrays must be loaded before the two labels below index them and before either
        // choice dialog opens.
        netWorkArr = getResourceArrayString(R.array.network_play);
        netWorkDownloadArr = getResourceArrayString(R.array.network_download);
        // The saved int, 0 when unset, is used directly as an array index, so it has to lie within
        // the array's length. For example, a stored 1 shows netWorkArr[1].
        tvVideoPlay.setText(netWorkArr[PreferencesUtils.getInt(mContext, "VIDEO_NETWORK", 0)]);
        tvMusicDownload.setText(netWorkDownloadArr[PreferencesUtils.getInt(mContext, "MUSIC_DOWNLOAD_NETWORK", 0)]);
        tvLanguage.setText(MultiLanguageUtil.getInstance().getLanguageName(mContext));
        // The phone number is fetched asynchronously. tvPhone keeps its layout text until the
        // success callback sets it.
        getServicePhone();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_setting);
    }

    /**
     * Launches this screen from the given Context with no extras.
     */
    public static void into(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * Shared dispatcher for the rows the binding attaches, chosen by view id; an id with no case
     * does nothing. For example, rl_video_play opens the playback chooser for key "VIDEO_NETWORK".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_language:
                SwitchLanguageActivity.into(mContext);
                break;
            case R.id.common_question:
                // The help page URL carries the current member's key and the current language as
                // query parameters.
                TbsWebViewActivity.loadUrl(this,"https://bm.dance-app.example/Wap/Index/common_problems"+"?client=app&key="+DatasStore.getCurMember().key+"&lang="+MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance()));
                break;
            case R.id.about_me:
                AboutActivity.into(mContext);
                break;
            case R.id.logout:
                // A confirmation dialog is offered only while logged in. Otherwise a toast asks
                // the user to log in.
                if (DatasStore.isLogin()) {
                    showExitDialog();
                } else {
                    ToastUtil.showToast(getResourceString(R.string.please_login));
                }
                break;
            case R.id.edit_password:
                AccountSafeActivity.into(mContext);
                break;
            case R.id.clean_music:
                showClearMusicSureDialog();
                break;
            case R.id.rl_video_play:
                showNetworkChoice("VIDEO_NETWORK");
                break;
            case R.id.rl_music_download:
                showNetworkDownload("MUSIC_DOWNLOAD_NETWORK");
                break;
        }
    }

    /**
     * Built on the first logout click and reused on later ones.
     */
    public AlertDialog exitDialog;

    void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(this)
                    .setMessage(getResourceString(R.string.ensure_logout_prompt))
                    .setPositiveButton(getResourceString(R.string.dialog_positive), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The order is: log out of the chat client, clear the stored member,
                            // then close every activity except the first, which also closes this
                            // one.
                            EMClient.getInstance().logout(true);

                            DatasStore.removeCurMember();
                            AppManager.finishAllButFirstActivity();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getResourceString(R.string.dialog_negative), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            exitDialog.dismiss();
                        }
                    })
                    .create();
        }
        exitDialog.show();
    }

    /**
     * Cached the same way as exitDialog, so its message and buttons are created once.
     */
    public AlertDialog clearMusicDialog;

    void showClearMusicSureDialog() {
        if (clearMusicDialog == null) {
            clearMusicDialog = new AlertDialog.Builder(this)
                    .setMessage(getResourceString(R.string.ensure_clear_music_history_prompt))
                    .setPositiveButton(getResourceString(R.string.dialog_positive), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Clears all stored music play history, then confirms with a toast.
                            DatasStore.removeAllMusicPlayHistory();
                            ToastUtil.showToast(getResourceString(R.string.clear_complete));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getResourceString(R.string.dialog_negative), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        clearMusicDialog.show();
    }

    /**
     * StartOp does nothing. On success the result object is cast to String and shown in tvPhone;
     * on failure the model's error message is toasted.
     */
    private void getServicePhone() {

        MemberModel mMemberModel = new MemberModel();
        mMemberModel.servicePhone(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                tvPhone.setText((String) object);
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showShortToast(model.getErrorMsg());
            }

        });
    }


    /**
     * No-argument overload bound to the phone text. It copies whatever tvPhone shows at that
     * moment, which is the layout's initial text if the fetch has not yet succeeded.
     */
    public void onViewClicked() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(tvPhone.getText().toString());
        ToastUtil.showToast(getString(R.string.copy_phone));
    }

    /**
     * Preselects the saved index. Picking an item saves that index under whichNetwork and relabels
     * tvVideoPlay from netWorkArr, whatever key was passed. Picking the second item saves 1 and
     * shows netWorkArr[1].
     */
    private void showNetworkChoice(final String whichNetwork) {
        final int i = PreferencesUtils.getInt(mContext, whichNetwork, 0);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(getResourceString(R.string.network_choice))
                .setSingleChoiceItems(netWorkArr, i, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs the chosen index at error level under the tag "===which".
                        Log.e("===which", "" + which);
                        PreferencesUtils.putInt(mContext, whichNetwork, which);
                        tvVideoPlay.setText(netWorkArr[which]);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getResourceString(R.string.dialog_negative), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Same flow as showNetworkChoice but uses netWorkDownloadArr and tvMusicDownload. The dialog
     * is rebuilt on every call rather than cached.
     */
    private void showNetworkDownload(final String whichNetwork) {
        final int i = PreferencesUtils.getInt(mContext, whichNetwork, 0);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(getResourceString(R.string.network_choice))
                .setSingleChoiceItems(netWorkDownloadArr, i, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferencesUtils.putInt(mContext, whichNetwork, which);
                        tvMusicDownload.setText(netWorkDownloadArr[which]);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getResourceString(R.string.dialog_negative), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

}
