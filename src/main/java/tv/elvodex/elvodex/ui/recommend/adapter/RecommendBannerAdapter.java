/*
 * Feeds banner images to a plain adapter-backed widget, one view per banner and with no looping.
 * Each row view is inflated once and given a holder whose image field is bound by ButterKnife; the
 * view is then reused. Every bind reloads that banner's image through Glide, with a rounded-corner
 * transform and the same loading background as both placeholder and error image.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.common.commonutils.RoundedImageView;
import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BannerInfoBean;

public class RecommendBannerAdapter extends BaseAdapter {

    private List<BannerInfoBean> banners;
    private Context context;

    public RecommendBannerAdapter(Context context ,List<BannerInfoBean> banners) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows nothing instead of failing.
        return banners != null ? banners.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this expects a non-null list and an index in range.
        return banners.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent means layout params set on the item layout's root are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.normal_banner_item , null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Glide.with(context)
                .load(banners.get(position).getImage())
                .placeholder(R.drawable.rectangle_loading_bg)
                .error(R.drawable.rectangle_loading_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideImageTransform(context , 8))
                .into(holder.normalBannerImage);

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.normal_banner_image)
        RoundedImageView normalBannerImage;

        ViewHolder(View view) {
            // Fills the annotated image field from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
