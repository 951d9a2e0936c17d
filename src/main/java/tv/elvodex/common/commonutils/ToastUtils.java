/*
 * Shows toasts and keeps only the newest one from this class on screen, because each call cancels
 * the Toast held in the static field before making a new one. Every public overload funnels into
 * showToast, which uses the given context's application context or else BaseApplication's context.
 * Resource ids are first turned into text with a similar fallback.
 */
package tv.elvodex.common.commonutils;

import android.content.Context;
import android.widget.Toast;

import tv.elvodex.common.baseapp.BaseApplication;

/**
 * Toasts on the application context. A duration is either a Toast constant or milliseconds: LENGTH_LONG or more
 * than two seconds shows a long toast, anything else a short one.
 */
public class ToastUtils {

    private static Toast toast;

    private static void showToast(Context context, CharSequence text, int duration) {
        Context ctx = context != null ? context.getApplicationContext() : BaseApplication.getAppContext();
        // This changes ctx only when a non-null context reports no application context; the
        // context itself is then used.
        if (ctx == null) {
            ctx = context;
        }
        // For example, 3500 gives LENGTH_LONG, 2000 gives LENGTH_SHORT, and Toast.LENGTH_SHORT (0)
        // stays short.
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(ctx, text, length);
        toast.show();
    }

    private static CharSequence text(Context context, int resId) {
        // Unlike showToast, this uses the passed context itself, not its application context.
        Context ctx = context != null ? context : BaseApplication.getAppContext();
        return ctx.getText(resId);
    }

    public static void show(CharSequence text) {
        showToast(null, text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showToast(null, text(null, resId), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        showToast(null, text, duration);
    }

    public static void show(int resId, int duration) {
        showToast(null, text(null, resId), duration);
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        showToast(context, text(context, resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        showToast(context, text(context, resId), Toast.LENGTH_LONG);
    }

    public static void showWithDuration(CharSequence text, int duration) {
        showToast(null, text, duration);
    }
}
