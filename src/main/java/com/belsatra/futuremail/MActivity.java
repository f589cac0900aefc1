package com.belsatra.futuremail;

import android.content.Intent;
import android.os.IBinder;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.service.BaseMusicService;
import com.belsatra.futuremail.service.MusicService;

/**
 * Points DActivity's music hooks at this app's MusicService. The binder must be a
 * BaseMusicService.MyBinder, or the cast throws.
 */
public class MActivity extends DActivity {

    @Override
    public BaseMusicService getMusicService(IBinder service) {
        BaseMusicService ms = ((BaseMusicService.MyBinder) service).getService();
        return ms;
    }

    @Override
    public Intent getMusicServiceIntent() {
        return new Intent(this,MusicService.class);
    }


}
