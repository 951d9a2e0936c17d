/*
 * Service that can be both started and bound; clients reach the instance through LocalBinder. Each
 * start command reschedules pollRunnable on the main-thread handler ten minutes ahead. From then
 * on the runnable reposts itself every twenty seconds until the service is destroyed.
 */
package tv.elvodex.elvodex.utils.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
public class BroadcastService extends Service{
    private static final String TAG="BroadcastService";

    private IBinder binder=new LocalBinder();

    Runnable pollRunnable=new Runnable(){
        @Override
        public void run() {
            try {
                // Reposting itself keeps the loop running every 20000 ms until removeCallbacks is
                // called.
                handler.postDelayed(pollRunnable, 20000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    //服务被创建时调用
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
    }

    //服务被启动或重启时调用
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // Removing the pending callback first stops repeated start commands from stacking parallel
        // chains. 600000 ms is ten minutes.
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 600000);

        return super.onStartCommand(intent, flags, startId);
    }

    //服务被停止或销毁时调用
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Ends the self-reposting chain so the handler stops running callbacks for a destroyed
        // service.
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    public class LocalBinder extends Binder{
        BroadcastService getService(){
            return BroadcastService.this;
        }

    }
}
