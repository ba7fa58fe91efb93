package foundation.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.finddreams.languagelib.MultiLanguageUtil;

import app.AppManager;
import butterknife.ButterKnife;
import foundation.toast.ToastUtil;
import foundation.widget.NavigationBar;
import foundation.widget.load.LoadingDialog;

/**
 * Base of the app's screens. onCreate registers the screen with AppManager, puts the navigation
 * bar above the view from onCreateContentView, binds the views (ButterKnife), then calls
 * onPostInject and checkPermissions. The bar stays hidden until a title or a button is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Activity mContext;
    public NavigationBar _navBar;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        AppManager.getAppManager().addMemory(this);

        // The screens draw their own navigation bar, so the window's action bar is turned off.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView());
        ButterKnife.bind(this);
        onPostInject();
        checkPermissions();
    }

    /**
     * The screen's root view: the navigation bar above the view from onCreateContentView.
     */
    protected View createView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        _navBar = new NavigationBar(this);
        root.addView(_navBar);
        View content = onCreateContentView();
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return root;
    }

    /**
     * The screen's content, usually inflateContentView(R.layout.x).
     */
    protected abstract View onCreateContentView();

    /**
     * Inflates a layout without a parent.
     */
    protected View inflateContentView(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    /**
     * Runs once the content view is set and its views are bound.
     */
    protected void onPostInject() {
    }

    /**
     * Runs after onPostInject; screens that need permissions ask for them here.
     */
    protected void checkPermissions() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (_navBar != null) {
            _navBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /**
     * Shows the back image of the navigation bar; a tap calls goBack.
     */
    protected void registerBack() {
        _navBar.showBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Shows an image on the right of the navigation bar; a tap calls goNext.
     */
    protected void setRightImage(int resId) {
        _navBar.setRightImage(resId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    /**
     * Shows a text on the right of the navigation bar; a tap calls goNext.
     */
    protected void setRightTitle(String text) {
        _navBar.setRightTitle(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    protected void setRightTitle(int resId) {
        setRightTitle(getString(resId));
    }

    /**
     * The right text of the navigation bar.
     */
    protected TextView getRightTextView() {
        return _navBar.mTxtRelease;
    }

    /**
     * The back image's action: closes the screen.
     */
    protected void goBack() {
        finish();
    }

    /**
     * The right image's or text's action.
     */
    protected void goNext() {
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    public String[] getResourceArrayString(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * True on Android 5.1 (API 22) and later.
     */
    protected boolean hasLollipopMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * Shows the loading view with msg under the spinner (none for null).
     */
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, msg);
        } else {
            mLoadingDialog.setMessage(msg);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Hides the loading view and shows msg.
     */
    public void hideLoading(String msg) {
        hideLoading();
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
