/*
 * Draws banner pages the same way as the active-banner adapter: createView inflates the banner
 * item layout and caches its image view, then updateView loads each BannerInfoBean image into it
 * with Glide. The banners list is only kept for callers through setBanners and getBanners.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.common.banner.holder.BannerAdapterItem;
import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.PlayerInfo;

public class BannerImageAdapter implements BannerAdapterItem<BannerInfoBean> {
    List<BannerInfoBean> banners;
    private ImageView imageView;

    PlayerInfo player;


    @Override
    public View createView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.normal_banner_item, null);
        imageView = (ImageView)rootView.findViewById(R.id.normal_banner_image);
        return rootView;
    }
    public void setBanners(List<BannerInfoBean> banners){
        this.banners = banners;
    }
    public List<BannerInfoBean> getBanners(){
        return banners;
    }
    @Override
    public void updateView(Context context, int position, BannerInfoBean data) {
        // Shows the loading drawable while fetching and on failure, caches both source and resized
        // results on disk, and applies the shared image transform with the argument 6.
        Glide.with(context)
                .load(data.getImage())
                .placeholder(R.drawable.rectangle_loading_bg)
                .error(R.drawable.rectangle_loading_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideImageTransform(context, 6))
                .into(imageView);
    }
}
