package tv.elvodex.common.monitor;

import android.app.Activity;

import tv.elvodex.common.keyboard.SoftKeyboardHelper;

/**
 * The vertical room's watch on the soft keyboard over its input bar (see SoftKeyboardHelper): the
 * listener hears when the keyboard opens and closes, with its height.
 */
public class NetworkMonitor {

    public interface NetworkListener {
        void onKeyboardOpened(int keyboardHeight);

        void onKeyboardClosed(int keyboardHeight);
    }

    public static void listen(Activity activity, final NetworkListener listener) {
        SoftKeyboardHelper.setListener(activity, new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyboardShow(int keyboardHeight) {
                listener.onKeyboardOpened(keyboardHeight);
            }

            @Override
            public void onSoftKeyboardHide(int keyboardHeight) {
                listener.onKeyboardClosed(keyboardHeight);
            }
        });
    }
}
