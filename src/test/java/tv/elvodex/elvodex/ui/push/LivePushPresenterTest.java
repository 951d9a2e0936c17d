package tv.elvodex.elvodex.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.LivePushBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.ui.push.contract.PushInfoContract;
import tv.elvodex.elvodex.ui.push.impl.PushInfoModelImpl;
import tv.elvodex.elvodex.ui.push.presenter.LivePushPresenter;
import tv.elvodex.stubserver.StubServer;

/** Going live through the broadcaster's presenter, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LivePushPresenterTest {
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
        LoginBean login = ApiClient.getDefault().userLogin("max-age=0", "android", "91", "123456", "android", "", "",
                "9000000001", "1", "test").toBlocking().first();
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
}
