/*
 * Runs a full-screen vertical live room. The static launch helpers put gid, cid and uid, and in
 * one case the source page and module, into intent extras. initView copies these into fields and
 * into the arguments of a LiveViewFullVerFragment added to R.id.flmain, then shows a
 * PlayerDialogFragment that is given this activity. Three seconds after setup the activity asks
 * the presenter for recommendations, forwards the result from onRecLoaded over EventBus, and
 * starts listening for a finish event. Playback, bit-rate and channel changes are delegated to the
 * fragment.
 */
package tv.elvodex.elvodex.ui.player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import org.greenrobot.eventbus.EventBus;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action1;
import tv.elvodex.common.base.BaseActivity;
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
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.player.api.PlayerDataSource;
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;
import tv.elvodex.elvodex.ui.player.fragment.LiveViewFullVerFragment;
import tv.elvodex.elvodex.ui.player.fragment.PlayerDialogFragment;
import tv.elvodex.elvodex.ui.player.presenter.PlayerPresenter;
import tv.elvodex.elvodex.ui.quiz.SelectedAnswer;
import tv.elvodex.elvodex.ui.quiz.api.response.AnswerBean;
import tv.elvodex.elvodex.ui.quiz.api.response.LivesBean;
import tv.elvodex.elvodex.ui.quiz.api.response.QuizSummaryBean;
import tv.elvodex.elvodex.ui.quiz.api.response.RegisterBean;
import tv.elvodex.elvodex.ui.quiz.api.response.SummaryBean;
import tv.elvodex.elvodex.ui.quiz.api.response.TotalAnsweredBean;
import tv.elvodex.elvodex.ui.quiz.api.response.WinnerBean;
import tv.elvodex.elvodex.utils.RequestSigner;

public class VerticalScreenPlayerActivity extends BaseActivity<PlayerPresenter, PlayerDataSource>
        implements QuizRoomContract.QuizRoomView {

    /**
     * Created in initView; every method that forwards to it dereferences it, so none of them may
     * be called before initView.
     */
    private LiveViewFullVerFragment liveFragment;
    private PlayerDialogFragment mainDialog;

    /**
     * Room ids read from the launch intent; setChannelId also changes cid.
     */
    private String gid;
    private String uid;
    private String cid;
    private String fromModule;
    private String fromPage;

    /**
     * Static, so the current room can be reached from anywhere through getInstance; set in
     * readIntentExtras and cleared in onDestroy.
     */
    private static VerticalScreenPlayerActivity instance;

    /**
     * Only replaces the field; it does not reload the fragment or update the value saved through
     * SpUtils.
     */
    public void setChannelId(String id) {
        cid = id;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the room from a context that is not an activity.
     */
    public static Intent createIntent(Context context, String gid, String cid, String uid) {

        Intent intent = new Intent(context, VerticalScreenPlayerActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", uid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Closes the horizontal PlayerActivity, if one is open, before opening the vertical room.
     */
    public static void finishPlayerAndStart(Context context, String gid, String cid, String uid) {
        if (PlayerActivity.getInstance() != null) PlayerActivity.getInstance().finish();

        context.startActivity(createIntent(context, gid, cid, uid));
    }

    /**
     * Same extras and flag as createIntent, plus the source page and module, which
     * readIntentExtras stores and initView passes to the fragment.
     */
    public static void launchFromPage(Context context, String gid, String cid, String uid, String fromPage, String fromModule) {
        if (PlayerActivity.getInstance() != null) PlayerActivity.getInstance().finish();
        Intent intent = new Intent(context, VerticalScreenPlayerActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", uid);
        intent.putExtra("LiveRoom_FromPage", fromPage);
        intent.putExtra("LiveRoom_FromModule", fromModule);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Back finishes the activity directly. Other keys are passed on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the activity finishes, and returning true tells the system the
        // key was handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.e("back","1");
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // When this room is the only activity in its task, Back starts MainActivity instead of the
        // default handling, and this branch leaves the room itself open.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    private void readIntentExtras() {
        // The static instance is set here, so getInstance returns this room from initView onwards.
        instance = this;
        Intent intent = getIntent();
        gid = intent.getStringExtra("gid");
        cid = intent.getStringExtra("cid");
        uid = intent.getStringExtra("uid");
        fromModule = intent.getStringExtra("LiveRoom_FromModule");
        fromPage = intent.getStringExtra("LiveRoom_FromPage");
        // The channel id is also saved through SpUtils under the key "cid".
        SpUtils.put(this, "cid", cid);
    }

    /**
     * The running vertical room, or null when none is open.
     */
    public static VerticalScreenPlayerActivity getInstance() {
        return instance;
    }


    @Override
    public int getLayoutId() {
        return R.layout.live_main_fragment;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and to the model, so the presenter's results come
        // back through the QuizRoomView callbacks below.
        mPresenter.attachView(this, mModel);
    }

    /**
     * The vertical room fills the screen (no status bar) and keeps it on.
     */
    private void prepareView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView() {
        prepareView();
        readIntentExtras();

        // Create LiveFragment
        liveFragment = new LiveViewFullVerFragment();

        // Setup arguments for LiveViewFragment
        Bundle args = new Bundle();
        // The fragment receives the same five keys the launch intent carried; a missing extra is
        // passed on as null.
        args.putString("gid", gid);
        args.putString("cid", cid);
        args.putString("uid", uid);
        args.putString("LiveRoom_FromPage", fromPage);
        args.putString("LiveRoom_FromModule", fromModule);
        liveFragment.setArguments(args);

        // Add LiveFragment in Activity
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // commit schedules the transaction, so the fragment is attached later on the main thread,
        // not before this line returns.
        ft.add(R.id.flmain, liveFragment).commit();

        mainDialog = new PlayerDialogFragment();
        mainDialog.setPlayerActivity(this);
        // The dialog is given this activity before show and is registered under the tag
        // MainDialogVerFragment.
        mainDialog.show(getSupportFragmentManager(), "MainDialogVerFragment");

        keepAliveTimer = new KeepAliveTimer();
        // The timer runs for the room's whole life and is cancelled in onDestroy.
        keepAliveTimer.start();

        // Deferred by 3000 ms: both the recommendation request and the finish listener start only
        // after that delay, so a finish event posted earlier is not seen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestLiveInfo();
                registerFinishListener();
            }
        }, 3000);
    }

    /**
     * Passes value straight to the fragment's switchBitRate; gid is not changed.
     */
    public void passGidToFragment(final String value) {
        liveFragment.switchBitRate(value);
    }

    private void registerFinishListener() {
        // Any post of EVENT_FINISH_PLAYER_ACTIVITY through mRxManager closes this room.
        mRxManager.on("EVENT_FINISH_PLAYER_ACTIVITY", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    private void requestLiveInfo() {
        // A TreeMap keeps the keys sorted, so the map handed to the signer iterates cid then gid,
        // whatever the insertion order.
        Map<String, String> params = new TreeMap<>();
        params.put("cid", cid);
        params.put("gid", gid);
        // The signature and the time both come from RequestSigner; arguments are evaluated left to
        // right, so the time is read after signing.
        mPresenter.fetchRecBean(cid, gid, RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 9 disconnects the IM socket and announces this with MessageEvent(9); other
        // result codes are ignored.
        if (resultCode == 9) {
            ImSocketManager.getInstance().disconnect();
            EventBus.getDefault().post(new MessageEvent(9));

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 更改播放直播流
    @Override
    protected void onNewIntent(Intent intent) {

        Bundle bundle;
        // The new intent must carry extras; only its cid is used, and gid and uid keep their
        // values from the first launch.
        bundle = intent.getExtras();
        // setIntent makes later getIntent calls see the new intent rather than the one that
        // created the activity.
        setIntent(intent);
        liveFragment.loadChannelWithCover(bundle.getString("cid"), null, 0);
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so getInstance stops returning a room that is being torn down.
        instance = null;
        // Cancelling ends the timer's restart cycle.
        keepAliveTimer.cancel();
        liveFragment.stopPlayback();
        // Sticky MessageEvent and GiftBeans posts are removed, so a room opened later does not
        // receive this room's last values.
        EventBus.getDefault().removeStickyEvent(MessageEvent.class);
        EventBus.getDefault().removeStickyEvent(GiftBeans.class);
        super.onDestroy();
    }


    // Restarts itself every time it runs out
    class KeepAliveTimer extends CountDownTimer {

        public KeepAliveTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Default length is 5 * 60 * 1000 = 300000 ms, with a tick every 1000 ms.
         */
        public KeepAliveTimer() {
            super(5 * 60 * 1000, 1 * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Restarting from onFinish makes the countdown run again in 300000 ms steps until
            // onDestroy cancels it; onTick does nothing.
            if (this != null) {
                this.cancel();
                this.start();
            }
        }
    }

    /**
     * Assigned in initView; onDestroy calls cancel on it.
     */
    KeepAliveTimer keepAliveTimer;

    @Override
    public void onRecLoaded(RecBean recBean) {
        // Only a non-empty list is forwarded, as MessageEvent code 20 carrying the data; a null or
        // empty result is dropped.
        if (recBean != null && recBean.getData().size() > 0) {
            EventBus.getDefault().post(new MessageEvent(20, recBean.getData()));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the fragment's playback without finishing the activity.
     */
    public void releaseFragment(){
        liveFragment.stopPlayback();
    }

    /**
     * Forwards value to loadChannel; unlike onNewIntent, it neither replaces the intent nor
     * updates cid.
     */
    public void passToFragment(final String value) {
        liveFragment.loadChannel(value);
    }

    /**
     * This callback and the contract callbacks below it have empty bodies, so this activity
     * ignores any results the presenter delivers through them.
     */
    @Override
    public void handleRoomMessage(Message msg) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onRecommendationsLoaded(List<PlayerRecommendRecycleBean.DataBean> data) {

    }

    @Override
    public void onActionDone(BaseBean resultBean) {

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
    public void onGiftsLoaded(GiftBeans gifts) {

    }

    @Override
    public void onGuardListLoaded(GuardListBean bean) {

    }

    @Override
    public void onGuessLoaded(GuessBean bean) {

    }

    @Override
    public void onPlayerInfoLoaded(PlayerInfo info) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onStreamRefreshed(RefreshStreamBean bean) {

    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean bean) {

    }

    @Override
    public void onUnsubscribed(UnSubDataBean bean) {

    }

    @Override
    public void onVideoBackLoaded(VideoBackInfo info) {

    }

    @Override
    public void onVideoNextLoaded(VideoNextInfo info) {

    }

    @Override
    public void onVideoMessageSent(VideoSendMessageBean bean) {

    }

    @Override
    public void onAnswerSubmitted(AnswerBean bean) {

    }

    @Override
    public void onLivesLoaded(LivesBean bean) {

    }

    @Override
    public void onQuizSummaryLoaded(QuizSummaryBean bean) {

    }

    @Override
    public void onRegistered(RegisterBean bean) {

    }

    @Override
    public void onSummaryLoaded(SummaryBean bean, SelectedAnswer answer) {

    }

    @Override
    public void onTotalAnsweredLoaded(TotalAnsweredBean bean, SelectedAnswer answer) {

    }

    @Override
    public void onWinnerLoaded(WinnerBean bean) {

    }

    @Override
    public void onGuardListPageLoaded(GuardListBean bean) {

    }

    @Override
    public void onPhoneLoaded(getPhoneBean bean) {

    }

    public void onPauseEvent() {

    }

    @Override
    public void onDanmuListLoaded(List<DanmuInfoBean.DataBean.ListBean> list) {

    }

    @Override
    public void onLivesRefreshed(LivesBean bean) {

    }

    @Override
    public void onPhoneRefreshed(getPhoneBean bean) {

    }

    public void onTextMessage(String msg) {

    }
}
