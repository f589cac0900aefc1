// Stand-in for the SuperTextView library, which no registry serves: a row with a left, a centre and
// a right text; XML attributes sLeftTextString, sCenterTextString, sRightTextString (literal or @string).
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {
    private final TextView leftView, centerView, rightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // Only these three text attributes are read. The real SuperTextView also takes colours,
        // sizes and drawables of its texts from XML, which this stub ignores.
        leftView = addText(ALIGN_PARENT_LEFT, attr(attrs, "sLeftTextString"));
        centerView = addText(CENTER_HORIZONTAL, attr(attrs, "sCenterTextString"));
        rightView = addText(ALIGN_PARENT_RIGHT, attr(attrs, "sRightTextString"));
    }

    private TextView addText(int rule, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        int margin = (int) (15 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        lp.setMargins(margin, 0, margin, 0);
        addView(textView, lp);
        return textView;
    }

    private String attr(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                return resId != 0 ? getContext().getString(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    public SuperTextView setLeftString(String text) {
        leftView.setText(text);
        return this;
    }

    public SuperTextView setCenterString(String text) {
        centerView.setText(text);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        centerView.setTextColor(color);
        return this;
    }

    public SuperTextView setCenterTvDrawableLeft(Drawable drawable) {
        centerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TextView getLeftTextView() {
        return leftView;
    }

    public TextView getCenterTextView() {
        return centerView;
    }

    public TextView getRightTextView() {
        return rightView;
    }
}
