/*
 * Keeps a map from key to listener lists, guarded by the instance's lock. postNotification wraps
 * the key in a Notification and delivers it on the main thread, at once if it is already there, or
 * else through a Handler on the main looper. deliver copies the key's list under the lock and
 * calls the listeners outside it.
 */
package foundation.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In-app notifications by key: listeners added under a key get every notification posted under
 * it, on the main thread.
 */
public class NotificationCenter {

    /**
     * The shared instance; separate instances keep separate listeners.
     */
    public static final NotificationCenter defaultCenter = new NotificationCenter();

    private final HashMap<String, List<NotificationListener>> listeners = new HashMap<String, List<NotificationListener>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void addListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<NotificationListener>();
            listeners.put(key, list);
        }
        // A listener added twice under one key is kept once, so each post calls it once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
            // Keys with no listeners left are dropped from the map.
            if (list.isEmpty()) {
                listeners.remove(key);
            }
        }
    }

    public void postNotification(String key) {
        final NotificationListener.Notification notification = new NotificationListener.Notification(key);
        // From the main thread, listeners run before postNotification returns; from other threads
        // they run later, in a queued task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(notification);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(notification);
                }
            });
        }
    }

    private void deliver(NotificationListener.Notification notification) {
        List<NotificationListener> targets;
        synchronized (this) {
            List<NotificationListener> list = listeners.get(notification.key);
            // A post with no listeners is dropped; listeners added later do not receive it.
            if (list == null) {
                return;
            }
            // The copy lets listeners add or remove listeners during delivery; such changes take
            // effect from the next post.
            targets = new ArrayList<NotificationListener>(list);
        }
        for (NotificationListener listener : targets) {
            listener.onNotification(notification);
        }
    }
}
