package tv.elvodex.common.GallaryPick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A photo cell of the gallery picker; images are loaded into it by the configured ImageLoader.
 */
public class GalleryImageView extends ImageView {

    public GalleryImageView(Context context) {
        this(context, null);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
