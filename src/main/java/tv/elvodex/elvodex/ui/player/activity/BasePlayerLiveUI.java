/*
 * Fragment base for live rooms that records whether the fragment is in the foreground, in the same
 * way as BaseLiveUI, and leaves onPlayReady for subclasses to implement.
 */
package tv.elvodex.elvodex.ui.player.activity;

import android.os.Bundle;
import android.widget.Toast;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;

public abstract class BasePlayerLiveUI<T extends BasePresenter, E extends BaseModel>
        extends BaseMvpFragment2<T, E> implements QuizRoomContract.QuizRoomView, LiveRoomCallbacks {

    /**
     * True until the first onResume, and true again after every onPause.
     */
    protected boolean paused = true;
    protected Toast toast = null;

    private static final int MSG_CHECK_STATE = 1;

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toast reference is dropped whenever the fragment pauses.
        toast = null;
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract void onPlayReady();
}
