package foundation.notification;

/**
 * Receives the notifications posted under the keys it listens to in NotificationCenter.
 */
public interface NotificationListener {

    /**
     * Returns true when the notification was handled.
     */
    boolean onNotification(Notification notification);

    class Notification {
        public final String key;

        public Notification(String key) {
            this.key = key;
        }
    }
}
