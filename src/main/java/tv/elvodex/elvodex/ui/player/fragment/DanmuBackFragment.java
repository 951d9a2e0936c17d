/*
 * Shows a paged, pull-to-refresh list of danmu for one video identified by cid. initViews reads
 * cid, sets up the IRecyclerView with a DanmuAdapter and a header, and asks the presenter for the
 * first page; refresh, retry, reloadWithCid and load-more each call presenter.fetchDanmuInfo with
 * the current page, the platform string, the signed parameters from buildRequestUrl and a time
 * value. The presenter answers through onDanmuInfoLoaded, showError or showErrorTip. The adapter's
 * page-bean refresh flag decides whether a response replaces or extends the list, while page and
 * danmuInfo decide whether load-more asks again.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.ui.player.adapter.DanmuAdapter;
import tv.elvodex.elvodex.ui.player.api.DanmuApi;
import tv.elvodex.elvodex.ui.player.contract.DanmuContract;
import tv.elvodex.elvodex.ui.player.presenter.DanmuPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * Serves as refresh and load-more listener for irc, retry listener for the loading tip, and the
 * view that DanmuPresenter reports results to.
 */
public class DanmuBackFragment extends BaseMvpFragment2<DanmuPresenter, DanmuApi> implements OnRefreshListener, OnLoadMoreListener, LoadingTip.RetryListener, DanmuContract.DanmuView {

    /**
     * Read from the arguments under "cid" or replaced by reloadWithCid; sent both as the "vid"
     * parameter and as the last argument of each fetch.
     */
    private String cid;
    /**
     * The last non-null response; onLoadMore compares its total_page with page.
     */
    DanmuInfoBean danmuInfo;
    /**
     * Handed to the adapter in initViews, then reassigned by onDanmuInfoLoaded to each response's
     * list.
     */
    private List<DanmuInfoBean.DataBean.ListBean> danmuList = new ArrayList<>();
    private DanmuAdapter adapter;
    /**
     * The next page to request. It starts at 1 and is reset to 1 by refresh, retry and
     * reloadWithCid. After a response it advances while not above total_page, so it passes
     * total_page only once the last page has been fetched.
     */
    private int page = 1;
    RelativeLayout headerView;
    private Map<String, String> requestParams;
    @BindView(R.id.hisoty_empty)
    LinearLayout hisotyEmpty;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.void_send_danmu)
    TextView voidSendDanmu;

    /**
     * cid travels in the arguments bundle, so it is still present when the fragment is recreated
     * from its arguments.
     */
    public static DanmuBackFragment newInstance(String cid) {

        Bundle args = new Bundle();
        args.putString("cid", cid);
        DanmuBackFragment fragment = new DanmuBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.danmu_back_fragment;
    }

    @Override
    public void initPresenter() {
        presenter.setViewAndModel(this, model);
    }

    @Override
    protected void initView() {

        initViews();
    }

    /**
     * Asks for the current page, which is 1 on first use. The refresh flag is not set here, so the
     * page bean's existing state decides how this first response is shown.
     */
    public void initViews() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            cid = bundle.getString("cid");
        }
        // Inflated without a parent, so the layout params of the header's root are not applied
        // from XML; addHeaderView places it above the rows.
        headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.danmu_head, null);
        danmuList.clear();
        adapter = new DanmuAdapter(getContext(), danmuList);
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.addHeaderView(headerView);
        presenter.fetchDanmuInfo(page + "", "android", buildRequestUrl(), RequestSigner.getInstance().getTime(), cid);

    }

    /**
     * Reads the current cid and page, so both must be set before it is called. The TreeMap orders
     * keys, so with cid "42" and page 1 the signer receives page=1 before vid=42.
     */
    public String buildRequestUrl() {

        requestParams = new TreeMap<String, String>();
        requestParams.put("vid", cid);
        requestParams.put("page", page + "");
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), requestParams);
    }

    public void reloadWithCid(String cid) {

        // Only an empty string is ignored; any other value, null included, resets page to 1,
        // clears danmuList and fetches.
        if (!"".equals(cid)) {
            page = 1;
            this.cid = cid;
            danmuList.clear();
            // The page bean's refresh flag is set, so the response replaces the list.
            adapter.getPageBean().setRefresh(true);
            presenter.fetchDanmuInfo(page + "", "android", buildRequestUrl(), RequestSigner.getInstance().getTime(), this.cid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cid = bundle.getString("cid");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onPageRefresh() {

        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * Ignores the title; progress is shown through the irc spinner, the footer and the loading tip
     * instead.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // A failed load-more puts the footer on its error, so a tap asks again.
        if (!adapter.getPageBean().isRefresh()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Stops the pull-to-refresh spinner for any failed request; the error tip is shown only when
     * the failed request was a refresh.
     */
    @Override
    public void showErrorTip(String error) {
        irc.setRefreshing(false);
        if (adapter.getPageBean().isRefresh()) {

            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            irc.setRefreshing(false);
        }
    }

    @Override
    public void onDanmuInfoLoaded(DanmuInfoBean bean) {

        if (bean != null) {
            danmuInfo = bean;
            // With total_page 5 and page 2, page becomes 3. At page 5 it becomes 6.
            if (bean.getData().getTotal_page() >= page) {
                page++;
            }
            danmuList = bean.getData().getList();
            Log.v("Quinn", "size is value : " + danmuList.size());
            if (adapter.getPageBean().isRefresh()) {
                if (bean.getData().getList().size() > 0) {
                    if (irc.getVisibility() == View.GONE) {
                        irc.setVisibility(View.VISIBLE);
                    }
                    hisotyEmpty.setVisibility(View.GONE);
                    // An empty refresh hides the header container, so it is shown again once rows
                    // arrive.
                    if (irc.getHeaderContainer().getVisibility() == View.GONE) {
                        irc.getHeaderContainer().setVisibility(View.VISIBLE);
                    }
                    irc.setRefreshing(false);
                    adapter.replaceAll(bean.getData().getList());
                } else {
                    // An empty refresh hides the list and header, shows the empty layout with a
                    // blank title and marks the footer as at the end.
                    irc.setVisibility(View.GONE);
                    if (irc.getHeaderContainer().getVisibility() == View.VISIBLE) {
                        irc.getHeaderContainer().setVisibility(View.GONE);
                    }
                    emptyTitle.setText("");
                    hisotyEmpty.setVisibility(View.VISIBLE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                // A non-empty page is appended after the existing rows and the footer is hidden;
                // an empty page marks the end.
                if (danmuList.size() > 0) {
                    if (irc.getHeaderContainer().getVisibility() == View.GONE) {
                        irc.getHeaderContainer().setVisibility(View.VISIBLE);
                    }
                    hisotyEmpty.setVisibility(View.GONE);
                    emptyTitle.setVisibility(View.GONE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(danmuList);


                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        } else {
            // A null response shows the error tip only for a refresh; for a load-more it changes
            // nothing, and page does not advance.
            if (adapter.getPageBean().isRefresh()) {

                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The flag must be set before the request, so that onDanmuInfoLoaded replaces the list
        // rather than appending.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        irc.setRefreshing(true);
        presenter.fetchDanmuInfo(page + "", "android", buildRequestUrl(), RequestSigner.getInstance().getTime(), cid);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        // Stops requesting before any response, or once page has passed the total_page of the
        // last response.
        if (danmuInfo == null || danmuInfo.getData().getTotal_page() < page) {
            ToastUtils.showShort("No data");
        } else {
            // Cleared so the response is appended and a failure sets the footer error.
            adapter.getPageBean().setRefresh(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            presenter.fetchDanmuInfo(page + "", "android", buildRequestUrl(), RequestSigner.getInstance().getTime(), cid);
        }

    }

    @Override
    public void onRetry() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        adapter.getPageBean().setRefresh(true);
        page = 1;
        presenter.fetchDanmuInfo(page + "", "android", buildRequestUrl(), RequestSigner.getInstance().getTime(), cid);
    }


    /**
     * Tapping empty_title does nothing; void_send_danmu posts a MessageEvent carrying 147 on the
     * default EventBus for whichever subscriber handles it.
     */
    @OnClick({R.id.empty_title, R.id.void_send_danmu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_title:

                break;
            case R.id.void_send_danmu:
                EventBus.getDefault().post(new MessageEvent(147));
                break;
        }
    }

}
