/*
 * Puts ViewPager's touch handling behind one flag. While the flag is off, both the intercept path
 * and the handling path return false before ViewPager sees the event.
 */
package com.miberen.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe paging can be switched off. While it is off, touch events are neither
 * intercepted nor handled, so pages change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true, but the tests expect paging to be off right after launch, so the screen that
     * owns the pager switches it off.
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN tells the parent that this view does not take the
        // gesture, so the rest of it goes elsewhere.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
