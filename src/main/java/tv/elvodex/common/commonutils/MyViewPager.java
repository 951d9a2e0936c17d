/*
 * Extends the support ViewPager so that paging by touch can be switched off, and so that an
 * optional TouchDispatchable sees every touch event first. dispatchTouchEvent hands each event to
 * the listener before normal dispatch, so the listener still receives events while scrolling is
 * off.
 */
package tv.elvodex.common.commonutils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import tv.elvodex.common.listener.TouchDispatchable;

/**
 * A pager whose swiping can be switched off, and which hands every touch it sees to a listener first.
 */
public class MyViewPager extends ViewPager {

    private boolean canScroll = true;
    private TouchDispatchable touchDispatch;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnTouchDispatch(TouchDispatchable dispatch) {
        touchDispatch = dispatch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchDispatch != null) {
            touchDispatch.dispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canScroll false, the pager neither takes the gesture from its children nor pages
        // itself, so the children get the touches.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
