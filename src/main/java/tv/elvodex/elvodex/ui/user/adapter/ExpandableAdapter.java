/*
 * Flattens a list of groups, each a header with child items, into one RecyclerView list in which
 * an expanded group's header is followed by its children. expandedStates runs parallel to groups
 * with one flag per group. getItemCount sums headers plus the children of expanded groups, and
 * resolvePosition maps a flat position back to a group index, a child index and a view type.
 * Clicking a header flips its flag and notifies the insertion or removal of its child range.
 * Subclasses supply the holders, the binding and the toggle and child-click hooks, and setGroups
 * fills the adapter with every group collapsed.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <GVH>   ViewHolder of group
 * @param <SVH> SubViewHolder of group's children
 */
public abstract class  ExpandableAdapter <GVH, SVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * groups and expandedStates must stay the same length, because position lookups index one by
     * the other. replaceGroups rebuilds the flags whenever groups changes.
     */
    private List<ExpandableGroup> groups = new ArrayList<>();
    private List<Boolean> expandedStates = new ArrayList<>();

    /**
     * A group which contains a header and a list of child items.
     *
     * @param <K>
     * @param <V>
     */
    public static final class ExpandableGroup<K, V> {

        private K header;
        private List<V> children;

        public ExpandableGroup(K header, List<V> children) {
            this.header = header;
            this.children = children;
        }

        public K getHeader() {
            return header;
        }

        public List<V> getChildren() {
            return children;
        }
    }

    /**
     * The result of resolving a flat position. childIndex stays -1 for headers.
     */
    private static class FlatPosition {
        public static final int TYPE_GROUP = 0;
        public static final int TYPE_CHILD = TYPE_GROUP + 1;

        private int type;    //0 for Group ,1 for Item
        private int groupIndex = 0;
        private int childIndex = -1;

        public FlatPosition() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public void setChildIndex(int childIndex) {
            this.childIndex = childIndex;
        }
    }

    public  void setGroups(List groups) {
        replaceGroups(groups);
    }

    /**
     * Every group starts collapsed: the old states go and fillExpandedStates adds one false per group.
     */
    private final void replaceGroups(List groups) {
        // The list is held by reference. Adding groups to it later without calling setGroups
        // leaves expandedStates shorter than groups.
        this.groups = groups;

        expandedStates.clear();
        fillExpandedStates(expandedStates);

        notifyDataSetChanged();
    }

    private void fillExpandedStates(List<Boolean> expandedStates) {
        for (int i = 0; i < groups.size(); i++) {
            expandedStates.add(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only produces these two values.
        if(viewType==FlatPosition.TYPE_GROUP)
        return createGroupViewHolder(parent);
        else if(viewType==FlatPosition.TYPE_CHILD)
            return createChildViewHolder(parent);
        return  null;
    }

    public abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

    public abstract void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupIndex);

    public abstract void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int childIndex);

    /**
     * expanded receives the state before the click, so it is false when the group is about to
     * open.
     */
    public abstract void onGroupToggled(Boolean expanded, GVH vh, int groupIndex);


    public abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup child);


    public abstract void onChildClicked(SVH vh,int groupIndex,int childIndex);

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The resolved position is captured by the click listeners below, so it reflects the
        // layout at bind time.
        final FlatPosition flatPosition = resolvePosition(position);
        final ExpandableGroup group = groups.get(flatPosition.getGroupIndex());

        if(flatPosition.getType()==FlatPosition.TYPE_GROUP)
        {
            bindGroupViewHolder(holder, flatPosition.getGroupIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int groupIndex = flatPosition.getGroupIndex();
                    if (!expandedStates.get(groupIndex)) {
                        // The hook fires with the old state first, then the flag flips, and only
                        // then is the range notified, so getItemCount already includes the change.
                        onGroupToggled(false, (GVH) holder, groupIndex);
                        expandedStates.set(groupIndex, true);
                        // The children are inserted right after the header. A header at position 3
                        // with 4 children inserts positions 4 to 7.
                        notifyItemRangeInserted(holder.getAdapterPosition() + 1, group.getChildren().size());
                    } else {
                        onGroupToggled(true, (GVH) holder, groupIndex);
                        expandedStates.set(groupIndex, false);
                        notifyItemRangeRemoved(holder.getAdapterPosition() + 1, group.getChildren().size());
                    }
                }
            });
        }
        else if(flatPosition.getType()==FlatPosition.TYPE_CHILD)
        {
            bindChildViewHolder(holder,flatPosition.getGroupIndex(),flatPosition.getChildIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChildClicked((SVH) holder,flatPosition.getGroupIndex(),flatPosition.getChildIndex());
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        // An empty expandedStates means no groups have been set yet.
        if (expandedStates.size() == 0)
            return 0;
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (expandedStates.get(i)) {
                // An expanded group counts its header plus its children. With child sizes [2,3]
                // and only group 0 expanded, the count is 3 + 1 = 4.
                count+=(groups.get(i).getChildren().size()+1);
            }
            else
                count++;
        }
        return count;
    }


    @Override
    public final int getItemViewType(int position) {
        return resolvePosition(position).getType();
    }

    /**
     * Walks the groups with count holding the flat position of header i. An exact match is header
     * i. Overshooting means the position lies among group i-1's children, offset from the first
     * child at count minus that group's child count. With sizes [2,3], group 0 expanded and
     * position 2, count reaches 3 at i=1, giving group 0, child 2-(3-2)=1.
     */
    private FlatPosition resolvePosition(int position) {
        FlatPosition flatPosition = new FlatPosition();
        int count=0;
        int i;
        for(i=0;i< expandedStates.size();i++)
        {
            if(count==position)
            {
                flatPosition.setType(FlatPosition.TYPE_GROUP);
                flatPosition.setGroupIndex(i);
                break;
            }
            else if(count>position)
            {
                flatPosition.setType(FlatPosition.TYPE_CHILD);
                flatPosition.setGroupIndex(i-1);
                flatPosition.setChildIndex(position-(count-groups.get(i-1).getChildren().size()));
                break;
            }
            else {
                count++;
                if(expandedStates.get(i))
                {
                    count+=groups.get(i).getChildren().size();
                }
            }

        }
        // The loop ran out, so the position falls among the last group's children. With sizes
        // [2,3], only group 1 expanded and position 3, count ends at 5, giving group 1, child
        // 3-(5-3)=1.
        if(i>= expandedStates.size())
        {
            flatPosition.setGroupIndex(i-1);
            flatPosition.setType(FlatPosition.TYPE_CHILD);
            flatPosition.setChildIndex(position-(count - groups.get(i-1).getChildren().size()));
        }
        return flatPosition;
    }
}
