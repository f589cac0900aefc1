/*
 * Builds a horizontal row in code. The title text is read from the inflating XML attributes, and
 * an end arrow stays empty until setArrowImage gives it a drawable.
 */
package com.example.threelibrary.view.IvPreference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A preference row: a title (XML attribute prefTitle, literal or @string) and an arrow image at the end.
 */
public class PrefForward extends LinearLayout {
    private final ImageView arrow;

    public PrefForward(Context context) {
        this(context, null);
    }

    public PrefForward(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 this is 32 px on the left and right.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        TextView title = new TextView(context);
        title.setTextSize(15);
        title.setText(title(attrs));
        // Width 0 with weight 1 gives the title all the space the arrow leaves.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrow = new ImageView(context);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private String title(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("prefTitle".equals(attrs.getAttributeName(i))) {
                // A value that is not a resource reference yields 0, so the raw literal is used.
                // With null attrs or no prefTitle the title is null and no text shows.
                int resId = attrs.getAttributeResourceValue(i, 0);
                return resId != 0 ? getContext().getString(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    public void setArrowImage(int drawableRes) {
        arrow.setImageResource(drawableRes);
    }
}
