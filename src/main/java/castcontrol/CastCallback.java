/*
 * Receives the cast manager's callbacks and turns them into shared state and EventBus messages. A
 * device search rebuilds GlobalState.deviceList and posts 20004. A renderer that starts playing
 * posts 20003, and one that stops gets a final position query for the cast screen before 20006 is
 * posted. Other transport states are ignored.
 */
package castcontrol;

import android.app.Activity;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.example.DLNADemoActivity;
import com.example.threelibrary.AppManager;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.GlobalState;
import com.example.threelibrary.model.DLNADeviceBean;
import com.example.threelibrary.util.EventMessage;

import org.fourthline.cling.model.meta.Device;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import castinfo.CastInfoCallback;

/**
 * The cast manager's callbacks: a search result becomes GlobalState.deviceList (event 20004), a
 * renderer that starts playing restarts polling (20003) and one that stops shows it on the cast
 * screen, then ends polling (20006).
 */
public class CastCallback implements DLNACastManager.OnCastListener {
    @Override
    public void onDeviceList(List<Device> devices) {
        List<DLNADeviceBean> beans = new ArrayList<>();
        for (Device device : devices) {
            DLNADeviceBean bean = new DLNADeviceBean(device);
            // Matching is by object identity, so an old bean survives only when the manager hands
            // back the same Device instance; the loop keeps scanning after a match, so the last
            // match wins.
            for (DLNADeviceBean old : GlobalState.deviceList) {
                if (old.getDevice() == device) bean = old; // keeps the selection
            }
            beans.add(bean);
        }
        // Cleared and refilled in place rather than replaced, so anything holding this list object
        // sees the new devices.
        GlobalState.deviceList.clear();
        GlobalState.deviceList.addAll(beans);
        if (GlobalState.appContext == null) GlobalState.appContext = BaseApplication.app;
        EventBus.getDefault().post(new EventMessage(20004, null));
    }

    @Override
    public void onTransportState(Device device, String state) {
        if (DLNACastManager.PLAYING.equals(state)) {
            EventBus.getDefault().post(new EventMessage(20003, null));
        } else if (DLNACastManager.STOPPED.equals(state)) {
            // Polling ends below, so the cast screen on top is given the stopped state once here.
            Activity screen = AppManager.getAppManager().currentActivity();
            if (screen instanceof DLNADemoActivity) {
                DLNACastManager.getInstance().getPositionInfo(device, new CastInfoCallback((DLNADemoActivity) screen));
            }
            EventBus.getDefault().post(new EventMessage(20006, null));
        }
    }
}
