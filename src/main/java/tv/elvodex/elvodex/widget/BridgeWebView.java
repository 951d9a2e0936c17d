/*
 * Hosts web pages that call back into a Java object. setupBridge or loadUrlWithBridge registers a
 * JsBridge that wraps the object under a fixed global name. Page script then calls invokeMethod,
 * which finds an allowed method on the object by reflection and passes it the page's string array.
 */
package tv.elvodex.elvodex.widget;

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

/**
 * 带有 JS 桥接接口的 WebView
 */
public class BridgeWebView extends WebView {

    /**
     * Global name page script uses to reach the bridge, e.g. jsInterface.invokeMethod("send",
     * [...]).
     */
    private static final String interfaceName = "jsInterface";
    /** The target methods a page may call through invokeMethod; any other name is refused. */
    private static final List<String> pageMethods = Arrays.asList("send");

    public void setupBridge(Object interfaceObj){
        WebSettings ws = this.getSettings();
        ws.setJavaScriptEnabled(true); //启用支持javascript
        ws.setSupportZoom(true); //// 设置支持缩放
        ws.setBuiltInZoomControls(true); // 设置内置的缩放控件
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setUseWideViewPort(true);

        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.getSettings().setLoadWithOverviewMode(true);

        // The bridge is added after script is enabled, and only methods annotated with
        // JavascriptInterface (here invokeMethod) are callable from the page.
        this.addJavascriptInterface(new JsBridge(interfaceObj), interfaceName);
    }

    public void loadUrlWithBridge(Object interfaceObj, String url){
        WebSettings ws = this.getSettings();
        ws.setJavaScriptEnabled(true); //启用支持javascript
        // Unlike setupBridge, this enables only script; zoom, cache and layout settings are left
        // as they were.
        this.addJavascriptInterface(new JsBridge(interfaceObj), interfaceName);
        this.loadUrl(url);
    }


    public class JsBridge {
        private Object target;
        private Method cachedMethod;

        public JsBridge(Object object){
            this.target = object;
        }

        /**
         * Looks the name up only among the target class's own declared methods, with exactly one
         * String[] parameter. Inherited methods and other signatures fail. For example,
         * invokeMethod("send", ["a","b"]) calls target.send(new String[]{"a","b"}), because the
         * array is wrapped so it arrives as one argument. Every failure is rethrown unchecked.
         */
        @JavascriptInterface
        public void invokeMethod(String methodName, String[] params){
            Class<?>[] parameterTypes = {String[].class};
            //字符串转对象, 调用对象Jclass声明的方法; javascript中为函数参数
            try {
                // The allow-list check runs before any reflection, so a name outside pageMethods
                // fails like a missing method.
                if (!pageMethods.contains(methodName)) throw new NoSuchMethodException(methodName);
                Method cachedMethod =target.getClass().getDeclaredMethod(methodName, parameterTypes);
                //参数数组整体作为唯一的参数传给该方法
                cachedMethod.invoke(target, new Object[]{params});
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void sendMessage(String message, String url){

    }

    public void handleEvent(String event){

    }

    public void setEventListener(WebJsBridge eventListener){

    }

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
