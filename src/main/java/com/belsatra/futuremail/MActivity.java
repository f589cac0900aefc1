/*
 * Base activity for the app's screens. It connects this app's MusicService to DActivity's
 * music-service hooks and offers a helper that hosts a single fragment.
 */
package com.belsatra.futuremail;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.service.BaseMusicService;
import com.belsatra.futuremail.service.MusicService;

public class MActivity extends DActivity {

    @Override
    public BaseMusicService getMusicService(IBinder service) {
        // Casts the binder to BaseMusicService.MyBinder, so this only works with a service that
        // returns that binder type.
        return ((BaseMusicService.MyBinder) service).getService();
    }

    @Override
    public Intent getMusicServiceIntent() {
        return new Intent(this,MusicService.class);
    }

    /** Makes a plain frame the whole screen and puts the fragment in it, unless one was kept from before. */
    protected void hostFragment(Bundle savedInstanceState, Class<? extends Fragment> fragment) {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.mail_frame);
        setContentView(frame);
        Minit(this);
        steepStatusBar();
        // With non-null saved state the fragment manager restores the earlier fragment, so adding
        // it again would put a second copy in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mail_frame, fragment, null).commit();
        }
    }


}
