/*
 * Shows recommended rooms as image tiles with a channel caption, backed by a list that the caller
 * passes in and keeps. getView gets the item through getItem, then builds a holder by finding the
 * image and caption views, or reuses the one tagged on a recycled view. It sets the caption, loads
 * the image with Glide and attaches a click handler. The handler picks the landscape or the
 * vertical player from the item's string type and screen type and passes the item's gid and cid.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.RecommendRedBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class RecommendRedAdapter extends BaseAdapter {

    private List<RecommendRedBean.RecommendData> recommends;
    private Context context;

    public RecommendRedAdapter(List<RecommendRedBean.RecommendData> recommends, Context context) {
        this.recommends = recommends;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Both branches yield the list size, so an empty list gives 0; the list itself must not be
        // null.
        return recommends.size() == 0 ? 0 : recommends.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list gives null instead of throwing; otherwise the position must be in range.
        return recommends.size() == 0 ? null : recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView recommendImage;
        TextView recom_room_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The widget asks only for positions below getCount, so data is non-null here.
        final RecommendRedBean.RecommendData data = (RecommendRedBean.RecommendData) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = AppUtils.inflate(context, R.layout.layout_recommend_red_item);
            viewHolder = new ViewHolder();
            viewHolder.recommendImage = (ImageView) convertView.findViewById(R.id.recommend_image);
            viewHolder.recom_room_name = (TextView) convertView.findViewById(R.id.recom_room_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.recom_room_name.setText(data.getChannel());
        // Caching all image versions on disk lets tiles that scroll back into view load from the
        // cache.
        Glide.with(context).load(data.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.recommendImage);
        // On click, the handler reads the list again at the captured position, so type and screen
        // type come from the list's contents at click time, while gid and cid come from the item
        // captured at bind time.
        viewHolder.recommendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type is compared as a string and must not be null. "0" and "1" open the
                // landscape player. "2" to "4" choose by screen type: "2" opens the vertical
                // player, "1" and "0" the landscape one.
                if (recommends.get(position).getType().equals("0") || recommends.get(position).getType().equals("1")) {
                    PlayerActivity.start(context, data.getGid(), data.getCid(), "");
                } else if (recommends.get(position).getType().equals("2") || recommends.get(position).getType().equals("3") || recommends.get(position).getType().equals("4")) {
                    if ("2".equals(recommends.get(position).getScreenType())) {
                        VerticalScreenPlayerActivity.finishPlayerAndStart(context, data.getGid(), data.getCid(), "");
                    } else if ("1".equals(recommends.get(position).getScreenType())) {
                        PlayerActivity.start(context, data.getGid(), data.getCid(), "");
                    }else if ("0".equals(recommends.get(position).getScreenType())) {
                        PlayerActivity.start(context, data.getGid(), data.getCid(), "");
                    }
                }
            }
        });
        return convertView;
    }






}
