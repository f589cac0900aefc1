/*
 * Builds its layout in code, with a title line above a WebView that fills the rest. It then runs
 * Minit and loads the page given in the webUrl extra.
 */
package com.example;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.threelibrary.BaseActivity;

/**
 * A plain web page with a title: extras "webUrl" and "title".
 */
public class JustWebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        root.addView(title);
        webView = new WebView(this);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Runs after setContentView, because Minit injects views and reads the extras.
        Minit(this);
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
