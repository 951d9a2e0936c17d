/*
 * Plays a room's live stream full screen in landscape. initView loads the ijkplayer native
 * libraries, registers for EventBus events and reads the room arguments, then asks the presenter
 * for player info and gifts. When player info arrives, onPlayerInfoLoaded shows a blurred cover
 * for rooms that are not live and, when streams exist, plays the resolved URL on Wi-Fi. Off Wi-Fi
 * it first runs a phone lookup (onPhoneLoaded, then onPhoneRefreshed) that may switch to a free
 * CDN before playing. The params map, playerInfo and currentPath are shared across these steps;
 * pause and resume rebuild the player on the last path, and type-33 bus events drive ad pauses and
 * resumed playback.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.elvodex.common.commonutils.BlurTransformation;
import tv.elvodex.common.commonutils.NetworkUtils;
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
import tv.elvodex.elvodex.ui.player.activity.LiveRoomCallbacks;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerTags;
import tv.elvodex.elvodex.ui.player.api.PlayerDataSource;
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;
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
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.PlayerStreamManager;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.WatchHistory;
import tv.elvodex.elvodex.view.mediacontroll.VerticalMediaControllView;

public class LiveViewFullHorFragment extends BasePlayerLiveUI<PlayerPresenter, PlayerDataSource> implements QuizRoomContract.QuizRoomView, LiveRoomCallbacks
        , VerticalMediaControllView.OnFullScreenListener {
    private static final String TAG = PlayerActivity.class.getSimpleName();

    @BindView(R.id.loadingView)
    LinearLayout LoadingView;

    @BindView(R.id.bgImg)
    ImageView bgImage;

    /**
     * Set in initView and cleared in onDestroyView, so getInstance returns null outside that
     * window.
     */
    private static LiveViewFullHorFragment instance;
    private String groupId;
    private String cid;
    private String playUrl;
    private String uid;
    private PlayerInfo playerInfo;
    private String fromPage;
    private String fromModule;
    /**
     * Shared by every request builder. Each one replaces it with a new sorted map before signing,
     * so keys never carry over between requests.
     */
    private Map<String, String> params;
    private String extraParam;
    private int pendingState;
    private String expiresTime;
    private String accessToken;

    PlayerTags playerController;
    @BindView(R.id.statusbar)
    View statusbar;

    @BindView(R.id.surfaceLayout)
    FrameLayout surfaceLayout;
    @BindView(R.id.surfaceView)
    VideoView videoView;

    private boolean autoPlay = true;
    /**
     * Starts true, so toasts are suppressed until the first onResume.
     */
    protected boolean isPaused = true;
    protected Toast currentToast = null;
    /**
     * Set on every pause whatever the player was doing, and cleared at the end of each resume.
     */
    private boolean wasPlaying = false;
    /**
     * The last path handed to playVideo, which onResume restarts from.
     */
    private String currentPath = null;
    private boolean mediaCodecEnabled = false;


    LiveRoomCallbacks fullScreenListener;
    @Override
    public void attachPresenter() {
        presenter.attach(this, model);
    }
    public static LiveViewFullHorFragment getInstance() {
        return instance;
    }

    @Override
    public void initView() {

        // loadLibrariesOnce loads the ijkplayer native libraries at most once per process, so
        // repeated initView calls do not reload them.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        instance = this;
        // Registration here pairs with the guarded unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initPageData();

    }

    private void initPageData(){
        if(getArguments()!= null){
            groupId = getArguments().getString("gid");
            cid = getArguments().getString("cid");
            uid = getArguments().getString("uid");
            fromPage = getArguments().getString("LiveRoom_FromPage");
            fromModule = getArguments().getString("LiveRoom_FromModule");
        }

        // Credentials come from shared preferences and are read again on each onResume, so
        // requests made after a resume use the stored values.
        expiresTime = SpUtils.getString(getContext(),"Expires_time");
        accessToken = SpUtils.getString(getContext(),"Access_token");

        params = new TreeMap<>();
        // The video view reports playback events back through this fragment's LiveRoomCallbacks
        // methods.
        videoView.setCallbacks(this);
        requestPlayerInfo(cid);

    }

    /**
     * cid is recorded first so that live status, watch history and stream resolution use the new
     * room. The room's gifts are requested alongside room info (requestLiveStatus).
     */
    public void requestPlayerInfo(String cid) {
        this.cid = cid;
        presenter.fetchPlayerInfo( cid , accessToken, expiresTime, RequestSigner.getInstance().getOpenId(getContext()),buildSignedParams(cid), RequestSigner.getInstance().getTime(),SpUtils.getString(getContext(),"uid"));
        requestLiveStatus();
    }

    /**
     * Signs cid, post_data "1", the stored uid and the open id. The result goes with the
     * player-info request.
     */
    public String buildSignedParams(String cid) {
        params = new TreeMap<>();
        params.put("cid", cid);
        params.put("post_data", "1");
        params.put("uid", SpUtils.getString(getContext(),"uid"));
        params.put("mp_openid",RequestSigner.getInstance().getOpenId(getContext()));
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), params);
    }

    /**
     * Sends a signed request carrying only cid, and the gift result arrives in onGiftsLoaded.
     */
    public void requestLiveStatus() {
        params = new TreeMap<>();
        params.put("cid",cid);
        presenter.fetchGifts(cid,RequestSigner.getInstance().signParamsWithSeconds(getContext(), params), RequestSigner.getInstance().getTime());
    }

    public void showLoading() {LoadingView.setVisibility(View.VISIBLE);}

    @Override
    public void hideLoading() {LoadingView.setVisibility(View.GONE);}

    @Override
    protected int getLayoutId() {
        return  R.layout.layout_live_horizontal_screen;
    }

    @Override
    public void onPlayerInfoLoaded(PlayerInfo playerInfo) {
        // A null result is ignored and leaves any current playback untouched.
        if(playerInfo!= null){
            // Stored before updateBackground, which reads it, and kept for the later phone steps
            // and continuePlay events.
            this.playerInfo = playerInfo;
            updateBackground();
            WatchHistory.getInstance().addWatchId(getContext(), cid);
            // An empty stream list skips both playback and the type-25 event.
            if(playerInfo.getStreamList().size()>0){
                // Off Wi-Fi, playback waits for the phone lookup chain, and onPhoneRefreshed
                // starts it only if the free CDN route succeeds.
                if(!NetworkUtils.isWifiConnected(getContext())){
                    //free
                    params = new TreeMap<>();
                    params.put("unikey",""+AppUtils.getUniKey());
                    presenter.fetchPhone(AppUtils.getUniKey(),RequestSigner.getInstance().signParamsWithSeconds(getContext(), params), RequestSigner.getInstance().getTime());
                }else {
                    playUrl = PlayerStreamManager.getInstance().resolveUrl(getContext(), playerInfo);
                    // A running player is torn down first, so the new path starts on a fresh
                    // player.
                    if (videoView.isPlaying()) {
                        videoView.stopPlayback();
                        videoView.releasePlayer();
                        videoView.resetPlayer();
                    }
                    playVideo(playUrl);
                }
                EventBus.getDefault().post(new MessageEvent(25,playerInfo));
            }
        }
    }
    /**
     * Records the path for onResume, applies the hardware-decoding flag (false here) and starts
     * playback.
     */
    public void playVideo(String path) {
        Log.v("Tavi", "start video path is value : " + path);
        currentPath = path;
        videoView.setMediaCodecEnabled(mediaCodecEnabled);
        videoView.setVideoPath(currentPath);
        videoView.requestFocus();
        videoView.start();
    }
    public void updateBackground() {
        // A cover shows only for a room that is not live (is_live 0) with a non-empty cover URL.
        // It is blurred with radius 25, faded in over 1000 ms, and the loading view is hidden.
        // Every other case hides the background image.
        if(playerInfo.getIs_live() == 0){
            if (!playerInfo.getTj_pic().equals("")){
                bgImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(playerInfo.getTj_pic())
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(getContext(), 25)})
                        .crossFade(1000)
                        .into(bgImage);
                LoadingView.setVisibility(View.GONE);
            }else {
                bgImage.setVisibility(View.GONE);
            }
        }else {
            bgImage.setVisibility(View.GONE);
        }

    }
    @Override
    public void onGiftsLoaded(GiftBeans gifts) {
        // Gifts are posted unchanged on the default EventBus for any subscriber.
        EventBus.getDefault().post(gifts);
    }
    @Override
    public void onPhoneLoaded(getPhoneBean phoneBean) {
       // Code "100" stores the returned phone under LOCAL_PHONE and refreshes with it. Any other
       // code falls back to a previously stored number, and with none stored it posts event 36
       // instead.
       if(phoneBean.getCode().equals("100")){
           SpUtils.putString(getContext(),"LOCAL_PHONE",""+phoneBean.getPhone());
           params = new TreeMap<>();
           params.put("phone",""+phoneBean.getPhone());
           presenter.refreshPhone(""+phoneBean.getPhone(), RequestSigner.getInstance().signParamsWithSeconds(getContext(), params), RequestSigner.getInstance().getTime());
       } else {
           if (SpUtils.getString(getContext(),"LOCAL_PHONE").equals("")){
               EventBus.getDefault().post(new MessageEvent(36,"show_dialog"));
           }else {
               params = new TreeMap<>();
               params.put("phone",""+SpUtils.getString(getContext(),"LOCAL_PHONE"));
               presenter.refreshPhone(""+SpUtils.getString(getContext(),"LOCAL_PHONE"), RequestSigner.getInstance().signParamsWithSeconds(getContext(), params), RequestSigner.getInstance().getTime());

           }
       }
    }
    @Override
    public void onPhoneRefreshed(getPhoneBean phoneBean) {
        if(phoneBean.getCode().equals("100")){
            // Playback on the free CDN needs code "100" here and a free CDN value other than -1. A
            // value of -1 posts event 37, and a failed refresh posts event 36. The phone chain
            // starts only from onPlayerInfoLoaded, after playerInfo has been stored.
            if(playerInfo.getFreeCDN() != -1){
                playerInfo.setCdn_key(playerInfo.getFreeCDN());
                playUrl = PlayerStreamManager.getInstance().resolveUrl(getContext(), playerInfo);
                playVideo(playUrl);
                AppUtils.showToast((Context)getActivity(), "正在免流，仅免视频流量");
            }else {
                EventBus.getDefault().post(new MessageEvent(37,"show_dialog"));
            }
        }else {
            EventBus.getDefault().post(new MessageEvent(36,"show_dialog"));
        }
    }

    /**
     * Always returns false, so this fragment takes no keys.
     */
    public boolean shouldInterceptKey(int keycode) {
        return false;
    }

    protected void showToast(final String msg) {
        // Toasts are dropped while paused. An earlier toast still showing is cancelled, so only
        // the latest appears.
        if (isPaused)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) {
                    currentToast.cancel();
                }
                currentToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                currentToast.show();
            }
        });
    }
    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayPrepared() {

    }

    /**
     * Clears the static instance, unregisters from the bus only if registered, and destroys the
     * player. onDestroy destroys it again if the view is still referenced.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (videoView != null) {
            videoView.destroyPlayer();
        }
    }

    @Override
    public void onVerticalClickFullScreen() {

    }

    @Override
    public void onResume() {
        isPaused = false;
        // Because wasPlaying is set on every pause, any resume after a path has played tears down
        // the player and replays currentPath, showing the loading view meanwhile.
        if (currentPath != null && wasPlaying) {
            LoadingView.setVisibility(View.VISIBLE);
            videoView.stopPlayback();
            videoView.releasePlayer();
            videoView.resetPlayer();
            playVideo(currentPath);
        }
        wasPlaying = false;
        expiresTime = SpUtils.getString(getContext(),"Expires_time");
        accessToken = SpUtils.getString(getContext(),"Access_token");
        super.onResume();
    }

    @Override
    public void onPause() {
        // The player is paused before the base call and keeps no new path, so onResume can rebuild
        // from currentPath.
        isPaused = true;
        wasPlaying = true;
        if (videoView != null) {
            if (videoView != null)
                videoView.pause();
        }
        super.onPause();
        Log.v("Tavi", "to onPause");
    }
    @Override
    public void onDestroy() {
        Log.v("Tavi", "to onDestroy");
        if (videoView != null) {
            videoView.destroyPlayer();
        }
        super.onDestroy();
    }
    /**
     * Delivered on the main thread, and only type-33 events act. "adStart" pauses, "adFinished"
     * resumes, and "continuePlay" resolves the URL again from the stored playerInfo and plays it;
     * other types and messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vedioEventBus(MessageEvent event){
        if (event.getMessage_type() == 33){
            if (event.getMessage().equals("adStart")){
                videoView.pause();
            }else if (event.getMessage().equals("adFinished")){
                videoView.start();
            }else if (event.getMessage().equals("continuePlay")){
                playUrl = PlayerStreamManager.getInstance().resolveUrl(getContext(), playerInfo);
                playVideo(playUrl);
            }
        }
    }
    @Override
    public void onStreamStopped() {

    }

    @Override
    public void onPlayReady() {

    }

    /**
     * This and the remaining contract callbacks down to onFinish take no action, so those results
     * have no effect here.
     */
    @Override
    public void showError(String message) {

    }

    public void showMessage(String message) {

    }

    @Override
    public void onRecommendationsLoaded(List<PlayerRecommendRecycleBean.DataBean> list) {

    }

    @Override
    public void onGuessLoaded(GuessBean guess) {

    }

    @Override
    public void onDanmuListLoaded(List<DanmuInfoBean.DataBean.ListBean> list) {

    }

    @Override
    public void onDanmuColorsLoaded(DanmuColorBean colorBean) {

    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean info) {

    }

    @Override
    public void onStreamRefreshed(RefreshStreamBean refreshBean) {
    }

    @Override
    public void onRecLoaded(RecBean recBean) {

    }

    @Override
    public void onBeanBalanceLoaded(GetBeanBean beanBean) {

    }

    @Override
    public void onUnsubscribed(UnSubDataBean unSubDataBean) {

    }

    @Override
    public void onGuardListLoaded(GuardListBean bean) {

    }

    @Override
    public void onGuardListPageLoaded(GuardListBean bean) {

    }

    @Override
    public void onActionDone(BaseBean baseBean) {

    }

    @Override
    public void onCheckGuardLoaded(CheckGuardBean checkGuard) {

    }

    @Override
    public void onVideoNextLoaded(VideoNextInfo back) {

    }

    @Override
    public void onVideoBackLoaded(VideoBackInfo backInfo) {

    }

    @Override
    public void onVideoMessageSent(VideoSendMessageBean requestBean) {

    }

    /**
     * The quiz room callbacks likewise do nothing in this fragment.
     */
    @Override
    public void onAnswerSubmitted(AnswerBean answer) {

    }

    @Override
    public void onLivesLoaded(LivesBean lives) {

    }

    @Override
    public void onLivesRefreshed(LivesBean lives) {

    }

    @Override
    public void onQuizSummaryLoaded(QuizSummaryBean summaryBean) {

    }

    @Override
    public void onRegistered(RegisterBean registerBean) {

    }

    @Override
    public void onSummaryLoaded(SummaryBean quizSummary, SelectedAnswer selectedAnswer) {

    }

    @Override
    public void onTotalAnsweredLoaded(TotalAnsweredBean answered, SelectedAnswer selectedAnswer) {

    }

    @Override
    public void onWinnerLoaded(WinnerBean winner) {

    }

    @Override
    public void onFinish() {

    }
}
