/*
 * Lists hot recommendation entries, each as a round image with a label name. getView inflates a
 * cell only when no recycled view is passed in, keeps the two views in a tag holder and fills them
 * from the item at that position. The image URL is built by putting a fixed host prefix before the
 * item's mobile_img value, with a default avatar as both placeholder and error image. setItems
 * only swaps the list reference, so the grid redraws only when the caller notifies the adapter.
 */
package tv.elvodex.elvodex.ui.love.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;

public class LoveRecommendRedAdapter extends BaseAdapter {

    private List<LoveRecommendHotBean.LoveRecommendHotInfo> items;
    private Context context;

    public void setItems(List<LoveRecommendHotBean.LoveRecommendHotInfo> items) {
        this.items = items;
    }

    public LoveRecommendRedAdapter(List<LoveRecommendHotBean.LoveRecommendHotInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Both branches return the size, so items must never be null.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives null for an empty list. Otherwise the index must be within range.
        return items.size() == 0 ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final LoveRecommendHotBean.LoveRecommendHotInfo info = (LoveRecommendHotBean.LoveRecommendHotInfo) getItem(i);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, and only when no recycled view is passed in.
            convertView = AppUtils.inflateView(context,R.layout.layout_love_recommend_item);
            viewHolder.recommendImage = (CircleImageView) convertView.findViewById(R.id.recommend_image);
            viewHolder.recom_room_name = (TextView) convertView.findViewById(R.id.recom_room_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.recom_room_name.setText(info.getLabelname());
        // mobile_img is appended straight after the host prefix, so it must be a path relative to
        // that host.
        Glide.with(context).load("http://api-v2.video.example/" + info.getMobile_img())
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .crossFade()
                .into(viewHolder.recommendImage);
        return convertView;
    }

    class ViewHolder {
        CircleImageView recommendImage;
        TextView recom_room_name;
    }
}
