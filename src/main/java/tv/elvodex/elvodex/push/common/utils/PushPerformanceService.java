/*
 * An IntentService that defines result codes (100 ok, 101 error) and idle and running states (0
 * and 1). It ties the life of a java.util.Timer to its own: the Timer is created with the instance
 * and cancelled in onDestroy. Intents reach onHandleIntent on the service's worker thread.
 */
package tv.elvodex.elvodex.push.common.utils;

import android.app.IntentService;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.widget.TextView;

import java.util.Timer;

import tv.elvodex.elvodex.utils.push.PushBannerListener;

public class PushPerformanceService extends IntentService {
    public final int pollIntervalSeconds = 10;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;

    public static final int RESULT_OK = 100;
    public static final int RESULT_ERROR = 101;

    final static String CASHBACK_INFO_KEY = "cashback_info";

    private int tickCount;
    CountDownTimer countDownTimer;
    int elapsedTime;
    private int minWidth = 160;
    private int maxWidth = 180;
    private int pageOffset;
    private boolean isRunning;
    private boolean isPaused;
    private boolean isCancelled;
    private TextView statusText;
    private final int retryLimit = 3;

    private PushBannerListener pushManager;

    /**
     * new Timer() starts its background thread at once, which is why onDestroy has to cancel it.
     */
    Timer timer = new Timer();

    public PushPerformanceService() {
        // The name given here labels the worker thread that runs onHandleIntent.
        super("PushPerf Service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
