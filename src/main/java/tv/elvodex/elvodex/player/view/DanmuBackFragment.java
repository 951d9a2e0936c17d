/*
 * Shows a paginated list of danmu entries for one video id in an IRecyclerView, loading pages
 * through DanmuPresenter and receiving results through the DanmuView callbacks. Each request sends
 * the current page and a signature built from a sorted map of vid and page, plus a timestamp from
 * SignUtils. Pull-to-refresh, showLoading and reloadWithCid reset page to 1 and mark the adapter's
 * page bean as a refresh, while onLoadMore clears that mark. onDataLoaded uses the mark to choose
 * between replacing and appending rows. initViews has to run before reloadWithCid or any result
 * callback, because they use the adapter it creates.
 */
package tv.elvodex.elvodex.player.view;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.model.bean.DanmuInfoBean;
import tv.elvodex.elvodex.model.bean.MessageEvent;
import tv.elvodex.elvodex.player.adapter.DanmuAdapter;
import tv.elvodex.elvodex.player.contract.danmu.DanmuView;
import tv.elvodex.elvodex.player.model.DanmuModel;
import tv.elvodex.elvodex.player.presenter.DanmuPresenter;
import tv.elvodex.elvodex.utils.SignUtils;

public class DanmuBackFragment extends BaseMvpFragment2<DanmuPresenter, DanmuModel>
        implements com.aspsine.irecyclerview.OnRefreshListener, com.aspsine.irecyclerview.OnLoadMoreListener, LoadingTip.LoadingTipListener, DanmuView {

    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.hisoty_empty)
    LinearLayout hisotyEmpty;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.void_send_danmu)
    TextView voidSendDanmu;

    /**
     * Rebuilt on every buildRequestParams call, so it holds only the values of the latest request.
     */
    private Map<String, String> params;
    /**
     * Last non-null response; onLoadMore reads its total_page to decide whether another page
     * exists, and it stays null until the first response arrives.
     */
    DanmuInfoBean danmuInfo;
    RelativeLayout headerView;
    /**
     * Video id sent as vid; read from the arguments in both onCreateView and initViews.
     */
    private String cid;
    /**
     * Handed to the adapter when it is built; onDataLoaded later reassigns this field to each
     * response's list.
     */
    private List<DanmuInfoBean.DataBean.ListBean> danmuList = new ArrayList<>();
    private DanmuAdapter adapter;
    /**
     * Number of the next page to request, starting at 1; onDataLoaded advances it and the refresh
     * paths reset it.
     */
    private int page = 1;

    /**
     * Keeping cid in the arguments Bundle lets it be read again when the system recreates the
     * fragment.
     */
    public static DanmuBackFragment newInstance(String cid) {

        Bundle args = new Bundle();
        args.putString("cid", cid);
        DanmuBackFragment fragment = new DanmuBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void attachPresenter() {
        presenter.attach(this, key);
    }

    @Override
    protected void initData() {
        initViews();
    }

    public void initViews() {
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        // Inflated with a null parent, so the header root's layout attributes are not resolved
        // against a container; it is attached as a list header further down.
        headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.danmu_head, null);
        // Cleared before the adapter is built, so calling initData again does not show rows from
        // an earlier load.
        danmuList.clear();
        adapter = new DanmuAdapter(getContext(), danmuList);
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.addHeaderView(headerView);
        // Sends the first request with the current page; this path does not set the refresh flag,
        // so onDataLoaded's branch depends on the adapter's own initial value.
        presenter.getDanmuList("" + page, "android", buildRequestParams(), SignUtils.getInstance().getTimestamp(), cid);
    }

    /**
     * TreeMap orders the keys, so the signer always sees page before vid; page must already hold
     * the wanted value, since it is read here.
     */
    public String buildRequestParams() {
        params = new TreeMap<>();
        params.put("vid", cid);
        params.put("page", "" + page);
        return SignUtils.getInstance().sign(getContext(), params);
    }

    public void reloadWithCid(String cid) {
        // An empty cid leaves all state unchanged; any other value needs the adapter, so initViews
        // must have run first.
        if (!"".equals(cid)) {
            this.page = 1;
            adapter.getPageBean().setRefresh(true);
            this.cid = cid;
            danmuList.clear();
            presenter.getDanmuList("" + page, "android", buildRequestParams(), SignUtils.getInstance().getTimestamp(), this.cid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // cid is read here as well as in initViews, so it is set before the base class builds the
        // view.
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadComplete() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * The refresh spinner is always stopped. The error tip shows only on the adapter.getPageBean().isRefresh() path,
     * the same path onDataLoaded treats as a full load.
     */
    @Override
    public void onLoadError(String err) {
        irc.setRefreshing(false);
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Which branch runs depends on adapter.getPageBean().isRefresh(). onRefresh and showLoading call adapter.getPageBean().setRefresh(true)
     * and onLoadMore calls setRefresh(false) before requesting, so the branch follows the kind of request
     * that was sent.
     */
    @Override
    public void onDataLoaded(DanmuInfoBean datas) {
        if (datas != null) {
            danmuInfo = datas;
            // page advances while the server reports at least page pages. For example, total_page 3
            // and page 3 gives page 4; with total_page 0 it stays at 1.
            if (datas.getData().getTotal_page() >= page)
                page++;
            danmuList = datas.getData().getList();
            Log.v("Nancy", "size is value : " + danmuList.size());
            if (adapter.getPageBean().isRefresh()) {
                // An empty first page hides the list and its header, shows the empty view with a
                // blank title, and marks the footer as finished.
                if (datas.getData().getList().size() > 0) {
                    if (irc.getVisibility() == View.GONE) {
                        irc.setVisibility(View.VISIBLE);
                    }
                    if (irc.getHeaderContainer().getVisibility() == View.GONE) {
                        irc.getHeaderContainer().setVisibility(View.VISIBLE);
                    }
                    hisotyEmpty.setVisibility(View.GONE);
                    irc.setRefreshing(false);
                    adapter.replaceAll(datas.getData().getList());
                } else {
                    irc.setVisibility(View.GONE);
                    if (irc.getHeaderContainer().getVisibility() == View.VISIBLE) {
                        irc.getHeaderContainer().setVisibility(View.GONE);
                    }
                    emptyTitle.setText("");
                    hisotyEmpty.setVisibility(View.VISIBLE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                // Append path: a non-empty page adds rows after the existing ones, and
                // addHeaderView is called again when the header container was hidden by an earlier
                // empty refresh.
                if (danmuList.size() > 0) {
                    if (irc.getHeaderContainer().getVisibility() == View.GONE) {
                        irc.addHeaderView(headerView);
                    }
                    hisotyEmpty.setVisibility(View.GONE);
                    emptyTitle.setVisibility(View.GONE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(danmuList);
                } else {
                    // An empty extra page ends paging in the footer and leaves the existing rows
                    // as they are.
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        } else {
            // A null response shows an error only on the refresh path; during load-more the footer
            // keeps the status it already had.
            if (adapter.getPageBean().isRefresh())
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        }
    }

    /**
     * Empty-state text from the presenter is ignored; onDataLoaded decides when the empty view
     * appears.
     */
    @Override
    public void onEmptyTip(String err) {
    }

    @Override
    public void onRefresh() {
        // The flag and page are set before the request, so buildRequestParams signs page 1 and
        // onDataLoaded replaces the rows.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        irc.setRefreshing(true);
        presenter.getDanmuList("" + page, "android", buildRequestParams(), SignUtils.getInstance().getTimestamp(), cid);
    }

    /**
     * Without an earlier response, or when page has passed total_page, no request is sent and
     * only a toast appears.
     */
    @Override
    public void onLoadMore(View loadMoreFooterView) {
        if (danmuInfo == null || danmuInfo.getData().getTotal_page() < page) {
            ToastUtils.show(getActivity(), "No data");
            return;
        }
        // Marked as an append before sending, so the response goes to the addAll branch; page
        // already holds the next number advanced by the previous response.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.getDanmuList("" + page, "android", buildRequestParams(), SignUtils.getInstance().getTimestamp(), cid);
    }

    /**
     * Resets to page 1 like onRefresh, but signals the state through loadedTip rather than the list's
     * refresh indicator.
     */
    @Override
    public void showLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        adapter.getPageBean().setRefresh(true);
        page = 1;
        presenter.getDanmuList("" + page, "android", buildRequestParams(), SignUtils.getInstance().getTimestamp(), cid);
    }

    @OnClick({R.id.empty_title, R.id.void_send_danmu})
    public void onClick(View view) {
        // empty_title is bound but does nothing; void_send_danmu posts MessageEvent(147) on the
        // default EventBus for whichever subscriber handles that event.
        switch (view.getId()) {
            case R.id.empty_title:
                break;
            case R.id.void_send_danmu:
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(147));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound above, because each @BindView field here is
        // required.
        return R.layout.danmu_back_fragment;
    }
}
