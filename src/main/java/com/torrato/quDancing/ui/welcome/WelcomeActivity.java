/*
 * Runs the first-run welcome screen: a translucent status bar, an agreement dialog that back
 * presses cannot dismiss, and a pager of five stretched images with a dot indicator. In the
 * dialog, cancel finishes the activity while agree only closes it. Tapping the last image records
 * that first launch is done, opens MainActivity and finishes. checkPermissions asks for storage
 * and camera permissions through EasyPermissions, and a denial closes both the dialog and the
 * activity.
 */
package com.torrato.quDancing.ui.welcome;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.welcome.widget.CircleIndicator;

import foundation.base.activity.BaseActivity;
import foundation.permissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Request code that ties the permission request to its result.
     */
    private static final int MAIN_PERMISSIONS = 99;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    /**
     * Page order follows this array, and its last entry becomes the page that leaves the welcome
     * flow.
     */
    private int[] imageIds = new int[]{R.drawable.wel_0, R.drawable.wel_1, R.drawable.wel_2, R.drawable.wel_3, R.drawable.wel_4};
    /**
     * Built once in initView; the adapter adds and removes these same instances instead of
     * creating new views.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private AlertDialog dialog;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_welcome);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏（KITKAT 及以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
    }

    @Override
    protected void checkPermissions() {
        // 检查权限
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // Requests all three when any one is missing; the result reaches onPermissionsGranted
            // or onPermissionsDenied through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(mContext,
                    getString(R.string.storage_contact_camera), R.string.dialog_positive,
                    R.string.dialog_negative, MAIN_PERMISSIONS,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Opens the agreement dialog first, then makes one ImageView per drawable, loaded with Glide
     * and stretched with FIT_XY, before attaching the adapter and indicator.
     */
    private void initView() {
        startDialog();
        for (int resId : imageIds) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(resId).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
        }
        WelcomePagerAdapter adapter = new WelcomePagerAdapter(imageViews);
        mPager.setAdapter(adapter);
        // Keeps up to two pages attached on each side of the current one while swiping.
        mPager.setOffscreenPageLimit(2);
        mIndicator.setViewPager(mPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the granted or denied callback below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog is dismissed before finishing so it does not stay attached to a closing
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * Each page is one of the prebuilt ImageViews, which also serves as the page key checked in
     * isViewFromObject.
     */
    private class WelcomePagerAdapter extends PagerAdapter {

        List<ImageView> imageViews;

        public WelcomePagerAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews != null ? imageViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removal is required because instantiateItem later re-adds this same instance, and
            // adding a view that still has a parent throws.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = imageViews.get(position);
            //在最后一个页面添加点击监听，跳转到首页
            if (position == getCount() - 1) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks first launch as done before starting MainActivity, and finish
                        // takes this screen off the back stack.
                        DatasStore.setFirstLaunch(false);
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }
                });
            }
            container.addView(view);
            return view;
        }


    }

    /**
     * Shows the dialog first, then replaces its window content with dialog_intimate, centered at
     * full width over a transparent background with half dimming. Because it is not cancelable,
     * only the two buttons close it.
     */
    private void startDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            //设置背景透明
            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(cd);
            //设置大小
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags directly replaces any existing window flags with dim-behind alone.
            wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wl.dimAmount = 0.5f;
            window.setAttributes(wl);

            TextView tv_content = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    // Declining closes the dialog and ends the welcome screen.
                    finish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            tv_content.setText("感谢您选择趣舞蹈APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议及隐私政策》内的所有条款。");
            //富文本点击事件
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("感谢您选择趣舞蹈APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议及隐私政策》内的所有条款。");
            ClickableSpan textSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the user agreement page at a URL built from the host, with the current
                    // language added as the lang parameter.
                    TbsWebViewActivity.loadUrl(mContext, getString(R.string.app_user_procotol, BaseModel.HOSTIP) + "?lang=" + MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance()), "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the resource color without an underline.
                    ds.setColor(getResources().getColor(R.color.color_ef0000));
                    ds.setUnderlineText(false);
                }
            };
            // The offsets are fixed indexes into the string appended above, so editing that text
            // without updating them moves the clickable range.
            ssb.setSpan(textSpan, 62, 73, 0);
            // The ClickableSpan receives taps only with LinkMovementMethod set on the view.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(ssb, TextView.BufferType.SPANNABLE);
        }

    }

}
