/*
 * Drives the web page screen's JavaScript bridge as a page would. It either calls "send" on the
 * interface registered as "jsInterface" with a JSON action, or passes URLs with an action
 * parameter to the WebView client's shouldOverrideUrlLoading. Each action is checked by what it
 * starts or shows: intents and request codes from the page's shadow, dialogs and popups, the URL
 * loaded back into the page, or the backend's subscription list. open() builds WebViewActivity on
 * an event page and stores the screen and its WebView, which send and follow then use. One test
 * reaches the Discovery tab's own bridge instead, and another checks that two bridge classes
 * dispatch "send" but refuse other methods.
 */
package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.main.fragment.DiscoveryFragment;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.user.activity.BindActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.PayActivity;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page's actions, sent as its script does (window.jsInterface.invokeMethod("send", [json])) or as the
 * links it follows (?action=...), in the web page screen that hosts the bridge.
 */
public class WebBridgeTest extends WidgetTestSupport {
    /**
     * Both fields are set by open() and read by send and follow.
     */
    private WebViewActivity page;
    private WebView web;

    @Test
    public void aPageOpensTheRoomTheLoginAndThePhoneBinding() throws Exception {
        open();
        // Type 2 with screenType 0 leads to PlayerActivity, with the cid passed through as a
        // string extra.
        send("{\"action\":\"gotoLivePlayerRoom\",\"type\":2,\"screenType\":0,\"cid\":\"101\"}");
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("101", room.getStringExtra("cid"));

        send("{\"action\":\"gotoLogin\"}");
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for a result, and the test pins the request code the page's screen
        // uses.
        assertEquals(17, login.requestCode);

        send("{\"action\":\"gotoMobilePhoneBinding\"}");
        assertEquals(BindActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopUpFromThePageOpensPayWithTheAmountRoundedUp() throws Exception {
        logIn("9111111111");
        open();
        // The amount 12.3 reaches Pay rounded up to the whole number 13, as an int extra.
        send("{\"action\":\"gotoChongZhi\",\"amount\":\"12.3\"}");
        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(13, pay.intent.getIntExtra("CHARGE_REQUIRE_MONEY", 0));
        // The source tag is passed to Pay verbatim.
        assertEquals("H5余额不足", pay.intent.getStringExtra("paySource"));
    }

    @Test
    public void aTopUpWithoutAPhoneAsksToBindOneFirst() throws Exception {
        logIn("9111111111");
        // With no stored phone, the top-up shows a bind prompt instead of starting Pay.
        SpUtils.put(RuntimeEnvironment.getApplication(), "phone", "");
        open();
        send("{\"action\":\"gotoChongZhi\",\"amount\":\"5\"}");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(page.getString(R.string.txt_please_bind_phone), ((TextView) ask.findViewById(R.id.tip_name)).getText().toString());
        // The prompt's positive button goes to the phone binding screen.
        ask.findViewById(R.id.positive_tv).performClick();
        assertEquals(BindActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopUpWithoutAPhoneSentFromTheBridgeThreadAsksToBindOneFirst() throws Exception {
        logIn("9111111111");
        SpUtils.put(RuntimeEnvironment.getApplication(), "phone", "");
        open();
        // The WebView calls the bridge on a thread of its own, not on the main one.
        Thread bridge = new Thread(() -> ((BridgeWebView.JsMethodInvoker) shadowOf(web).getJavascriptInterface("jsInterface"))
                .invokeMethod("send", new String[]{"{\"action\":\"gotoChongZhi\",\"amount\":\"5\"}"}));
        // join waits for the off-main call to return, and idle() lets any work it handed to the
        // main thread run before the dialog is looked up.
        bridge.start();
        bridge.join();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The null check matters because getLatestDialog yields null when no dialog was shown at
        // all.
        assertTrue(ask != null && ask.isShowing());
    }

    @Test
    public void aFollowLinkFollowsTheRoomOrAsksToLogIn() throws Exception {
        open();
        // While logged out, the follow link shows a popup asking the user to log in.
        follow();
        View logIn = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.now_login_tv);
        // A positive width shows the popup's content was laid out, not just created.
        assertTrue(logIn.getWidth() > 0);
        logIn.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // After logging in, the same link subscribes to room 101, which then shows in the
        // subscription list.
        LoginBean user = logIn("9111111111");
        follow();
        awaitTrue(() -> read("User/getUsersSubscribe?access_token=" + user.getAccess_token()).contains("\"cid\":\"101\""));
    }

    @Test
    public void aFollowLinkHandsTheRoomBackToThePageAsAString() throws Exception {
        logIn("9111111111");
        open();
        // The uid "r101" is not numeric, yet it is handed back to followerCallBack unchanged,
        // quoted as a JavaScript string.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                server.baseUrl() + "web/a.html?action=followBroadcaster&uid=r101");
        assertEquals("javascript:followerCallBack(\"r101\")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aShareLinkOffersTheMessageToShare() throws Exception {
        open();
        // shouldOverrideUrlLoading returns true for a share link, and the "+" in msg decodes to a
        // space.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "web/a.html?action=shareit&msg=Watch+me"));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an inner intent whose text is the decoded msg.
        assertEquals("Watch me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theDiscoveryPageOpensARoomThroughItsOwnBridge() throws Exception {
        screenController = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = (MainActivity) screenController.get();
        // The Discovery fragment is added late and may be nested, so a recursive search is polled
        // until it finds it.
        awaitTrue(() -> discovery(main.getSupportFragmentManager()) != null);
        WebView discovery = (WebView) discovery(main.getSupportFragmentManager()).findViewById(R.id.weview);
        ((BridgeWebView.JsMethodInvoker) shadowOf(discovery).getJavascriptInterface("jsInterface"))
                .invokeMethod("send", new String[]{"{\"action\":\"gotoLivePlayerRoom\",\"type\":1,\"cid\":\"103\"}"});
        Intent room = shadowOf(main).getNextStartedActivity();
        // MainActivity may start other activities first, so started intents are skipped until
        // PlayerActivity's appears.
        while (room != null && !PlayerActivity.class.getName().equals(room.getComponent().getClassName())) {
            room = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("103", room.getStringExtra("cid"));
    }

    @Test
    public void aPageCallsTheTargetsSendButNoOtherMethodThroughEitherBridge() throws Exception {
        open();
        // Records, in order, which of its methods the bridges call.
        PageTarget target = new PageTarget();
        ((BridgeWebView) web).initSettings(target);
        BridgeWebView.JsMethodInvoker invoker = (BridgeWebView.JsMethodInvoker) shadowOf(web).getJavascriptInterface("jsInterface");
        invoker.invokeMethod("send", new String[]{"{}"});
        // open has the same signature as send, yet invoking it through the bridge must fail with a
        // NoSuchMethodException cause.
        assertRefused(() -> invoker.invokeMethod("open", new String[]{"{}"}));

        // A second BridgeWebView class, in this package, is checked the same way through its own
        // JsBridge.
        tv.elvodex.elvodex.widget.BridgeWebView other = new tv.elvodex.elvodex.widget.BridgeWebView(page);
        other.setupBridge(target);
        tv.elvodex.elvodex.widget.BridgeWebView.JsBridge bridge =
                (tv.elvodex.elvodex.widget.BridgeWebView.JsBridge) shadowOf(other).getJavascriptInterface("jsInterface");
        bridge.invokeMethod("send", new String[]{"{}"});
        assertRefused(() -> bridge.invokeMethod("open", new String[]{"{}"}));
        // Exactly two send calls and no open call reached the target, one send through each
        // bridge.
        assertEquals(Arrays.asList("send", "send"), target.called);
    }

    /**
     * fail() throws an AssertionError, which is not a RuntimeException, so a call that succeeds
     * escapes the catch and fails the test.
     */
    private static void assertRefused(Runnable call) {
        try {
            call.run();
            fail("the bridge called a method that is not the page's");
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof NoSuchMethodException);
        }
    }

    /** A bridge target with a second method taking the page's arguments, one the page is not meant to call. */
    public static class PageTarget {
        final List<String> called = new ArrayList<>();

        public void send(String[] data) {
            called.add("send");
        }

        public void open(String[] data) {
            called.add("open");
        }
    }

    /** The Discovery tab's page, once the Main screen has added it. */
    private static View discovery(FragmentManager manager) {
        // Depth-first: a fragment is tested itself, then its child manager is searched
        // recursively; the first match wins.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DiscoveryFragment) {
                return fragment.getView();
            }
            View inner = discovery(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("activename", "Event").putExtra("weburl", server.baseUrl() + "web/event.html")
                .putExtra("anchor_id", "").putExtra("cid", "").putExtra("aid", "1").putExtra("actype", "1");
        screenController = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        page = (WebViewActivity) screenController.get();
        web = (WebView) page.findViewById(R.id.weview);
    }

    /** What the page's script does: window.jsInterface.invokeMethod("send", [json]). */
    private void send(String json) {
        ((BridgeWebView.JsMethodInvoker) shadowOf(web).getJavascriptInterface("jsInterface"))
                .invokeMethod("send", new String[]{json});
        // Runs posted work so each action's effects are visible to the caller's asserts.
        idle();
    }

    private void follow() {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                server.baseUrl() + "web/a.html?action=followBroadcaster&uid=101");
        idle();
    }

}
