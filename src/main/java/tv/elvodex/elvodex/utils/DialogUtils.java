/*
 * Builds, shows and returns a two-button AlertDialog whose buttons report the user's choice to a
 * DialogCallback. The two shorter overloads pass a null title, so their dialogs have none. The
 * dialog is already on screen when it is returned, and the caller can still dismiss it from code.
 */
package tv.elvodex.elvodex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Two-button questions: the positive button calls {@link DialogCallback#onConfirm()}, the negative one
 * {@link DialogCallback#onCancel()}. The dialog is closed only by its buttons.
 */
public class DialogUtils {

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * cancelText comes before confirmText, the reverse of the callback's order. callback is only
     * read when a button is pressed, so a null callback fails at that click, not here.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                final DialogCallback callback, String cancelText, String confirmText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        // AlertDialog also dismisses the dialog once a button's listener returns, so each callback
        // runs just before the dialog closes.
        AlertDialog dialog = builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmDialog(Context context, String message, DialogCallback callback,
                                                String cancelText, String confirmText) {
        return showConfirmDialog(context, null, message, callback, cancelText, confirmText);
    }

    /**
     * Shows the same dialog as the five-argument showConfirmDialog overload.
     */
    public static AlertDialog showCustomButtonDialog(Context context, String message, DialogCallback callback,
                                                     String cancelText, String confirmText) {
        return showConfirmDialog(context, null, message, callback, cancelText, confirmText);
    }
}
