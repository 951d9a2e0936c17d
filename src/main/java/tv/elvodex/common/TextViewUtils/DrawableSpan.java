package tv.elvodex.common.TextViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image placed in a line of text (chat icons, badges).
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public DrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
