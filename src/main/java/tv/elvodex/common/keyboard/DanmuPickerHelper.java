package tv.elvodex.common.keyboard;

import android.app.Activity;

/**
 * Shows the chat tab's danmu colour picker in the keyboard's place: the listener hears when the
 * soft keyboard opens and closes (see SoftKeyboardHelper).
 */
public class DanmuPickerHelper {

    public interface DanmuPickerListener {
        void onDanmuPickerShow(int keyboardHeight);

        void onDanmuPickerHide(int keyboardHeight);
    }

    public static void register(Activity activity, final DanmuPickerListener listener) {
        SoftKeyboardHelper.setListener(activity, new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyboardShow(int keyboardHeight) {
                listener.onDanmuPickerShow(keyboardHeight);
            }

            @Override
            public void onSoftKeyboardHide(int keyboardHeight) {
                listener.onDanmuPickerHide(keyboardHeight);
            }
        });
    }
}
