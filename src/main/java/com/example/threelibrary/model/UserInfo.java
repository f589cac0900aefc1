/*
 * Signed-in user's profile as parsed from JSON; nickname starts as an empty string, so it is not
 * null when the reply omits that key.
 */
package com.example.threelibrary.model;

public class UserInfo {
    private String uuid;
    private String phone;
    private String nickname = "";
    private String avatar;
    private String signature;
    private boolean canUpdate;

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }
}
