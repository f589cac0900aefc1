/*
 * Read-only bean that Gson fills from the version-check reply; with no setters its values come
 * only from the parsed JSON, and missing keys leave false, 0 or null.
 */
package com.example.threelibrary.model;

/**
 * The server's answer to the version check (/appUpdate).
 */
public class UpdateBean {
    private boolean canUpdate;
    private boolean force;
    private int version;
    private String appUrl;
    private String content;
    private String title;

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public boolean isForce() {
        return force;
    }

    public int getVersion() {
        return version;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
