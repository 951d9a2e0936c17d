/*
 * Lists guard entries. Adapter position 0 renders as a title row and every later position as an
 * item row with nickname, a badge image chosen by type, and the formatted expiry. identityType
 * chooses the title text. The element at position 0 fills the title row, and its own fields are
 * not displayed.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.ui.user.activity.GuardInfoActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class GuardAdapter extends MultiItemRecycleViewAdapter<GuardListBean.GuardListInfo> {
    private boolean showAll= false;
    private int titleIndex;
    private int itemIndex;
    private RelativeLayout.LayoutParams titleLayoutParams;
    private RelativeLayout.LayoutParams itemLayoutParams;
    GuardInfoActivity activity;
    private int identityType;

    public GuardAdapter(Context context, List<GuardListBean.GuardListInfo> datas,int identityType) {
        super(context, datas, new MultiItemTypeSupport<GuardListBean.GuardListInfo>() {
            @Override
            public int getLayoutId(int i) {
                // View type 0 (TYPE_TITLE, always position 0's) gets the title layout.
                if ( i == 0 ) return R.layout.layout_gaurd_list_item_title;
                else return R.layout.layout_gaurd_list_item;
            }

            @Override
            public int getItemViewType(int i, GuardListBean.GuardListInfo baseData) {
                if ( i == 0 ) return TYPE_TITLE;
                else return TYPE_ITEM;
            }
        });
        this.identityType=identityType;
    }

    /**
     * getLayoutId maps these view types to layouts: TYPE_TITLE to the title layout, TYPE_ITEM to
     * the item layout.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = TYPE_TITLE + 1;



    private void bindGuardItem(ViewHolderHelper holder, GuardListBean.GuardListInfo guardUser, int idx) {
        int itemType = identityType;

            holder.setText(R.id.text_streamer_name, guardUser.getNickname());
            // Type "1" selects the qishi badge, and any other value selects wangzi. getType must
            // not be null.
            holder.setImageResource(R.id.image, guardUser.getType().equals("1")?R.drawable.guard_by_uid_qishi:R.drawable.guard_by_uid_wangzi);
            // expire is parsed as a long before formatting, so a non-numeric value throws
            // NumberFormatException.
            holder.setText(R.id.text_expiry, AppUtils.formatDate(Long.valueOf(guardUser.getExpire())));
    }

    @Override
    public void convert(ViewHolderHelper holder, GuardListBean.GuardListInfo guardUser) {
        int itemType = holder.getLayoutId();


            if (itemType == R.layout.layout_gaurd_list_item) {
                bindGuardItem(holder, guardUser, getPosition(holder));
            }else {
                // identityType 0 selects "Broadcaster", and any other value selects "Your VIP's".
                holder.setText(R.id.user_title, identityType==0?"Broadcaster":"Your VIP's");
            }
        }
}
