/*
 * Reacts to the app's notify broadcast, which carries a JSON payload under the "push" extra. If
 * the app's process is alive, it parses the payload and opens a player for the payload's channel
 * id. The player class is chosen from the payload's type and screen type. If the process is not
 * alive, it simply starts the app's launch activity in a new task.
 */
package tv.elvodex.elvodex.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import tv.elvodex.common.commonutils.JsonUtil;
import tv.elvodex.elvodex.bean.GeTuiReceiverBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if(action.equals("com.huomao.notify")){
            Log.e("getui","inininin");
            if(AppUtils.isAppAlive(context, "tv.elvodex.elvodex")){
                Log.e("NotificationReceiver","the app process is alive");
                String  data = intent.getStringExtra("push");
                Log.e("String data",data);
                GeTuiReceiverBean geTuiReceiverBean = new GeTuiReceiverBean();
                // The parsed bean replaces the instance created on the line above. Its type and
                // screen type select the player below.
                geTuiReceiverBean = JsonUtil.fromJson(data, GeTuiReceiverBean.class);
                Bundle bundle = new Bundle();
                bundle.putString("gid", null);
                bundle.putString("cid", "" + geTuiReceiverBean.getCid());
                // Types 0 and 1 always open PlayerActivity, whatever the screen type.
                if(geTuiReceiverBean.getType() == 0 || geTuiReceiverBean.getType() == 1){
                    PlayerActivity.start(context,null,geTuiReceiverBean.getCid(),null);

                } else if(geTuiReceiverBean.getType() == 2 || geTuiReceiverBean.getType() == 3 || geTuiReceiverBean.getType() == 4){
                    // For types 2 to 4, screen types 0 and 1 open PlayerActivity and screen type 2
                    // goes through VerticalScreenPlayerActivity.finishPlayerAndStart. Any other
                    // screen type, or any type above 4, opens nothing.
                    if(geTuiReceiverBean.getScreenType() == 0){
                        PlayerActivity.start(context,null,geTuiReceiverBean.getCid(),null);
                    } else if(geTuiReceiverBean.getScreenType() == 1){
                        PlayerActivity.start(context,null,geTuiReceiverBean.getCid(),null);
                    } else if(geTuiReceiverBean.getScreenType() == 2){
                        VerticalScreenPlayerActivity.finishPlayerAndStart(context, null, geTuiReceiverBean.getCid(), null);
                    }

                }
            } else {
                Log.e("NotificationReceiver","the app process is dead");
                PackageManager packageManager = context.getPackageManager();
                // NEW_TASK is set because a receiver's context has no activity task to start into.
                Intent intentoutstart = packageManager.getLaunchIntentForPackage("tv.elvodex.elvodex");
                intentoutstart.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentoutstart);
            }
        }
    }
}
