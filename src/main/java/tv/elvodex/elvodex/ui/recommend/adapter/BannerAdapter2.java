/*
 * Supplies banner pages to the shared banner widget. createView inflates one banner item and keeps
 * its image view, then updateView loads the banner's image into that view through Glide, with full
 * disk caching.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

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

public class BannerAdapter2 implements BannerAdapterItem<BannerInfoBean> {

    /**
     * Set by each createView call and read by updateView, so updateView draws into the view made
     * by the most recent createView.
     */
    private ImageView imageView;
    PlayerInfo playerInfo;
    List<BannerInfoBean> banners;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.normal_banner_item, null);
        imageView = (ImageView) view.findViewById(R.id.normal_banner_image);
        return view;
    }

    public void setBanners(List<BannerInfoBean> banners) {
        this.banners = banners;
    }

    public List<BannerInfoBean> getBanners() {
        return banners;
    }

    @Override
    public void updateView(Context context, int position, BannerInfoBean data) {
        // The loading drawable is also the error image, so a failed load looks the same as one
        // still in progress.
        Glide.with(context)
                .load(data.getImage())
                .placeholder(R.drawable.rectangle_loading_bg)
                .error(R.drawable.rectangle_loading_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideImageTransform(context,6)})
                .into(imageView);
    }
}
