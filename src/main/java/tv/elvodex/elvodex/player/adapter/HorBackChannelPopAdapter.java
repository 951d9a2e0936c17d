/*
 * Lists a video's playback addresses as quality labels. The entry at the selected index is drawn
 * in the main blue color and the rest in white. getView recycles rows through a tagged ViewHolder
 * and turns each address's definition code into a label with getDefinitionLabel. The selected
 * index is fixed when the adapter is built, since no method here changes it.
 */
package tv.elvodex.elvodex.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.VideoBackInfo;
import tv.elvodex.elvodex.utils.AppUtils;

public class HorBackChannelPopAdapter extends BaseAdapter {
    private Context context;
    private List<VideoBackInfo.DataBean.VideoBean.VaddressBean> beans;
    private VideoBackInfo videoInfo;
    /**
     * Position of the highlighted row. A value outside 0 to count minus one highlights no row.
     */
    private int selectedIndex;

    public HorBackChannelPopAdapter(Context context, List<VideoBackInfo.DataBean.VideoBean.VaddressBean> beans, VideoBackInfo videoInfo, int index){
        this.beans = beans;
        this.videoInfo = videoInfo;
        this.selectedIndex = index;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps definition 220 to "SD", 230 to "HD" and 240 to "SHD". Any other value, for example 250,
     * returns an empty string, so that row shows no text.
     */
    public String getDefinitionLabel(VideoBackInfo.DataBean.VideoBean.VaddressBean bean){
        String definitionLabel = "";
        if (bean.getDefinition() == 220) {
            definitionLabel = "SD";
        }else if (bean.getDefinition() == 230){
            definitionLabel = "HD";
        }else if (bean.getDefinition() == 240){
            definitionLabel = "SHD";
        }
        return definitionLabel;
    }

    class ViewHolder{
        private TextView ver_channle_tv;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = AppUtils.inflate(context, R.layout.hor_back_channel_item);
            holder = new ViewHolder();
            holder.ver_channle_tv = convertView.findViewById(R.id.ver_channle_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (HorBackChannelPopAdapter.ViewHolder) convertView.getTag();
        }
        // Both branches set a color, so a recycled row never keeps the highlight from its previous
        // position.
        if (selectedIndex == position) {
            holder.ver_channle_tv.setTextColor(context.getResources().getColor(R.color.main_blue));
        } else {
            holder.ver_channle_tv.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.ver_channle_tv.setText(getDefinitionLabel(beans.get(position)));
        return convertView;
    }
}
