/*
 * The static fields act as one store shared by every screen. The static block runs once, when the
 * class is first used, so the cast callback is added once per process.
 */
package com.example.threelibrary;

import android.content.Context;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.example.threelibrary.model.DLNADeviceBean;

import java.util.ArrayList;
import java.util.List;

import castcontrol.CastCallback;

/**
 * Cast state shared by screens: the devices the last search found, the selected one and the app
 * context. The first use hooks the library's CastCallback to the cast manager.
 */
public class GlobalState {
    public static final List<DLNADeviceBean> deviceList = new ArrayList<>();
    public static DLNADeviceBean selectedDevice;
    public static Context appContext;

    static {
        DLNACastManager.getInstance().addListener(new CastCallback());
    }
}
