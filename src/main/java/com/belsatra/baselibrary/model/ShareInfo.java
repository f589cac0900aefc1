/*
 * Plain holder for what a share needs: title, link, summary, image address and an id, each with a
 * getter and setter and null until set. Being Serializable with only String fields, it can travel
 * whole as an Intent or Bundle extra.
 */
package com.belsatra.baselibrary.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String title;
    private String shareUrl;
    private String summary;
    private String imgUrl;
    private String mId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
