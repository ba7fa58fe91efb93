package foundation.util;

import android.app.Activity;
import android.view.KeyEvent;

import com.common.library.R;

import app.AppManager;
import foundation.toast.ToastUtil;

/**
 * Leaves the app on the second press of back within two seconds; the first press only shows a hint.
 */
public class DoubleClickExitUtils {

    private static final long EXIT_INTERVAL = 2000;
    private final Activity mActivity;
    private long mLastBackTime;

    public DoubleClickExitUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Handles the back key and returns true for it; any other key is left unhandled (false).
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = now;
            ToastUtil.showShortToast(mActivity.getString(R.string.foundation_exit_hint));
        } else {
            AppManager.finishAllButFirstActivity();
            mActivity.finish();
        }
        return true;
    }
}
