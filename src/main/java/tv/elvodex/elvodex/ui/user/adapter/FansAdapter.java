/*
 * Shows FansBean rows in a single layout: anchor nickname, note, a level icon, and, depending on
 * the level, either a canWear marker or a toggle button. The toggle flips the bean's is_sel and
 * reports the cid and the new state through selectionListener. selectFan marks one bean, clears
 * the rest and moves the marked bean to the front. A constructor flag chooses whether levels come
 * from lv_new or lv.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.FansBean;
import tv.elvodex.elvodex.utils.IconResourceMaps;
import tv.elvodex.elvodex.widget.FansWearDialog;

public class FansAdapter extends MultiItemRecycleViewAdapter<FansBean> {

    /**
     * This is the only view type, so every row uses fans_item.
     */
    public static final int ITEM_TYPE =1;

    private FansWearDialog.FansWearListener selectionListener;
    /**
     * selectFan updates the flags in this list and reorders it.
     */
    List<FansBean> fans;

    public FansAdapter(Context context, List<FansBean> fans) {
        super(context, fans, new MultiItemTypeSupport<FansBean>() {
            @Override
            public int getLayoutId(int i) {
                return R.layout.fans_item;

            }

            @Override
            public int getItemViewType(int i, FansBean baseData) {
                return ITEM_TYPE;
            }
        });
        this.fans = fans;
    }


    public FansAdapter(Context context, List<FansBean> fans,boolean level) {
        super(context, fans, new MultiItemTypeSupport<FansBean>() {
            @Override
            public int getLayoutId(int i) {
                return R.layout.fans_item;

            }

            @Override
            public int getItemViewType(int i, FansBean baseData) {
                return ITEM_TYPE;
            }
        });
        // This assignment sticks because field initializers such as useNewLevel = false run before
        // the constructor body.
        useNewLevel = level;
        this.fans = fans;
    }

    public void setSelectionListener(FansWearDialog.FansWearListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Beans are matched by id, and every other bean is set to 0. A match at index 3 is swapped
     * with index 0. If nothing matches, all beans are cleared and the order stays. Each bean in
     * the list needs a non-null id, because equals is called on it.
     */
    public void selectFan(FansBean sel) {
        if (fans != null) {
            int selIdx = -1;
            for(int i=0; i<fans.size(); i++) {
                if ( fans.get(i).getId().equals(sel.getId()) ) {
                    fans.get(i).setIs_sel(1);
                    selIdx = i;
                }else {
                    fans.get(i).setIs_sel(0);
                }
            }
            if ( selIdx > -1 ) {
                FansBean old = fans.get(0);
                fans.set(0, fans.get(selIdx));
                fans.set(selIdx, old);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(ViewHolderHelper holder, final FansBean fansBean) {

        // The layout id, not the item type, decides how the row is bound.
        int itemType = holder.getLayoutId();

        if (itemType == R.layout.fans_item)
            bindFanItem(holder, fansBean,getPosition(holder));
    }

    private boolean useNewLevel = false;

    private void bindFanItem(ViewHolderHelper holder, final FansBean fansBean, int idx) {

        holder.setText(R.id.anchor_nick,fansBean.getAnchorNickName());

        // This branch and the else branch are identical except that one reads lv_new and the other
        // reads lv.
        if ( useNewLevel ) {
            // Level 0 or below hides the icon and leaves canWear and the toggle as they were.
            if ( fansBean.getLv_new() > 0 ) {
                holder.getView(R.id.fense_icon).setVisibility(View.VISIBLE);

                //FansLevel
                if (IconResourceMaps.getInstance().getFansLevelIcons().size()>= fansBean.getLv_new())
                    holder.setImageResource(R.id.fense_icon,IconResourceMaps.getInstance().getFansLevelIcons().get(fansBean.getLv_new()));
                else
                    holder.setImageResource(R.id.fense_icon,IconResourceMaps.getInstance().getFansLevelIcons().get(25));

                // Levels 1 to 5 show the canWear marker and hide the toggle. Level 6 and above
                // show the toggle.
                if((fansBean.getLv_new()< 6)) {
                    holder.getView(R.id.canWear).setVisibility(View.VISIBLE);
                    holder.getView(R.id.toggle_btn).setVisibility(View.GONE);
                }
                else {
                    holder.getView(R.id.canWear).setVisibility(View.GONE);
                    holder.getView(R.id.toggle_btn).setVisibility(View.VISIBLE);
                }

            } else {
                holder.getView(R.id.fense_icon).setVisibility(View.GONE);
            }
        }
        else {
            if (fansBean.getLv() > 0) {
                holder.getView(R.id.fense_icon).setVisibility(View.VISIBLE);

                //FansLevel
                if (IconResourceMaps.getInstance().getFansLevelIcons().size()>= fansBean.getLv())
                    holder.setImageResource(R.id.fense_icon,IconResourceMaps.getInstance().getFansLevelIcons().get(fansBean.getLv()));
                else
                    holder.setImageResource(R.id.fense_icon,IconResourceMaps.getInstance().getFansLevelIcons().get(25));

                // Same split as above: below 6 shows canWear, 6 and above shows the toggle.
                if ((fansBean.getLv() < 6)) {
                    holder.getView(R.id.canWear).setVisibility(View.VISIBLE);
                    holder.getView(R.id.toggle_btn).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.canWear).setVisibility(View.GONE);
                    holder.getView(R.id.toggle_btn).setVisibility(View.VISIBLE);
                }

            } else {
                holder.getView(R.id.fense_icon).setVisibility(View.GONE);
            }
        }
        // The bean rides on the toggle as its tag, so the one shared listener can find the row's
        // bean.
        holder.getView(R.id.toggle_btn).setTag(fansBean);
        // Values of is_sel other than 0 or 1 leave the toggle's selected state as it was from an
        // earlier bind.
        if(((FansBean)holder.getView(R.id.toggle_btn).getTag()).getIs_sel() ==1){
            holder.getView(R.id.toggle_btn).setSelected(true);
        }else if(((FansBean)holder.getView(R.id.toggle_btn).getTag()).getIs_sel() ==0){
            holder.getView(R.id.toggle_btn).setSelected(false);
        }

        holder.setText(R.id.fans_nick, fansBean.getNote());
        // One listener instance serves every row.
        holder.getView(R.id.toggle_btn).setOnClickListener(toggleClickListener);
    }



    /**
     * This holds the state from the most recent click and is shared by all rows.
     */
    private int selectState = 0; // 0 = unselected, 1 = selected
    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The view's selected flag is flipped, and the new value becomes selectState.
            if ( v.isSelected() ) {
                selectState = 0;
                v.setSelected(false);
            }
            else {
                v.setSelected(true);
                selectState = 1;
            }
            FansBean fansBean = (FansBean) v.getTag();
            // The listener is told only when the bean's stored flag actually changes, and the
            // state is sent as the string "0" or "1". selectionListener must be set before a
            // toggle is clicked.
            if ( fansBean.getIs_sel() != selectState ) {
                fansBean.setIs_sel(selectState);

                selectionListener.onFansAction(fansBean.getCid(), "" + selectState);
            }

        }
    };
}
