package tv.elvodex.common.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of an {@link tv.elvodex.common.banner.MZBannerView}: builds the page's view, then fills it with the
 * page's data.
 */
public interface BannerAdapterItem<T> {
    View createView(Context context);

    void updateView(Context context, int position, T data);
}
