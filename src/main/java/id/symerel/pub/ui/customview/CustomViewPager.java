/*
 * A ViewPager whose swipe paging can be switched off with setScrollingEnabled. Paging is on by
 * default.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends androidx.viewpager.widget.ViewPager {
    private boolean scrollingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When scrolling is disabled this returns false, so the pager never takes over a gesture
        // and child views receive the touches.
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    // When scrolling is disabled, touches are consumed without paging.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !scrollingEnabled || super.onTouchEvent(event);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
