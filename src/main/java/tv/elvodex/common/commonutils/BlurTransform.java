package tv.elvodex.common.commonutils;

import android.content.Context;

/**
 * The swipe view's name for {@link BlurTransformation} with its default radius.
 */
public class BlurTransform extends BlurTransformation {

    public BlurTransform(Context context) {
        super(context);
    }
}
