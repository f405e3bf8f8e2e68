// Stand-in for JMessage's cn.jpush.im.android.api.exceptions.JMFileSizeExceedException (closed SDK, not served).
package cn.jpush.im.android.api.exceptions;

public class JMFileSizeExceedException extends Exception {
    public JMFileSizeExceedException(String message) {
        super(message);
    }
}
