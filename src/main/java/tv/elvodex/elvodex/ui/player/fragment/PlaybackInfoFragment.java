/*
 * Shows the details of a recorded video in a header above a list of recommendations: anchor, ad
 * banner, live state, title, statistics and intro. The host passes a VideoBackInfo to setBackInfo,
 * which stores it and posts a delayed message. The handler then calls refreshViews, which copies
 * cid, uid and gid from the video data and binds every header view and the list adapter. Clicks on
 * the ad, subscribe and go-to-room views use those ids and the stored ad info to open a web page,
 * switch the video in the host activity, or post a finish event and start a live player. Pending
 * messages are cleared in onDestroyView.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.bumptech.glide.Glide;

import java.util.List;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.adapter.PlayerBackInfoRecAdapter;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * Load-more is enabled on the list, but onLoadMore ends it at once, so no further pages are ever
 * requested.
 */
public class PlaybackInfoFragment extends BaseMvpFragment2 implements View.OnClickListener,
        OnLoadMoreListener {

    ImageView adImage;
    TextView danmuView;
    TextView numberView;
    TextView timeView;
    TextView introView;
    LinearLayout introLayout;
    ImageView avatarView;
    RelativeLayout avatarLayout;
    TextView anchorNameView;
    ImageView channelIcon;
    TextView channelView;
    LinearLayout infoLayout;
    ImageView subscribeView;
    TextView roomNoView;
    ImageView playRoomView;
    IRecyclerView recyclerView;
    LinearLayout headView;
    ImageView goRoomGif;



    private PlayerBackInfoRecAdapter recAdapter;
    /**
     * Stays null until setBackInfo receives data; refreshViews and onClick read all their values
     * from it.
     */
    public VideoBackInfo videoBackInfo;
    TextView shadowView;
    TextView titleView;
    private String gid;
    private String uid;
    /**
     * Overwritten with the video's cid on each refreshViews, so the value in the arguments is not
     * what onClick uses.
     */
    public String cid;


    public static PlaybackInfoFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        PlaybackInfoFragment f = new PlaybackInfoFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * A null backInfo is stored but schedules no refresh, so the views keep their earlier content.
     * Each non-null call queues its own refresh 500 ms later, and every queued refresh reads
     * whatever videoBackInfo holds when it runs.
     */
    public void setBackInfo(VideoBackInfo backInfo) {
        videoBackInfo = backInfo;
        if (videoBackInfo != null){
            messageHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEWS,500);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_back_anchor;
    }

    @Override
    public void initData() {
    }

    /**
     * All detail views live in a header added to the recycler view, so they scroll with the
     * recommendations; their lookups go through headView, not rootView.
     */
    @Override
    protected void initViews() {
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.rec_list);
        headView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.playback_info_headview, null);
        recyclerView.addHeaderView(headView);
        adImage = (ImageView) headView.findViewById(R.id.media_back_active);
        titleView = (TextView) headView.findViewById(R.id.introduction_title);
        danmuView = (TextView) headView.findViewById(R.id.introduction_danmu);
        numberView = (TextView) headView.findViewById(R.id.introduction_number);
        timeView = (TextView) headView.findViewById(R.id.introduction_time);
        introView = (TextView) headView.findViewById(R.id.video_intro);
        introLayout = (LinearLayout) headView.findViewById(R.id.media_introduction);
        avatarView = (ImageView) headView.findViewById(R.id.civAvatar);
        avatarLayout = (RelativeLayout) headView.findViewById(R.id.avatar_ll);
        anchorNameView = (TextView) headView.findViewById(R.id.tvAnchorName);
        channelIcon = (ImageView) headView.findViewById(R.id.channle_iv);
        channelView = (TextView) headView.findViewById(R.id.tvchannle);
        infoLayout = (LinearLayout) headView.findViewById(R.id.info_ll);
        subscribeView = (ImageView) headView.findViewById(R.id.iv_is_sub);
        roomNoView = (TextView) headView.findViewById(R.id.play_back_room_id);
        playRoomView = (ImageView) headView.findViewById(R.id.iv_is_play_room);
        // The go-to-room, ad and subscribe views send their clicks to onClick, which tells them
        // apart by view id.
        playRoomView.setOnClickListener(this);
        adImage.setOnClickListener(this);
        subscribeView.setOnClickListener(this);
        goRoomGif = (ImageView) headView.findViewById(R.id.gif_go_room);
        shadowView = (TextView) headView.findViewById(R.id.shaow);
    }

    /**
     * One try block covers the whole body, so any exception, such as a null part of the data
     * chain, stops binding at that point and leaves the later views unchanged.
     */
    public void refreshViews() {
        try {
            cid = videoBackInfo.getData().getVideo().getCid();
            uid = videoBackInfo.getData().getVideo().getUid();
            gid = videoBackInfo.getData().getVideo().getGid();
            //填充主播相关的信息
            anchorNameView.setText(videoBackInfo.getData().getAnchor_info().getNickname());
            channelView.setText(""+videoBackInfo.getData().getAnchor_info().getGamename());
            // The avatar is cropped to a circle, and avatar_default is shown if loading fails.
            Glide.with(getContext()).load(videoBackInfo.getData().getAnchor_info().getHeadimg()).transform(new CircleTransform(getContext())).error(R.drawable.avatar_default).into(avatarView);
            //广告背景图
            if (videoBackInfo.getData().getAd_info().getAd_exist() ==1){
                Glide.with(getContext()).load("http://api-v2.video-host.example/" + videoBackInfo.getData().getAd_info().getAd_img()).error(R.drawable.rectangle_loading_bg).into(adImage);
                shadowView.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.VISIBLE);
            }else {
                shadowView.setVisibility(View.GONE);
                adImage.setVisibility(View.GONE);
            }
            //去直播
            if (videoBackInfo.getData().getAnchor_info().isIs_live()){
                Glide.with(getContext()).load(R.drawable.wave_gif).into(goRoomGif);
                playRoomView.setSelected(false);
                goRoomGif.setVisibility(View.VISIBLE);

            }else {
                goRoomGif.setVisibility(View.GONE);
                playRoomView.setSelected(true);
            }
            //设置房间号
            subscribeView.setSelected(videoBackInfo.getData().getAnchor_info().isIs_sub());
            Log.e("SAX","videoBackInfo.getData().getAnchor_info().isIs_sub(): "+videoBackInfo.getData().getAnchor_info().isIs_sub());
            roomNoView.setText("Room No:"+videoBackInfo.getData().getVideo().getRoom_num());
            //填充点播基础信息相关的信息
            titleView.setText(videoBackInfo.getData().getVideo().getTitle());
            timeView.setText(videoBackInfo.getData().getVideo().getUpload_time());
            numberView.setText(videoBackInfo.getData().getVideo().getViews());
            danmuView.setText(videoBackInfo.getData().getVideo().getBarrageNumbers());
            introView.setText(videoBackInfo.getData().getVideo().getIntro());
            // Hides the intro when it is null or empty, so no blank line is left in the header.
            if (videoBackInfo.getData().getVideo().getIntro() == null || videoBackInfo.getData().getVideo().getIntro().equals("")){
                introView.setVisibility(View.GONE);
            }else {
                introView.setVisibility(View.VISIBLE);
            }
            //填充更多推荐
            List<VideoBackInfo.DataBean.RecListBean> rec_list = videoBackInfo.getData().getRec_list();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recAdapter = new PlayerBackInfoRecAdapter(getActivity(), rec_list,videoBackInfo);
            recyclerView.setAdapter(recAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnLoadMoreListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Lets the host update the subscribe state alone. It needs initViews to have run, because
     * subscribeView is assigned there.
     */
    public void setSubscribed(boolean subscribed){
        subscribeView.setSelected(subscribed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending MSG_REFRESH_VIEWS, so refreshViews cannot run against views after they
        // are destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }


    public static final int MSG_REFRESH_VIEWS = 3;
    /**
     * Created with no Looper argument, the handler runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_VIEWS) {
                refreshViews();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.media_back_active:
                // Missing ad fields throw inside this try and are only printed, so the click then
                // does nothing.
                try {
                    // When is_channel is 0, a target_video of 0 opens WebViewActivity with the ad
                    // title, the URL and the stored uid. Any other value treats ad_url as a cid
                    // and passes it to switchCid, which needs the host to be a PlayerBackActivity.
                    if (videoBackInfo.getData().getAd_info().getIs_channel() == 0){
                        //0 表示外链，1表示内链
                        if (videoBackInfo.getData().getAd_info().getTarget_video() == 0){
                            //0 表示h5,1表示视频
                            Bundle extra = new Bundle();
                            extra.putString("activename", videoBackInfo.getData().getAd_info().getAd_title());
                            extra.putString("weburl", videoBackInfo.getData().getAd_info().getAd_url());
                            extra.putString("uid", SpUtils.getString(getContext(), "uid"));
                            AppUtils.startActivity(getContext(), WebViewActivity.class, extra);
                        }else {
                            ((PlayerBackActivity)getActivity()).switchCid(videoBackInfo.getData().getAd_info().getAd_url());
                        }

                    }else {
                        // Type "2" posts the finish event and then picks the player by screenType:
                        // "1" starts PlayerActivity, any other value starts the vertical player.
                        // Type "1" always starts PlayerActivity, and other types do nothing. Each
                        // path pairs the ad's cid with the current video's gid and uid.
                        if (videoBackInfo.getData().getAd_info().getType().equals("2")){
                            mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                            if (videoBackInfo.getData().getAd_info().getScreenType().equals("1")){
                                //0 表示竖屏，1表示横屏
                                PlayerActivity.start(getActivity(),gid,videoBackInfo.getData().getAd_info().getCid(),uid);
                            }else {
                                VerticalScreenPlayerActivity.finishPlayerAndStart(getActivity(),gid,videoBackInfo.getData().getAd_info().getCid(),uid);
                            }

                        }else if(videoBackInfo.getData().getAd_info().getType().equals("1")){
                            mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                            PlayerActivity.start(getActivity(),gid,videoBackInfo.getData().getAd_info().getCid(),uid);
                        }

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

            case R.id.iv_is_sub:
                // The click is forwarded only when the host is a PlayerBackActivity; in any other
                // host it is ignored.
                if(getActivity() instanceof PlayerBackActivity) {
                    ((PlayerBackActivity) getActivity()).onSubscribeClick();
                }
                break;
            case R.id.iv_is_play_room:
                // Posts the finish event and then opens the live room with the ids taken in
                // refreshViews; before the first refresh, all three ids are null.
                mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                PlayerActivity.start(getContext(),gid,cid,uid);
                break;
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
    }


}
