/*
 * Fills a list of guards with avatar, nickname and a type badge on each row, reusing rows through
 * a holder kept in each view's tag. The list shows nothing while the bean's status is false;
 * otherwise there is one row per data entry.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;

 public class GuardListAdapterNormal extends BaseAdapter {

    private Context context;
    private GuardListBean guardList;
    private int unusedCount;

    public GuardListAdapterNormal(Context context , GuardListBean guardList){
        this.context = context;
        this.guardList = guardList;
    }
    @Override
    public int getCount() {
        // A false status gives a count of 0 without reading the data, so no row is requested and
        // getItem and getView are not reached.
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
        // New rows are inflated from item_guard_list and their children looked up once; reused
        // rows take the holder from the tag.
        if (convertView == null){
            convertView = AppUtils.inflate(context, R.layout.item_guard_list);
            holder = new ViewHolder();
            holder.img_guard_headimg = (CircleImageView) convertView.findViewById(R.id.img_guard_headimg);
            holder.guard_type = (ImageView) convertView.findViewById(R.id.guard_type);
            holder.nickname = (TextView) convertView.findViewById(R.id.guard_list_normal_nickname);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The default avatar serves as placeholder and error image, and centerCrop fills the
        // circular view; no disk cache strategy is set, so Glide's default applies.
        Glide.with(context).load(guardList.getData().get(position).getHeadimg())
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .centerCrop()
                .into(holder.img_guard_headimg);
        // The nickname is set on every call, so a reused row always shows its current entry's
        // name.
        holder.nickname.setText(guardList.getData().get(position).getNickname());

        // Type "1" selects one badge and every other value the other; a null type throws
        // NullPointerException.
        if (guardList.getData().get(position).getType().equals("1")){
            holder.guard_type.setBackgroundResource(R.drawable.guardlist_qishi);
        }else {
            holder.guard_type.setBackgroundResource(R.drawable.guardlist_wangzi);
        }
        return convertView;
    }

    class ViewHolder{
        private TextView nickname;
        private CircleImageView img_guard_headimg;
        private ImageView guard_type;
    }
}
