package tv.elvodex.common.commonutils;

import android.content.Context;

/**
 * Round-cut images: the same cut as {@link AvatarTransform}.
 */
public class CircleTransform extends AvatarTransform {

    public CircleTransform(Context context) {
        super(context);
    }
}
