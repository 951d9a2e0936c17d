package tv.elvodex.common.commonutils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads list images with Glide (placeholder while loading, error image on failure) and sizes bitmap decoding.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }

    public static void displayImage(Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    /** The largest power-of-two sample size that keeps the decoded image at least reqWidth x reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
