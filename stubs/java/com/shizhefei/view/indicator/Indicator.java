// Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves: a row of tabs
// that IndicatorViewPager keeps in step with a ViewPager.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {
    void setOnTransitionListener(OnTransitionListener listener);

    void setScrollBar(ScrollBar scrollBar);

    /** Rebuilds the tabs from the adapter. */
    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int position);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnTransitionListener {
        void onTransition(View tab, int position, boolean selected);
    }

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
