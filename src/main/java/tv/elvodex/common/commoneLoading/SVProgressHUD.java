/*
 * Keeps at most one dialog per Context in a weak-keyed map that holds the dialog through a weak
 * reference. show builds the spinner-and-label panel on first use and afterwards only replaces the
 * label text. dismiss removes the map entry, so the next show after it builds a new dialog.
 * isShowing looks only at the dialog stored for that context.
 */
package tv.elvodex.common.commoneLoading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A modal "loading" panel: a spinner with a line of text, one per screen.
 */
public class SVProgressHUD {

    /**
     * Weak keys let a destroyed screen's entry go. The value is weak too, since a Dialog refers to
     * its Context and a strong value would keep the key reachable.
     */
    private static final Map<Context, WeakReference<Dialog>> DIALOGS = new WeakHashMap<>();

    private static Dialog get(Context context) {
        WeakReference<Dialog> ref = DIALOGS.get(context);
        return ref == null ? null : ref.get();
    }

    public static void show(Context context, String message) {
        // Nothing is built, stored or shown for an Activity that is already finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        String text = TextUtils.isEmpty(message) ? "Loading..." : message;
        Dialog dialog = get(context);
        if (dialog == null) {
            dialog = new Dialog(context);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            // Padding is 16 dp in pixels, e.g. 32 px at density 2.0.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            panel.setPadding(pad, pad, pad, pad);
            panel.addView(new ProgressBar(context));
            TextView label = new TextView(context);
            // The id lets the lookup below find the label again when a stored dialog is reused.
            label.setId(android.R.id.message);
            label.setGravity(Gravity.CENTER);
            panel.addView(label);
            dialog.setContentView(panel);
            // Not cancelable, so the back key does not close it; only dismiss does.
            dialog.setCancelable(false);
            DIALOGS.put(context, new WeakReference<>(dialog));
        }
        ((TextView) dialog.findViewById(android.R.id.message)).setText(text);
        dialog.show();
    }

    public static void showWithStatus(Context context, String message) {
        show(context, message);
    }

    public static void dismiss(Context context) {
        // Removing rather than reading the entry means a later show starts from a fresh dialog.
        WeakReference<Dialog> ref = DIALOGS.remove(context);
        Dialog dialog = ref == null ? null : ref.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isShowing(Context context) {
        Dialog dialog = get(context);
        return dialog != null && dialog.isShowing();
    }
}
