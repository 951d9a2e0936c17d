/*
 * Fills a list of guard avatars with a type badge on each row, reusing rows through a holder kept
 * in each view's tag. The list is empty whenever the bean's status is false, whatever its data
 * holds; otherwise there is one row per data entry.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;

public class GuardListAdapter extends BaseAdapter {

    private Context context;
    private GuardListBean guardList;
    private int unusedCount;

    public GuardListAdapter(Context context , GuardListBean guardList){
        this.context = context;
        this.guardList = guardList;
    }
    @Override
    public int getCount() {
        // With status false the count is 0 and getData is not called here, so the list asks for no
        // rows and getItem and getView are not reached.
        return guardList.isStatus()?guardList.getData().size():0;
    }

    @Override
    public Object getItem(int position) {
        return guardList.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row needs inflating and view lookups; a recycled one carries its holder in
        // the tag.
        if (convertView == null){
            convertView = AppUtils.inflate(context, R.layout.item_audience);
            holder = new ViewHolder();
            holder.img_guard_headimg = (CircleImageView) convertView.findViewById(R.id.img_guard_headimg);
            holder.guard_type = (ImageView) convertView.findViewById(R.id.guard_type);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // centerCrop fills the circular view, and DiskCacheStrategy.SOURCE keeps only the original
        // download on disk, so the crop is redone each time the image is decoded again.
        Glide.with(context).load(guardList.getData().get(position).getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .placeholder(R.drawable.square_loading_bg)
                .error(R.drawable.square_loading_bg)
                .into(holder.img_guard_headimg);

        // Type "1" picks one badge and any other value the other; a null type throws, and setting
        // the badge in both branches stops a reused row from keeping a stale badge.
        if (guardList.getData().get(position).getType().equals("1")){
            holder.guard_type.setBackgroundResource(R.drawable.guardlist_qishi);
        }else {
            holder.guard_type.setBackgroundResource(R.drawable.guardlist_wangzi);
        }
        return convertView;
    }

    class ViewHolder{
        private CircleImageView img_guard_headimg;
        private ImageView guard_type;
    }
}
