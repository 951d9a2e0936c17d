/*
 * Shows the image URLs from the bean's data "top" list as a list of circular images. getCount,
 * getItem and getView all read that same list through the bean on every call, so the bean must
 * keep non-null data and a non-null top list while the adapter is attached. Each row inflates
 * item_advert once and then reuses its cached ViewHolder.
 */
package tv.elvodex.elvodex.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.e.g;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.i;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;

public class AdvertListAdapter extends BaseAdapter {

    private int currentPosition;
    private Context context;
    private MineFragmentAdvertBean advertBean;

    public AdvertListAdapter(Context context, MineFragmentAdvertBean advertBean) {
        this.context = context;
        this.advertBean = advertBean;
    }

    @Override
    public int getCount() {
        return advertBean.getData().getTop().size();
    }

    @Override
    public Object getItem(int position) {
        return advertBean.getData().getTop().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row at this position gets the image_url of the matching "top" entry.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Recycled rows come back with their ViewHolder stored in the tag, so findViewById runs
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = AppUtils.inflate(context, R.layout.item_advert);
            viewHolder = new ViewHolder();
            viewHolder.img_advert = (CircleImageView) convertView.findViewById(R.id.img_advert);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        g options = new g()
                .b(i.d)
                .u()
                .f(R.drawable.square_loading_bg)
                .h(R.drawable.square_loading_bg);

        // The image load runs on every bind, recycled rows included, so a reused view is given the
        // current position's URL.
        Glide
                .with(context)
                .load(advertBean.getData().getTop().get(position).getImage_url())
                .a(options)
                .a(viewHolder.img_advert);

        return convertView;
    }

    /**
     * Holds the one view looked up per row and is kept as that row's tag.
     */
    class ViewHolder {

        private CircleImageView img_advert;
    }
}
