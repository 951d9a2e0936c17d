/*
 * Supplies banner cards to a cover-flow carousel that seems endless: it reports a huge item count
 * and maps each position back onto the banner list with a modulo, so the banners repeat in a loop.
 * Each card view is inflated once, sized to a fixed 270 by 160 dp box, tagged with a holder and
 * then reused. Only its image is reloaded on each bind, through Glide with a rounded-corner
 * transform.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.coverflow.CoverFlowAdapter;
import tv.elvodex.common.coverflow.FancyCoverFlow;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BannerInfoBean;

public class BannerAdapter extends CoverFlowAdapter{
    private Context context;
    private List<BannerInfoBean> banners;

    private int itemWidth = 0;
    private int itemHeight = 0;

    private Drawable placeholderDrawable;
    private AnimationDrawable animationDrawable;

    public BannerAdapter(Context context, List<BannerInfoBean> banners){
        this.banners = banners;
        this.context = context;
        // The sizes are computed once here and applied to every new card, so all cards share one
        // size.
        itemWidth = ScreenUtils.dp2px(270f);
        itemHeight = ScreenUtils.dp2px(160f);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE keeps the carousel from reaching an end; the real banner index comes
        // from the modulo in getCoverFlowView.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position, not a banner.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getCoverFlowView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.banner_cover_flow_item, null);
            holder=new ViewHolder();
            holder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(itemWidth, itemHeight));
            if (convertView != null) {
                convertView.setTag(holder);
            }
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Wraps the virtual position onto the list: with 3 banners, position 7 shows banner 1. The
        // list must not be empty, since the modulo divides by its size.
        int index = position % banners.size();
        if (banners.size() > index) {
            // The image is reloaded on every bind because a reused view may still hold another
            // banner's image; the placeholder and the error image are the same loading background.
            Glide.with(context)
                    .load(banners.get(index).getImage())
                    .placeholder(R.drawable.rectangle_loading_bg)
                    .error(R.drawable.rectangle_loading_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideImageTransform(context , 8))
                    .into(holder.itemImg);
        }

        return convertView;
    }

    //空实现
    public void onItemMoved(int fromPosition, int toPosition) {

    }


    class ViewHolder{
        ImageView itemImg;
        RelativeLayout itemView;
        RelativeLayout voicePlayView;
    }

}
