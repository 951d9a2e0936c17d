/*
 * Connects the portrait controller of the playback screen to a PlayerBackActivity and its
 * VideoView. Pause and start go to the VideoView when it is non-null. The full-screen, danmaku
 * position and reset events go to the activity, and the keyboard event goes to AppUtils.
 */
package tv.elvodex.elvodex.view.mediacontroll.listener;

import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.view.mediacontroll.VerticalPlayerBackMediaControllView;

public class MyOnPlayerBackVerticalControllListener implements VerticalPlayerBackMediaControllView
        .OnVerticalPlayerBackControllListener {

    private PlayerBackActivity activity;
    private VideoView videoView;

    public MyOnPlayerBackVerticalControllListener(PlayerBackActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public void onVerticalClickPause() {
        if (videoView != null) videoView.pause();
    }

    @Override
    public void onVerticalClickStart() {
        if (videoView != null) videoView.start();

    }

    @Override
    public void onVerticalClickBack() {
        // There is no null check on activity here, so the constructor must receive a non-null
        // activity.
        activity.onBackPressed();
    }

    @Override
    public void onVerticalClickFullScreen() {
        if (activity != null) {
            // The full-screen button always asks rotateTo for the fixed value 0, and this listener
            // sends no other rotation.
            activity.rotateTo(0);
        }
    }

    @Override
    public void hideKeyBoard() {
        // No null check is done before this call, so a null activity would be passed straight to
        // AppUtils.hideKeyboard.
        AppUtils.hideKeyboard(activity);
    }

    @Override
    public void onHorDanmuPosition(int position) {
        if (activity != null) activity.setDanmuPosition(position);
    }

    @Override
    public void onVideoRestPlayer() {
        if (activity != null) activity.resetPlayback();
    }
}
