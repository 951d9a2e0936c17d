/*
 * Shows a paged list of game genres, with pull-to-refresh and load-more. initView sets up the
 * adapter and listeners and requests page 1. onRefresh resets to page 1, and onLoadMore moves to
 * the next page. Each sends a signed request whose parameters carry the current page.
 * showClassData replaces the list for page 1, appends for later pages, and stores the total page
 * count that limits load-more. page and totalPage are the shared state, and showErrorTip steps
 * page back after a failed load-more.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.ClassData;
import tv.elvodex.elvodex.bean.ClassInfo;
import tv.elvodex.elvodex.ui.games.contract.ClassListContract;
import tv.elvodex.elvodex.ui.games.repository.ClassDataRepository;
import tv.elvodex.elvodex.ui.games.presenter.ClassDataPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

public class GameMainFragment extends BaseMvpFragment2<ClassDataPresenter, ClassDataRepository> implements OnRefreshListener, OnLoadMoreListener, ClassListContract.ClassListView {
    @BindView(R.id.irc)
    IRecyclerView irc;
    /**
     * The page last requested. It starts at 1, and getGameListParams writes it into the signed
     * parameters.
     */
    private int page = 1;
    /**
     * Overwritten by every response with code "100", even one that reports zero pages.
     */
    private int totalPage = 0;
    private CommonRecycleViewAdapter<ClassInfo> adapter;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    private Unbinder unbinder;

    @Override
    public void initPresenter() {
        presenter.attach(this, model);
    }


    @Override
    public void initView() {
        Analytics.getInstance().trackScreen(getContext(), new Screen.Builder().setName("Channels").build(),
                AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());

        // The adapter gets this fragment so that its click listener can reach the fragment's
        // context.
        adapter = new GameItemAdapter(this, getContext(), R.layout.layout_game_item);
        irc.setAdapter(adapter);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setOnLoadMoreListener(this);
        irc.setLoadMoreEnabled(true);
        irc.setOnRefreshListener(this);

        // page is still 1 here, so the first request asks for the first page.
        presenter.loadClassData("android", page, RequestSigner.getInstance().getTime(), getGameListParams());
    }


    @Override
    public void showClassData(ClassData classData) {
        if (classData != null && "100".equals(classData.getCode())) {
            ClassData.Data data = classData.getData();
            // Items change only when the server reports at least one page. A total of zero keeps
            // the shown items, but it still sets totalPage to 0 below, which stops load-more.
            if (data.getTotal_page() > 0) {
                // The choice goes by the page number in the response, not by the field page. Page
                // 1 replaces everything, as after a refresh; page 3 is appended after pages 1 and
                // 2.
                if (data.getPage() == 1) {
                    adapter.replaceAll(classData.getData().getList());
                } else {
                    adapter.addAll(classData.getData().getList());
                }
                adapter.notifyDataSetChanged();
            }
            totalPage = data.getTotal_page();
        }
        // Both indicators are cleared whatever the response held, including a null response or any
        // code other than "100".
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        adapter.getPageBean().setRefresh(true);
        // A failed load-more steps page back, so the next load-more requests the failed page again.
        if (page > 1) {
            page--;
        }
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }


    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        // page must be reset before getGameListParams runs below, since that method reads it.
        page = 1;
        irc.setRefreshing(true);
        presenter.loadClassData("android", page, RequestSigner.getInstance().getTime(), getGameListParams());

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more stops when page reaches totalPage. With totalPage still 0 (no response
        // yet) or 1, nothing is requested. Example: page 1 with totalPage 3 requests pages 2 and 3.
        if (page >= totalPage) {
            return;
        }
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        // page is raised before the call so that getGameListParams signs the new number. For
        // example, from page 2 the request asks for page 3.
        page++;
        presenter.loadClassData("android", page, RequestSigner.getInstance().getTime(), getGameListParams());
    }

    /**
     * Signs a sorted map holding only the current page, e.g. page=2. Callers must set page before
     * calling.
     */
    public String getGameListParams() {
        Map<String, String> map = new TreeMap<>();
        map.put("page", page + "");
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), map);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_game_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder kept here is what onDestroyView uses, so onCreateView must have run before
        // the view is destroyed.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
