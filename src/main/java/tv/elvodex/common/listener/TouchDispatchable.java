package tv.elvodex.common.listener;

import android.view.MotionEvent;

/**
 * Receives the touches a view sees, so that another view can follow them.
 */
public interface TouchDispatchable {
    void dispatchTouch(MotionEvent event);
}
