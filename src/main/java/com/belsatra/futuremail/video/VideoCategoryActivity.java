/*
 * Opens the public mailbox by handing VideoCategoryWrapFragment's class and the saved state to the
 * inherited hostFragment.
 */
package com.belsatra.futuremail.video;

import android.os.Bundle;

import com.belsatra.futuremail.MActivity;

/**
 * The public mailbox: hosts VideoCategoryWrapFragment ("公开信箱").
 */
public class VideoCategoryActivity extends MActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, VideoCategoryWrapFragment.class);
    }
}
