package tv.elvodex.elvodex.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.rtmp.TXLivePusher;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.ui.push.livepush.LivePublisherActivity;
import tv.elvodex.stubserver.StubServer;

/** Going live from the broadcaster's screen: the start button reaches /user/startLive and the pusher gets its stream URL. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoLiveActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, 0);
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiClient.HOST_PROPERTY);
    }

    @Test
    public void tappingStartPushesToTheStreamUrlTheServerReturned() throws Exception {
        LoginBean login = ApiClient.getDefault().userLogin("max-age=0", "android", "91", "123456", "android", "", "",
                "9000000001", "1", "test").toBlocking().first(); // the seed anchor of room 101
        SpUtils.put(RuntimeEnvironment.application, "uid", login.getUid());
        SpUtils.put(RuntimeEnvironment.application, "Access_token", login.getAccess_token());

        // As MainActivity's go-live tab starts it: a plain intent, no extras.
        Intent intent = new Intent(RuntimeEnvironment.application, LivePublisherActivity.class);
        LivePublisherActivity activity = Robolectric.buildActivity(LivePublisherActivity.class, intent).setup().get();
        TextView roomName = activity.findViewById(R.id.roomName_et);
        long end = System.currentTimeMillis() + 10000;
        while (roomName.getText().length() == 0 && System.currentTimeMillis() < end) { // the room info fills it
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // it shows 50 ms after the answer
            Thread.sleep(20);
        }

        activity.findViewById(R.id.start_push).performClick();
        Field field = LivePublisherActivity.class.getDeclaredField("livePusher"); // the activity offers no other way to it
        field.setAccessible(true);
        TXLivePusher pusher = (TXLivePusher) field.get(activity);
        end = System.currentTimeMillis() + 10000;
        while (pusher.getPushUrl() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals("rtmp://" + server.baseUrl().substring("http://".length()) + "push/101", pusher.getPushUrl());
        assertTrue(pusher.isPushing());
    }
}
