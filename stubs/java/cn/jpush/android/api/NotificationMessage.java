package cn.jpush.android.api;

/**
 * Stand-in for the push SDK's notification: its extras are a JSON string.
 */
public class NotificationMessage {

    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
