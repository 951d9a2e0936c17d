/*
 * Adapts SoftKeyboardHelper's keyboard callbacks to this listener's onKeyboardShow and
 * onKeyboardHide, passing the height through unchanged.
 */
package tv.elvodex.common.keyboard;

import android.app.Activity;

/**
 * The live room's soft keyboard watch (see SoftKeyboardHelper).
 */
public class BottomInputStatusUtil {

    public interface OnSoftKeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static void registerSoftKeyboardChangeListener(Activity activity, final OnSoftKeyboardChangeListener listener) {
        // Each call adds another layout listener to the activity's window, so after two
        // registrations both listeners hear every change.
        SoftKeyboardHelper.setListener(activity, new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyboardShow(int keyboardHeight) {
                listener.onKeyboardShow(keyboardHeight);
            }

            @Override
            public void onSoftKeyboardHide(int keyboardHeight) {
                listener.onKeyboardHide(keyboardHeight);
            }
        });
    }
}
