/*
 * Watches connectivity changes while the service exists and tells one listener whether any network
 * is available. The receiver registered in onCreate schedules a ConnectivityCheckTask on the
 * service's Timer. Checks therefore run one at a time on the timer thread, in the order the
 * broadcasts arrived. Each task updates isConnected, then calls the listener on that thread.
 * Clients bind through LocalBinder to reach setListener.
 */
package tv.elvodex.elvodex.utils.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NetWorkService extends Service {
	
	private BroadcastReceiver connectivityReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				// A Date of now means the check runs as soon as the timer thread is free.
				timer.schedule(new ConnectivityCheckTask(NetWorkService.this.getApplicationContext()),new Date());
			}
		}
	};
	
	private Binder binder=new LocalBinder();
	
	private final Timer timer = new Timer();
	
	/**
	 * 网络状态改变时触发
	 */
	private ConnectionListener listener;
	
	/**
	 * Starts as true until the first check finishes. Afterwards it is written only from the timer
	 * thread.
	 */
	private boolean isConnected = true;
	
	public void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public class LocalBinder extends Binder{
		
		public NetWorkService getService(){
			return NetWorkService.this;
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		
		return binder;
	}


	@Override
	public void onCreate() {
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered before the timer is cancelled, so no new task reaches a
		// cancelled timer.
		unregisterReceiver(connectivityReceiver);
		timer.cancel();
	}
	
	
	class ConnectivityCheckTask extends TimerTask {

		private Context context;

		public ConnectivityCheckTask(Context context) {

			this.context = context;

		}

		@Override
		public void run() {

			// update network state at first
			if (isNetworkAvailable() ){
				isConnected = true;
			} else {
				isConnected = false;
			}
			// then notify monitor
			if (listener != null) {
				// The listener runs on the Timer thread, not the main thread.
				listener.onNetworkStateChanged(isConnected);
			}

		}

		private boolean isNetworkAvailable() {
			boolean isAvailable = true;
			// 获得网络连接服务
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
			NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
			NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : NetworkInfo.State.DISCONNECTED;

			// The network counts as unavailable only when mobile and wifi both report DISCONNECTED
			// and the active network is absent, not connected, or itself mobile or wifi. An
			// active, connected network of another type counts as available. For example, wifi
			// off, mobile off and no active network give false.
			if (mobile.equals(NetworkInfo.State.DISCONNECTED) && wifi.equals(NetworkInfo.State.DISCONNECTED)
					&& (activeInfo == null || !activeInfo.isConnected() || activeInfo.getType() == ConnectivityManager.TYPE_MOBILE
					|| activeInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
				isAvailable = false;
			} 
			
			return isAvailable;
			
		}
		
	}

	public interface ConnectionListener{

		public void onNetworkStateChanged(boolean isConnected);

	}

}
