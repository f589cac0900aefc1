/*
 * Opens the personal mailbox by handing MymalWrapFragment's class and the saved state to the
 * inherited hostFragment.
 */
package com.belsatra.futuremail.user.mymail;

import android.os.Bundle;

import com.belsatra.futuremail.MActivity;

/**
 * My mailbox: hosts MymalWrapFragment ("我的信箱").
 */
public class MymailActivity extends MActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(savedInstanceState, MymalWrapFragment.class);
    }
}
