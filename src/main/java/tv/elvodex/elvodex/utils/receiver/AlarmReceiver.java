/*
 * Handles a reminder alarm. It resets the stored "remind" preference to -1. Only when MainActivity
 * is not running does it delete the calendar event named by the "title" extra and show a
 * match-reminder popup.
 */
package tv.elvodex.elvodex.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.CalendarReminder;
import tv.elvodex.elvodex.utils.PopupWindowHelper;

public class AlarmReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        // The reset runs on every alarm, whether or not the popup is shown afterwards.
        SpUtils.putInt(context,"remind",-1);

        if(!AppUtils.isActivityRunning(context, MainActivity.class)){
            if(!"".equals(title)){
                CalendarReminder.deleteEvent(context,title);
            }
            PopupWindowHelper.showPopup(ElvodexApplication.getAppContext(),"赛事提醒","您预约的比赛已经开播");
        }

    }
}
