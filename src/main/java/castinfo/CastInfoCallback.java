/*
 * Writes a renderer's position and volume answers into the cast screen's views and returns early
 * once that screen is destroyed; the duration is also stored on the activity.
 */
package castinfo;

import android.widget.SeekBar;
import android.widget.TextView;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.example.DLNADemoActivity;
import com.example.threelibrary.R;

import java.util.Locale;

/**
 * Shows the renderer's position and volume answers on the cast screen's readouts.
 */
public class CastInfoCallback implements DLNACastManager.PositionInfoListener, DLNACastManager.VolumeInfoListener {
    private final DLNADemoActivity activity;

    public CastInfoCallback(DLNADemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionInfo(String state, long positionMs, long durationMs) {
        if (activity.isDestroyed()) return;
        activity.durationMs = durationMs;
        ((TextView) activity.findViewById(R.id.ctrl_position_info)).setText(time(positionMs) + " / " + time(durationMs));
        SeekBar bar = activity.findViewById(R.id.ctrl_seek_position);
        // Computed in long before the int cast: max 100, position 30000 ms and duration 120000 ms
        // give 25. A zero or negative duration gives 0 instead of dividing by zero.
        bar.setProgress(durationMs > 0 ? (int) (bar.getMax() * positionMs / durationMs) : 0);
        String text = DLNACastManager.PLAYING.equals(state) ? "播放中"
                : DLNACastManager.PAUSED.equals(state) ? "已暂停"
                : DLNACastManager.STOPPED.equals(state) ? "已停止" : "无媒体";
        ((TextView) activity.findViewById(R.id.ctrl_status_info)).setText(text);
    }

    @Override
    public void onVolumeInfo(int volume, boolean mute) {
        if (activity.isDestroyed()) return;
        ((TextView) activity.findViewById(R.id.ctrl_volume_info)).setText(mute ? "音量 " + volume + " (静音)" : "音量 " + volume);
        SeekBar bar = activity.findViewById(R.id.ctrl_seek_volume);
        // Treated as a percentage of the bar: volume 37 on a bar whose max is 1000 gives 370.
        bar.setProgress(bar.getMax() * volume / 100);
    }

    private static String time(long ms) {
        // Minutes are not wrapped at 60: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
