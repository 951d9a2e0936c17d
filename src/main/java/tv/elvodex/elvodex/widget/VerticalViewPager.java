package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向滚动的ViewPager，位置从上到下为 0，1，2，3，4...
 */

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Pages move along X inside ViewPager, so its horizontal scroll check answers for
        // vertical.
        return super.canScrollHorizontally(direction);
    }

    private void initPager() {
        setPageTransformer(true, new VerticalPageTransformer());
        // The majority of the page transformation is handled in the PageTransformer. However,
        // we need to intercept touch events within the ViewPager too and handle them accordingly.
        // The easiest way of doing this is to create a MotionEvent that's been translated into
        // the coordinate system of the swipe views.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Applying swapAxes twice restores the original coordinates, since x → y·w/h → x. The
        // second call at the end hands callers their event unchanged.
        boolean swap = super.onInterceptTouchEvent(swapAxes(ev));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getRawX();
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float xOffset = ev.getRawX();
                float yOffset = ev.getRawY();
                // Raw screen coordinates are compared with the down point. Any move at least as
                // vertical as horizontal, e.g. 10 px right and 10 px down, is intercepted even if
                // ViewPager declined.
                if (Math.abs(xOffset - lastTouchX) <= Math.abs(yOffset - lastTouchY)){
                    swap = true;
                }
                break;
            default:
                break;

        }
        swapAxes(ev);
        return swap;
    }

    private float lastTouchX = 0;
    private float lastTouchY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean swap = super.onTouchEvent(swapAxes(ev));
        swapAxes(ev);
        return swap;
    }

    private MotionEvent swapAxes(MotionEvent event) {
        final float width = getWidth();
        final float height = getHeight();

        // Maps a fraction of the height onto the same fraction of the width. A drag down half the
        // height looks to ViewPager like a drag along X by half the width.
        final float swappedX = (event.getY() / height) * width;
        final float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    private static final class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            final int width = view.getWidth();
            final int height = view.getHeight();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen.
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);
                // Counteract the default slide transition
                view.setTranslationX(width * -position);
                // set Y position to swipe in from top
                float yPosition = position * height;
                view.setTranslationY(yPosition);
            } else { // (1,+Infinity]
                // This page is way off-screen.
                view.setAlpha(0);
            }
        }
    }
}
