package tv.elvodex.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes over an activity, with its height. The
 * keyboard counts as open when it covers more than a quarter of the window.
 */
public class SoftKeyboardHelper {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyboardShow(int keyboardHeight);

        void onSoftKeyboardHide(int keyboardHeight);
    }

    public static void setListener(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                boolean nowShown = height > root.getHeight() / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (shown) {
                        listener.onSoftKeyboardShow(height);
                    } else {
                        listener.onSoftKeyboardHide(height);
                    }
                }
            }
        });
    }
}
