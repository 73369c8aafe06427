package cn.jpush.android.api;

/**
 * Stand-in for the push SDK's custom message.
 */
public class CustomMessage {

    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
