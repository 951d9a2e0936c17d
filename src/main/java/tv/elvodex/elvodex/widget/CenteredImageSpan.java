/*
 * Draws an inline drawable with its vertical middle lined up with the middle of the text line. It
 * reserves matching ascent and descent when measuring, then offsets the canvas when drawing. The
 * drawable's bounds must already be set, since both steps read them.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A Class extends ImageSpan to center image within its line.
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    public CenteredImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int textHeight = pfm.bottom - pfm.top;
            // half of the drawable height
            int drawHeight = (rect.bottom - rect.top) / 2;
            // Example: a 40px-tall drawable with 20px text gives drawHeight 20 and a quarter-text
            // shift of 5. Top and ascent become -25 and bottom and descent 15, so the full 40px is
            // reserved with the image raised slightly above the baseline.
            fm.top = -(drawHeight + textHeight / 4);
            fm.ascent = -(drawHeight + textHeight / 4);
            fm.bottom = drawHeight - textHeight / 4;
            fm.descent = drawHeight - textHeight / 4;
        }

        // The advance width is rect.right, which equals the drawable's width when its bounds start
        // at x = 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // Centers the drawable in the line's top-to-bottom box: a line from 0 to 60 with a 40px
        // drawable gives transY = 10.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
