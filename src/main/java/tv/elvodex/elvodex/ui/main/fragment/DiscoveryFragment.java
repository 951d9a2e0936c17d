/*
 * Shows a web page whose address comes from the server, in a web view that has a JavaScript
 * bridge. initView records a screen view, installs the bridge on the web view and asks the
 * presenter for the page, sending a signed parameter string. The presenter then calls showHFive,
 * which hands the web view its client and loads the returned URL. The other view callbacks are
 * left empty.
 */
package tv.elvodex.elvodex.ui.main.fragment;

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

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.HFiveBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.main.contract.HomeContract;
import tv.elvodex.elvodex.ui.main.repository.SubscriptionRepository;
import tv.elvodex.elvodex.ui.main.presenter.HFiveUrlPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.Webview.ActionWebViewClient;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;
import tv.elvodex.elvodex.widget.WebJsBridgeAlt;

public class DiscoveryFragment extends BaseMvpFragment2<HFiveUrlPresenter, SubscriptionRepository> implements HomeContract.AboutView {
    @BindView(R.id.weview)
    BridgeWebView mWebView;
    private String url;
    private Unbinder unbinder;
    /**
     * Created in initPresenter, but attached to the web view only in showHFive, once a response
     * has been accepted.
     */
    private ActionWebViewClient webViewClient;

    @Override
    public void initPresenter() {
        presenter.attach(this, model);
        webViewClient = new ActionWebViewClient(getActivity(), mWebView);
    }


    @Override
    public void stopLoading() {

    }

    @Override
    protected void initView() {
        // The screen is reported under the name "Discovery" to the three platform IDs AF, CT and
        // GA.
        Analytics.getInstance().trackScreen(getContext(), new Screen.Builder().setName("Discovery").build(), AppConstant.PlatformIds.AF.name(),
                AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());

        WebJsBridgeAlt javaScriptinterface = new WebJsBridgeAlt(getActivity(), mWebView);
        // The settings and the bridge object are in place before the page request is made, so they
        // are set when showHFive later loads the URL.
        mWebView.initSettings((Object) javaScriptinterface);
        // The time comes from RequestSigner as its own argument, apart from the signed parameter
        // string.
        presenter.loadHFiveUrl("discovery", getDiscoveryParams(), RequestSigner.getInstance().getTime());
    }

    /**
     * Puts only type=discovery into a TreeMap and has RequestSigner turn it into a signed string.
     * A TreeMap keeps its keys sorted, so the same keys always come out in the same order.
     */
    public String getDiscoveryParams() {
        Map<String, String> map = new TreeMap<>();
        map.put("type", "discovery");
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), map);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the unbinder so that onDestroyView can release the bound web view.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void showHFive(HFiveBean bean) {
        // Only a non-null response whose code equals "100" loads a page. Any other code leaves the
        // web view as it was. getCode must not return null, since equals is called on its result.
        if (bean != null && bean.getCode().equals("100")) {
            // The client is set just before the load, so it is in place for this page.
            mWebView.setWebViewClient(webViewClient);
            mWebView.loadUrl(bean.getData().getUrl());
        }
    }

    @Override
    public void showErrorTip(String e) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showUnSubData(UnSubDataBean bean) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound web view field after the base class has torn down the view.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_discovery;
    }
}
