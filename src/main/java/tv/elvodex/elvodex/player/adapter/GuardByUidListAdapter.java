/*
 * Supplies a list widget with one row per guard entry in a GuardListBean. Each row shows an
 * anchor's avatar, a guard tier badge, a live indicator, the channel name and the room number.
 * getView inflates the row layout once per recycled view and caches its child views in a
 * ViewHolder stored as the view's tag. On every call it then refills those views for the requested
 * position. Count and items are read straight from the bean's data list, so the bean and that list
 * must be non-null while the adapter is attached.
 */
package tv.elvodex.elvodex.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.GuardListBean;
import tv.elvodex.elvodex.utils.AppUtils;

public class GuardByUidListAdapter extends BaseAdapter {
    private Context context;
    private GuardListBean guardList;

    public GuardByUidListAdapter(Context context, GuardListBean guardList){
        this.context = context;
        this.guardList = guardList;
    }
    @Override
    public int getCount() {
        // Unlike GuardListAdapter, this does not check the bean's status flag, so every entry in
        // the data list becomes a row.
        return guardList.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return guardList.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with its entry when the data changes.
        return position;
    }

    class ViewHolder{
        private ImageView anchor_img;
        private ImageView guard_type;
        private ImageView liveing_type;
        private TextView anchor_nickname;
        private TextView anchor_roomnum;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: the layout is inflated and its
        // views are looked up once and kept in the tag. Otherwise the cached holder is reused and
        // only the contents below change.
        if(convertView == null){
            convertView = AppUtils.inflate(context, R.layout.item_guard_by_uid);
            holder = new ViewHolder();
            holder.anchor_img = convertView.findViewById(R.id.guard_by_uid_item_headimg);
            holder.guard_type = convertView.findViewById(R.id.guard_by_uid_type);
            holder.liveing_type = convertView.findViewById(R.id.guard_by_uid_islive);
            holder.anchor_nickname = convertView.findViewById(R.id.guard_by_uid_anchor_name);
            holder.anchor_roomnum = convertView.findViewById(R.id.guard_by_uid_anchor_roomnum);
            convertView.setTag(holder);
        }else{
            holder = (GuardByUidListAdapter.ViewHolder) convertView.getTag();
        }
        // The avatar request applies a CircleTransform and uses the avatar_default drawable. It is
        // rebuilt on every getView call.
        RequestOptions requestOptions = new RequestOptions()
                .f(R.drawable.avatar_default)
                .h(R.drawable.avatar_default)
                .b(new CircleTransform())//圆形转换
                .diskCacheStrategy(DiskCacheStrategy.a);
        Glide.with(context).load(guardList.getData().get(position).getHeadimg())
                .apply(requestOptions)
                .into(holder.anchor_img);
        // Types "1", "2" and "3" pick the qishi, wangzi and baron badges. Any other type leaves
        // the badge background as it was, which on a recycled row is the previous entry's badge. A
        // null type throws.
        if(guardList.getData().get(position).getType().equals("1")){
            holder.guard_type.setBackgroundResource(R.drawable.guard_by_uid_qishi);
        }else if(guardList.getData().get(position).getType().equals("2")){
            holder.guard_type.setBackgroundResource(R.drawable.guard_by_uid_wangzi);
        }else if(guardList.getData().get(position).getType().equals("3")){
            holder.guard_type.setBackgroundResource(R.drawable.guard_by_uid_baron);
        }
        holder.anchor_nickname.setText(guardList.getData().get(position).getChannel());
        // A room number of 123 gives "Room: 123", and %s prints "null" for a null value.
        String roomid = String.format("Room: %s",guardList.getData().get(position).getRoom_number());
        holder.anchor_roomnum.setText(roomid);
        // Only is_live equal to 1 shows the live indicator. Any other value hides it with GONE, so
        // it takes no layout space.
        if(guardList.getData().get(position).getIs_live()==1){
            holder.liveing_type.setVisibility(View.VISIBLE);
        }else{
            holder.liveing_type.setVisibility(View.GONE);
        }

        return convertView;
    }
}
