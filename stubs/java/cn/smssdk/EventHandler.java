// Stand-in for the MobTech SMSSDK: receiver of SMS service events.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
