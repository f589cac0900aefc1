/*
 * Holds one picture's upload details through setters only. Values are kept as given, so percent is
 * not clamped to 0–100 and uploadMode is not checked here.
 */
package com.belsatra.futuremail.bean;

import com.example.threelibrary.model.BaseBean;

/**
 * A picture waiting for upload: its file, its date, upload mode and progress in percent.
 */
public class GrowPhotoBean extends BaseBean {
    private String photoPath;
    private String photoDate;
    private int uploadMode;
    private int percent;

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
