/*
 * First centre-crops the source to outWidth by outHeight, reusing a pooled bitmap of that size
 * when there is one. It then paints the crop through a bitmap shader as a rounded rectangle onto a
 * second bitmap of the same size. The corner radius is converted from dp to pixels once, in the
 * constructor.
 */
package tv.elvodex.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation for cover images: centre-cropped to the target and drawn with rounded corners
 * (4 dp unless a radius in dp is given).
 */
public class GlideImageTransform extends BitmapTransformation {

    private final float radius;

    public GlideImageTransform(Context context) {
        this(context, 4);
    }

    public GlideImageTransform(Context context, int radiusDp) {
        super(context);
        // E.g. the default 4 dp at density 2.5 gives a radius of 10 px.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // A null from the pool falls back to a newly created bitmap of the crop's size.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The pixel radius is part of the id, so different radii or screen densities are cached
        // separately.
        return getClass().getName() + radius;
    }
}
