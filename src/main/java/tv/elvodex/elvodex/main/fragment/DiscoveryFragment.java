/*
 * Loads a web page into a bridge-enabled WebView. On view setup it logs a Discovery analytics
 * event, attaches a JsBridge and asks the presenter for the page link, passing a signed parameter
 * string. The presenter answers through onHFiveLoaded, which installs the prepared client and
 * loads the returned URL only when the response code is "100". Views are bound with ButterKnife in
 * both onCreateView and onViewCreated, and only the onViewCreated Unbinder is kept for
 * onDestroyView.
 */
package tv.elvodex.elvodex.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.ActionEvent;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.main.contract.DiscoveryView;
import tv.elvodex.elvodex.main.model.DiscoveryModel;
import tv.elvodex.elvodex.main.presenter.DiscoveryPresenter;
import tv.elvodex.elvodex.model.bean.HFiveBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;
import tv.elvodex.elvodex.widget.Webview.BridgeWebViewClient;
import tv.elvodex.elvodex.widget.JsBridge;

public class DiscoveryFragment extends BaseMvpFragment2<DiscoveryPresenter, DiscoveryModel> implements DiscoveryView.AboutView {


    private Unbinder unbinder;
    private String pageUrl;
    @BindView(R.id.weview)
    BridgeWebView mWebView;
    private BridgeWebViewClient webViewClient;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initPresenter() {
        presenter.attach(this, model);
        // The client captures mWebView, so the view must already be bound when this runs; it is
        // attached to the WebView only later, in onHFiveLoaded.
        webViewClient = new BridgeWebViewClient(getActivity(),mWebView);
    }

    @Override
    protected void initView() {
        Analytics2.getInstance().trackEvent(getContext(), new ActionEvent.Builder()
                .setName("Discovery").build(),
                ElvodexConstant.PlatformIds.AF.name(),ElvodexConstant.PlatformIds.CT.name(),ElvodexConstant.PlatformIds.GA.name());
        mWebView.addJsInterface(new JsBridge(getActivity(),mWebView));
        // "discovery" goes both as a plain argument and inside the signed parameters from
        // buildUrl, and the timestamp also comes from SignUtils.
        presenter.requestHFive("discovery",buildUrl(),SignUtils.getInstance().getTimestamp());
    }

    /**
     * Returns the signature string that SignUtils computes over a one-entry TreeMap holding
     * type=discovery, not a URL; the TreeMap keeps its keys in sorted order.
     */
    public String buildUrl() {
        Map<String, String> parameters = new TreeMap<>();
        parameters.put("type", "discovery");
        String sign = SignUtils.getInstance().getSign(getContext(), parameters);
        return sign;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This Unbinder is the one released in onDestroyView, so it must be set before that runs
        // or unbind would throw a NullPointerException.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast2(String msg) {

    }

    @Override
    public void onHFiveLoaded(HFiveBean hFiveBean) {
        // A null bean or any code other than "100" leaves the WebView blank, and nothing is shown
        // because the loading and toast callbacks are empty. getCode() must be non-null for the
        // equals call.
        if(null!=hFiveBean&&hFiveBean.getCode().equals("100")){
            mWebView.setWebViewClient(webViewClient);
            mWebView.loadUrl(hFiveBean.getData().getUrl());
        }
    }

    @Override
    public void onUnSubData(UnSubDataBean unSubDataBean) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds a second time and drops the returned Unbinder; only the binding made in
        // onViewCreated is released in onDestroyView.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
