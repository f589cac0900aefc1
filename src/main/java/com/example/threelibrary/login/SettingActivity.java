/*
 * The logout button signs the user out and tells subscribers and the calling screen before
 * closing.
 */
package com.example.threelibrary.login;

import android.os.Bundle;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.TrStatic;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: sign out.
 */
public class SettingActivity extends DActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_setting);
        Minit(this);
        $(R.id.setting_logout).setOnClickListener(v -> {
            TrStatic.logout();
            // Other screens listening on EventBus get a "loginout" EventUtil and can update.
            EventBus.getDefault().post(new EventUtil("loginout"));
            // RESULT_OK lets a screen that opened this one for a result see that the user signed
            // out.
            setResult(RESULT_OK);
            finish();
        });
    }
}
