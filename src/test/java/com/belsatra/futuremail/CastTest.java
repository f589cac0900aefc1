/*
 * Drives the cast demo screen end to end. A screen opened with a video address searches, picks the
 * first device found and casts. A second screen then controls the same renderer through play,
 * pause, seek, volume, resume and stop, checking its labels and what the cast manager reports.
 * Main-looper tasks run only when run() advances the clock, so every expected time follows from
 * those advances.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.example.DLNADemoActivity;
import com.example.threelibrary.GlobalState;
import com.example.threelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private DLNADemoActivity activity;

    @Test
    public void searchCastAndControlTheRenderer() {
        // a screen handed a URL (as a push click opens it) casts it to the device picked, then closes
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DLNADemoActivity.class).putExtra("DLNA_url", "http://127.0.0.1/v.mp4");
        ActivityController<DLNADemoActivity> picker = Robolectric.buildActivity(DLNADemoActivity.class, push).setup();
        activity = picker.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_device_wrap).getVisibility());

        activity.findViewById(R.id.start_search).performClick();
        run(100);
        assertEquals(View.GONE, activity.findViewById(R.id.search_device_wrap).getVisibility());
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("本机渲染器 (stand-in)", ((TextView) row.findViewById(R.id.remen_title)).getText().toString());
        row.findViewById(R.id.parent).performClick();
        // The clicked row must become the selected device held in GlobalState, which the later
        // position and volume queries use.
        assertSame(GlobalState.deviceList.get(0), GlobalState.selectedDevice);
        run(500);
        assertEquals("http://127.0.0.1/v.mp4", DLNACastManager.getInstance().getUri());
        assertTrue(activity.isFinishing());
        // The first screen is finishing after casting, so it is taken down fully before the
        // control screen is built.
        picker.pause().stop().destroy();

        ActivityController<DLNADemoActivity> screen = Robolectric.buildActivity(DLNADemoActivity.class).setup();
        activity = screen.get();
        run(1000);
        // The status reads as playing one second in, before any button on this screen is pressed.
        assertEquals("播放中", text(R.id.ctrl_status_info));

        activity.findViewById(R.id.btn_cast).performClick();
        run(5000);
        // Five seconds after btn_cast, the position shows 00:05 of 10:00 and the volume shows 50.
        assertEquals("00:05 / 10:00", text(R.id.ctrl_position_info));
        assertEquals("播放中", text(R.id.ctrl_status_info));
        assertEquals("音量 50", text(R.id.ctrl_volume_info));

        activity.findViewById(R.id.btn_cast_pause).performClick();
        run(3000);
        // While paused, three more seconds leave the position at 00:05.
        assertEquals("00:05 / 10:00", text(R.id.ctrl_position_info));
        assertEquals("已暂停", text(R.id.ctrl_status_info));

        drag(R.id.ctrl_seek_volume, 30);
        drag(R.id.ctrl_seek_position, 50);
        run(3000);
        // Position-bar progress 50 is expected to seek to 05:00 of 10:00, half the length; the
        // manager below confirms 300000 ms and volume 30.
        assertEquals("05:00 / 10:00", text(R.id.ctrl_position_info));
        assertEquals("音量 30", text(R.id.ctrl_volume_info));
        // The array slots let the lambdas store results, and run(0) lets posted callbacks deliver
        // before the asserts.
        long[] state = new long[2];
        DLNACastManager.getInstance().getPositionInfo(GlobalState.selectedDevice.getDevice(), (s, p, d) -> state[0] = p);
        DLNACastManager.getInstance().getVolumeInfo(GlobalState.selectedDevice.getDevice(), (v, m) -> state[1] = v);
        run(0);
        assertEquals(300000, state[0]);
        assertEquals(30, state[1]);

        activity.findViewById(R.id.btn_cast_resume).performClick();
        run(2000);
        // Resuming from 05:00 for two seconds gives 05:02.
        assertEquals("05:02 / 10:00", text(R.id.ctrl_position_info));
        activity.findViewById(R.id.btn_cast_stop).performClick();
        run(3000);
        assertEquals("已停止", text(R.id.ctrl_status_info));

        // with no address handed in, a picked device takes the start button's sample video
        activity.recyclerView.getChildAt(0).findViewById(R.id.parent).performClick();
        activity.findViewById(R.id.start_cast).performClick();
        run(0);
        assertEquals("https://www.w3school.com.cn/example/html5/mov_bbb.mp4", DLNACastManager.getInstance().getUri());
        // the polling that the cast started ends with the screen
        screen.pause().stop().destroy();
        run(0);
        // Duration.ZERO from getNextScheduledTaskTime means the main looper holds no scheduled
        // task at all.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private void drag(int seekBarId, int progress) {
        SeekBar bar = activity.findViewById(seekBarId);
        bar.setProgress(progress);
        // setProgress does not end a touch drag, so onStopTrackingTouch is called directly, as
        // when a finger lifts.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void run(long ms) {
        // idleFor moves the clock by ms and runs tasks that fall due; idle() then runs anything
        // those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
