/*
 * A plain ProgressBar; its only constructor takes attributes, so it can be inflated from XML but
 * not built from a bare Context.
 */
package com.example.threelibrary.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A loading indicator.
 */
public class LrisLoadingView extends ProgressBar {
    public LrisLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
