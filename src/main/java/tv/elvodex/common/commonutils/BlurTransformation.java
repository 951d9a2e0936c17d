/*
 * Scales the image down by SAMPLING on each side, then blurs the small copy's packed ARGB pixels
 * in place and returns that small bitmap. The blur is three passes, each horizontal then vertical;
 * repeated box blurs approach a Gaussian look. Each line keeps running sums over a window of 2r+1
 * samples, dropping one sample at the back and adding one at the front per step, so a line costs
 * time linear in its length.
 */
package tv.elvodex.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation for backgrounds: a blurred copy of the image (box blur, three passes, radius in pixels of
 * a copy scaled down four times; 25 unless given).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransformation(Context context) {
        this(context, 25);
    }

    public BlurTransformation(Context context, int radius) {
        super(context);
        // A radius of zero or less becomes 1, a window of 3 samples.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. 1000x600 becomes 250x150. Each side is at least 1 pixel, so a tiny image still
        // keeps a pixel.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        // copy yields a mutable ARGB_8888 bitmap, which setPixels below needs.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is capped at the longer side, since a wider window would take in no more
        // samples.
        int r = Math.min(radius, Math.max(w, h));
        for (int pass = 0; pass < 3; pass++) {
            blurLine(pixels, w, h, r, true);
            blurLine(pixels, w, h, r, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** One box-blur pass along rows (horizontal) or columns. */
    private static void blurLine(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            // Primes the window for position 0 from samples -r..r, counting only those inside the
            // line, e.g. r=2 starts with indices 0..2 and count 3.
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < len) {
                    int c = px[index(line, i, w, horizontal)];
                    a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                // Per-channel average of the window. count is never zero, because position i
                // always lies inside its own window.
                out[i] = (int) (a / count) << 24 | (int) (red / count) << 16 | (int) (green / count) << 8
                        | (int) (blue / count);
                // Slides the window: the sample at i-r leaves and i+r+1 enters, so the next step
                // covers i+1-r..i+1+r.
                int leave = i - r;
                int enter = i + r + 1;
                if (leave >= 0) {
                    int c = px[index(line, leave, w, horizontal)];
                    a -= c >>> 24; red -= (c >> 16) & 0xff; green -= (c >> 8) & 0xff; blue -= c & 0xff;
                    count--;
                }
                if (enter < len) {
                    int c = px[index(line, enter, w, horizontal)];
                    a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
                    count++;
                }
            }
            // Results are written back only after the whole line is averaged, so every window on
            // this line reads its inputs from before this pass.
            for (int i = 0; i < len; i++) {
                px[index(line, i, w, horizontal)] = out[i];
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Row-major index: horizontal walks along row line, vertical walks down column line.
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public String getId() {
        // The radius in the id keeps cached results of different radii apart.
        return getClass().getName() + radius;
    }
}
