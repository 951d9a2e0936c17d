/*
 * Job service that, on each job start, unregisters itself from GiftConnectionManager and sends the
 * job id back through a Messenger. It then finishes the job immediately without rescheduling. The
 * Messenger arrives through onStartCommand under MESSENGER_INTENT_KEY, so the service must be
 * started with it before jobs run. Without it, results are only logged.
 */
package tv.elvodex.elvodex.utils.service;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import tv.elvodex.common.gift.face.GiftConnectionManager;

public class ScheduledJobService extends JobService {
    private static final String TAG = ScheduledJobService.class.getSimpleName();

    public static final String MESSENGER_INTENT_KEY
            = "tv.elvodex.elvodex.MESSENGER_INTENT_KEY";

    private static final int WHAT_FINISH_JOB = 0;

    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Service destroyed");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        messenger = intent.getParcelableExtra(MESSENGER_INTENT_KEY);
        // START_NOT_STICKY means the system does not restart the service to redeliver this intent.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // Returning true says work is still in progress, but sendResult has already called
        // jobFinished before this returns.
        sendResult(params, WHAT_FINISH_JOB, params.getJobId());
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "on stop job: " + params.getJobId());
        // Returning false asks the scheduler not to retry a job that was stopped.
        return false;
    }

    /**
     * Send job to the activity
     */
    private void sendResult(JobParameters jobParameters, int what, @Nullable Object data) {
        if (what == WHAT_FINISH_JOB) {
            unregisterFromEventBus();
        }

        if (messenger == null) {
            Log.d(TAG, "No callback to send message to");
        } else {
            Message m = Message.obtain();
            m.what = what;

            // obj carries the job id as an Integer, so the receiver reads which job finished.
            m.obj = data;

            try {
                messenger.send(m);
            } catch (RemoteException e) {
                Log.e(TAG, "Error passing service object back to activity.");
            }
        }

        // Passing false for needsReschedule means the job is not run again by the scheduler.
        jobFinished(jobParameters, false);
    }

    private void unregisterFromEventBus() {
        GiftConnectionManager.getInstance().unregister(this);
    }
}
