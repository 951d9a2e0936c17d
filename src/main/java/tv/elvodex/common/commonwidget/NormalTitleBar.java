/*
 * Builds a title bar in code from a padded left area holding a back icon, a title and a centre
 * image that share the middle, and a right-hand text action that starts hidden. onMeasure fixes
 * the bar at 48 dp unless the layout gives an exact height. The public setters only change the
 * text, visibility, colour or click listener of these children. setIvCenter swaps the title and
 * the centre image, and setRightTitle reveals the right text.
 */
package tv.elvodex.common.commonwidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back button on the left, the title (or a centre image) in the middle and an optional
 * text action on the right.
 */
public class NormalTitleBar extends RelativeLayout {

    /**
     * Holds the back icon with 12 dp padding on each side; click listeners go on this area, so
     * taps anywhere on the padded strip count, not only on the icon.
     */
    private final LinearLayout leftArea;
    private final ImageView ivBack;
    private final TextView tvTitle;
    private final ImageView ivCenter;
    private final TextView tvRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    /**
     * Title and centre image both use CENTER_IN_PARENT, so setIvCenter keeps only one of them
     * visible; the right text stays GONE until setRightTitle or setRightTitleVisibility shows it.
     */
    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        setBackgroundColor(Color.WHITE);

        leftArea = new LinearLayout(context);
        leftArea.setGravity(Gravity.CENTER_VERTICAL);
        leftArea.setPadding(pad, 0, pad, 0);
        ivBack = new ImageView(context);
        ivBack.setContentDescription("Back");
        leftArea.addView(ivBack, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftArea, leftParams);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        ivCenter = new ImageView(context);
        ivCenter.setVisibility(GONE);
        LayoutParams centerParams = new LayoutParams(dp(32), dp(32));
        centerParams.addRule(CENTER_IN_PARENT);
        addView(ivCenter, centerParams);

        tvRight = new TextView(context);
        tvRight.setTextColor(Color.BLACK);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight.setPadding(pad, 0, pad, 0);
        tvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(tvRight, rightParams);
    }

    /** A bar whose layout gives no exact height is 48 dp tall (its side buttons fill the bar's height). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under WRAP_CONTENT or AT_MOST the bar would size itself to its children; forcing EXACTLY
        // 48 dp gives the MATCH_PARENT side areas a fixed height to fill.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 24 dp at density 1.33 is 31.92, plus 0.5 gives 32.42, and
        // the cast cuts that to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A colour resource id is resolved; any other value is taken as a colour. */
    private int color(int colorOrRes) {
        try {
            // A plain colour such as Color.RED is not a resource id, so the lookup throws and the
            // value comes back unchanged.
            return getResources().getColor(colorOrRes);
        } catch (Resources.NotFoundException e) {
            return colorOrRes;
        }
    }

    /** White bar, black title and right text, back arrow shown. */
    public void applyDefaultStyle() {
        // Leaves the visibility of the centre image and of the right text as it is.
        setBackgroundColor(Color.WHITE);
        tvTitle.setTextColor(Color.BLACK);
        tvRight.setTextColor(Color.BLACK);
        setTvLeftVisiable(true);
    }

    public void setTvLeftVisiable(boolean visible) {
        leftArea.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftImagSrc(int resId) {
        ivBack.setImageResource(resId);
    }

    public void setOnBackListener(OnClickListener listener) {
        leftArea.setOnClickListener(listener);
    }

    /**
     * Sets the same target as setOnBackListener, so whichever of the two runs last decides what
     * the left area does.
     */
    public void setOnLeftImagListener(OnClickListener listener) {
        leftArea.setOnClickListener(listener);
    }

    public void setTitleText(CharSequence text) {
        tvTitle.setText(text);
    }

    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    public String getTitleText() {
        // Returns the text even while setIvCenter has hidden the title.
        return tvTitle.getText().toString();
    }

    /** Shows the centre image in place of the title, or the title again. */
    public void setIvCenter(boolean visible) {
        ivCenter.setVisibility(visible ? VISIBLE : GONE);
        tvTitle.setVisibility(visible ? GONE : VISIBLE);
    }

    public void setRightTitle(CharSequence text) {
        // Setting text also shows the right text, so no separate setRightTitleVisibility call is
        // needed.
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTitleColor(int colorOrRes) {
        tvRight.setTextColor(color(colorOrRes));
    }

    public void setOnRightTextListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
