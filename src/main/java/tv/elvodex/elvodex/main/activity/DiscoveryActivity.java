/*
 * Shows a titled screen whose body is a web page, with the address taken from a server reply.
 * initView wires the title bar's back button to finish, logs a "Discovery" event to three
 * analytics platforms, attaches a JsBridge to the web view and asks the presenter for the page
 * with signed parameters. The presenter answers through onHFiveLoaded, which installs the prepared
 * web client and loads the returned URL only when the reply code is "100". The remaining view
 * callbacks do nothing on this screen.
 */
package tv.elvodex.elvodex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.ActionEvent;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.contract.DiscoveryView;
import tv.elvodex.elvodex.main.presenter.DiscoveryPresenter;
import tv.elvodex.elvodex.main.model.DiscoveryModel;
import tv.elvodex.elvodex.model.bean.HFiveBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.JsBridge;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;
import tv.elvodex.elvodex.widget.Webview.BridgeWebViewClient;

public class DiscoveryActivity extends BaseActivity<DiscoveryPresenter, DiscoveryModel> implements DiscoveryView.AboutView {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.weview)
    BridgeWebView mWebView;
    private BridgeWebViewClient webClient;


    public static void start(Context context) {
        Intent intent = new Intent(context, DiscoveryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Created early but installed on the web view only once a successful reply arrives in
        // onHFiveLoaded.
        webClient = new BridgeWebViewClient(this, mWebView);
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.mobile_homepage_discovery));
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //统计添加
        Analytics2.getInstance().trackEvent(getApplicationContext(), new ActionEvent.Builder().setName("Discovery").build(),
                ElvodexConstant.PlatformIds.AF.name(),
                ElvodexConstant.PlatformIds.CT.name(),
                ElvodexConstant.PlatformIds.GA.name());

        // The bridge object is set before the page request, so it is already in place when a URL
        // is loaded.
        mWebView.setBridgeObject(new JsBridge(this, mWebView));
        presenter.requestHFive("discovery", setupTheme(), SignUtils.getInstance().getTimestamp());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discovery;
    }

    @Override
    public void onStringResult(String result) {

    }

    // 构建请求参数并签名
    public String setupTheme() {
        Map<String, String> params = new TreeMap<>();
        params.put("type", "discovery");
        return SignUtils.getInstance().sign(getApplicationContext(), params);
    }

    @Override
    public void onHFiveLoaded(HFiveBean dataBean) {
        // A null bean or any code other than "100" leaves the web view empty; the string
        // comparison needs getCode() to be non-null.
        if (dataBean != null && dataBean.getCode().equals("100")) {
            mWebView.setWebViewClient(webClient);
            mWebView.loadUrl(dataBean.getData().getUrl());
        }
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onUnSubscribed(UnSubDataBean unsubData) {

    }

}
