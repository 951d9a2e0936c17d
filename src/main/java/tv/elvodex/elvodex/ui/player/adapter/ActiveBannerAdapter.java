/*
 * Supplies one banner page view for a banner widget: createView inflates the shared banner item
 * layout and keeps its image view, and updateView loads a BannerInfoBean's image into that view
 * with Glide. The activeList held here is only stored and returned through its accessors and plays
 * no part in drawing.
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

public class ActiveBannerAdapter implements BannerAdapterItem<BannerInfoBean> {

    List<PlayerInfo.ActiveListBean> activeList;
    /**
     * Set by createView and reused by every later updateView, so one instance draws into the view
     * it most recently inflated; createView has to run before updateView.
     */
    private ImageView imageView;

    PlayerInfo player;


    @Override
    public View createView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.normal_banner_item, null);
        imageView = (ImageView)rootView.findViewById(R.id.normal_banner_image);
        return rootView;
    }
    public void setActiveList(List<PlayerInfo.ActiveListBean> activeList){
        this.activeList = activeList;
    }
    public List<PlayerInfo.ActiveListBean> getActiveList(){
        return activeList;
    }
    @Override
    public void updateView(Context context, int position, BannerInfoBean data) {
        Glide.with(context)
                .load(data.getImage())
                .placeholder(R.drawable.rectangle_loading_bg)
                .error(R.drawable.rectangle_loading_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideImageTransform(context, 6))
                .into(imageView);
    }
}
