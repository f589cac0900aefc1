// Device stand-in for the DLNA-Cast controller, whose DLNA/UPnP host (renderers on the network) can't be
// had here: this machine holds one renderer, which search finds and which keeps what it is told (URI,
// transport state, position, volume, mute); position and volume queries are answered from that state.
// Answers come on the main thread, after the call, as a network answer would.
package com.android.cast.dlna.dmc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DLNACastManager {
    public static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String NO_MEDIA = "NO_MEDIA_PRESENT";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSED = "PAUSED_PLAYBACK";
    public static final String STOPPED = "STOPPED";
    /** Every cast medium lasts 10 minutes on this renderer. */
    public static final long DURATION_MS = 10 * 60 * 1000;

    /** Hears search results and the renderer's transport state changes. */
    public interface OnCastListener {
        void onDeviceList(List<Device> devices);

        void onTransportState(Device device, String state);
    }

    public interface PositionInfoListener {
        void onPositionInfo(String state, long positionMs, long durationMs);
    }

    public interface VolumeInfoListener {
        void onVolumeInfo(int volume, boolean mute);
    }

    private static final DLNACastManager instance = new DLNACastManager();
    private final List<OnCastListener> listeners = new CopyOnWriteArrayList<>();

    // the renderer this machine holds
    private final Device renderer = new Device(MEDIA_RENDERER, "本机渲染器 (stand-in)");
    private String uri;
    private String state = NO_MEDIA;
    private long basePosition; // position when the state or position last changed
    private long since;        // uptime at that moment
    private int volume = 50;
    private boolean mute;

    public static DLNACastManager getInstance() {
        return instance;
    }

    public void addListener(OnCastListener listener) {
        listeners.add(listener);
    }

    /** Looks for devices of the type (null: any); the renderer here answers at once, not after maxSeconds. */
    public void search(String deviceType, int maxSeconds) {
        List<Device> found = new ArrayList<>();
        if (maxSeconds > 0 && (deviceType == null || deviceType.equals(renderer.getType()))) {
            found.add(renderer);
        }
        answer(() -> {
            for (OnCastListener l : listeners) l.onDeviceList(found);
        });
    }

    public synchronized void cast(Device device, ICastObject object) {
        if (device != renderer || object == null || object.getUri() == null) return;
        uri = object.getUri();
        basePosition = 0;
        setState(PLAYING);
    }

    public synchronized void play() {
        if (uri != null && !PLAYING.equals(state)) {
            basePosition = position();
            setState(PLAYING);
        }
    }

    public synchronized void pause() {
        if (PLAYING.equals(state)) {
            basePosition = position();
            setState(PAUSED);
        }
    }

    public synchronized void stop() {
        if (uri != null && !STOPPED.equals(state)) {
            basePosition = 0;
            setState(STOPPED);
        }
    }

    public synchronized void setMute(boolean mute) {
        this.mute = mute;
    }

    public synchronized void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public synchronized void seekTo(long positionMs) {
        if (uri == null) return;
        basePosition = Math.max(0, Math.min(DURATION_MS, positionMs));
        since = SystemClock.uptimeMillis();
    }

    /** What the renderer holds to play (what its screen would show); null before any cast. */
    public synchronized String getUri() {
        return uri;
    }

    public synchronized void getPositionInfo(Device device, PositionInfoListener listener) {
        if (device != renderer) return;
        long position = position();
        if (PLAYING.equals(state) && position >= DURATION_MS) { // played to the end
            basePosition = 0;
            setState(STOPPED);
            position = 0;
        }
        String s = state;
        long p = position;
        long d = uri == null ? 0 : DURATION_MS;
        answer(() -> listener.onPositionInfo(s, p, d));
    }

    public synchronized void getVolumeInfo(Device device, VolumeInfoListener listener) {
        if (device != renderer) return;
        int v = volume;
        boolean m = mute;
        answer(() -> listener.onVolumeInfo(v, m));
    }

    private long position() {
        long p = basePosition + (PLAYING.equals(state) ? SystemClock.uptimeMillis() - since : 0);
        return Math.min(p, DURATION_MS);
    }

    private void setState(String newState) {
        state = newState;
        since = SystemClock.uptimeMillis();
        answer(() -> {
            for (OnCastListener l : listeners) l.onTransportState(renderer, newState);
        });
    }

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
