/*
 * One shared, eagerly made instance whose getter returns the live list itself, so every caller
 * adds to and clears the same pictures.
 */
package com.belsatra.futuremail.util;

import com.belsatra.futuremail.bean.GrowPhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pictures chosen for upload, one list for the app.
 */
public class UploadPhotoManager {
    private static final UploadPhotoManager instance = new UploadPhotoManager();
    private final List<GrowPhotoBean> uploadPicList = new ArrayList<>();

    public static UploadPhotoManager getInstance() {
        return instance;
    }

    public List<GrowPhotoBean> getUploadPicList() {
        return uploadPicList;
    }
}
