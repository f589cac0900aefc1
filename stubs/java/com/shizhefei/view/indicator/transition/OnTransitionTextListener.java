// Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves: gives TextView
// tabs the selected or unselected colour and text size (sp).
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private Integer selectColor, unSelectColor;
    private float selectSize, unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View tab, int position, boolean selected) {
        if (!(tab instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) tab;
        // The library blends colour and size while a page is swiped; this stub switches straight
        // between the two values.
        if (selectColor != null) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
        if (selectSize > 0) {
            textView.setTextSize(selected ? selectSize : unSelectSize);
        }
    }
}
