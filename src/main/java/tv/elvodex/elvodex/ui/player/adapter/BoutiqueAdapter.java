/*
 * Lists recommended videos in a RecyclerView where every item uses one video card layout, filled
 * from a BoutiqueInfo's views, title, duration and cover. Tapping a card asks the attached anchor
 * fragment to finish the current player and then opens the playback screen for that video. It
 * passes a source label chosen by which activity hosts the fragment. setAnchorFragment has to be
 * called before any card is tapped, since the click handler reads that field.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BoutiqueBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.fragment.AnchorInfoFragment;
import tv.elvodex.elvodex.utils.AppUtils;

public class BoutiqueAdapter  extends MultiItemRecycleViewAdapter<BoutiqueBean.BoutiqueInfo> {
    public static final int TYPE_VIDEO = 1;
    private int cardWidth; // 视频列表的 ItemView 宽度
    private RelativeLayout.LayoutParams cardParams;
    private AnchorInfoFragment anchorFragment;

    public BoutiqueAdapter(Context context, List<BoutiqueBean.BoutiqueInfo> data) {
        super(context, data, new MultiItemTypeSupport<BoutiqueBean.BoutiqueInfo>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_recommend_video;
            }

            @Override
            public int getItemViewType(int position, BoutiqueBean.BoutiqueInfo item) {
                return TYPE_VIDEO;
            }
        });
        // Two cards share the screen width after 30dp of margins; e.g. a 1080px screen at 3x
        // density gives (1080 - 90) / 2 = 495px per card, and the 16:9 params below get a height
        // of 495 * 9 / 16 = 278px.
        cardWidth = (AppUtils.getScreenWidth(mContext) - AppUtils.dip2px(mContext, 30.0F)) / 2;
        cardParams = new RelativeLayout.LayoutParams(cardWidth, cardWidth * 9 / 16);
    }

    @Override
    public void convert(ViewHolderHelper holder, BoutiqueBean.BoutiqueInfo model) {
        // Dispatches on the holder's layout id rather than on the view type; since getLayoutId
        // always returns the video layout, each item goes to bindVideo.
        int viewType = holder.getLayoutId();
        switch (viewType) {
            case R.layout.item_recommend_video:
                bindVideo(holder, model, getPosition(holder));
                break;
        }
    }

    public void setAnchorFragment(AnchorInfoFragment anchorFragment) {
        // A null argument is ignored, keeping any fragment set earlier.
        if (anchorFragment != null) {
            this.anchorFragment = anchorFragment;
        }
    }

    private void bindVideo(ViewHolderHelper holder, final BoutiqueBean.BoutiqueInfo model, int position) {
        holder.setText(R.id.video_viewer_tv,model.getViews());
        holder.setText(R.id.video_title_tv, model.getTitle() + "");
        holder.setText(R.id.video_duration_tv, model.getDuration() + "");
        holder.setImageUrl(R.id.video_cover_iv, model.getCover());
        holder.setOnClickListener(R.id.video_card_view,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorFragment.finishPlayer();
                // The host activity decides which source label is passed along; a host that is
                // neither player activity gets an empty label.
                if(anchorFragment.getActivity() instanceof  PlayerActivity){
                    PlayerBackActivity.startFromPage(mContext,"",model.getId() ,"","直播间详情","");
                }else if(anchorFragment.getActivity() instanceof  PlayerBackActivity){
                    PlayerBackActivity.startFromPage(mContext,"",model.getId() ,"","点播页面视频推荐","");
                }else{
                    PlayerBackActivity.startFromPage(mContext,"",model.getId() ,"","","");
                }

            }
        });
    }

}
