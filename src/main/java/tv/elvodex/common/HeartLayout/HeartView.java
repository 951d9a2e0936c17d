/*
 * Image view that shows a tinted copy of a heart bitmap. The source bitmap, paint and canvas are
 * static, so every instance shares them, and the last constructor or configure call decides which
 * bitmap later renders tint. renderColor draws the source into a new bitmap of the same size with
 * the chosen color applied, and setColor installs it as the view's drawable.
 */
package tv.elvodex.common.HeartLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import tv.elvodex.common.R;

public class HeartView extends android.support.v7.widget.AppCompatImageView {

    /**
     * Shared by all instances and overwritten by the bitmap constructor and by configure.
     */
    private static Bitmap sourceBitmap;
    private static Bitmap shadowBitmap;
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();
    private int heartResId = R.drawable.prise_heart1;
    private int borderResId = R.drawable.heart_border;

    public HeartView(Context context, Bitmap rawBitmap) {
        super(context);
        sourceBitmap = rawBitmap;
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int resId) {
        Bitmap bitmap = this.renderColor(resId);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
    }

    public void configure(int colorResId, int heartResId, int borderResId) {
        this.heartResId = heartResId;
        this.borderResId = borderResId;
        sourceBitmap = BitmapFactory.decodeResource(getResources(), heartResId);
        setColor(colorResId);
    }

    public Bitmap renderColor(int resId) {
        if (sourceBitmap == null) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), heartResId);
        }
        Bitmap heart = sourceBitmap;
        Bitmap border = shadowBitmap;
        // allocBitmap returns null if allocation runs out of memory, and renderColor then returns
        // null too.
        Bitmap bitmap = allocBitmap(heart.getWidth(), heart.getHeight());
        if (bitmap == null) return null;
        canvas.setBitmap(bitmap);
        // SRC_ATOP paints the color only where the heart has pixels, keeping its shape and alpha.
        paint.setColorFilter(new PorterDuffColorFilter(
                getResources().getColor(resId), PorterDuff.Mode.SRC_ATOP));
        paint.setShadowLayer(2, 1, 2, 0xD6000000);
        canvas.drawBitmap(heart, 0, 0, paint);
        // Reset so the shared paint and canvas hold no filter or target bitmap for the next call.
        paint.setColorFilter(null);
        canvas.setBitmap(null);
        return bitmap;
    }

    private static Bitmap allocBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
