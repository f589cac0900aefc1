package com.example.threelibrary.mymani.tx;

import com.example.threelibrary.BaseActivity;

/**
 * Replaces the inherited creation extras with the value built from this activity.
 */
public class SplashActivityTengxun extends BaseActivity {
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }
}
