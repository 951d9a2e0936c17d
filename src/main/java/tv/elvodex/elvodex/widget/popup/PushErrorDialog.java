/*
 * Shows a full-screen popup that takes neither touches nor focus, holding a title and a
 * description, and can count the description down and then close itself. The description is kept
 * as a template. startCountdown runs a Timer whose task works on the activity's UI thread. Each
 * tick puts the count in place of "[n]" and renders the text as HTML, from 9 down to 0. The next
 * tick cancels the timer and dismisses the popup.
 */
package tv.elvodex.elvodex.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import tv.elvodex.elvodex.R;

/**
 * 推流异常弹窗
 */
public class PushErrorDialog extends PopupWindow {

    private Context context;
    private Activity activity;

    private TextView descriptionText;
    private TextView titleText;

    private Timer countdownTimer;

    private String messageTemplate;

    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    public PushErrorDialog(Context mContext, Activity activity) {
        super(mContext);
        this.context = mContext;
        this.activity = activity;
        initView();
        // Not touchable, so touches pass through this window to whatever lies beneath it.
        this.setTouchable(false);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_push_error_dialog, null);

        descriptionText = (TextView) view.findViewById(R.id.tv_description);
        titleText = (TextView) view.findViewById(R.id.tv_title);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setContentView(view);
        this.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 初次设置描述信息
     */
    public PushErrorDialog setDescription(String description) {
        // The stored template is what the countdown rewrites, so it must be set before
        // startCountdown runs; a "[n]" in it marks where the number goes.
        this.messageTemplate = description;
        if (descriptionText != null) {
            descriptionText.setText(description);
        }
        return this;
    }

    /**
     * 更新描述信息
     */
    public void updateDescription(String description) {
        this.messageTemplate = description;
        if (descriptionText != null) {
            descriptionText.setText(description);
        }
    }

    private TimerTask countdownTask;

    private TimerTask newCountdownTask(final Timer timer) {
        return new TimerTask() {

        // Starts at 9 and drops by one per tick; with interval 1000 the ticks show 9 at 0.1 s
        // through 0 at 9.1 s, and the tick at 10.1 s closes the popup.
        int remaining = 9;

        @Override
        public void run() {
            // The Timer calls run on its own background thread, so the view changes are handed to
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (remaining < 0) {
                        timer.cancel();
                        dismiss();
                    } else {
                        // The non-breaking space entity is appended while the count is a single
                        // digit, padding the rendered text.
                        String extraInfo = remaining < 10 ? "&#160;" : "";
                        if (Build.VERSION.SDK_INT >= 24) {
                            // The replaced template also goes through String.format with no
                            // arguments, so a literal percent sign in it must be written as %%.
                            descriptionText.setText(Html.fromHtml(String.format(messageTemplate.replace("[n]", "" + remaining)+extraInfo), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            descriptionText.setText(Html.fromHtml(String.format(messageTemplate.replace("[n]", "" + remaining)+extraInfo)));
                        }
                        remaining--;
                    }
                }
            });

        }
        };
    }

    /**
     * 开始倒计时，计数结束后自动关闭弹窗
     *
     * @param interval 倒计时间隔（毫秒）
     */
    public void startCountdown(int interval) {
        // A TimerTask can be scheduled only once, so each call schedules a fresh task with a
        // fresh count.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTask = newCountdownTask(countdownTimer);
        // The first tick comes after 100 ms, then one every interval milliseconds at a fixed rate.
        countdownTimer.scheduleAtFixedRate(countdownTask, 100, interval);
    }

    /**
     * Stops any running countdown and leaves an idle Timer in its place.
     */
    public void resetCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
    }

}
