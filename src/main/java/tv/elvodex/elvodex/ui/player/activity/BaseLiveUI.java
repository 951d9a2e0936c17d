/*
 * Abstract activity base for live rooms that tracks foreground state, keeps the screen on, shows
 * one toast at a time and polls for the network on the main thread. onResume and onPause flip the
 * shared paused flag, which both showToast and the handler read. When a network check succeeds,
 * the subclass's onPlayReady runs; any other message the handler receives goes to
 * handleRoomMessage.
 */
package tv.elvodex.elvodex.ui.player.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;

public abstract class BaseLiveUI<T extends BasePresenter, E extends BaseModel>
        extends BaseActivity<T, E> implements QuizRoomContract.QuizRoomView, LiveRoomCallbacks {

    private static final String LOG_TAG = "BaseLiveUI";

    /**
     * Starts true, so toasts and network checks behave as paused until the first onResume.
     */
    protected boolean paused = true;
    /**
     * The toast now on screen, kept so that the next showToast can cancel it before showing its
     * own.
     */
    protected Toast toast = null;
    /** The room itself, under the name the rooms use for their context. */
    protected Context activityContext = this;

    private static final int MSG_CHECK_STATE = 1;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the reference on pause means a toast left from before the pause is not
        // cancelled by the next one.
        toast = null;
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // From landscape, Back first turns the room to portrait; only a Back pressed outside
        // landscape leaves the room.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    protected void showToast(final String message) {
        // Messages asked for while paused are dropped, not queued.
        if (paused) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(BaseLiveUI.this, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    protected abstract void onPlayReady();

    private void scheduleStateCheck() {
        onNetworkUnavailable();

        // Clears every pending message and callback on the handler, the rooms' own included, so
        // only one check is pending at a time; the next check runs 500 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_STATE), 500);
    }

    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CHECK_STATE:
                    // A room that left the foreground while the check was waiting is closed rather
                    // than retried.
                    if (paused) {
                        finish();
                        return;
                    }

                    // Keep retrying until the network is available again
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        scheduleStateCheck();
                        return;
                    }

                    onPlayReady();
                    break;

                default:
                    // The rooms' own messages (the replay's next-video card, tab select...).
                    handleRoomMessage(msg);
                    break;
            }
        }
    };
}
