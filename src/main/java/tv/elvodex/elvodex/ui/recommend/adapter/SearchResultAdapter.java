/*
 * Binds search hits into square room cards in a two-column grid, showing host, channel, picture,
 * country and view count. A tap opens a player chosen by room type and screen type, passing the
 * item id as the second argument. No analytics are sent from here.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.SearchBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class SearchResultAdapter extends MultiItemRecycleViewAdapter<SearchBean.DataBean.ListBean> {

    private int itemSize;
    private RelativeLayout.LayoutParams itemLayoutParams;


    public SearchResultAdapter(Context context, List<SearchBean.DataBean.ListBean> data) {
        super(context, data, new MultiItemTypeSupport<SearchBean.DataBean.ListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_room_item;
            }

            @Override
            public int getItemViewType(int position, SearchBean.DataBean.ListBean listBean) {
                return 0;
            }
        });

        // The cell side is half the screen width less three 10dp gaps, for example (1080 - 90) / 2
        // = 495px on a 1080px screen at density 3. Width and height are both set to it, so
        // pictures are square.
        itemSize = (AppUtils.getScreenWidth(mContext) - AppUtils.dp2px(mContext, 10 * 3)) / 2;
        itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    public void convert(ViewHolderHelper viewHolder, SearchBean.DataBean.ListBean item) {
        // Every item maps to the room layout, so this branch is always taken.
        if (viewHolder.getLayoutId() == R.layout.layout_room_item) {
            bindRoom(viewHolder, item, getPosition(viewHolder));
        }
    }

    private void bindRoom(ViewHolderHelper viewHolder, final SearchBean.DataBean.ListBean item, int position) {
        viewHolder.getView(R.id.room_picture_iv).setLayoutParams(itemLayoutParams);
        viewHolder.setText(R.id.anchor_name_tv, item.getUsername());
        viewHolder.setText(R.id.channel_tv, item.getChannel());
        viewHolder.setImageUrl(R.id.room_picture_iv, item.getImage());
        viewHolder.setText(R.id.country_tv, item.getCountry());
        // Appending an empty string makes the value a String, whatever type formatViews returns.
        viewHolder.setText(R.id.views_tv, AppUtils.formatViews(item.getViews()) + "");
        //房间是否离线
        if (item.getIs_live() == 1) {
            // Only 1 means live. Both branches set the mask and the icon, so a recycled row never
            // keeps the other state.
            viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.rec);
            viewHolder.setVisible(R.id.room_offline_mask, false);
        } else {
            viewHolder.setVisible(R.id.room_offline_mask, true);
            viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.offline);
        }

        viewHolder.setOnClickListener(R.id.root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and 1 open the standard player. For types 2 and 3, screen type 2 goes
                // through VerticalScreenPlayerActivity.finishPlayerAndStart, and 1 or 0 opens the
                // standard player. Any other combination does nothing on tap.
                if (item.getType() == 0 || item.getType() == 1) {
                    //跳转播放器
                    PlayerActivity.start(mContext, item.getGid(), item.getId(), item.getUid());
                } else if (item.getType() == 2 || item.getType() == 3) {
                    if (item.getScreenType() == 2) {
                        VerticalScreenPlayerActivity.finishPlayerAndStart(mContext, item.getGid(), item.getId(), item.getUid());
                    } else if (item.getScreenType() == 1) {
                        PlayerActivity.start(mContext, item.getGid(), item.getId(), item.getUid());
                    } else if (item.getScreenType() == 0) {
                        PlayerActivity.start(mContext, item.getGid(), item.getId(), item.getUid());
                    }
                }

            }
        });
    }
}
