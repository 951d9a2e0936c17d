/*
 * Checks how Analytics sends calls out to its platforms by registering three recording providers
 * built with java.lang.reflect.Proxy, one per tag, and then reading back which methods each one
 * received. setUp rebuilds the config before each test, and recorder replaces that tag's call
 * list, so every test starts from empty records. The tests cover the stored profile sent by
 * UserInfoTracker, calls aimed at named platforms, and the key renaming done by
 * GoogleAnalyticsPlatform.setUserProperties.
 */
package tv.elvodex.elvodex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.AnalyticsConfig;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.analytics.core.event.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.provider.AnalyticsProvider;
import tv.elvodex.elvodex.analytics.googleanalytics.GoogleAnalyticsPlatform;
import tv.elvodex.elvodex.app.AppConstant.PlatformIds;
import tv.elvodex.elvodex.utils.UserInfoTracker;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Holds, for each tag, the method names its provider received, in call order.
     */
    private final Map<String, List<String>> calls = new HashMap<>();
    /**
     * Holds, for each tag, the last argument of the most recent recorded call, which the tests
     * read as the map of properties sent.
     */
    private final Map<String, Object> lastArgument = new HashMap<>();
    private Application app;

    private AnalyticsProvider recorder(final String tag) {
        calls.put(tag, new ArrayList<String>());
        return (AnalyticsProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsProvider.class}, (proxy, method, args) -> {
                    // Calls to initialize are not recorded, so the lists hold only the other
                    // calls.
                    if (!method.getName().equals("initialize")) {
                        calls.get(tag).add(method.getName());
                        // args is null for a method with no parameters. Otherwise the last
                        // parameter is kept, for example the profile map passed to trackEvents.
                        lastArgument.put(tag, args == null ? null : args[args.length - 1]);
                    }
                    return null;
                });
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The ids are PlatformIds names, so the strings passed to logScreen, trackEvent and
        // release below select these same providers.
        Analytics.init(app, new AnalyticsConfig.Builder()
                .addPlatform(new AnalyticsEvent(PlatformIds.AF.name(), 1, recorder("AF")))
                .addPlatform(new AnalyticsEvent(PlatformIds.CT.name(), 2, recorder("CT")))
                .addPlatform(new AnalyticsEvent(PlatformIds.GA.name(), 3, recorder("GA")))
                .build());
    }

    @Test
    public void reportUserInfoSendsTheStoredProfileToEveryPlatform() {
        // The tracker reads the profile from SpUtils, so the uid and nickname stored here are the
        // values it later sends.
        SpUtils.putString(app, "uid", "2001");
        SpUtils.putString(app, "nickname", "Mai");

        UserInfoTracker.getInstance().reportUserInfo();

        for (String tag : new String[]{"AF", "CT", "GA"}) {
            // Comparing the toString form checks that each platform got exactly one call,
            // trackEvents, and nothing else.
            assertEquals(tag, "[trackEvents]", calls.get(tag).toString());
            Map<?, ?> profile = (Map<?, ?>) lastArgument.get(tag);
            // The stored keys uid and nickname arrive in the sent map as Uid and NickName.
            assertEquals("2001", profile.get("Uid"));
            assertEquals("Mai", profile.get("NickName"));
        }
    }

    @Test
    public void callsReachOnlyTheNamedPlatformsOnceEachInTheFormTheirPropertiesCall() {
        // CT is named twice, but the assertions expect a single trackEvent on CT, so a repeated
        // name reaches its platform only once.
        Analytics.getInstance().logScreen(app, new Screen.Builder().setName("Start Stream").build(),
                PlatformIds.CT.name(), PlatformIds.CT.name(), PlatformIds.GA.name());
        Analytics.getInstance().trackEvent(new Event.Builder().setName("Clicked Search Button").build(), PlatformIds.AF.name());
        Analytics.getInstance().logEvent(new Event.Builder().setName("Viewed Stream").putProperty("room", "101").build(),
                PlatformIds.AF.name());
        // release on GA alone shows up only in GA's record, where it arrives as flush.
        Analytics.getInstance().release(new String[]{PlatformIds.GA.name()});

        assertEquals("[trackEvent]", calls.get("CT").toString());
        assertEquals("[trackEvent, flush]", calls.get("GA").toString());
        // AF receives trackEvent as trackScreen and logEvent with a property as
        // trackScreenWithData, while logScreen reaches CT and GA as trackEvent.
        assertEquals("[trackScreen, trackScreenWithData]", calls.get("AF").toString());
        // The last AF call carries the event's property map, so room=101 is read back from it.
        assertEquals("101", ((Map<?, ?>) lastArgument.get("AF")).get("room"));
    }

    @Test
    public void googleAnalyticsProfileTakesTheValuesOfTheAppsKeys() {
        Map<String, Object> profile = new HashMap<>();
        profile.put("NickName", "Mai");
        profile.put("Avatar", "a.png");
        profile.put("PhoneNumber", "9111111111");
        profile.put("Uid", "2001");

        // The same map is read afterward, so setUserProperties writes its renamed keys into the
        // map it is given.
        new GoogleAnalyticsPlatform(app).setUserProperties(profile);

        assertEquals("Mai", profile.get("Name"));
        assertEquals("a.png", profile.get("Photo"));
        assertEquals("9111111111", profile.get("Phone"));
        assertEquals("2001", profile.get("Identity"));
        // The old key stays in place, so the values are copied under new names rather than moved.
        assertTrue(profile.containsKey("NickName"));
    }
}
