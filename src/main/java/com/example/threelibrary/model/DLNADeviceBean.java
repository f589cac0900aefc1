/*
 * Wraps one cling Device together with its selection flag and the id of the video it is picked
 * for.
 */
package com.example.threelibrary.model;

import org.fourthline.cling.model.meta.Device;

/**
 * A found cast device in the device list, with its selection and the video it is picked for.
 */
public class DLNADeviceBean {
    private final Device device;
    /**
     * Public, so it can be read directly; setSelected writes the same field.
     */
    public boolean isSelected;
    private String videoMId;

    public DLNADeviceBean(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVideoMId(String videoMId) {
        this.videoMId = videoMId;
    }
}
