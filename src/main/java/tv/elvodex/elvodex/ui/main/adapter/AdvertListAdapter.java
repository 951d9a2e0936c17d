/*
 * Feeds a list or grid widget with the "top" advert entries of one MineFragmentAdvertBean, one
 * image row each. Counts, items and views all read advertBean.getData().getTop() on every call, so
 * the list inside the bean given to the constructor is the only data source, and changes to it
 * show once the widget asks again. Rows are reused through a ViewHolder kept in the view tag, and
 * Glide fills each row's CircleImageView from that entry's image URL.
 */
package tv.elvodex.elvodex.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;

/**
 * 上方广告适配器
 */
public class AdvertListAdapter extends BaseAdapter {

    private Context context;
    private MineFragmentAdvertBean advertBean;
    private int selectedIndex;

    public AdvertListAdapter(Context context, MineFragmentAdvertBean beans) {
        this.context = context;
        this.advertBean = beans;
    }

    @Override
    public int getCount() {
        // The bean, its data and its top list must all be non-null here, or this call throws a
        // NullPointerException; an empty list gives zero rows.
        return advertBean.getData().getTop().size();
    }

    @Override
    public Object getItem(int i) {
        return advertBean.getData().getTop().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = AppUtils.inflate(context, R.layout.item_advert);
            holder = new ViewHolder();
            holder.img_advert = (CircleImageView) convertView.findViewById(R.id.img_advert);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * image
         */
        Glide
                .with(context)
                .load(advertBean.getData().getTop().get(position).getImage_url())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .placeholder(R.drawable.square_loading_bg)
                .error(R.drawable.square_loading_bg)
                .into(holder.img_advert);
        return convertView;
    }

    class ViewHolder {
        private CircleImageView img_advert;
    }
}
