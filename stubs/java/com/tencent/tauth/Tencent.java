// Stand-in for the Tencent QQ open SDK (sign-in/share): keeps the permission grant.
package com.tencent.tauth;

public class Tencent {
    public static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
