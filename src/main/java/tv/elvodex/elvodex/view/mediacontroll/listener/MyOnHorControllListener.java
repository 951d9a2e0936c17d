/*
 * Turns taps on the landscape media controller into calls on a PlayerActivity and, when one was
 * supplied, its VideoView. Pause, start and refresh act on the VideoView, while most other
 * callbacks forward their event or argument to a single activity method. The references are set
 * once at construction and are read by every callback.
 */
package tv.elvodex.elvodex.view.mediacontroll.listener;

import android.util.Log;

import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerTags;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.view.mediacontroll.HorMediaControllView;

public class MyOnHorControllListener implements HorMediaControllView.OnHorControllListener {

    private PlayerActivity activity;
    private PlayerTags playerHolder;
    private VideoView videoView;

    /**
     * With this constructor videoView stays null, so pause, start and refresh taps have no effect,
     * while the callbacks that forward to the activity still work.
     */
    public MyOnHorControllListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Supplies the VideoView that pause, start and refresh act on; passing null behaves like the
     * one-argument constructor.
     */
    public MyOnHorControllListener(PlayerActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public void onHorClickPause() {
        if (videoView != null) videoView.pause();
    }

    @Override
    public void onHorClickStart() {
        if (videoView != null) videoView.start();
    }

    @Override
    public void onHorClickBack() {
        // This callback does not check activity for null, unlike most others here, so the listener
        // needs a non-null activity.
        activity.onBackPressed();
    }

    @Override
    public void onHorClickRefesh() {
        Log.v("Marlow", "hor click refesh ");
        // When no VideoView was given, even the activity's startPlayback call is skipped.
        // Otherwise startPlayback runs only after stop, reset and reconnect have run on the view,
        // in that order.
        if (videoView != null) {
            // tear the current stream down and open it again
            videoView.stopPlayback();
            videoView.reset();
            videoView.reconnect();
            activity.startPlayback();
        }
    }

    @Override
    public void onHotText() {
        if (activity != null) activity.showSendChatPopup();
    }

    @Override
    public void onShowGuessPW() {
    }

    @Override
    public void onHorRecommendList() {
        if (activity != null) {
            activity.requestRoomDetail();
        }
    }

    @Override
    public void onHorSettingChannel() {
        if (activity != null) activity.refreshPlayerInfo();
    }

    @Override
    public void onHorSettingModel() {
        if (activity != null) activity.showSleepTimer();
    }

    @Override
    public void onHorGift() {
        if (activity != null) activity.notifyChatOpened();
    }

    @Override
    public void onHorSendDou() {
        if (activity != null) activity.notifyChatClosed();
    }

    /**
     * The controller's position is handed over unchanged; no range check happens in this listener.
     */
    @Override
    public void onHorDanmuPosition(int position) {
        if (activity != null) activity.setDanmakuPosition(position);
    }

    /**
     * The mode int goes straight to switchDecoder with no mapping here.
     */
    @Override
    public void onHorPlayerMode(int mode) {
        if (activity != null) activity.switchDecoder(mode);
    }

    @Override
    public void onHorSetSubscribe(boolean shouldSubscribe) {
        if (activity != null) activity.handleSubscribeClick();

    }

    @Override
    public void onGuardListOpen() {
        if (activity != null) {
            activity.requestAnchorInfo();
        }
    }

    @Override
    public void onGetBean() {
        if (activity != null) activity.requestBeanReward();
    }

    @Override
    public void onCloseRoom() {
        // Closes the screen with finish() directly, bypassing the onBackPressed path that the back
        // button uses.
        if (activity != null) activity.finish();
    }

    @Override
    public void hideSystemBar() {
        // This pairs with showSystembar below: hiding the system bar hides the top-bar shadow, and
        // showing the bar brings the shadow back.
        if (activity != null) activity.hideTopbarShadow();
    }

    @Override
    public void showSystembar() {
        if (activity != null) {
            activity.showTopbarShadow();
        }
    }
}
