/*
 * First screen of the app, with only the app name as its content. The cache key friendsMessage
 * records the user's agreement. While it is empty, a dialog asks for agreement and links to the
 * two documents; once it is set, the screen goes straight on. Both paths end in goHome, which
 * starts HomeActivity, hands any push payload from the launch intent to UpushRecevier and closes
 * this screen.
 */
package com.baidu.cloud.videoplayer.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belsatra.futuremail.HomeActivity;
import com.belsatra.futuremail.MyApplication;
import com.belsatra.futuremail.R;
import com.belsatra.futuremail.receiver.UpushRecevier;
import com.example.JustWebViewActivity;
import com.example.threelibrary.util.Base64Utils;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher. Until the user has agreed to the user agreement and the privacy policy it asks
 * for that; agreeing keeps "friendsMessage" and starts the SDKs (event 999991). Then Home opens,
 * and a push payload it was started with is opened once the app is up.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(24);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        // Any non-empty cached value counts as agreed; agreement itself is written as 1.
        if (StringUtils.isEmpty(MyApplication.app.cacheController.getCache("friendsMessage"))) {
            askAgreement();
        } else {
            goHome();
        }
    }

    private void askAgreement() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 24, 48, 0);
        TextView msg = new TextView(this);
        msg.setText("欢迎使用！请阅读并同意《用户协议》和《隐私政策》，同意后我们才会启动推送、统计等服务。");
        box.addView(msg);
        box.addView(link("《用户协议》", "/per/"));
        box.addView(link("《隐私政策》", "/pri/"));
        // Not cancellable, so back or an outside tap can't dismiss it; only the two buttons leave
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setView(box)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored first, so later launches go straight to goHome.
                        MyApplication.app.cacheController.putCache("friendsMessage", "1");
                        EventBus.getDefault().post(new EventUtil().setTypeCode(999991));
                        goHome();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is stored, so the dialog returns on the next launch.
                        finish();
                    }
                })
                .show();
    }

    private TextView link(final String title, final String path) {
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.main));
        tv.setPadding(0, 16, 0, 0);
        tv.setOnClickListener(v -> {
            Intent intent = new Intent(this, JustWebViewActivity.class);
            // The page address is TrStatic.API followed by the document's path and the encoded app
            // code, passed through TrStatic.getParams; the title extra labels the page.
            intent.putExtra("webUrl", TrStatic.getParams(TrStatic.API + path + Base64Utils.encodeDouble(TrStatic.APPCODE)).toString());
            intent.putExtra("title", title);
            startActivity(intent);
        });
        return tv;
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        String extra = getIntent().getStringExtra("cn.upush.android.EXTRA");
        // Only a non-empty push payload is opened, after Home has been started; finish then takes
        // the splash off the back stack so back never returns to it.
        if (StringUtils.isNotEmpty(extra)) {
            UpushRecevier.UpushNotificatuionOpen(this, extra);
        }
        finish();
    }
}
