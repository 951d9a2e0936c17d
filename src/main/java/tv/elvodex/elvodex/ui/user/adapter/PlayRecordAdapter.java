/*
 * Builds on ExpandableAdapter for play records: each group header shows a record's day and time,
 * and each child shows a start-to-end range shifted by 8 hours and labelled GMT+8. It keeps a
 * typed reference to the same group list it passes to the base class, so both index the groups
 * alike. The toggle and child-click hooks forward to empty typed methods that subclasses can fill
 * in.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.commonutils.TimeFormatUtil;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayRecordBean;

public class PlayRecordAdapter extends ExpandableAdapter{
    /**
     * This must be the same list the base class holds, or the group and child indices from the
     * base would point at different entries here.
     */
    private List<ExpandableGroup<PlayRecordBean.PlayRecordArray, PlayRecordBean.PlayRecordItem>> groups = new ArrayList<>();
    private Context context;


    public PlayRecordAdapter(Context context) {
        this.context = context;
    }


    /**
     * This is a separate public method, not an override of the base's private replaceGroups. It
     * stores the typed list and then hands it to setGroups, which collapses every group.
     */
    public void replaceGroups(List groups) {
        this.groups=groups;
        setGroups(this.groups);
    }

    @Override
    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup group) {
        View rootView= LayoutInflater.from(group.getContext()).inflate(R.layout.record_group_item,group,false);
        return new PlayRecordGroupHolder(rootView);
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup group) {
        View rootView= LayoutInflater.from(group.getContext()).inflate(R.layout.record_sub_item,group,false);
        return new PlayRecordSubHolder(rootView);
    }

    @Override
    public void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupIndex) {
        PlayRecordGroupHolder groupHolder= (PlayRecordGroupHolder) holder;
        groupHolder.dayText.setText(groups.get(groupIndex).getHeader().getDay());
        groupHolder.timeText.setText(groups.get(groupIndex).getHeader().getTime());
    }

    @Override
    public void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int childIndex) {
        List<PlayRecordBean.PlayRecordItem> items=groups.get(groupIndex).getChildren();
        PlayRecordBean.PlayRecordItem item=items.get(childIndex);
        // shift by 8 hours so the range is shown in GMT+8
        long start_time = item.getStart_time()+28800000L;
        long end_time = item.getEnd_time()+28800000L;
        // 28800000 ms is 8 × 3,600,000 ms. Each shifted end is formatted, and the two are joined
        // by " -- " with a GMT+8 suffix.
        String timeRange=TimeFormatUtil.formatTime(start_time) + " -- " + TimeFormatUtil.formatTime(end_time)+"  GMT+8";
        PlayRecordSubHolder subHolder= (PlayRecordSubHolder) holder;
        subHolder.rangeText.setText(timeRange);
    }

    /**
     * The base is extended raw, so GVH erases to Object. This override casts the holder and
     * forwards to the typed overload below.
     */
    @Override
    public void onGroupToggled(Boolean expanded, Object holder, int groupIndex) {
        onGroupToggled(expanded, (PlayRecordGroupHolder) holder, groupIndex);
    }

    public void onGroupToggled(Boolean expanded, PlayRecordGroupHolder vh, int groupIndex) {

    }

    /**
     * SVH erases to RecyclerView.ViewHolder. Although the hook is named onChildBound, it runs when
     * a child row is clicked.
     */
    @Override
    public void onChildClicked(RecyclerView.ViewHolder vh, int groupIndex, int childIndex) {
        onChildBound((PlayRecordSubHolder) vh, groupIndex, childIndex);
    }

    public void onChildBound(PlayRecordSubHolder subHolder, int groupIndex, int childIndex) {

    }

    /**
     * The sub-item layout's date view holds the time range, while the group layout's date view
     * holds the day.
     */
    public static class PlayRecordSubHolder extends RecyclerView.ViewHolder{

        TextView rangeText;
        public PlayRecordSubHolder(View itemView) {
            super(itemView);
            rangeText= (TextView) itemView.findViewById(R.id.date);
        }
    }


   public static class PlayRecordGroupHolder extends RecyclerView.ViewHolder{
        TextView dayText;
        TextView timeText;
        public PlayRecordGroupHolder(View itemView) {
            super(itemView);
            dayText= (TextView) itemView.findViewById(R.id.date);
            timeText= (TextView) itemView.findViewById(R.id.time);
        }
    }


}
