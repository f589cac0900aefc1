// Stand-in for the Bugly crash/upgrade SDK: init strategy holding the app channel.
package com.tencent.bugly;

public class BuglyStrategy {
    private String appChannel;

    public BuglyStrategy setAppChannel(String channel) {
        appChannel = channel;
        return this;
    }

    public String getAppChannel() {
        return appChannel;
    }
}
