/*
 * An activity subclass whose only override returns the superclass's default view-model creation
 * extras unchanged.
 */
package com.example.threelibrary.mymani.tx;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.example.threelibrary.BaseActivity;

public class SplashActivityTengxun extends BaseActivity {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }
}
