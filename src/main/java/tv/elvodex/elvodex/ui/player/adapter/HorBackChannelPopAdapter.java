/*
 * Supplies rows for a list of playback-address entries, one row per entry, each showing a quality
 * label derived from the entry's definition code. The row whose position equals the selected index
 * passed at construction gets the highlight colour, and every other row gets white. That index is
 * fixed for the adapter's lifetime, so showing another selection needs a new adapter. Rows are
 * recycled through a holder kept in the view's tag.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.utils.AppUtils;

public class HorBackChannelPopAdapter extends BaseAdapter {
    private List<VideoBackInfo.DataBean.VideoBean.VaddressBean> channelList;
    private VideoBackInfo videoBackInfo;
    private Context context;
    /**
     * Index of the highlighted row; a value outside 0..count-1 leaves every row white.
     */
    private int selectedPosition;

    public HorBackChannelPopAdapter(Context context, List<VideoBackInfo.DataBean.VideoBean.VaddressBean> channelList, VideoBackInfo videoBackInfo, int selectedPosition) {
        this.channelList = channelList;
        this.videoBackInfo = videoBackInfo;
        this.selectedPosition = selectedPosition;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must not be null.
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh view is inflated and its text view cached in a new holder, while a recycled view
        // reuses the holder from its tag; both paths then set colour and text.
        if (convertView == null) {
            convertView = AppUtils.inflate(context, R.layout.hor_back_channel_item);
            holder = new ViewHolder();
            holder.ver_channle_tv = convertView.findViewById(R.id.ver_channle_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colour is set on every bind because a recycled row still carries the colour from its
        // previous position.
        if (selectedPosition == position) {
            holder.ver_channle_tv.setTextColor(context.getResources().getColor(R.color.main_blue));
        } else {
            holder.ver_channle_tv.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.ver_channle_tv.setText(getDefinitionText(channelList.get(position)));
        return convertView;
    }

    /**
     * Maps the definition code to a label: 220 gives "SD", 230 "HD" and 240 "SHD"; any other code,
     * for example 250, returns the empty string and the row shows no text.
     */
    public String getDefinitionText(VideoBackInfo.DataBean.VideoBean.VaddressBean data) {
        String definitionName = "";
        if (data.getDefinition() == 220) {
            definitionName = "SD";
        } else if (data.getDefinition() == 230) {
            definitionName = "HD";
        } else if (data.getDefinition() == 240) {
            definitionName = "SHD";
        }
        return definitionName;
    }

    class ViewHolder {
        private TextView ver_channle_tv;
    }
}
