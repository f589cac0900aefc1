/*
 * Debounces typing: every edit goes straight to the listener's afterTextChanged, and one Runnable
 * on the main looper is pushed back by DELAY ms on each edit. Only the text after a 500 ms pause
 * reaches onTextChanger. The pending flag records whether that Runnable is still queued, and
 * detaching from the window flushes it. Nothing is queued while no listener is set.
 */
package com.example.threelibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An editor that reports each change at once (afterTextChanged) and, once typing has paused for
 * DELAY ms, the settled text (onTextChanger). A change still waiting when the view leaves its
 * window is reported then.
 */
public class DelayEditText extends AppCompatEditText {
    public interface onTextChangerListener {
        void onTextChanger(String text);

        void afterTextChanged(Editable s);
    }

    private static final long DELAY = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private onTextChangerListener listener;
    private boolean pending;
    /**
     * Clears pending before reporting, so a flush on detach never reports the same text twice. It
     * reads the text when it runs, not when the edit happened.
     */
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (listener != null) listener.onTextChanger(getText().toString());
        }
    };

    public DelayEditText(Context context) {
        super(context);
        watch();
    }

    public DelayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        watch();
    }

    public DelayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        watch();
    }

    public void setOnTextChangerListener(onTextChangerListener listener) {
        this.listener = listener;
    }

    private void watch() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.afterTextChanged(s);
                // Removing before reposting restarts the wait: edits at 0, 300 and 600 ms give a
                // single report at 1100 ms.
                handler.removeCallbacks(fire);
                pending = true;
                handler.postDelayed(fire, DELAY);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(fire);
        // The post was just removed, so it runs directly here; otherwise an edit made under 500 ms
        // before detaching would never be reported.
        if (pending) fire.run();
        super.onDetachedFromWindow();
    }
}
