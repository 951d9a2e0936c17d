/*
 * Extends WebView with a reflection bridge that page scripts reach as "jsInterface". A script
 * calls invokeMethod(name, args), and if the name is in the allow-list, the method of that name
 * taking a String[] is invoked on the object given at setup. initSettings enables JavaScript,
 * zoom, DOM storage and wide viewport, then registers the bridge. loadWithBridge registers it and
 * loads a URL in one call.
 */
package tv.elvodex.elvodex.widget.Webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import tv.elvodex.elvodex.widget.WebJsBridgeAlt;

public class BridgeWebView extends WebView {

    /**
     * Name under which the bridge object appears to page JavaScript.
     */
    private static final String JS_INTERFACE_NAME = "jsInterface";
    /** The target methods a page may call through invokeMethod; any other name is refused. */
    private static final List<String> PAGE_METHODS = Arrays.asList("send");

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initSettings(Object obj) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setLoadWithOverviewMode(true);
        // Mixed-content mode only exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A newly added JavaScript interface becomes visible to scripts only after the next page
        // load, so this must come before loadUrl.
        addJavascriptInterface(new JsMethodInvoker(obj), JS_INTERFACE_NAME);
    }

    public void loadWithBridge(Object object, String url) {

        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsMethodInvoker(object), JS_INTERFACE_NAME);

        loadUrl(url);
    }

    private void onMessage(String functionName, String jsonCallbackId) {
    }

    public void onCallback(WebJsBridgeAlt webJsBridgeAlt) {
    }

    public void onUrlChanged(String url) {
    }

    public class JsMethodInvoker {
        private Method method;
        private Object object;

        public JsMethodInvoker(Object obj) {
            this.object = obj;
        }

        /**
         * getDeclaredMethod only finds methods declared on the target's own class, not inherited
         * ones, and the signature must be exactly (String[]).
         */
        @JavascriptInterface
        public void invokeMethod(String methodName, String[] args) {
            Class[] classArray = new Class[]{String[].class};
            try {
                // Names outside the allow-list are rejected through the same path as a missing
                // method.
                if (!PAGE_METHODS.contains(methodName)) throw new NoSuchMethodException(methodName);
                // args is wrapped in an Object[] so the whole array is passed as the one argument,
                // not spread as varargs.
                object.getClass().getDeclaredMethod(methodName, classArray).invoke(object, new Object[]{args});
            } catch (NoSuchMethodException e) {
                // Every reflection failure is rethrown unchecked on the thread that runs the
                // JavaScript bridge.
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
