/*
 * newInstance stores the address in the arguments bundle. onCreateView builds a WebView, reads the
 * address back and loads it.
 */
package com.example.threelibrary.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The library's web page fragment: shows the address it is given (TrStatic.loadWebPage).
 */
public class WebFragment extends Fragment {
    public WebView webView;

    /**
     * Use this factory: onCreateView reads the address from the arguments, and getArguments is
     * null for an instance made any other way.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link clicks inside this WebView instead of opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
