// Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves: what the
// indicator draws for its selected tab, given that tab's bounds.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
