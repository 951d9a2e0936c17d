/*
 * Shows the Trends feed and acts as the view that TrendsPresenter calls back. initView sets up the
 * recycler and its banner header, and loadData asks the presenter for banners, labels, the filter
 * state and categories. The first labels result starts the first trends load, and showTrends then
 * builds or extends the list. Errors show a full-screen status view before any list exists and a
 * Snackbar afterwards. The fragment registers with EventBus in onAttach, where the host Context
 * must implement ReceiverListener, and unregisters in onDetach.
 */
package tv.elvodex.elvodex.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.elvodex.loader.LoaderHandle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.common.banner.holder.BannerHolderCreator;
import tv.elvodex.common.banner.holder.BannerViewHolder;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.newbieguide.DensityUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.banner.adapter.BannerDataAdapter;
import tv.elvodex.elvodex.contract.BaseFragment;
import tv.elvodex.elvodex.main.adapter.TrendsAdapter;
import tv.elvodex.elvodex.main.home.contract.TrendsContract;
import tv.elvodex.elvodex.main.home.event.RefreshEvent2;
import tv.elvodex.elvodex.main.home.model.TrendsModel;
import tv.elvodex.elvodex.main.home.presenter.TrendsPresenter;
import tv.elvodex.elvodex.main.home.ui.GameDetailListActivity;
import tv.elvodex.elvodex.main.home.ui.LanguageFilterActivity;
import tv.elvodex.elvodex.main.model.bean.RecommendTrendBean;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.search.ui.SearchActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.LoaderUtils;
import tv.elvodex.elvodex.utils.receiver.ReceiverListener;

/**
 * A Trends list with a banner header, pull-to-refresh and load-more. The adapter is created from
 * the first result, and later results are appended to it, except a refresh result (pull-to-refresh
 * or a refresh event), which replaces it.
 */
public class TrendsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, MZBannerView.BannerPageClickListener, TrendsContract.TrendsView {
    @BindView(R.id.irc)
    IRecyclerView irc;
    private TrendsPresenter presenter;
    private TrendsAdapter adapter;
    protected MZBannerView banner;
    @BindView(R.id.coord_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.status_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.status_title)
    TextView emptyTitle;
    @BindView(R.id.filter_icon)
    ImageView filterIcon;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.layout_home_loading_view)
    LinearLayout viewLoader;
    @BindView(R.id.red_dot_img)
    ImageView notificationIcon;
    @BindView(R.id.status_subtitle)
    TextView subTitle;
    protected BannerDataAdapter bannerAdapter;
    /**
     * Read from the "news_id" argument and passed with every trends, refresh and filter request.
     */
    private String newsId;
    /**
     * -1 means no resume is being timed; onResume stores the current time and onPause reports the
     * elapsed time and resets it.
     */
    private long resumeTime = -1;
    private String uid;
    private ReceiverListener listener;
    private LoaderHandle loadingHelper;
    private List<LanguageAndStyleBean.DataBean.Language> languages;
    /**
     * Set by pull-to-refresh and refresh events so that showTrends replaces the adapter; cleared
     * when a result or an error arrives.
     */
    private boolean refreshing;

    @Override
    public void initPresenter() {
        presenter = new TrendsPresenter(this, new TrendsModel());
    }

    @Override
    protected void initView() {
        // The uid is read from preferences each time the view is set up and is sent with the
        // trends requests.
        uid = SpUtils.getString(getContext(), "uid");
        if (getArguments() != null) {
            newsId = getArguments().getString("news_id");
        }
        irc.removeAllViews();
        initBanner();
        irc.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        irc.setOnRefreshListener(this);
        irc.setHasFixedSize(true);
        irc.setNestedScrollingEnabled(false);
        irc.setRefreshEnabled(true);
        irc.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        presenter.loadBanners();
        presenter.loadLabels();
        presenter.checkFilterState();
        presenter.loadCategories("");
    }


    private void initBanner() {
        // The banner and its adapter are created once per fragment instance, sized to the screen
        // width and 150 dp high.
        if (banner == null) {
            banner = new MZBannerView(getActivity());
            bannerAdapter = new BannerDataAdapter();
            banner.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(getActivity()), DensityUtils.dpToPx(getContext(), 150)));
            irc.addHeaderView(banner);
        }
    }

    @OnClick({R.id.filter_icon, R.id.ll_home_search_item, R.id.status_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_icon:
                // Marks the language-filter notification as seen before opening the filter screen
                // for "Trend".
                SpUtils.putBoolean(getActivity(), "notification_icon_lang_filter", true);
                LanguageFilterActivity.start(getContext(), "Trend");
                break;
            case R.id.ll_home_search_item:
                SearchActivity.launchWithTransition(getActivity(), inputLayout);
                break;
            // Tapping the error view hides it and requests banners, labels and categories again.
            case R.id.status_layout:
                emptyLayout.setVisibility(View.GONE);
                presenter.loadBanners();
                presenter.loadLabels();
                presenter.loadCategories("");
                break;
        }
    }

    @Override
    public void onPageClick(View view, int position) {
        // A banner with is_channel 0 opens a web page, unless its image URL is empty; any other
        // value opens the player for that banner. The web URL gets the uid appended, so "x"
        // becomes "x?cuuid=" followed by the uid.
        List<BannerInfoBean> imgBeans = bannerAdapter.getData();
        // No action is taken when the adapter has no data. position must be a valid index into the banner
        // list.
        if (imgBeans != null) {
            if (imgBeans.get(position).getIs_channel() == 0) {
                if (TextUtils.isEmpty(imgBeans.get(position).getImg_url())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("activename", imgBeans.get(position).getImg_title());
                bundle.putString("weburl", imgBeans.get(position).getImg_url() + "?cuuid=" + SpUtils.getString(getActivity(), "uid"));
                bundle.putString("anchor_id", "");
                bundle.putParcelable("headImage", null);
                bundle.putString("cid", "");
                bundle.putString("aid", imgBeans.get(position).getId());
                bundle.putString("actype", "1");
                AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
            } else {
                PlayerActivity.start(getActivity(), MediaInfo.fromBanner(imgBeans.get(position)));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Error handlers set the footer to THE_END, so a refresh turns load-more back on.
        irc.setLoadMoreEnabled(true);
        refreshing = true;
        presenter.refresh(uid, newsId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshListEvent(RefreshEvent2 event) {
        // Refresh events sent through EventBus also recheck the filter state and reload the labels
        // before refreshing. As with pull-to-refresh, the result replaces the list.
        presenter.checkFilterState();
        presenter.loadLabels();
        Analytics.trackEvent("Trends", event.getLabel());
        irc.setLoadMoreEnabled(true);
        refreshing = true;
        presenter.refresh(uid, newsId);
    }

    @Override
    public void onEmpty() {

    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer shows LOADING, then the adapter loads more after 300 ms; this relies on
        // showTrends having already created the adapter.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.loadMore();
            }
        }, 300);
    }

    /**
     * The Boolean is unboxed for the recycler, so passing null would throw a NullPointerException.
     */
    public void setLoadMoreEnabled(Boolean enable) {
        irc.setLoadMoreEnabled(enable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Registration happens before the cast, and a host that is not a ReceiverListener gets
            // a ClassCastException whose message starts with the context's text.
            EventBus.getDefault().register(this);
            listener = (ReceiverListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + e.getMessage());
        }
    }

    /**
     * Passes the id to the host activity captured in onAttach.
     */
    public void notifyListener(String resId) {
        listener.onReceived(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, while EventBus stays registered until onDetach.
        presenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.pause();
        }
        // Example: resumed at 10,000 ms and paused at 75,500 ms gives 65 seconds, because integer
        // division drops the fraction.
        long endTime = System.currentTimeMillis();
        // Report the seconds spent on the page since it was resumed
        if (resumeTime > 0) {
            Analytics.trackPageDuration("Trends", "All", "Trend", (int) ((endTime - resumeTime) / 1000));
        }
        resumeTime = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.start();
        }
        // The filter icon state is checked again on every resume, since the filter screen may have
        // changed it.
        presenter.checkFilterState();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void showLoading() {
        // The handle is kept so that hideLoading removes this same loader.
        loadingHelper = LoaderUtils.showLoader(viewLoader, getContext());
    }

    @Override
    public void hideLoading() {
        LoaderUtils.hideLoader(viewLoader, loadingHelper);
    }

    @Override
    public void showFilterSelected() {
        filterIcon.setImageResource(R.drawable.selected_earth_svg);
    }

    @Override
    public void hideFilterSelected() {
        filterIcon.setImageResource(R.drawable.unselected_earth_svg);
    }

    @Override
    public void showError() {
        // Before the first result, the status layout takes over the screen and a tap on it
        // retries. Once a list exists, the refresh stops, the footer ends load-more and a short
        // Snackbar appears.
        if (adapter == null) {
            emptyTitle.setText("OH UH!");
            subTitle.setText(getContext().getText(R.string.went_wrong));
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            irc.setRefreshing(false);
            refreshing = false;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            Snackbar.make(coordinatorLayout, getContext().getText(R.string.went_wrong), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNotificationDot() {
        notificationIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotificationDot() {
        notificationIcon.setVisibility(View.GONE);
    }

    @Override
    public void loadFilteredGames(String lang_gid) {
        presenter.loadFiltered(lang_gid, uid, newsId);
    }

    @Override
    public void selectLanguage(String languageCode, int languageId) {
        // Languages are matched by their ename against the code, and each match starts a load with
        // that language's gid. This needs languages to have been set by onNewLabels.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getEname().contentEquals(languageCode)) {
                presenter.loadByLanguage(languageCode, languages.get(i).getGid(), uid, newsId);
            }
        }
    }

    @Override
    public void showNetworkError() {
        // This handles a network error in the same way as showError, except that the Snackbar
        // stays longer and offers a retry that asks the presenter to refresh.
        if (adapter == null) {
            emptyTitle.setText("OH UH!");
            subTitle.setText(getContext().getText(R.string.no_internet_connection));
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            irc.setRefreshing(false);
            refreshing = false;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            Snackbar.make(coordinatorLayout, getContext().getText(R.string.no_internet_connection), Snackbar.LENGTH_LONG)
                .setAction(getContext().getText(R.string.mobile_profile_try_again), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.refresh(uid, newsId);
                    }
                })
                .show();
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void showTrends(RecommendTrendBean data) {
        // Categories are used only when the adapter is created. A refresh result replaces the
        // adapter; other later results append only their list items.
        if (adapter == null || refreshing) {
            refreshing = false;
            irc.setRefreshing(false);
            // The adapter receives the categories, the first list items and the languages stored
            // from the labels result.
            adapter = new TrendsAdapter(getActivity(), this, data.getCategories(), data.getList(), languages);
            irc.setAdapter(adapter);
        } else {
            irc.setRefreshing(false);
            // Only the new list items are appended; categories in later results are not used.
            adapter.addData(data.getList());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trends;
    }

    public void openGameDetail(List<LanguageAndStyleBean.DataBean.Language> languages) {
        // Languages are passed to the detail screen as a Gson JSON string.
        GameDetailListActivity.start(getContext(), new Gson().toJson(languages));
    }


    @Override
    public void showBanners(List<BannerInfoBean> imgBeans) {
        bannerAdapter.setData(imgBeans);
        // An empty banner list hides the header banner instead of showing a blank area.
        banner.setVisibility(imgBeans.isEmpty() ? View.GONE : View.VISIBLE);
        BannerHolderCreator holderCreator = new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                // Every page holder request returns the same shared bannerAdapter instance.
                return getBannerAdapter();
            }

            public BannerDataAdapter getBannerAdapter() {
                return bannerAdapter;
            }
        };
        banner.setPages(imgBeans, holderCreator, this);
        // Autoplay starts again after new pages are set; onPause and onResume pause and restart
        // it.
        banner.start();
    }

    @Override
    public void onNewLabels(NewLabelBean newLabelBean) {
        // The labels start the first trends load only; a refresh event reloads the labels and
        // refreshes the trends itself. The trends request starts before languages is assigned.
        // showTrends hands this field to a new adapter, so the labels must be stored by the time
        // the trends result arrives.
        if (adapter == null) {
            presenter.loadTrends(uid, newsId);
        }
        languages = newLabelBean.getData();
    }

}
