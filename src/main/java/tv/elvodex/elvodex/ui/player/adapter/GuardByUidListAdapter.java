/*
 * Fills a list of guard entries, one row per entry, with an avatar, a guard type badge, the
 * channel name, the room number and a live marker. getView inflates a row only when no recycled
 * view is passed and keeps the child views in a holder stored as the tag. Every shown field is set
 * on each call, with a branch for both badge choices and both marker states, so a reused row never
 * shows the previous entry's state.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * guard by uid
 */
public class GuardByUidListAdapter extends BaseAdapter {

    private GuardListBean guardList;
    private Context context;

    public GuardByUidListAdapter(Context context, GuardListBean guardList) {
        this.context = context;
        this.guardList = guardList;
    }

    @Override
    public int getCount() {
        // No status check is made here; the count is the full size of the data list, which must be
        // non-null.
        return guardList.getData().size();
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
        // A null convertView means a fresh row: inflate it, look up its children once and store
        // the holder as its tag for later reuse.
        if (convertView == null) {
            convertView = AppUtils.inflate(context, R.layout.item_guard_by_uid);
            holder = new ViewHolder();
            holder.anchor_img = (ImageView) convertView.findViewById(R.id.guard_by_uid_item_headimg);
            holder.guard_type = (ImageView) convertView.findViewById(R.id.guard_by_uid_type);
            holder.liveing_type = (ImageView) convertView.findViewById(R.id.guard_by_uid_islive);
            holder.anchor_nickname = (TextView) convertView.findViewById(R.id.guard_by_uid_anchor_name);
            holder.anchor_roomnum = (TextView) convertView.findViewById(R.id.guard_by_uid_anchor_roomnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar loads with the default avatar as placeholder and error image, shaped by
        // AvatarTransform; DiskCacheStrategy.ALL keeps both the downloaded source and the
        // transformed result on disk.
        Glide.with(context).load(guardList.getData().get(position).getHeadimg())
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .transform(new AvatarTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.anchor_img);

        // Type "1" picks one badge drawable and any other value the other; a null type throws
        // NullPointerException.
        if (guardList.getData().get(position).getType().equals("1")) {
            holder.guard_type.setBackgroundResource(R.drawable.guard_by_uid_qishi);
        } else {
            holder.guard_type.setBackgroundResource(R.drawable.guard_by_uid_wangzi);
        }
        holder.anchor_nickname.setText(guardList.getData().get(position).getChannel());
        // A room number of 1234 shows as "Room: 1234".
        holder.anchor_roomnum.setText(String.format("Room: %s", guardList.getData().get(position).getRoom_number()));
        // Only is_live 1 shows the live marker; any other value hides it with GONE, so it takes no
        // space in the row.
        if (guardList.getData().get(position).getIs_live() == 1) {
            holder.liveing_type.setVisibility(View.VISIBLE);
        } else {
            holder.liveing_type.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView anchor_img;
        private ImageView guard_type;
        private ImageView liveing_type;
        private TextView anchor_nickname;
        private TextView anchor_roomnum;
    }
}
