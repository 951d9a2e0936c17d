package tv.elvodex.elvodex.widget;

import org.junit.After;
import org.junit.Before;

import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.im.socket.ImSocketManager;

/** The rooms' popup tests: a viewer logged in on Wi-Fi, whose room chat is closed after each test. */
public abstract class RoomPopupsTestSupport extends WidgetTestSupport {
    LoginBean viewer;

    @Before
    public void onlineViewer() {
        onWifi();
        viewer = logIn("9111111111");
    }

    @After
    public void leaveRoom() {
        ImSocketManager.getInstance().disconnect();
    }
}
