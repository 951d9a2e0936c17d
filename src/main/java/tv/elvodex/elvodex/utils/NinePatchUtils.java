/*
 * Wraps a bitmap in a NinePatchDrawable using a chunk built in code, with its horizontal and
 * vertical division points taken from the bitmap's centre.
 */
package tv.elvodex.elvodex.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchUtils {
    public static NinePatchDrawable createNinePatch(@NonNull Bitmap bitmap) {
        // A 100-pixel-wide bitmap gives 50 and 51. Integer division floors odd sizes, so a width
        // of 101 also gives 50 and 51.
        int[] hDots = {bitmap.getWidth() / 2, bitmap.getWidth() / 2 + 1};
        int[] vDots = {bitmap.getHeight() / 2, bitmap.getHeight() / 2 + 1};
        // save 9 patch chunk into a ByteBuffer
        ByteBuffer buffer = ByteBuffer.allocate(hDots.length * 4 + vDots.length * 4 + 36 + 32).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) hDots.length);
        buffer.put((byte) vDots.length);
        buffer.put((byte) 9);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(hDots[0]);
        buffer.putInt(hDots[1]);
        buffer.putInt(vDots[0]);
        buffer.putInt(vDots[1]);
        for (int i = 0; i < 9; i++) {
            buffer.putInt(1);
        }
        byte[] array = buffer.array();
        return new NinePatchDrawable(bitmap, array, new Rect(), null);
    }
}
