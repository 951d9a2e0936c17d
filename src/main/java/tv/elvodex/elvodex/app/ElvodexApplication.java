package tv.elvodex.elvodex.app;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.branch.referral.Branch;
import tv.elvodex.common.baseapp.BaseApplication;
import tv.elvodex.elvodex.analytics.appsflyer.AppsFlyerConfig;
import tv.elvodex.elvodex.analytics.appsflyer.AppsFlyerPlatform;
import tv.elvodex.elvodex.analytics.clevertap.CleverTapConfig;
import tv.elvodex.elvodex.analytics.clevertap.CleverTapPlatform;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.AnalyticsConfig;
import tv.elvodex.elvodex.analytics.googleanalytics.GoogleAnalyticsConfig;
import tv.elvodex.elvodex.analytics.googleanalytics.GoogleAnalyticsPlatform;
import tv.elvodex.elvodex.api.BranchRemote;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * The Application. Holds what the API calls send with every request, the debug switch and the next room's
 * cover, and at start creates the analytics platforms (under AppConstant.PlatformIds) and Branch, which
 * nothing else does; Branch sends its requests through BranchRemote, which follows the API host setting.
 * <p>
 * Every endpoint takes the query parameters {@code ver} (the app's version name) and {@code an} (the app's
 * name, as the web pages get it). Callers read them under several names: {@code ver} as appVersionCode,
 * apiCommonParam, channel or appVersion; {@code an} as deviceId, apiExtraParam, versionName, appChannel or appType.
 */
public class ElvodexApplication extends BaseApplication {

    private static final String TAG = "ElvodexApplication";

    public static String appVersionCode = "";
    public static String apiCommonParam = "";
    public static String channel = "";
    public static String appVersion = "";

    public static String deviceId = "";
    public static String apiExtraParam = "";
    public static String versionName = "";
    public static String appChannel = "";
    public static String appType = "";

    /** Set once the user has answered the carrier free-data prompt (continue or stop); the rooms then skip it. */
    public static boolean debugEnabled;

    private static ElvodexApplication instance;
    private static GlideDrawable cachedDrawable;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String ver = AppUtils.getVersionName(this);
        String an = AppUtils.getAppName(this);
        appVersionCode = apiCommonParam = channel = appVersion = ver;
        deviceId = apiExtraParam = versionName = appChannel = appType = an;
        Analytics.init(this, new AnalyticsConfig.Builder()
                .addPlatform(new AppsFlyerConfig(AppConstant.PlatformIds.AF.name(), 1, new AppsFlyerPlatform(this)))
                .addPlatform(new CleverTapConfig(AppConstant.PlatformIds.CT.name(), 2, new CleverTapPlatform(this)))
                .addPlatform(new GoogleAnalyticsConfig(AppConstant.PlatformIds.GA.name(), 3, new GoogleAnalyticsPlatform(this)))
                .build());
        Branch.getAutoInstance(this).setBranchRemoteInterface(new BranchRemote());
    }

    public static ElvodexApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The cover of the room a swipe leads to, handed from the swipe view to the player. */
    public static void setCachedDrawable(GlideDrawable drawable) {
        cachedDrawable = drawable;
    }

    public static GlideDrawable getCachedDrawable() {
        return cachedDrawable;
    }

    /**
     * Saves the start-screen ad image to {@code <external storage>/Elvodex/<AppUtils.urlToFileName(url)>},
     * where the splash screen looks for it on the next start. Runs on its own thread.
     */
    public static void downloadImage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStorageDirectory(), "Elvodex");
                File target = new File(dir, AppUtils.urlToFileName(url));
                File part = new File(dir, target.getName() + ".part");
                try {
                    dir.mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                    part.renameTo(target);
                } catch (Exception e) {
                    part.delete();
                    Log.w(TAG, "ad image not saved: " + url, e);
                }
            }
        }).start();
    }
}
