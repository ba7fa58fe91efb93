package app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import foundation.log.LogUtils;

/**
 * The stack of open activities: the first is the app's main screen, the last the one in front.
 */
public class AppManager {

    private static final String TAG = "AppManager";
    private static final Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Logs the memory the app uses as the activity opens.
     */
    public void addMemory(Activity activity) {
        Runtime runtime = Runtime.getRuntime();
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        LogUtils.i(TAG, activity.getClass().getSimpleName() + " opened, memory used: " + usedKb + "KB, max: "
                + runtime.maxMemory() / 1024 + "KB");
    }

    /**
     * The activity in front, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * The bottom of the stack, or null when none is open.
     */
    public Activity firstActivity() {
        return activityStack.isEmpty() ? null : activityStack.firstElement();
    }

    /**
     * Takes the activity off the stack and finishes it.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Takes a destroyed activity off the stack.
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public boolean containsActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes all activities above the first one, going back to the main screen.
     */
    public static void finishAllButFirstActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        Activity first = activityStack.firstElement();
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != first) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
