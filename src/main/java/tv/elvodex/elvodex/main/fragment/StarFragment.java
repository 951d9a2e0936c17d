/*
 * Shows a two-column grid of game entries under a banner carousel, with pull-to-refresh, load-more
 * paging, a language filter and a search entry, all driven by a StarsPresenter that calls back
 * into the view methods here. initPresenter creates the presenter; initView reads the user id and
 * the optional labelid and subtype arguments and sets up the list; initData asks the presenter for
 * banners, games, filter state and notification state. The first games result builds the adapters,
 * and later results append, replace or arrive as diff results. Errors show either the full-screen
 * status layout or a snackbar, depending on whether an adapter exists yet. Time between resume and
 * pause is logged, and a ListRefreshEvent from the event bus reloads the list.
 */
package tv.elvodex.elvodex.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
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
import tv.elvodex.elvodex.main.home.event.ListRefreshEvent;
import tv.elvodex.elvodex.main.home.ui.LanguageFilterActivity;
import tv.elvodex.elvodex.main.stars.GamesWrapperAdapter;
import tv.elvodex.elvodex.main.stars.holder.GamesAdapterHolder;
import tv.elvodex.elvodex.main.stars.model.StarsModel;
import tv.elvodex.elvodex.main.stars.presenter.GamesAdapter;
import tv.elvodex.elvodex.main.stars.presenter.StarsPresenter;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.search.ui.SearchActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.LoaderUtils;
import tv.elvodex.elvodex.widget.SpaceItemDecoration;

public class StarFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, MZBannerView.BannerPageListener, GamesAdapterHolder.OnGameClickListener {
    @BindView(R.id.irc)
    IRecyclerView irc;

    /**
     * Created in initPresenter and detached in onDestroyView; every data load goes through it with
     * the current uid and labelId.
     */
    private StarsPresenter presenter;


    @BindView(R.id.status_layout)
    LinearLayout emptyLayout;

    @BindView(R.id.status_title)
    TextView emptyTitle;

    @BindView(R.id.status_subtitle)
    TextView subTitle;
    @BindView(R.id.red_dot_img)
    ImageView notificationIcon;
    @BindView(R.id.filter_icon)
    ImageView filterIcon;

    @BindView(R.id.coord_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.layout_star_loading_view)
    LinearLayout viewLoader;


    /**
     * Built once by initBanner and added as the list header; set to null in onDestroyView so a
     * later initBanner builds a fresh one for the new view.
     */
    protected MZBannerView bannerView;
    private BannerDataAdapter bannerAdapter;
    /**
     * gamesWrapperAdapter stays null until the first games result arrives; showError and
     * showNetworkError use this to choose between the status layout and a snackbar.
     */
    private GamesWrapperAdapter gamesWrapperAdapter;
    private GamesAdapter gamesAdapter;
    /**
     * Read from the labelid argument in initView; it stays null when there are no arguments and is
     * passed as is to each presenter load.
     */
    private String labelId;

    private String uid;
    LoaderHandle loader;

    @BindView(R.id.input_layout)
    LinearLayout inputLayout;

    /**
     * Replaced in initView whenever arguments exist, even by null if the bundle lacks a subtype
     * key; used only as a label in the time-spent analytics.
     */
    private String subType = "Stars";



    @Override
    public void onEmpty() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops presenter callbacks from reaching views that are being torn down.
        presenter.detachView();
        bannerView = null;


    }


    /**
     * A value of -1 means no interval is running; onResume sets it and onPause consumes and resets
     * it.
     */
    private long lastResumeTime = -1;

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null)
            bannerView.pause();
        long currentResumeTime = System.currentTimeMillis();
        if (lastResumeTime > 0) {
            // Integer division truncates to whole seconds, for example resume at 10,000 ms and
            // pause at 75,500 ms gives 65,500 / 1000 = 65.
            int currentTimeSpent = (int) ((currentResumeTime - lastResumeTime) / 1000);
            Analytics.logTimeSpent("Stars", "All", subType, currentTimeSpent);
        }
        // Reset so that a second pause without a resume in between logs nothing.
        lastResumeTime = -1;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshListEvent(ListRefreshEvent event) {
        presenter.loadFilterState();
        presenter.loadNotificationState();
        // Load more is switched back on before refreshing, because a previous page may have set
        // the footer to its end state.
        irc.setLoadMoreEnabled(true);
        presenter.refreshGames(uid, labelId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null)
            bannerView.start();
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void initPresenter() {
        presenter = new StarsPresenter(this, new StarsModel());

    }

    /**
     * The banner is created once per view. The null check keeps a repeated initView from adding a
     * second header. It spans the full screen width at 150 dp high.
     */
    private void initBanner() {
        if (bannerView == null) {
            bannerView = new MZBannerView(getActivity());
            bannerAdapter = new BannerDataAdapter();
            bannerView.setPadding(0, 0, 0, (int) getContext().getResources().getDimension(R.dimen._4sdp));

            bannerView.setLayoutParams(
                    new LinearLayout.LayoutParams(AppUtils.getScreenWidth(getActivity()), DensityUtils.dpToPx(getContext(), 150)));
            irc.addHeaderView(bannerView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_beauty;
    }


    @OnClick({R.id.filter_icon, R.id.ll_home_search_item, R.id.status_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_icon:
                // Stores true under this preference key before opening the language filter screen
                // for the Stars section.
                SpUtils.putBoolean(getActivity(), "notification_icon_lang_filter", true);
                LanguageFilterActivity.start(getContext(), "Stars");
                break;
            case R.id.ll_home_search_item:
                SearchActivity.launchWithTransition(getActivity(), inputLayout);
                break;
            // The status layout doubles as a retry button: it hides itself and requests banners
            // and the first page again.
            case R.id.status_layout:
                emptyLayout.setVisibility(View.GONE);
                presenter.loadBanners(labelId);
                presenter.loadGames(uid, labelId);
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Registers for ListRefreshEvent; onDetach unregisters, so each attach is paired with
            // one detach.
            EventBus.getDefault().register(this);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // The stored uid is read once per view setup and reused for every games request.
        uid = SpUtils.getString(getContext(), "uid");
        if (getArguments()!=null){
            labelId = getArguments().getString("labelid");
            subType = getArguments().getString("subtype");
        }
        initBanner();

        // Two columns with spacing from a dimension resource; the banner added by initBanner sits
        // above them as a header.
        irc.setLayoutManager(new GridLayoutManager(getContext(), 2));
        irc.addItemDecoration(new SpaceItemDecoration((int) getContext().getResources().getDimension(R.dimen._5sdp), getContext()));
        irc.setHasFixedSize(true);
        irc.setNestedScrollingEnabled(false);
        irc.setOnLoadMoreListener(this);
        irc.setLoadMoreEnabled(true);
        irc.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        presenter.loadBanners(labelId);
        presenter.loadGames(uid, labelId);
        presenter.loadFilterState();
        presenter.loadNotificationState();
    }

    @Override
    public void onRefresh() {
        // Shows the refresh indicator before the request; refreshGames or an error callback turns
        // it off again.
        irc.setRefreshing(true);
        presenter.refreshGames(uid, labelId);

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer shows loading until appendGames hides it, or showNoMore or an error marks the
        // end.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.loadMoreGames(uid, labelId);
    }

    @Override
    public void onItemClick(View view, int position) {

        // The position indexes the banner adapter's data. A banner whose is_channel is 0 opens a
        // web page when it has an image url, and any other value opens the player.
        List<BannerInfoBean> list = bannerAdapter.getData();
        if (list != null) {

            if (list.get(position).getIs_channel() == 0) {
                if (TextUtils.isEmpty(list.get(position).getImg_url())) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("activename", list.get(position).getImg_title());
                // The user id is appended to the url as a cuuid query parameter, so a url u
                // becomes u?cuuid= followed by the stored uid.
                bundle.putString("weburl", list.get(position).getImg_url() + "?cuuid=" + SpUtils.getString(getActivity(), "uid"));
                bundle.putString("anchor_id", "");
                bundle.putString("cid", "");
                bundle.putString("aid", list.get(position).getId());
                bundle.putString("actype", "1");
                AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
            } else {
                // A channel banner is converted to a MediaInfo for the player screen.
                PlayerActivity.start(getActivity(), MediaInfo.fromBanner(list.get(position)));
            }

        }
    }


    @Override
    public void showLoading() {
        // The handle is kept so hideLoading can stop the same loader on viewLoader.
        loader = LoaderUtils.showLoader(viewLoader, getContext());
    }

    @Override
    public void hideLoading() {
        LoaderUtils.hideLoader(viewLoader, loader);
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
        // No adapter means nothing has been shown yet, so the error takes over the screen;
        // otherwise the list stays, refreshing stops and the footer is set to its end state.
        if (gamesWrapperAdapter == null) {
            emptyTitle.setText("OH UH!");
            subTitle.setText(getContext().getText(R.string.went_wrong));
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            irc.setRefreshing(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            Snackbar
                    .make(coordinatorLayout, getContext().getText(R.string.went_wrong), Snackbar.LENGTH_SHORT).show();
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
    public void showNoMore() {
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        Snackbar
                .make(coordinatorLayout, "That's all for now", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onItemRangeInserted(int start, int end) {
        // The second argument is passed where RecyclerView expects an item count.
        gamesWrapperAdapter.notifyItemRangeInserted(start, end);
    }


    @Override
    public void showNetworkError() {
        if (gamesWrapperAdapter == null) {
            emptyTitle.setText("OH UH!");
            subTitle.setText(getContext().getText(R.string.no_internet_connection));
            emptyLayout.setVisibility(View.VISIBLE);

        } else {
            irc.setRefreshing(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            Snackbar
                    .make(coordinatorLayout, getContext().getText(R.string.no_internet_connection), Snackbar.LENGTH_LONG)
                    .setAction(getContext().getText(R.string.mobile_profile_try_again), new View.OnClickListener() {
                        // The retry action turns refreshing off and then on so the indicator
                        // restarts, then repeats the refresh with the same uid and labelId.
                        @Override
                        public void onClick(View view) {
                            irc.setRefreshing(false);
                            irc.setRefreshing(true);
                            presenter.refreshGames(uid, labelId);

                        }
                    }).show();
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onDiffResult(DiffUtil.DiffResult diffResult) {
        // Needs gamesWrapperAdapter to exist already, which holds only after showGames or
        // refreshGames has built it.
        diffResult.dispatchUpdatesTo(gamesWrapperAdapter);
    }

    @Override
    public void showGames(RecommendGamesDataBean gamesDataBean) {
        // Each call builds new adapters and replaces any earlier ones on the list.
        gamesAdapter = new GamesAdapter(getContext(), gamesDataBean.getData().getList(), this);
        gamesWrapperAdapter = new GamesWrapperAdapter(gamesAdapter, getContext());
        irc.setAdapter(gamesWrapperAdapter);

    }

    @Override
    public void appendGames(RecommendGamesDataBean gamesDataBean) {
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        // Needs gamesAdapter from an earlier showGames or refreshGames.
        gamesAdapter.addItems(gamesDataBean.getData().getList());
    }

    @Override
    public void refreshGames(RecommendGamesDataBean gamesDataBean) {
        // With an adapter already set, only the items are replaced; otherwise this builds the
        // adapters just as showGames does and turns refresh on.
        if (irc.getAdapter() != null) {
            irc.setRefreshing(false);
            gamesAdapter.setItems(gamesDataBean.getData().getList());

        } else {
            irc.setRefreshEnabled(true);
            gamesAdapter = new GamesAdapter(getContext(), gamesDataBean.getData().getList(), this);
            gamesWrapperAdapter = new GamesWrapperAdapter(gamesAdapter, getContext());
            irc.setAdapter(gamesWrapperAdapter);
        }
    }


    @Override
    public void showBanners(List<BannerInfoBean> bannerInfoBeans) {
        bannerAdapter.setData(bannerInfoBeans);
        // An empty list hides the whole banner header instead of showing an empty carousel.
        bannerView.setVisibility(bannerInfoBeans.isEmpty() ? View.GONE : View.VISIBLE);// 设置轮播要显示的数据
        // The creator returns the same bannerAdapter for every page, and this fragment receives
        // page clicks through onItemClick; start resumes auto-scrolling after the pages are
        // replaced.
        bannerView.setPages(bannerInfoBeans, new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return getBannerAdapter();
            }

            public BannerDataAdapter getBannerAdapter() {
                return bannerAdapter;
            }
        }, this);
        bannerView.start();
    }
}
