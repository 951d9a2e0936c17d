/*
 * Plays one room's live stream in portrait with a blurred cover picture behind it. initView loads
 * the native player libraries, hides the second video view, optionally shows a debug overlay,
 * registers for EventBus messages and asks the presenter for the room's info using the cid
 * argument and a signed parameter set. When onPlayerInfoLoaded receives the info it stores it,
 * draws the background, records the room in watch history and starts the first stream. EventBus
 * messages then pause, resume, restart, stop or reload playback, while the video callbacks show or
 * hide the cover picture around playback.
 */
package tv.elvodex.elvodex.ui.push.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.elvodex.common.commonutils.BlurTransformation;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.GuessBean;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.PlayerRecommendRecycleBean;
import tv.elvodex.elvodex.bean.RecBean;
import tv.elvodex.elvodex.bean.RefreshStreamBean;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.bean.VideoNextInfo;
import tv.elvodex.elvodex.bean.VideoSendMessageBean;
import tv.elvodex.elvodex.bean.getPhoneBean;
import tv.elvodex.elvodex.ui.player.activity.BasePlayerLiveUI;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.api.PlayerDataSource;
import tv.elvodex.elvodex.ui.player.presenter.PlayerPresenter;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.ui.quiz.SelectedAnswer;
import tv.elvodex.elvodex.ui.quiz.api.response.AnswerBean;
import tv.elvodex.elvodex.ui.quiz.api.response.LivesBean;
import tv.elvodex.elvodex.ui.quiz.api.response.QuizSummaryBean;
import tv.elvodex.elvodex.ui.quiz.api.response.RegisterBean;
import tv.elvodex.elvodex.ui.quiz.api.response.SummaryBean;
import tv.elvodex.elvodex.ui.quiz.api.response.TotalAnsweredBean;
import tv.elvodex.elvodex.ui.quiz.api.response.WinnerBean;
import tv.elvodex.elvodex.utils.PlayerStreamManager;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.SlideAnimator;
import tv.elvodex.elvodex.utils.WatchHistory;

/**
 * UI  vertical screen
 */
public class PKOpponentViewFragment extends BasePlayerLiveUI<PlayerPresenter, PlayerDataSource> {


    /**
     * displayMode is private, set only to MODE_PORTRAIT and read only in showBackground, so the
     * blurred background is always requested.
     */
    public static final int MODE_PORTRAIT = 0;
    public static final int MODE_LANDSCAPE = 1;

    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static final String TAG = PlayerActivity.class.getSimpleName();
    private int displayMode = MODE_PORTRAIT;

    @BindView(R.id.surfaceView)
    VideoView videoView;
    @BindView(R.id.hud_view)
    TableLayout mHudView;
    @BindView(R.id.surfaceLayout)
    FrameLayout surfaceLayout;

    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    @BindView(R.id.bgImg)
    ImageView bgImage;
    @BindView(R.id.txSurfaceView)
    TXCloudVideoView txCloudVideoView;
    @BindView(R.id.statusbar)
    View statusbar;
    /**
     * Room id from the "cid" argument, replaced by each loadStreamInfo call; it stays null when
     * there are no arguments.
     */
    private String cid;
    private boolean isStarted;


    private static String cachedRoomId;
    /**
     * Stream address chosen by onPlayerInfoLoaded or a continuePlay event and handed to the player
     * by startPlayback.
     */
    private String playUrl = null;
    Map<String, String> requestParams;
    /**
     * Null until the first onPlayerInfoLoaded; showBackground and the continuePlay event read it.
     */
    PlayerInfo playerInfo;
    private boolean bgHidden;

    @Override
    public void initPresenter() {
        presenter.attach(this, model);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_vsertical_screen;
    }


    /**
     * The player libraries and profiling are set up before initPlayer hands the view to the
     * player. EventBus registration here is matched by unregister in onDestroy.
     */
    @Override
    protected void initView() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        loadingView.setVisibility(View.GONE);
        initPlayer();
        EventBus.getDefault().register(this);
    }

    private void initPlayer() {
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        requestParams = new TreeMap<>();
        // The second video view is hidden and its field dropped, so only videoView plays in this
        // fragment.
        txCloudVideoView.setVisibility(View.GONE);
        txCloudVideoView = null;

        videoView.setVisibility(View.VISIBLE);
        videoView.setPlayerListener(this);
        // With the "Enable_debug_mode" preference on, the HUD table is attached to the player, and
        // a tap on it toggles its info.
        if (SpUtils.getBoolean(getContext(), "Enable_debug_mode", false)) {
            mHudView.setVisibility(View.VISIBLE);
            videoView.setHudView(mHudView);
            mHudView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.toggleHudInfo();
                }
            });
        }

        Log.e("SAX", "LiveViewFullVerFragment initData");
        loadStreamInfo(cid);

    }



    /**
     * cid is stored before buildRequestParams runs, because the signature is computed from the
     * field, not the parameter; this lets BACK and other callers reload or switch rooms. The
     * answer arrives in onPlayerInfoLoaded.
     */
    public void loadStreamInfo(String cid) {
        this.cid = cid;
        String expires_time = SpUtils.getString(getContext(), "Expires_time");
        String access_token = SpUtils.getString(getContext(), "Access_token");
        presenter.fetchPlayerInfo(cid, access_token, expires_time, RequestSigner.getInstance().getToken(getContext()), buildRequestParams(), RequestSigner.getInstance().getTime(), SpUtils.getString(getContext(), "uid"));
    }

    /**
     * A TreeMap keeps the keys sorted for the signer; the method returns only the signature
     * string, while the raw values travel to the presenter as separate arguments.
     */
    public String buildRequestParams() {
        requestParams = new TreeMap<>();
        requestParams.put("cid", cid);
        requestParams.put("post_data", "1");
        requestParams.put("uid", SpUtils.getString(getContext(), "uid"));
        requestParams.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), requestParams);
    }

    /**
     * Leaving background mode on resume undoes the switch onPause made; profiling restarts because
     * onPause ended it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            if (videoView.isBackgroundMode()) {
                videoView.switchBackgroundMode();
            }
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        }
    }

    /**
     * When videoView exists, a player in background mode is switched out of it and any other
     * player is suspended; native profiling stops either way.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            if (videoView.isBackgroundMode()) {
                videoView.switchBackgroundMode();
            } else {
                videoView.suspendPlayback();
            }
            IjkMediaPlayer.native_profileEnd();
            Log.v("Nancy", "onPause");
        }
    }


    /**
     * The presenter is started before the base class's onStart runs.
     */
    @Override
    public void onStart() {
        if (presenter != null) {
            presenter.start();
        }
        isStarted = true;
        super.onStart();

    }


    /**
     * Unregisters from EventBus, stops the presenter, then stops and frees the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.stop();
        }

        if (videoView != null) {
            videoView.stopPlayback();
            videoView.releaseAll();
        }
    }

    /**
     * The cover picture is shown while loading, on error, on completion and on stop, and hidden
     * only once playback starts.
     */
    @Override
    public void onVideoLoading() {
        if (bgImage != null){
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoError() {
        if (bgImage != null){
            bgImage.setVisibility(View.VISIBLE);
        }
        showBackground();
    }

    @Override
    public void onVideoStarted() {

        // new Handler() uses the current thread's looper, so the cover is hidden after this
        // callback returns rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (bgImage != null) {
                    bgImage.setVisibility(View.GONE);
                }
            }
        });
        bgHidden = false;
    }

    @Override
    public void onVideoCompleted() {
        if (bgImage != null){
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onVideoResumed() {
    }

    @Override
    public void onVideoStopped() {
        if (bgImage != null){
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoReleased() {

    }

    @Override
    protected void onPlayReady() {
    }

    protected void onLazyLoad() {

    }


    /**
     * Runs on the main thread. Type 34 carries playback commands: adStart pauses, adFinished
     * starts, continuePlay restarts with a URL resolved from the stored playerInfo. Type 35
     * carries LEAVE, which stops playback, and BACK, which reloads the room info. Other types and
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEventBus(MessageEvent msg) {
        if (msg.getMessage_type() == 34) {
            if (msg.getMessage().equals("adStart")) {
                if (videoView != null) {
                    videoView.pause();
                }
            } else if (msg.getMessage().equals("adFinished")) {
                if (videoView != null) {
                    videoView.start();
                }
            } else if (msg.getMessage().equals("continuePlay")) {
                playUrl = PlayerStreamManager.getInstance().resolveUrl(getContext(), playerInfo);
                Log.v("Nancy", "event bus continuePlayer");
                // A playing stream is stopped, reset and its render cleared before startPlayback
                // gives the view the new path.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.stopStream();
                    videoView.resetStream();
                    videoView.clearRender();
                }
                startPlayback();
            }
        } else if (msg.getMessage_type() == 35) {
            if (msg.getMessage().equals("LEAVE")) {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                // playerInfo may not be loaded yet. On leave, the background stays visible
                // only when there is a picture to show.
                if (playerInfo != null && !"".equals(playerInfo.getTj_pic())) {
                    bgImage.setVisibility(View.VISIBLE);
                } else {
                    bgImage.setVisibility(View.GONE);
                }
            } else if (msg.getMessage().equals("BACK")) {
                // Reloading goes back through onPlayerInfoLoaded, which redraws the background and
                // restarts playback.
                loadStreamInfo(cid);
            }
        }
    }

    /**
     * Loading states are not shown; loadingView is hidden in initView, and nothing in this class
     * shows it again.
     */
    @Override
    public void showLoading(String message) {

    }

    public void onError(String message) {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * A null result is ignored. playerInfo is stored before showBackground because that method
     * reads the field, not the argument; an empty stream list leaves the room unplayed with only
     * the background.
     */
    @Override
    public void onPlayerInfoLoaded(PlayerInfo playerInfo) {
        if (playerInfo != null) {
            this.playerInfo = playerInfo;
            showBackground();
            WatchHistory.getInstance().addWatchId(getContext(), cid);

            if (playerInfo.getStreamList().size() > 0) {
                if (!playerInfo.getStreamList().isEmpty()) {
                    // Always plays the first stream at its lowest quality (160P).
                    playUrl = playerInfo.getStreamList().get(0).get_$160P();
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.stopStream();
                        videoView.resetStream();
                        videoView.clearRender();
                    }
                    startPlayback();
                }
            }
        }
    }

    /**
     * This and the other presenter callbacks below have empty bodies, so their results are
     * dropped; onPlayerInfoLoaded is the only presenter result this view acts on.
     */
    @Override
    public void onStreamRefreshed(RefreshStreamBean refreshStreamBean) {

    }

    @Override
    public void onDanmuListLoaded(List<DanmuInfoBean.DataBean.ListBean> list) {

    }

    @Override
    public void onRecommendationsLoaded(List<PlayerRecommendRecycleBean.DataBean> list) {

    }


    @Override
    public void onActionDone(BaseBean baseBean) {

    }

    @Override
    public void onCheckGuardLoaded(CheckGuardBean bean) {
    }

    @Override
    public void onDanmuColorsLoaded(DanmuColorBean bean) {
    }

    @Override
    public void onBeanBalanceLoaded(GetBeanBean bean) {
    }

    @Override
    public void onGiftsLoaded(GiftBeans bean) {
    }

    @Override
    public void onGuardListLoaded(GuardListBean bean) {

    }

    @Override
    public void onGuardListPageLoaded(GuardListBean bean) {

    }

    @Override
    public void onGuessLoaded(GuessBean bean) {
    }

    @Override
    public void onRecLoaded(RecBean bean) {
    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean bean) {

    }

    @Override
    public void onUnsubscribed(UnSubDataBean bean) {
    }


    @Override
    public void onVideoBackLoaded(VideoBackInfo videoBackInfo) {

    }

    @Override
    public void onVideoNextLoaded(VideoNextInfo videoNextInfo) {

    }

    @Override
    public void onVideoMessageSent(VideoSendMessageBean videoSendMessageBean) {

    }

    @Override
    public void onPhoneLoaded(getPhoneBean getPhoneBean) {

    }

    @Override
    public void onPhoneRefreshed(getPhoneBean getPhoneBean) {

    }

    @Override
    public void onLivesLoaded(LivesBean livesBean) {

    }

    @Override
    public void onLivesRefreshed(LivesBean livesBean) {

    }

    public boolean onVideoInfo(int what) {
        return true;
    }

    @Override
    public void onAnswerSubmitted(AnswerBean answerBean) {

    }

    @Override
    public void onQuizSummaryLoaded(QuizSummaryBean quizSummaryBean) {

    }

    @Override
    public void onRegistered(RegisterBean registerBean) {

    }

    @Override
    public void onSummaryLoaded(SummaryBean summaryBean, SelectedAnswer selectedAnswer) {

    }

    @Override
    public void onTotalAnsweredLoaded(TotalAnsweredBean totalAnsweredBean, SelectedAnswer selectedAnswer) {

    }

    @Override
    public void onWinnerLoaded(WinnerBean winnerBean) {
    }

    /**
     * Requires playerInfo to be set. In portrait the tj_pic image is loaded with a blur and, once
     * ready, faded in only if the video is not playing and the cover is not GONE. Visibility is
     * set at once below: for is_live 0 the cover shows only when tj_pic is non-empty, and for any
     * other is_live it shows, e.g. is_live 1 with an empty tj_pic still makes it visible.
     */
    public void showBackground() {
        if (displayMode != MODE_LANDSCAPE) {
            Glide
                    .with(this)
                    .load(playerInfo.getTj_pic())
                    .bitmapTransform(new BlurTransformation(getContext()))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {

                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                            bgImage.setImageDrawable(drawable);
                            if (videoView != null && !videoView.isPlaying() && bgImage.getVisibility() != View.GONE) {

                                SlideAnimator.fadeView(0, 1, bgImage);
                            }
                        }
                    });

        }
        if (playerInfo.getIs_live() == 0) {
            if (!"".equals(playerInfo.getTj_pic())) {
                bgImage.setVisibility(View.VISIBLE);
            } else {
                bgImage.setVisibility(View.GONE);
            }
        } else {
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hardware decoding is turned on before the path is set; nothing happens when videoView is
     * null.
     */
    public void startPlayback() {
        if (videoView != null) {
            videoView.setMediaCodecEnabled(true);
            videoView.setVideoPath(playUrl);
            videoView.requestFocus();
            videoView.start();
        }
    }

    /**
     * Stops playback without releasing the player, unlike onDestroy, which also calls releaseAll.
     */
    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

}
