/*
 * The submit button calls forward. forward returns early unless TrStatic.iflogin reports a
 * signed-in user. It then posts the item id and the trimmed comment to /forward. Type code 1
 * closes the screen with a toast. Another code shows the server's message, and a network failure
 * shows a fixed toast; in both cases the screen stays open.
 */
package com.example.threelibrary.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Forwards an item (extra "mId") to the signed-in user's dynamics, with an optional comment.
 */
public class PublichForwardArticleActivity extends BaseActivity {
    private String mId;
    private EditText comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publich_forward_article);
        Minit(this);
        // Read once at creation; every forward from this screen sends this id.
        mId = getIntent().getStringExtra("mId");
        comment = findViewById(R.id.forward_comment);
        findViewById(R.id.forward_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forward();
            }
        });
    }

    private void forward() {
        if (!TrStatic.iflogin(true)) {
            return;
        }
        RequestParams params = TrStatic.getParams("/forward");
        params.addQueryStringParameter("mId", mId);
        // An empty comment is still sent, as an empty string.
        params.addQueryStringParameter("comment", comment.getText().toString().trim());
        TrStatic.getWebDataPost(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int type) {
                ResultBean<Object> bean = ResultUtil.getData(result, Object.class);
                // Only the type code is checked; the payload is parsed as a plain Object and not
                // used.
                if (bean.getTypeCode() == 1) {
                    TrStatic.toast("转发成功");
                    finish();
                } else {
                    TrStatic.toast(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.toast("转发失败，请检查网络");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
