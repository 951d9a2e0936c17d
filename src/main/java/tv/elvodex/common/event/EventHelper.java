package tv.elvodex.common.event;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: its listener hears the keyboard's height
 * when it opens (onCountResult) and is told when it closes (onFansNickEditCanceled), which ends an
 * edit that was not submitted.
 */
public class EventHelper {

    public interface Listener {
        void onCountResult(int result);

        void onFansNickEditCanceled(int result);
    }

    private EventHelper() {
    }

    public static void register(Activity activity, final Listener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int keyboard = root.getRootView().getHeight() - visible.bottom;
                // Less than a sixth of the screen is taken to be the navigation bar, not a keyboard.
                boolean nowOpen = keyboard > root.getRootView().getHeight() / 6;
                if (nowOpen == open) return;
                open = nowOpen;
                if (open) {
                    listener.onCountResult(keyboard);
                } else {
                    listener.onFansNickEditCanceled(0);
                }
            }
        });
    }
}
