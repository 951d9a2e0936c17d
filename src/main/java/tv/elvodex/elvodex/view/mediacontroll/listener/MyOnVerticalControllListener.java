/*
 * Back presses and keyboard hiding go to the activity, while start and pause reach the player only
 * through the control passed in, so the view itself never touches playback.
 */
package tv.elvodex.elvodex.view.mediacontroll.listener;

import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerControlCallback;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.view.mediacontroll.VerticalMediaControllView;

/**
 * Forwards VerticalMediaControllView callbacks to a PlayerActivity and its playback control.
 */
public class MyOnVerticalControllListener implements VerticalMediaControllView.OnVerticalControllListener {

    private PlayerActivity activity;
    private PlayerControlCallback control;

    /**
     * A null control turns start and pause into no-ops; the activity is not checked, so back and
     * keyboard hiding need it non-null.
     */
    public MyOnVerticalControllListener(PlayerActivity activity, PlayerControlCallback control) {
        this.activity = activity;
        this.control = control;
    }

    @Override
    public void onVerticalClickBack() {
        // Goes through the activity's own back handling rather than finishing it directly.
        activity.onBackPressed();
    }

    @Override
    public void onVerticalClickStart() {
        if (control != null) control.start();
    }

    @Override
    public void onVerticalClickPause() {
        if (control != null) control.pause();
    }

    @Override
    public void hideKeyBoard() {
        AppUtils.hideSoftInput(activity);
    }
}
