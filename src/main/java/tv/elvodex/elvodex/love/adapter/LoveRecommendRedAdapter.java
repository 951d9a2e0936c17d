/*
 * Adapts a list of hot recommendation entries to list rows, each showing a label name and a round
 * image loaded with Glide. setItems swaps the list without notifying the view, so the caller has
 * to call notifyDataSetChanged for rows to refresh. A null list counts as zero rows.
 */
package tv.elvodex.elvodex.love.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.e.g;
import com.bumptech.glide.Glide;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;

public class LoveRecommendRedAdapter extends BaseAdapter{
    private List<LoveRecommendHotBean.LoveRecommendHotInfo> items;
    private Context context;

    public void setItems(List<LoveRecommendHotBean.LoveRecommendHotInfo> items) {
        this.items = items;
    }

    public LoveRecommendRedAdapter(List<LoveRecommendHotBean.LoveRecommendHotInfo> items, Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; other out-of-range positions reach List.get and
        // throw.
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoveRecommendHotBean.LoveRecommendHotInfo info = (LoveRecommendHotBean.LoveRecommendHotInfo) getItem(position);
        ViewHolder viewHolder = null;
        // Only a fresh view is inflated and has its two children looked up; a recycled view hands
        // them back from its tag.
        if (convertView == null) {
            convertView = AppUtils.inflate(context, R.layout.layout_love_recommend_item);
            viewHolder = new ViewHolder();
            viewHolder.recommendImage = (CircleImageView) convertView.findViewById(R.id.recommend_image);
            viewHolder.recom_room_name = (TextView) convertView.findViewById(R.id.recom_room_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getCount keeps positions inside a non-empty list, so info is non-null here.
        viewHolder.recom_room_name.setText(info.getLabelname());
        g options = new g()
                .f(R.drawable.avatar_default)
                .h(R.drawable.avatar_default)
                .u();
        // The image path from getMobile_img is appended to a fixed base address and loaded into
        // the round image view.
        Glide.with(context).load("http://api-v2.streaming.example/"+info.getMobile_img())
                .a(options)
                .a(viewHolder.recommendImage);
        return convertView;
    }

    class ViewHolder {
        CircleImageView recommendImage;
        TextView recom_room_name;
    }
}
