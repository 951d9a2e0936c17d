/*
 * Runs two independent mechanisms: a sliding banner driven by a main-looper Handler, and a
 * countdown that compares a drop size with a rising threshold. Construction schedules MSG_INIT
 * after three seconds, which measures the TextView, parks it one height above its place and slides
 * it out of view. showMessage sets the text and, a second later, slides the banner in, then hides
 * it three seconds after the slide ends. show starts a CountDownTimer of three intervals that
 * restarts itself until the drop size reaches the threshold and the listener declines, then
 * reports the timeout on finish. recordBundle feeds the drop size and resets the threshold when it
 * reaches zero.
 */
package tv.elvodex.elvodex.utils.push;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

public class PushBannerController {
    public static final int MSG_SHOW = 100;
    public static final int MSG_INIT = 101;
    /**
     * Slides the banner in without the automatic hide that MSG_SHOW schedules.
     */
    private static final int MSG_REVEAL = 104;
    private static final int MSG_HIDE = 103;

    /**
     * Latest drop size, set by setDropSize or recordBundle and read by the countdown callbacks.
     */
    private int currentDropSize;
    /**
     * Starts equal to step and rises above the drop size by step whenever the drop exceeds it.
     */
    private int threshold;
    private final Context context;
    private final int tickSeconds;
    CountDownTimer autoHideTimer;
    /**
     * Discards the first onTick of each countdown, which CountDownTimer delivers right after
     * start.
     */
    private boolean skipNextTick;
    private final int step;
    private boolean active;
    public final int maxEntries = 10;
    private final int displaySeconds = 3;
    Timer timer = new Timer();
    private TextView messageView;
    int slideDistance;
    private boolean visible;

    /**
     * Insertion-ordered map that evicts its oldest entry once it holds more than maxEntries;
     * recordBundle always uses key 0, so it keeps one bundle.
     */
    HashMap<Integer, Bundle> recentBundles = new LinkedHashMap<Integer, Bundle>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Bundle> eldest) {
            return size() > maxEntries;
        }
    };
    private PushBannerListener listener;
    /**
     * Bound to the main looper, so every view change below runs on the UI thread whichever thread
     * sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    animateBanner(true);
                    break;
                case MSG_INIT:
                    // Measured height is the slide distance used for both directions.
                    slideDistance = messageView.getMeasuredHeight();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            messageView.getLayoutParams();
                    // Deliberate fall-through: after parking the banner one height above its
                    // place, MSG_INIT hides it like MSG_HIDE.
                    layoutParams.setMargins(0, -slideDistance, 0, 0);
                    // falls through to hide the banner
                case MSG_HIDE:
                    animateBanner(false);
                    break;
                case MSG_REVEAL:
                    revealBanner();
                    break;
            }
        }
    };


    public PushBannerController(Context context, PushBannerListener listener, int threshold, int tickSeconds, TextView messageView) {
        this.context = context;
        this.threshold = threshold;
        this.tickSeconds = tickSeconds;
        step = threshold;
        this.messageView = messageView;
        this.listener = listener;
        // MSG_INIT fires after 1000 * displaySeconds = 3000 ms.
        handler.sendEmptyMessageDelayed(MSG_INIT, 1000 * displaySeconds);
    }

    public void show() {
        // A second show while active does not start another countdown.
        if (active) {
            return;
        }
        startAutoHide();
        active = true;
    }

    public void startAutoHide() {
        skipNextTick = true;
        // Total length is three intervals, e.g. tickSeconds 5 gives 15000 ms with a tick every
        // 5000 ms.
        autoHideTimer = new CountDownTimer(tickSeconds * 3 * 1000, tickSeconds * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (skipNextTick) {
                    skipNextTick = false;
                    return;
                }
                boolean refresh = true;
                // Below the threshold the countdown always restarts; at or above it the listener
                // decides. Example: threshold 10, step 10, drop 15 and listener false means no
                // restart and threshold 25; the next tick sees 15 < 25 and restarts.
                if (currentDropSize >= threshold && !listener.shouldRefresh(currentDropSize)) {
                    refresh = false;
                }
                if (currentDropSize > threshold) {
                    threshold = currentDropSize + step;
                }
                if (refresh) {
                    restartAutoHide();
                }
            }

            @Override
            public void onFinish() {
                // The timeout is reported only when the finish is reached with the drop at or
                // above the threshold; otherwise counting starts again.
                if (currentDropSize >= threshold) {
                    listener.onTimeoutReached(currentDropSize);
                    return;
                }

                restartAutoHide();
            }
        };
        autoHideTimer.start();
    }

    public void restartAutoHide() {
        // Requires startAutoHide to have run, since autoHideTimer is used without a null check.
        autoHideTimer.cancel();
        startAutoHide();
    }

    public void dismiss() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }
        active = false;
        // Drops pending show, hide and init messages; a running slide animation is not cancelled.
        handler.removeCallbacksAndMessages(null);
    }

    public void setDropSize(int dropSize) {
        this.currentDropSize = dropSize;
    }

    public void recordBundle(Bundle bundle) {
        currentDropSize = bundle.getInt("DROP_SIZE");
        // A drop of zero puts the threshold back to its starting step.
        if (currentDropSize == 0) {
            threshold = step;
        }
        recentBundles.put(0, bundle);
    }

    public void setListener(PushBannerListener listener) {
        this.listener = listener;
    }

    public void showMessage(String message) {
        messageView.setText(message);
        handler.sendEmptyMessageDelayed(MSG_SHOW, 1000);
    }

    private void animateBanner(final boolean show) {
        if (show) {
            // An already visible banner is left alone and no new hide is scheduled.
            if (visible) {
                return;
            }
            messageView.setVisibility(View.VISIBLE);
            visible = true;
        }
        // With the negative top margin from MSG_INIT, slideDistance brings the banner to the
        // layout's top and -slideDistance moves it one height above that.
        ObjectAnimator animator = ObjectAnimator.ofFloat(messageView, "translationY",
                show ? slideDistance : -slideDistance);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (show) {
                    // The banner stays visible for three seconds after sliding in.
                    handler.sendEmptyMessageDelayed(MSG_HIDE, 1000 * displaySeconds);
                } else {
                    // Clearing visible here lets the next MSG_SHOW animate again.
                    messageView.setVisibility(View.GONE);
                    visible = false;
                }
            }
        });
        animator.start();
    }

    private void revealBanner() {
        messageView.setVisibility(View.VISIBLE);
        // Does not set visible, so a later MSG_SHOW still runs its full slide-in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(messageView, "translationY", slideDistance);
        animator.setDuration(300);
        animator.start();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Changes only the flag; no countdown is started or cancelled.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void reportStats() {
        // Bundle.getInt returns 0 for a key the bundle lacks.
        for (Map.Entry<Integer, Bundle> entry : recentBundles.entrySet()) {
            int netSpeed = entry.getValue().getInt("NET_SPEED");
            int fps = entry.getValue().getInt("VIDEO_FPS");
        }
    }
}
