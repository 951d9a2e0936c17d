package tv.elvodex.elvodex.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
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
import tv.elvodex.elvodex.bean.LivePushBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.ui.push.contract.PushInfoContract;
import tv.elvodex.elvodex.ui.push.fragment.LiveFinishFragment;
import tv.elvodex.elvodex.ui.push.impl.PushInfoModelImpl;
import tv.elvodex.elvodex.ui.push.presenter.LivePushPresenter;
import tv.elvodex.stubserver.StubServer;

/** Going live and stopping, through the broadcaster's presenter and the live summary, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoingLiveTest {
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
    public void goingLiveStartsTheAnchorsRoomAndHandsBackItsStreamUrl() throws Exception {
        LoginBean login = logInAsAnchor();
        final Map<String, Object> shown = new HashMap<>();
        PushInfoContract.PushInfoView view = (PushInfoContract.PushInfoView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{PushInfoContract.PushInfoView.class},
                (proxy, method, args) -> shown.put(method.getName(), args == null ? null : args[0]));
        LivePushPresenter presenter = new LivePushPresenter();
        presenter.mContext = RuntimeEnvironment.application;
        presenter.setViewAndModel(view, new PushInfoModelImpl());

        presenter.requestLivePushInfo(login.getUid(), login.getAccess_token(), "", "", "1", "1", "", "My first stream", "", "");
        long end = System.currentTimeMillis() + 10000;
        while (!shown.containsKey("showLivePushInfo") && !shown.containsKey("showErrorTip")
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(shown.toString(), shown.get("showLivePushInfo") instanceof LivePushBean);
        assertEquals("rtmp://" + server.baseUrl().substring("http://".length()) + "push/101",
                ((LivePushBean) shown.get("showLivePushInfo")).getStream_url());
    }

    @Test
    public void stoppingShowsTheSummaryTheServerCountedAndCloseEndsTheHost() throws Exception {
        LoginBean login = logInAsAnchor();
        ApiClient.getDefault().startLive("max-age=0", login.getUid(), login.getAccess_token(), "", "", "1", "1", "",
                "Evening stream", "", "", "android", "1", "test").toBlocking().first();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpUtils.put(host, "uid", login.getUid());
        SpUtils.put(host, "Access_token", login.getAccess_token());
        Bundle args = new Bundle();
        args.putString("screenType", "2");
        args.putString("rid", "101");
        LiveFinishFragment summary = new LiveFinishFragment();
        summary.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(summary, "LiveFinishFragment").commitNow();

        final TextView name = summary.getView().findViewById(R.id.name_tv);
        long end = System.currentTimeMillis() + 10000;
        while (name.getText().length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the summary shows 50 ms after the answer
            Thread.sleep(20);
        }
        assertEquals("Aarav", name.getText().toString());
        assertEquals("0", ((TextView) summary.getView().findViewById(R.id.live_finish_new_follower_tv)).getText().toString());

        summary.getView().findViewById(R.id.live_finish_close_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.isFinishing());
    }

    /** The seed anchor of room 101 (uid 1001). */
    private static LoginBean logInAsAnchor() {
        return ApiClient.getDefault().userLogin("max-age=0", "android", "91", "123456", "android", "", "",
                "9000000001", "1", "test").toBlocking().first();
    }
}
