/*
 * Shows UserFragment as the whole content view.
 */
package com.belsatra.futuremail.user;

import android.os.Bundle;

import com.example.threelibrary.DActivity;

/**
 * The user page: hosts UserFragment.
 */
public class UserActivity extends DActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Minit(this);
        // Added only on a fresh start; after recreation the fragment manager brings back the
        // earlier fragment with its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new UserFragment()).commit();
        }
    }
}
