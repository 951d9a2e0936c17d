/*
 * Adapts a GuardListBean to a list widget as compact rows with a round avatar and a guard tier
 * badge. getCount returns zero whenever the bean's status flag is false, so no rows are requested
 * then even if data exists. When the flag is true, the data list must be non-null. getView reuses
 * recycled rows through a tagged ViewHolder and reloads the avatar and badge for each position.
 */
package tv.elvodex.elvodex.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.GuardListBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;

public class GuardListAdapter extends BaseAdapter {

    private Context context;
    private GuardListBean guardList;
    private int mode;
    public GuardListAdapter(Context context, GuardListBean guardList){
        this.context = context;
        this.guardList = guardList;
    }

    @Override
    public int getCount() {
        // With status false and five entries this gives 0 rows. With status true and five entries
        // it gives 5.
        return guardList.isStatus() ? guardList.getData().size():0;
    }

    @Override
    public Object getItem(int position) {
        return guardList.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        private CircleImageView img_guard_headimg;
        private ImageView guard_type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row inflates item_audience and caches its avatar and badge views in
        // the tag, so later calls with that row skip the lookups.
        if(convertView==null){
            convertView = AppUtils.inflate(context, R.layout.item_audience);
            holder = new ViewHolder();
            holder.img_guard_headimg = (CircleImageView) convertView.findViewById(R.id.img_guard_headimg);
            holder.guard_type = convertView.findViewById(R.id.guard_type);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // The request options use the square_loading_bg drawable and are built afresh for every
        // row.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.d)
                .u()
                .f(R.drawable.square_loading_bg)
                .h(R.drawable.square_loading_bg);
        Glide.with(context).load(guardList.getData().get(position).getHeadimg())
                .apply(requestOptions)
                .into(holder.img_guard_headimg);
        // Only types "1" to "3" set a badge. Other values keep whatever background the reused view
        // already had, and a null type throws.
        if(guardList.getData().get(position).getType().equals("1")){
            holder.guard_type.setBackgroundResource(R.drawable.guardlist_qishi);
        }else if(guardList.getData().get(position).getType().equals("2")){
            holder.guard_type.setBackgroundResource(R.drawable.guardlist_wangzi);
        }else if(guardList.getData().get(position).getType().equals("3")){
            holder.guard_type.setBackgroundResource(R.drawable.guardlist_baron);
        }
        return convertView;
    }
}
