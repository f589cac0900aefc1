/*
 * Builds a search bar in code as one horizontal row: a back label, a weighted single-line search
 * field and a search label, added in that order. All three actions go through report(), which
 * hands the listener the action code and the field's current text. With no listener set, the
 * actions are dropped. Text and focus listeners are attached straight to the field.
 */
package com.example.threelibrary.view.title;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search title bar: a back button, a search field and a search button. Back reports
 * ACTION_LEFT_BUTTON; the search button or the keyboard's search key report ACTION_SEARCH_SUBMIT
 * with the typed text.
 */
public class CommonTitleBar extends LinearLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_SEARCH_SUBMIT = 3;

    public EditText centerSearchEditText;
    private OnTitleClickListener listener;

    public interface OnTitleClickListener {
        void onTitleClick(View v, int action, String extra);
    }

    public interface OnTextChangeListener extends TextWatcher {
    }

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        // text() adds each label to the row as it creates it, so the order of creation here is the
        // left-to-right order on screen.
        TextView leftTextView = text("返回", pad);
        centerSearchEditText = new EditText(context);
        centerSearchEditText.setSingleLine(true);
        centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(centerSearchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView rightTextView = text("搜索", pad);
        leftTextView.setOnClickListener(v -> report(v, ACTION_LEFT_BUTTON));
        rightTextView.setOnClickListener(v -> report(v, ACTION_SEARCH_SUBMIT));
        centerSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Either the keyboard's search action or a hardware Enter key-down submits, and
            // returning true consumes it. Enter key-up and other actions return false and fall
            // through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                report(v, ACTION_SEARCH_SUBMIT);
                return true;
            }
            return false;
        });
    }

    private TextView text(String label, int pad) {
        TextView tv = new TextView(getContext());
        tv.setText(label);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv);
        return tv;
    }

    private void report(View v, int action) {
        if (listener != null) {
            // The back action carries the typed text too, so a listener tells actions apart by the
            // action code, not by the extra.
            listener.onTitleClick(v, action, centerSearchEditText.getText().toString());
        }
    }

    public EditText getCenterSearchEditText() {
        return centerSearchEditText;
    }

    public void setListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds rather than replaces, so each call stacks another watcher on the field;
     * setFocusListener, by contrast, replaces the previous listener.
     */
    public void setTextChangeListener(OnTextChangeListener listener) {
        centerSearchEditText.addTextChangedListener(listener);
    }

    public void setFocusListener(OnFocusChangeListener listener) {
        centerSearchEditText.setOnFocusChangeListener(listener);
    }
}
