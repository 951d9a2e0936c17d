/*
 * Connects the AnalyticsProvider interface to the AppsFlyer SDK singleton. initialize sets up that
 * singleton in order: it registers a conversion listener whose callbacks only log, turns on
 * uninstall tracking, initializes the SDK with the dev key and the listener, and then starts
 * tracking against the Application. trackEvent(Screen) and trackScreenWithData(Event, Map) each
 * build a fresh property map and send an in-app event through the same singleton, using the
 * context that was given to the constructor.
 */
package tv.elvodex.elvodex.analytics.appsflyer;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.analytics.core.provider.AnalyticsProvider;

/**
 * Sends screen and event hits through AppsFlyerLib.getInstance(). The stored context is used for those calls.
 */
public class AppsFlyerPlatform implements AnalyticsProvider {

    /**
     * Passed to both init and startTracking, so the SDK is initialized and started under the same
     * key.
     */
    private static final String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private final Context context;

    public AppsFlyerPlatform(Context context) {
        this.context = context;
    }

    @Override
    public void initialize(Application application) {
        // The listener keeps and forwards nothing. It logs each attribution key and value on
        // install conversion or app-open attribution, and it logs the message on either failure.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // Walks the keys and looks up each value again with get, so it writes one log line
                // per attribute. For example, a map with two entries gives two lines.
                for (String attrName : conversionData.keySet()) {
                    Log.d("AppsFlyer_4.8.6", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d("AppsFlyer_4.8.6", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Log.d("AppsFlyer_4.8.6", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("AppsFlyer_4.8.6", "error onAttributionFailure : " + errorMessage);
            }

        };
        // The calls run in this order: uninstall tracking, then init with the listener, then
        // startTracking, then debug logging switched off. All four go to the same AppsFlyerLib
        // instance.
        AppsFlyerLib.getInstance().enableUninstallTracking("YOUR_GCM_SENDER_ID");
        AppsFlyerLib.getInstance().init(DEV_KEY, conversionDataListener, application);
        AppsFlyerLib.getInstance().startTracking(application, DEV_KEY);
        AppsFlyerLib.getInstance().setDebugLog(false);
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void track(String event) {
    }

    @Override
    public void trackValue(String key, double value) {

    }

    @Override
    public void trackLabeled(String category, String action, String label) {

    }

    @Override
    public void startSession(Context context) {

    }

    @Override
    public void flush() {

    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setUserName(String username) {

    }

    @Override
    public String getProviderName() {
        return null;
    }

    @Override
    public void trackEvents(Map<String, Object> properties) {

    }

    @Override
    public void setUserProperties(Map<String, Object> properties) {

    }

    @Override
    public void setUserProperty(String propertyName, @NonNull Object propertyValue) {

    }

    @Override
    public void setUserAttribute(@NonNull String key, @NonNull Object value) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void trackEvent(Screen screen) {
        // Each call builds a new map holding only the stored uid. The uid goes through
        // String.valueOf, so a null result from SpUtils is sent as the text "null" rather than as
        // a null entry.
        Map<String, Object> m = new HashMap<>();
        m.put("uid", String.valueOf(SpUtils.getValue(context, "uid")));
        // The event name is the screen name with a "[SCREEN] " prefix. For example, a screen named
        // Home is sent as "[SCREEN] Home".
        AppsFlyerLib.getInstance().trackEvent(context, "[SCREEN] " + screen.getName(), m);
    }

    @Override
    public void trackScreen(Event event) {

    }

    @Override
    public void trackScreenDetail(Event event, String label, String title) {

    }

    @Override
    public void trackScreenWithData(Event event, Map<String, Object> inputProperties) {
        // Copies the caller's map into a new one and turns every value into its String.valueOf
        // text. For example, an Integer 3 becomes "3" and a null value becomes "null". The
        // caller's map is not modified.
        Map<String, Object> properties = new HashMap<>();
        for (String key : inputProperties.keySet()) {
            properties.put(key, String.valueOf(inputProperties.get(key)));
        }
        // Unlike the screen hit, this one sends the event name without a prefix and adds no uid.
        AppsFlyerLib.getInstance().trackEvent(context, event.getName(), properties);
    }

    @Override
    public void trackEventWithData(Screen screen, Map<String, Object> properties) {

    }
}
