/*
 * Shows its first child turned by 0, 90, 180 or 270 degrees. setRotationDegrees stores the angle
 * and requests layout. For quarter turns onMeasure measures the child with width and height
 * swapped and takes the swapped size as its own. It then rotates and shifts the child about its
 * top-left corner so the child lands inside the layout. Any other angle matches no case, so the
 * layout measures 0 by 0.
 */
package tv.elvodex.elvodex.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout that rotates its single child by the set orientation.
 */
public class RotateLayout extends ViewGroup implements Rotatable {
    private static final String TAG = "RotateLayout";
    private int mOrientation;
    protected View mChild;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundResource(android.R.color.transparent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is handled; the translations in onMeasure rely on the pivot being
        // at its top-left corner.
        mChild = getChildAt(0);
        mChild.setPivotX(0);
        mChild.setPivotY(0);
    }

    @Override
    protected void onLayout(boolean change, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        switch (mOrientation) {
            case 0:
            case 180:
                mChild.layout(0, 0, width, height);
                break;
            case 90:
            case 270:
                mChild.layout(0, 0, height, width);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        switch (mOrientation) {
            case 0:
            case 180:
                measureChild(mChild, widthSpec, heightSpec);
                width = mChild.getMeasuredWidth();
                height = mChild.getMeasuredHeight();
                break;
            case 90:
            case 270:
                // The specs are swapped so the child is measured as if the parent were turned, and
                // its measured sides are swapped back for this layout.
                measureChild(mChild, heightSpec, widthSpec);
                width = mChild.getMeasuredHeight();
                height = mChild.getMeasuredWidth();
                break;
        }
        setMeasuredDimension(width, height);
        // Rotating by -90 about the top-left swings the child above the origin, so it is pushed
        // down by the height; -180 needs both the width and the height, and -270 needs only the
        // width.
        switch (mOrientation) {
            case 0:
                mChild.setTranslationX(0);
                mChild.setTranslationY(0);
                break;
            case 90:
                mChild.setTranslationX(0);
                mChild.setTranslationY(height);
                break;
            case 180:
                mChild.setTranslationX(width);
                mChild.setTranslationY(height);
                break;
            case 270:
                mChild.setTranslationX(width);
                mChild.setTranslationY(0);
                break;
        }
        mChild.setRotation(-mOrientation);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void setRotationDegrees(int degree, boolean animation) {
        // Folds the angle into one turn, e.g. 450 becomes 90; a negative angle stays negative,
        // e.g. -90 % 360 is -90.
        degree %= 360;
        // An unchanged angle skips the relayout.
        if (mOrientation == degree) return;
        mOrientation = degree;
        requestLayout();
    }
}
