package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.common.banner.adapter.BannerAdapterItem;
import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.PlayerInfo;

public class BannerAdapter2 implements BannerAdapterItem<BannerInfoBean> {

    private ImageView imageView;
    PlayerInfo playerInfo;
    List<BannerInfoBean> banners;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so layout params on the XML root are not applied.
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
    public void bindBanner(Context context, int position, BannerInfoBean data) {
        l.c(context)
                .a(data.getImage())
                .d(R.drawable.rectangle_loading_bg)
                .j(R.drawable.rectangle_loading_bg)
                .a(DiskCacheStrategy.ALL)
                .a(new com.bumptech.glide.load.resource.bitmap.e[]{new GlideImageTransform(context,6)})
                .a(imageView);
    }
}
