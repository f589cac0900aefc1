package com.belsatra.futuremail.video;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.belsatra.futuremail.MActivity;
import com.belsatra.futuremail.R;

/**
 * The public mailbox: hosts VideoCategoryWrapFragment ("公开信箱").
 */
public class VideoCategoryActivity extends MActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.mail_frame);
        setContentView(frame);
        Minit(this);
        steepStatusBar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mail_frame, new VideoCategoryWrapFragment()).commit();
        }
    }
}
