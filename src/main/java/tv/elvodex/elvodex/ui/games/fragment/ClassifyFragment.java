/*
 * Shows a paged, two-column list of channels for the category named in the "cname" argument.
 * Refresh and load-more set the page number and ask GameListPresenter to load that page, passing a
 * time and signature from RequestSigner. The presenter answers with showFilteredChannels on
 * success or showErrorTip on failure. These callbacks share page and totalPages: page 1 replaces
 * the adapter's rows, later pages append, and a failed load-more steps page back. The adapter's
 * page bean records whether the current load is a refresh, and that choice decides how an error is
 * shown.
 */
package tv.elvodex.elvodex.ui.games.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChannelListBean;
import tv.elvodex.elvodex.bean.ClassifyBean;
import tv.elvodex.elvodex.bean.LabelBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.games.contract.GameChannelContract;
import tv.elvodex.elvodex.ui.games.presenter.GameListPresenter;
import tv.elvodex.elvodex.ui.games.repository.GameListRepository;
import tv.elvodex.elvodex.ui.recommend.adapter.PkRoomAdapter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

public class ClassifyFragment extends BaseMvpFragment2<GameListPresenter, GameListRepository>
        implements OnRefreshListener, OnLoadMoreListener, GameChannelContract.GameChannelView {
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Read from the "cname" argument in initView and sent as the url argument of every paged load.
     */
    private String categoryName;
    private PkRoomAdapter adapter;
    /**
     * Backing list given to the adapter; it is cleared in initView before the adapter is built.
     */
    private List<RecommendGamesBean.RecommendDataItem> items = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Page of the latest request, starting at 1; load-more raises it and a failed load-more lowers
     * it again.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; it stays 0 until then, so load-more stops at
     * once if no response has arrived yet.
     */
    private int totalPages = 0;
    /**
     * Filled only by buildQueryParams, which makes a new TreeMap on each call, so its keys are
     * sorted by name.
     */
    private Map<String, String> queryParams;


    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frament_classify;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            categoryName = getArguments().getString("cname");
        }
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        items.clear();
        adapter = new PkRoomAdapter(getContext(), items, "");
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        // The first load is made only when the adapter holds no rows; this branch also turns on
        // load-more and adds side padding.
        if (adapter.getSize() <= 0) {
            page = 1;
            irc.setOnLoadMoreListener(this);
            irc.setLoadMoreEnabled(true);
            irc.setPadding(AppUtils.dip2px(getActivity(), 5.0F), 0, AppUtils.dip2px(getActivity(), 5.0F), 0);
            // Replaces the single-column manager set above with a two-column vertical staggered
            // grid.
            irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // The time goes in the tag slot of loadChannelsPaged, and the signature, computed with
            // no extra parameters, goes in the sign slot.
            presenter.loadChannelsPaged(categoryName, page + "", RequestSigner.getInstance().getTime(), RequestSigner.getInstance().signParamsWithSeconds(getContext(), null));
        }
    }

    /**
     * Builds a sorted map with page fixed at "1", the platform, the stored uid and the token,
     * keeps it in queryParams, and returns the signature RequestSigner computes over it.
     */
    public String buildQueryParams() {
        queryParams = new TreeMap<>();
        queryParams.put("page", "1");
        queryParams.put("refer", "android");
        queryParams.put("uid", SpUtils.getString(getContext(), "uid"));
        queryParams.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), queryParams);
    }

    @Override
    public void onRefresh() {
        // Marks this load as a refresh, so a failure shows the full error tip instead of the
        // footer error.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        irc.setRefreshing(true);
        presenter.loadChannelsPaged(categoryName, page + "", RequestSigner.getInstance().getTime(), RequestSigner.getInstance().signParamsWithSeconds(getContext(), null));
    }


    @Override
    public void onLoadMore(View view) {
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        // With totalPages 3 and page 3, the footer is hidden and no request is made; with page 2,
        // page becomes 3 and that page is loaded.
        if (page >= totalPages) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            return;
        } else {
            page++;
            presenter.loadChannelsPaged(categoryName, page + "", RequestSigner.getInstance().getTime(), RequestSigner.getInstance().signParamsWithSeconds(getContext(), null));
        }
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        irc.setRefreshing(false);
    }

    @Override
    public void showErrorTip(String msg) {
        // A refresh failure shows the message in the loading tip. A load-more failure sets the
        // footer to error and steps page back, so the next load-more asks for the same page: page
        // 3 fails, page drops to 2, and the next load-more requests 3 again. page never drops
        // below 1.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        } else {
            irc.setRefreshing(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears irc and loadedTip; it relies on unbinder having been set in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills irc and loadedTip from the view that the base class built.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showChannelList(ChannelListBean channelList) {

    }

    @Override
    public void showFilteredChannels(ChannelListBean channelListBean) {
        // Only code "100" is treated as data; a null bean or any other code leaves the rows and
        // totalPages unchanged, but the spinner and footer are still reset below.
        if (channelListBean != null && "100".equals(channelListBean.getCode())) {
            RecommendGamesBean data = channelListBean.getData();
            if (data.getAllPage() > 0) {
                // Page 1, whether from a refresh or the first load, replaces the rows; later pages
                // are appended.
                if (page == 1) {
                    adapter.replaceAll(channelListBean.getData().getList());
                } else {
                    adapter.addAll(data.getList());
                }
                adapter.notifyDataSetChanged();
            }
            // totalPages is taken even when it is 0, and then the next load-more hides the footer.
            totalPages = data.getAllPage();
        }
        irc.setRefreshing(false);
        // The footer is hidden after every response, whether or not it held data.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showCountryChannels(ChannelListBean channelListBean) {

    }

    @Override
    public void showLabels(LabelBean labelBean) {

    }

    @Override
    public void showClassify(ClassifyBean classifyBean) {

    }

    @Override
    public void showLoading(String msg) {

    }
}
