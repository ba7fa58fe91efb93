/*
 * Shows long or short toasts with the application context from AppContext, whatever thread calls.
 * Calls made off the main thread are posted through one shared handler on the main looper.
 */
package foundation.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torrato.quDancing.system.AppContext;

/**
 * Shows toasts with the application context, from any thread.
 */
public class ToastUtil {

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void showToast(String msg) {
		show(msg, Toast.LENGTH_LONG);
	}

	public static void showShortToast(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * A Toast needs a looper thread, so a call already on the main thread shows it at once and any
	 * other call posts it.
	 */
	private static void show(final String msg, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(AppContext.getInstance(), msg, duration).show();
		} else {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AppContext.getInstance(), msg, duration).show();
				}
			});
		}
	}
}
