/*
 * Draws a red count badge in the top-right corner of its bounds, with the number centred in white
 * bold text. The constructor builds both paints once from resources. setCount sets the text and
 * the visibility flag and requests a redraw, and draw reads that state.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import tv.elvodex.elvodex.R;

public class BadgeDrawable extends Drawable {

    private Paint circlePaint,textPaint;
    private String text = "";
    private float textSize;
    /**
     * Starts false, so nothing is drawn until setCount receives a positive number.
     */
    private boolean visible=false;
    /**
     * Reused by every draw call to measure the text, so no rectangle is allocated per frame.
     */
    private Rect textBounds=new Rect();

    public BadgeDrawable(Context context) {
        super();

        textSize = context.getResources().getDimension(R.dimen.badge_text_size);

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context, R.color.red));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if(!visible){
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // A quarter of the shorter side, less a one-pixel margin: 40 x 40 bounds give (20 - 1) / 2
        // = 9.5.
        float radius = ((Math.min(width, height) / 2) - 1)/2;
        // Positions come from width and height only and are measured from the canvas origin. With
        // 40 x 40 bounds the centre is (29.5, 10.5), one pixel in from the top and right edges.
        float centerX = width - radius - 1;
        float centerY = radius + 1;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        textPaint.getTextBounds(text,0,text.length(),textBounds);
        float textHeight = textBounds.bottom-textBounds.top;
        // CENTER alignment only centres the text horizontally. Moving the baseline down by half
        // the glyph height centres the digits vertically.
        float textY = centerY + (textHeight / 2f);

        canvas.drawText(text, centerX, textY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * A count of zero or less hides the badge, although the text is still updated. invalidateSelf
     * makes the host redraw.
     */
    public void setCount(int count) {
        text = Integer.toString(count);
        visible = count > 0;
        invalidateSelf();
    }
}
