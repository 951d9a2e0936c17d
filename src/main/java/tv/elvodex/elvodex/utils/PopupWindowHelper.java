/*
 * Shows a banner across the top of the screen as a TYPE_TOAST window added through WindowManager,
 * and vibrates each time it is called. All state is static: a call made while the banner is
 * showing only replaces the title and message of the existing view. Each call resets the tick
 * count and restarts one shared countdown timer, which hides the banner once the tick count passes
 * 5. Tapping the banner opens MainActivity in a fresh task and hides it.
 */
package tv.elvodex.elvodex.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;

public class PopupWindowHelper {
    private static WindowManager windowManager;
    private static View popupView;
    private static Context context;
    /**
     * True only between addView and removeView, and it decides whether showPopup reuses popupView
     * or inflates a new one.
     */
    public static Boolean isShowing = false;
    private static PopupTimer timer;
    /**
     * Counts timer ticks since the latest showPopup call; resetting it there gives each new
     * message its full display time.
     */
    private static int tickCount;
    public static void showPopup(Context activity,String title,String message){
        tickCount = 0;
        context = activity;
        // One timer is shared by every call; cancel-then-start restarts its five-minute countdown
        // from the beginning.
        if(timer == null)
            timer = new PopupTimer();
        timer.cancel();
        timer.start();

        //震动
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 50 ms, vibrates 400 ms, waits 50 ms, vibrates 400 ms; the -1 repeat index plays it
        // once.
        long [] pattern = {50,400,50,400};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern,-1);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;

        // The window never takes key focus, so input keeps going to the app underneath, while
        // touches on the banner still reach its click listener.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.TOP;

        // The layout parameters built above apply only when a new view is added; an existing
        // banner keeps its original window.
        if (isShowing){
            TextView titleTextView = (TextView) popupView.findViewById(R.id.title);
            titleTextView.setText(title);

            TextView messageTextView = (TextView) popupView.findViewById(R.id.message);
            messageTextView.setText(message);

        }else {
            popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow, null);

            TextView titleTextView = (TextView) popupView.findViewById(R.id.title);
            titleTextView.setText(title);

            TextView messageTextView = (TextView) popupView.findViewById(R.id.message);
            messageTextView.setText(message);

            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the context from the most recent showPopup call. FLAG_ACTIVITY_NEW_TASK
                    // allows starting from a non-Activity context, and CLEAR_TASK removes the
                    // task's existing activities first.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    hidePopup();
                }
            });


            windowManager.addView(popupView, layoutParams);

            isShowing = true;
        }
    }

    /**
     * Does nothing when no banner is showing, so the timer and the click handler can both call it.
     */
    public static void hidePopup() {
        if (isShowing && popupView != null) {
            windowManager.removeView(popupView);
            isShowing = false;
        }
    }

    static class PopupTimer extends CountDownTimer {

        public PopupTimer() {
            // Five minutes in total, with one tick per second.
            super(5 * 60 * 1000, 1000);

        }

        @Override
        public void onFinish() {

            if (this != null) {
                this.cancel();
                //消失
                hidePopup();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The sixth tick hides the banner and stops the timer, so with 1000 ms ticks a banner
            // stays up for roughly five to six seconds.
            tickCount++;
            if (tickCount > 5){
                tickCount = 0;
                hidePopup();
                this.cancel();
            }
        }
    }
}
