/*
 * Routes events from the landscape controller of the playback screen to a PlayerBackActivity and,
 * when given, its VideoView. Pause, start and refresh act on the VideoView. Most other callbacks
 * check the activity for null and then forward their event, bean or int argument to a single
 * activity method. Hiding and showing the system bar set and clear the activity's fullscreen
 * flags.
 */
package tv.elvodex.elvodex.view.mediacontroll.listener;

import android.util.Log;

import tv.elvodex.elvodex.bean.ActivitiesInfoBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerTags;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.view.mediacontroll.HorPlayerBackMediaControllView;

public class MyOnPlayerBackHorControllListener implements HorPlayerBackMediaControllView.OnHorControllListener {

    private PlayerBackActivity activity;
    private PlayerTags playerHolder;
    private VideoView videoView;

    /**
     * This constructor leaves videoView null, so pause, start and refresh become no-ops, while the
     * activity callbacks still run.
     */
    public MyOnPlayerBackHorControllListener(PlayerBackActivity activity) {
        this.activity = activity;
    }

    public MyOnPlayerBackHorControllListener(PlayerBackActivity activity, VideoView videoView) {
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
        // There is no null check here, unlike the other activity calls, so the activity passed to
        // the constructor must not be null.
        activity.onBackPressed();
    }

    @Override
    public void onHorClickRefesh() {
        Log.v("Marlow", "hor click refesh ");
        // Without a VideoView the whole block is skipped, activity.startPlayback included. With
        // one, the view is stopped, reset and reconnected before the activity is told to start.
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
        if (activity != null) {
            activity.showChatPopup();
        }
    }

    @Override
    public void onActClick(ActivitiesInfoBean.DataBean.ActivityBean.ListBean bean) {
        if (activity != null) {
            // The bean from the controller is passed on as is, with no checks in this listener.
            activity.onActivityClicked(bean);
        }
    }

    @Override
    public void onShowGuessPW() {
    }

    @Override
    public void onHorRecommendList() {
        if (activity != null) {
            activity.reportStreamStart();
        }
    }

    @Override
    public void onHorSettingChannel() {
        if (activity != null) {
            activity.showStreamSelector();
        }
    }

    @Override
    public void onHorSettingModel() {
        if (activity != null) activity.showSleepTimer();
    }

    @Override
    public void onHorGift() {
        if (activity != null) {
            activity.postEventTwo();
        }
    }

    @Override
    public void onHorSendDou() {
        if (activity != null) {
            activity.postEventThree();
        }
    }

    @Override
    public void onHorDanmuPosition(int position) {
        // The position from the controller reaches setDanmuPosition unchanged.
        if (activity != null) activity.setDanmuPosition(position);
    }

    @Override
    public void onHorPlayerMode(int mode) {
        // The controller's mode int goes to setHighDefinition without any translation here.
        if (activity != null) activity.setHighDefinition(mode);
    }

    @Override
    public void onHorSetSubscribe(boolean shouldSubscribe) {
        if (activity != null) activity.onSubscribeClick();

    }

    @Override
    public void onGuardListOpen() {
        if (activity != null) {
            activity.loadAnchorInfo();
        }
    }

    @Override
    public void onGetBean() {
        if (activity != null) activity.sendBeanTask();
    }

    @Override
    public void onCloseRoom() {
        // Ends the screen through finish() rather than the onBackPressed route taken by the back
        // button.
        if (activity != null) activity.finish();
    }

    @Override
    public void hideSystemBar() {
        if (activity != null) {
            // This pairs with showSystembar: hiding the bar sets the fullscreen flags, and showing
            // it clears them again.
            activity.setFullscreenFlags();
        }
    }

    @Override
    public void showSystembar() {
        if (activity != null) {
            activity.clearFullscreenFlags();
        }
    }
}
