/*
 * IntentService that, for each delivered intent, starts the same kind of drop-size countdown as
 * the banner controller, but with four intervals per cycle and no listener. Ticks restart the
 * countdown while the drop size is below the threshold and raise the threshold past a larger drop;
 * reaching the finish at or above the threshold ends the cycle silently. recordBundle and
 * setDropSize supply the drop size.
 */
package tv.elvodex.elvodex.utils.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PushCheckerService extends IntentService {
    private int dropThreshold;
    private CountDownTimer countDownTimer;
    private int tickSeconds;
    private int dropMargin;
    private int dropSize;
    private boolean skipNextTick;
    private boolean running;
    private static final int MAX_ENTRIES = 10;
    HashMap<Integer, Bundle> recentBundles = new LinkedHashMap<Integer, Bundle>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Bundle> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public PushCheckerService() {
        // The name passed to IntentService names its worker thread.
        super("tv.elvodex.elvodex.PushService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Runs on the IntentService worker thread once per delivered intent.
        startCountdown();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void startCountdown() {
        skipNextTick = true;
        // Four intervals per cycle, e.g. tickSeconds 2 gives 8000 ms with a tick every 2000 ms.
        countDownTimer = new CountDownTimer(tickSeconds * 4 * 1000, tickSeconds * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (skipNextTick) {
                    skipNextTick = false;
                    return;
                }
                // Example: threshold 5, margin 5, drop 8 means no restart and threshold 13; the
                // next tick sees 8 < 13 and restarts.
                boolean refresh = false;
                if (dropSize < dropThreshold) {
                    refresh = true;
                }
                if (dropSize > dropThreshold) {
                    dropThreshold = dropSize + dropMargin;
                }
                if (refresh) {
                    restartCountdown();
                }
            }

            @Override
            public void onFinish() {
                // Finishing with the drop at or above the threshold ends counting without a
                // restart.
                if (dropSize >= dropThreshold) {
                    return;
                }

                restartCountdown();
            }
        };
        countDownTimer.start();
    }

    private void restartCountdown() {
        countDownTimer.cancel();
        startCountdown();
    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancels only the countdown; the service itself keeps running.
        running = false;
    }

    public void setDropSize(int dropSize) {
        this.dropSize = dropSize;
    }

    public void recordBundle(Bundle bundle) {
        dropSize = bundle.getInt("DROP_SIZE");
        if (dropSize == 0) {
            // A drop of zero resets the threshold to the margin.
            dropThreshold = dropMargin;
        }
        // The fixed key 0 replaces the previously stored bundle on every call.
        recentBundles.put(0, bundle);
    }

    public void reportStats() {
        for (Map.Entry<Integer, Bundle> entry : recentBundles.entrySet()) {
            int netSpeed = entry.getValue().getInt("NET_SPEED");
            int fps = entry.getValue().getInt("VIDEO_FPS");
        }
    }
}
