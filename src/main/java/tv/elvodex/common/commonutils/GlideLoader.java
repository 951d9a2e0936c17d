/*
 * Loads the file at path with Glide into the picker's image view, resized to width by height and
 * centre-cropped. Disk caching is turned off for these loads, and clearMemoryCache does nothing.
 */
package tv.elvodex.common.commonutils;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import tv.elvodex.common.GallaryPick.inter.ImageLoader;
import tv.elvodex.common.GallaryPick.widget.GalleryImageView;

/**
 * The gallery picker's image loader: shows a photo file with Glide, centre-cropped to the cell size.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView imageView,
                             int width, int height) {
        Glide.with(context).load(new File(path)).override(width, height).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
