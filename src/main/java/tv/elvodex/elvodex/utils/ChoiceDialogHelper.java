/*
 * Builds and shows a dialog with three buttons (continue, activate, stop) that the user can close
 * only by tapping one of them. Each button dismisses the dialog, then calls the matching
 * ChoiceCallback method 200 ms later through a Handler. The continue and stop buttons also set
 * ElvodexApplication.debugEnabled to true; the activate button does not. The message view of the
 * most recently built dialog is kept in a static field, so setMessage always writes to that
 * dialog. The context passed in must be an Activity, because the screen-size helpers cast it to
 * one.
 */
package tv.elvodex.elvodex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;

@SuppressLint("InflateParams")
public class ChoiceDialogHelper implements View.OnClickListener {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;
    /**
     * Overwritten each time a dialog is built, so it always points at the newest dialog's message
     * view and stays null until the first build.
     */
    public static TextView messageView;

    /**
     * Returns the dialog even when show() threw, so the caller can still dismiss it or keep it.
     */
    public static Dialog showThreeChoiceDialog(Context context, ChoiceCallback callback) {
        return createThreeChoiceDialog(context, callback);
    }

    public interface TextCallback {
        void onResult(String text);
    }

    /**
     * Exactly one of these runs per dialog, about 200 ms after the chosen button dismisses it.
     */
    public interface ChoiceCallback {
        //停止回调
        void onStop();

        //继续回调
        void onContinue();

        //激活回调
        void onActivate();

    }

    /**
     * Shows the message in the dialog that showThreeChoiceDialog built last.
     */
    public static void setMessage(Context context, String message) {
        // Needs showThreeChoiceDialog to have run first; before that messageView is null and this
        // line throws a NullPointerException.
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    private static Dialog createThreeChoiceDialog(Context context, ChoiceCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        // Back key and outside touches do not close the dialog, so one of the three callbacks
        // always ends it.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_for_three, null);
        dialog.setContentView(view);

        TextView continuePlay = (TextView) view.findViewById(R.id.continue_play);
        TextView jihuoTiyan = (TextView) view.findViewById(R.id.jihuo);
        TextView stopPlay = (TextView) view.findViewById(R.id.stop_play);
        // Kept in the static field so setMessage can reach it after this method returns.
        messageView = (TextView) view.findViewById(R.id.message);

        view.findViewById(R.id.continue_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first and posting the callback with a 200 ms delay lets the dialog
                // close before the callback runs; the Handler posts to the looper of the thread
                // that handles the click.
                dialog.dismiss();
                ElvodexApplication.debugEnabled = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onContinue();
                    }
                }, 200);

            }
        });

        // This path leaves ElvodexApplication.debugEnabled unchanged, unlike the continue and stop
        // buttons.
        view.findViewById(R.id.jihuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onActivate();
                    }
                }, 200);
            }
        });

        view.findViewById(R.id.stop_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ElvodexApplication.debugEnabled = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStop();
                    }
                }, 200);
            }
        });


        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the height in landscape and 80% of the width in portrait, with integer
        // division done first: a width of 1085 px gives 1085/10 = 108, then 108*8 = 864 px.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            lp.width = (ChoiceDialogHelper.getScreenHeight(context) / 10) * 8;
        else
            lp.width = (ChoiceDialogHelper.getScreenWidth(context) / 10) * 8;

        dialogWindow.setAttributes(lp);


        // Any exception from show() is printed and ignored, and the dialog is still returned.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Throws ClassCastException unless the context is an Activity; the result is in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    public void onClick(View v) {

    }
}
