// Stand-in for SMSSDK's cn.smssdk.EventHandler (closed SDK, not served): hears the results of
// SMSSDK calls (afterEvent, on the main thread).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
