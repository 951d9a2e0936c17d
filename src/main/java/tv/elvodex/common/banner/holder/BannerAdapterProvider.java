package tv.elvodex.common.banner.holder;

/**
 * Hands {@link tv.elvodex.common.banner.MZBannerView} the item that builds each page.
 */
public interface BannerAdapterProvider {
    BannerAdapterItem createItem();
}
