/*
 * Reports the signed-in user's stored profile to analytics. reportUserInfo reads the values
 * through SpUtils with the application context, collects them into a map and passes it to
 * sendEvent. sendEvent tracks the map on the three platform ids taken from
 * AppConstant.PlatformIds.
 */
package tv.elvodex.elvodex.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tv.elvodex.common.baseapp.BaseApplication;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.app.AppConstant;

public class UserInfoTracker {
    private static UserInfoTracker instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UserInfoTracker getInstance() {
        if(instance == null)
            instance = new UserInfoTracker();
        return instance;
    }

    public void sendEvent(Map<String, Object> params) {
        Analytics.getInstance().track(params, AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());
    }

    public void reportUserInfo() {
        Context context = BaseApplication.getAppContext();

        String uid = SpUtils.getString(context, "uid");
        String phone = SpUtils.getString(context, "phone");
        String area  = SpUtils.getString(context, "area");
        String avatar = SpUtils.getString(context, "avatar");
        String nickname = SpUtils.getString(context, "nickname");
        String money = SpUtils.getString(context,"money_one");
        // Stored as an int and sent as its decimal string, so 12 becomes "12" and every value in
        // the map is a String.
        int eggs    = SpUtils.getInt(context, "Ye");

        String facebookId = SpUtils.getString(context, "user_facebook_id");
        String facebookName = SpUtils.getString(context, "user_facebook_name");

        String googleId = SpUtils.getString(context, "user_google_id");
        String googleName = SpUtils.getString(context, "user_google_name");

        Map<String, Object> params = new HashMap<>();
        params.put("Uid", uid);
        params.put("PhoneNumber", phone);
        params.put("Area", area);
        params.put("Avatar", avatar);
        params.put("NickName", nickname);
        params.put("tCoins", money);
        params.put("Eggs", "" + eggs);

        // The Facebook and Google fields are added only when non-empty, while the seven core
        // fields above are always sent, even when blank.
        if (!TextUtils.isEmpty(facebookId))
            params.put("FacebookId", facebookId);
        if (!TextUtils.isEmpty(facebookName))
            params.put("FacebookName", facebookName);
        if (!TextUtils.isEmpty(googleId))
            params.put("GoogleId", googleId);
        if (!TextUtils.isEmpty(googleName))
            params.put("GoogleName", googleName);

        sendEvent(params);
    }
}
