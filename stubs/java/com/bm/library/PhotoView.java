// Stand-in for the PhotoView library, which no registry serves: an ImageView that, once enable() is
// called, toggles between 1x and 2x zoom on a double tap; single taps still reach the click listener.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private boolean zoomEnabled;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Unlike PhotoView, which zooms the picture inside the view with pinch, drag and
                // rotation, this stub scales the whole view about the tap point, and only between
                // 1x and 2x.
                float scale = getScaleX() > 1f ? 1f : 2f;
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return zoomEnabled ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /** Where the picture is drawn inside the view (before the zoom) and the current zoom. */
    public Info getInfo() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        }
        return new Info(rect, getScaleX());
    }

    public static class Info {
        public final RectF imgRect;
        public final float scale;

        public Info(RectF imgRect, float scale) {
            this.imgRect = imgRect;
            this.scale = scale;
        }

        @Override
        public String toString() {
            return "Info{imgRect=" + imgRect.toShortString() + ", scale=" + scale + "}";
        }
    }
}
