/*
 * Shows a home feed: a header with a banner carousel, one promotional card and a horizontal row of
 * language labels, followed by a paged two-column grid of game rooms. initData reads the saved
 * login values and the fragment arguments, builds the header and starts the game, banner and
 * home-page requests through the presenter. The presenter answers through the show* callbacks,
 * which fill the header views or the grid adapter. The page counter is shared by onRefresh,
 * onLoadMore and showGameData. The adapter's page-bean refresh flag decides whether a result
 * replaces the grid or is appended to it. A live-subscription bar is requested half a second after
 * the first tab is selected and is hidden again on scroll, on click or on a later call.
 */
package tv.elvodex.elvodex.ui.recommend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.common.banner.holder.BannerAdapterItem;
import tv.elvodex.common.banner.holder.BannerAdapterProvider;
import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.common.commonutils.MarqueeView;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.ActiveBean;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.bean.MatchInfo;
import tv.elvodex.elvodex.bean.NewLabelBean;
import tv.elvodex.elvodex.bean.RecommendBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.bean.RecommendRedBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.games.activity.CountryListActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.recommend.adapter.BannerAdapter2;
import tv.elvodex.elvodex.ui.recommend.adapter.PkRoomAdapter;
import tv.elvodex.elvodex.ui.recommend.contract.RecommendContract;
import tv.elvodex.elvodex.ui.recommend.model.RecommendRepository;
import tv.elvodex.elvodex.ui.recommend.presenter.RecommendPresenter;
import tv.elvodex.elvodex.ui.user.activity.SubscribeActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * MVP view for RecommendPresenter. It also serves as the click, pull-to-refresh, load-more and
 * banner-page listener for its own views, so all user input arrives at methods of this class.
 */
public class HomeFrament extends BaseMvpFragment2<RecommendPresenter, RecommendRepository> implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, MZBannerView.BannerPageClickListener, RecommendContract.RecommendView {

    @BindView(R.id.irc)
    IRecyclerView recyclerView;
    /**
     * Serves as the item provider for the carousel, and onPageClick reads banners back from it by
     * page position.
     */
    BannerAdapter2 bannerAdapter;
    private PkRoomAdapter recommendAdapter;
    private List<RecommendBean> recommendList = new ArrayList<>();
    private List<RecommendRedBean.RecommendData> redList = new ArrayList<>();
    /**
     * Handed to PkRoomAdapter when it is built, so it is the list the grid starts from.
     */
    private List<RecommendGamesBean.RecommendDataItem> gamesList = new ArrayList<>();
    private List<BannerInfoBean> bannerList = new ArrayList<>();
    private List<ActiveBean> activeList = new ArrayList<>();

    //这里加载的是主页的数据
    private String newsId, newsType;
    private Unbinder unbinder;
    /**
     * Read from SpUtils in initData and sent with the subscription request. An empty "uid" string
     * is treated as signed out throughout this class.
     */
    private String accessToken, userId, expiresTime;
    /**
     * Signed once in initData with no parameters, then passed unchanged with every game-list
     * request.
     */
    private String signedQuery;
    //订阅提醒是否已被关闭过
    private boolean subscribeDismissed = false;
    private CardView activeCard;
    private ImageView activeImage;
    /**
     * One-based page of the game list. It is reset to 1 on init and refresh and incremented after
     * every non-null result. For example, the first load asks for page 1, its result sets 2, and
     * the next load-more asks for page 2.
     */
    private int page = 1;
    private View headView;
    @BindView(R.id.iv_loudspeaker1)
    ImageView ivLoudspeaker1;
    @BindView(R.id.sub_more)
    TextView subMore;
    @BindView(R.id.sub_startplayer_rl)
    RelativeLayout subStartplayerRl;
    @BindView(R.id.main_sub_player)
    MarqueeView mainSubPlayer;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.frame_player_layout)
    FrameLayout framePlayerLayout;
    private int channelPosition;
    private String channelGetPosition;
    private MZBannerView bannerView;
    private boolean isPaused;

    /**
     * Set by onTabSelected. onPause and onResume only pause or restart the carousel while this is
     * true.
     */
    private boolean isTabSelected = false;

    private RecyclerView languageView;

    /**
     * The same list object is given to LanguageAdapter at creation. showNewLabel later swaps in
     * the server list and passes it to the adapter.
     */
    List<LanguageAndStyleBean.DataBean.Language> languages = new ArrayList<>();

    @Override
    public void initPresenter() {
        // Links presenter, view and repository before any request is issued.
        mPresenter.setViewAndModel(this, mModel);
    }

    //读取访问网络数据
    @Override
    protected void initData() {
        userId = SpUtils.getString(getContext(), "uid");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        accessToken = SpUtils.getString(getContext(), "Access_token");

        // Without arguments newsId stays null. loadRecommendGames and the refresh and load-more
        // handlers call newsId.equals, so callers must supply "news_id".
        if (getArguments() != null) {
            newsId = getArguments().getString("news_id");
            newsType = getArguments().getString("news_type");
            channelPosition = getArguments().getInt("channel_position");
            channelGetPosition = getArguments().getString("channel_getposition");
        }

        // Inflated once per initData call and attached to the list as its header, so the banner,
        // card and language views found below live inside it.
        headView = AppUtils.inflate(getActivity(), R.layout.layout_live_recommend_head);
        //广告
        activeCard = (CardView) headView.findViewById(R.id.card_active);
        activeImage = (ImageView) headView.findViewById(R.id.active_iv);


        // Horizontal strip of language labels, starting from the initially empty languages list.
        languageView = (RecyclerView) headView.findViewById(R.id.lan);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        languageView.setLayoutManager(manager);
        languageView.setAdapter(new LanguageAdapter(getActivity(), languages));



        //轮播图
        int screenWidth = AppUtils.getScreenWidth((Context) getActivity());
        // The banner height is two fifths of the screen width. For example, a width of 1080 px
        // gives 432 px.
        int height = screenWidth * 2 / 5;
        bannerView = (MZBannerView) headView.findViewById(R.id.mz_view_pager);
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
        // Page taps go to onPageClick. Taps on the promotional image go to onClick, which handles
        // the active_iv case.
        bannerView.setBannerPageClickListener(this);
        activeImage.setOnClickListener(this);
        bannerAdapter = new BannerAdapter2();


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        signedQuery = RequestSigner.getInstance().signParamsWithSeconds(getContext(), null);

        // Earlier results are dropped before the adapter is rebuilt on gamesList below.
        recommendList.clear();
        redList.clear();
        gamesList.clear();
        bannerList.clear();



        recommendAdapter = new PkRoomAdapter(getContext(), gamesList, "首页");
        recyclerView.setAdapter(recommendAdapter);
        recyclerView.setOnRefreshListener(this);

        //列表为空时初始化列表并加载数据
        if (recommendAdapter.getSize() <= 0) {
            if (recyclerView.getHeaderContainer().findViewById(R.id.header_ll) == null) {

                //添加轮播图等头部视图
                recyclerView.addHeaderView(headView);
            }
            //初始化recyclerView
            page = 1;
            recyclerView.setOnLoadMoreListener(this);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setLoadMoreFooterView(R.layout.layout_loading_more);
            // Left and right padding of 5 dp each. The linear layout manager set above is replaced
            // here by a vertical grid with two columns.
            recyclerView.setPadding(AppUtils.dp2px(getActivity(), 5.0F), 0, AppUtils.dp2px(getActivity(), 5.0F), 0);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
            // Three independent requests: the first page of games, the banner and card data, and
            // the rest of the home page. Their results arrive through the show* callbacks in any
            // order.
            loadRecommendGames();
            loadHeadData();
            mPresenter.loadHomePage();
        }


        // Any change of scroll state hides the subscription bar if it is showing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (subStartplayerRl != null && subStartplayerRl.getVisibility() == View.VISIBLE) {
                    subStartplayerRl.setVisibility(View.GONE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    private void loadHeadData() {
        // Signed-in users are identified by uid. Otherwise the device country code is sent
        // instead.
        Map<String, String> headMap = new HashMap<>();
        if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
            headMap.put("uid", SpUtils.getString(getContext(), "uid"));
        } else {
            headMap.put("countryCd", AppUtils.getCountryCode(getContext()));
        }
        mPresenter.loadBanners(RequestSigner.getInstance().signParamsWithSeconds(getContext(), null), RequestSigner.getInstance().getTime(), headMap);
    }

    private void loadRecommendGames() {
        // An empty newsId is sent as gid "0".
        String gid = newsId.equals("") ? "0" : newsId;
        // A TreeMap keeps the filter and gid keys in sorted order when they are passed to the
        // signer.
        Map<String, String> gameMap = new TreeMap<>();
        gameMap.put("filter", userId);
        gameMap.put("gid", gid);
        mPresenter.loadGameData(userId, gid, page + "", RequestSigner.getInstance().signParamsWithSeconds(getContext(), gameMap), RequestSigner.getInstance().getTime(), signedQuery);
    }

    /**
     * 显示订阅提醒
     */
    public void onTabSelected(int position) {
        // Only position 0 schedules the subscription check. Any other position clears the
        // selection flag and hides the bar.
        if (position == 0) {
            // The check runs 500 ms later. By then the fragment may be detached, hence the
            // getContext check, and it is skipped for signed-out users.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null && !SpUtils.getString(getContext(), "uid").equals("")) {
                        try {
                            if (mPresenter != null)
                                mPresenter.loadSubscribes("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(getContext()), "1", "android", buildQueryString(), RequestSigner.getInstance().getTime(), SpUtils.getString(getContext(), "uid"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            handler.postDelayed(runnable, 500);
            isTabSelected = true;
        } else {
            isTabSelected = false;
            if (subStartplayerRl != null && subStartplayerRl.getVisibility() == View.VISIBLE) {
                subStartplayerRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With a visible bar, any call hides it and sets subscribeDismissed. For "Homes" with a hidden
     * bar, the bar appears with the streamer name unless it was dismissed before. For other
     * channels a hidden bar stays hidden.
     */
    public void showSubscribeTip(String name) {
        if (newsId.equals("Homes")) {
            if (subStartplayerRl.getVisibility() == View.VISIBLE) {
                subscribeDismissed = true;
                subStartplayerRl.setVisibility(View.GONE);

            } else {
                if (!subscribeDismissed) {
                    subStartplayerRl.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(" 您订阅的 " + name + " 正在直播，快来围观吧...");
                    spannableString.setSpan("", 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mainSubPlayer.setText(spannableString);
                } else {
                    subStartplayerRl.setVisibility(View.GONE);
                }
            }
        } else {
            if (subStartplayerRl.getVisibility() == View.VISIBLE) {
                subscribeDismissed = true;
                subStartplayerRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBanners(List<BannerInfoBean> list) {
        // A null list leaves the current carousel untouched.
        if (null != list) {
            bannerList = list;
            bannerAdapter.setBanners(list);
            // The provider returns the same bannerAdapter instance for every item, and autoplay is
            // restarted after the new data is set.
            bannerView.setData(bannerList, new BannerAdapterProvider() {
                @Override
                public BannerAdapterItem createItem() {
                    return getBannerAdapter();
                }

                public BannerAdapter2 getBannerAdapter() {
                    return bannerAdapter;
                }
            });
            bannerView.start();
        }
    }

    @Override
    public void showActives(List<ActiveBean> list) {
        // Calls made before initData has found the card are ignored.
        if (activeCard == null) return;

        // An empty or missing list hides the whole card.
        if (list == null || list.isEmpty()) {
            activeCard.setVisibility(View.GONE);
            return;
        }

        activeList = list;
        activeCard.setVisibility(View.VISIBLE);

        // Only the first entry is shown. A null image path is replaced by an empty string.
        String image = list.get(0).getImage() == null ? "" : list.get(0).getImage();

        // The image is cached on disk, the placeholder drawable is used while it loads and on
        // error, and it is center-cropped before GlideImageTransform is applied.
        Glide.with(getContext())
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.active_loading_bg)
                .error(R.drawable.active_loading_bg)

                .transform(new CenterCrop(getContext()), new GlideImageTransform(getContext()))
                .into(activeImage);
    }

    @Override
    public void showMatchInfo(MatchInfo matchInfo) {

    }

    @Override
    public void showRecommend(List<RecommendBean> list) {

    }

    @Override
    public void showRedPackets(List<RecommendRedBean.RecommendData> list) {

    }

    @Override
    public void showGames(List<RecommendGamesBean.RecommendDataItem> list) {

    }

    /**
     * Builds a sorted map with page "1", refer, uid and the signer's token, keeps it in
     * queryParams and returns the signed string for the subscription request.
     */
    public String buildQueryString() {
        //包装signParams数据
        queryParams = new TreeMap<>();
        queryParams.put("page", "1");
        queryParams.put("refer", "android");
        queryParams.put("uid", SpUtils.getString(getContext(), "uid"));
        queryParams.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), queryParams);
    }

    @Override
    public void showGameData(RecommendGamesDataBean recommendGamesDataBean) {
        // Results without a data list, or arriving after the view is gone, are dropped without
        // touching page.
        if (recommendGamesDataBean != null && recommendGamesDataBean.getData().getList() != null) {
            if (recyclerView != null) {
                List<RecommendGamesBean.RecommendDataItem> list = recommendGamesDataBean.getData().getList();
                // Passes the server timestamp to the adapter along with the new items.
                recommendAdapter.setServerTimeSeconds(recommendGamesDataBean.getTimeStamp());
                // Incremented even when the list turns out empty, so page always points one past
                // the last page requested.
                page++;
                // The refresh flag on the adapter's page bean decides how results are applied. A
                // refresh replaces all items and clears the footer. A load-more appends items, and
                // an empty load-more page switches the footer to THE_END.
                if (recommendAdapter.getPageBean().isRefresh()) {
                    recyclerView.setRefreshing(false);
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    recommendAdapter.replaceAll(list);
                } else {
                    recyclerView.setRefreshing(false);
                    if (list.size() > 0) {
                        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        recommendAdapter.addAll(list);
                    } else {
                        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
            }
        }
    }

    /**
     * Set only when the first subscription is live. The main_sub_player click reads its first
     * entry.
     */
    List<UserSubscribeBean.DataBean> subscribeList;

    @Override
    public void showSubscribes(List<UserSubscribeBean.DataBean> list) {
        // An empty or null list leaves the bar as it is.
        if (list == null || list.size() <= 0) return;
        // Only the first subscription is checked: a live one shows the bar with its username, any
        // other state hides it.
        if (list.get(0).getIs_live() == 1) {
            subscribeList = list;
            showSubscribeTip(list.get(0).getUsername());
        } else {
            subStartplayerRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Scrolls the list back to the top once loading ends.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showNewLabel(NewLabelBean newLabelBean) {
        if (newLabelBean != null) {
            // Only a response whose code is the string "200" is applied.
            if ("200".equals(newLabelBean.getCode())) {
                ////新标签
                languages = newLabelBean.getData();
                // A null or empty label list leaves the language strip unchanged.
                if (languages != null && languages.size() > 0) {
                    languageView.setVisibility(View.VISIBLE);
                    ((LanguageAdapter) languageView.getAdapter()).updateLanguages(languages);
                }

            }
        }

    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and sets the refresh flag so showGameData replaces the grid. The
        // header data is reloaded as well. The game request here is signed with no parameters,
        // unlike loadRecommendGames.
        page = 1;
        if (recyclerView != null) {
            recyclerView.setRefreshing(true);
        }
        recommendAdapter.getPageBean().setRefresh(true);
        loadHeadData();
        String gid = newsId.equals("") ? "0" : newsId;
        mPresenter.loadGameData(userId, gid, page + "", RequestSigner.getInstance().signParamsWithSeconds(getContext(), null), RequestSigner.getInstance().getTime(), signedQuery);

    }

    @Override
    public void onLoadMore(View view) {
        // A cleared refresh flag makes showGameData append. page already holds the next page
        // number from the previous result.
        recommendAdapter.getPageBean().setRefresh(false);
        if (recyclerView != null) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        }
        String gid = newsId.equals("") ? "0" : newsId;
        mPresenter.loadGameData(userId, gid, page + "", RequestSigner.getInstance().signParamsWithSeconds(getContext(), null), RequestSigner.getInstance().getTime(), signedQuery);
    }

    @Override
    public void onLoadFinished() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void onLoadError(String error) {
        // A failed request stops the refresh spinner and shows the error footer.
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onTipLoaded(String tip) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay is paused and resumed only while this fragment's tab is selected.
        if (isTabSelected) {
            bannerView.pause();
            Log.v("Yvette", "onPause ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isTabSelected) {
            bannerView.start();
            Log.v("Yvette", "start ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the base class, which must happen before
        // initData uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_home;
    }

    private Map<String, String> queryParams;

    /**
     * main_sub_player and sub_more are wired by ButterKnife. active_iv reaches this method through
     * the listener set in initData.
     */
    @OnClick({R.id.main_sub_player, R.id.sub_more})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.active_iv:
                // Only the first entry is used. With Is_channel 0, a non-empty URL opens the web
                // page. Otherwise type 1 opens PlayerActivity, and type 2 picks PlayerActivity for
                // screenType 1 or VerticalScreenPlayerActivity for screenType 2. Other
                // combinations do nothing.
                if (activeList.get(0).getIs_channel() == 0) {
                    if (TextUtils.isEmpty(activeList.get(0).getImg_url())) {
                        return;
                    } else {
                        Bundle mBundles = new Bundle();
                        mBundles.putString("activename", activeList.get(0).getImg_title());
                        mBundles.putString("weburl", activeList.get(0).getImg_url());

                        mBundles.putString("anchor_id", "");
                        mBundles.putString("headImage", null);
                        mBundles.putString("cid", "");
                        mBundles.putString("roomid", null);
                        AppUtils.startActivity(getContext(), WebViewActivity.class, mBundles);
                    }
                } else {
                    if (activeList.get(0).getType() == 1) {
                        PlayerActivity.startWithPage(getContext(), "", activeList.get(0).getImg_url(), "", "首页", "其他");
                    } else if (activeList.get(0).getType() == 2) {
                        if (activeList.get(0).getScreenType() == 1) {
                            PlayerActivity.startWithPage(getContext(), "", activeList.get(0).getImg_url(), "", "首页", "其他");
                        } else if (activeList.get(0).getScreenType() == 2) {
                            VerticalScreenPlayerActivity.launchFromPage(getContext(), "", activeList.get(0).getImg_url(), "", "首页", "其他");
                        }
                    }
                }

                break;
            case R.id.main_sub_player:
                // Types 0 and 1 open PlayerActivity. Types 2 and 3 open
                // VerticalScreenPlayerActivity for screenType 2 and PlayerActivity otherwise. The
                // bar is hidden after the launch.
                if (subscribeList.get(0).getType() == 0 || subscribeList.get(0).getType() == 1) {
                    PlayerActivity.startWithPage(getContext(), subscribeList.get(0).getGid(), subscribeList.get(0).getId(), subscribeList.get(0).getUid(), "首页", "其他");
                } else if (subscribeList.get(0).getType() == 2 || subscribeList.get(0).getType() == 3 || subscribeList.get(0).getType() == 3) {
                    if (subscribeList.get(0).getScreenType() == 2) {
                        VerticalScreenPlayerActivity.launchFromPage(getContext(), subscribeList.get(0).getGid(), subscribeList.get(0).getId(), subscribeList.get(0).getUid(), "首页", "其他");
                    } else if (subscribeList.get(0).getScreenType() == 1) {
                        PlayerActivity.startWithPage(getContext(), subscribeList.get(0).getGid(), subscribeList.get(0).getId(), subscribeList.get(0).getUid(), "首页", "其他");
                    } else {
                        PlayerActivity.startWithPage(getContext(), subscribeList.get(0).getGid(), subscribeList.get(0).getId(), subscribeList.get(0).getUid(), "首页", "其他");
                    }
                }
                subStartplayerRl.setVisibility(View.GONE);
                break;
            case R.id.sub_more:
                // Only signed-in users are sent to the subscriptions page, and the bar is hidden
                // only in that case.
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    SubscribeActivity.launch(getContext());
                    subStartplayerRl.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onPageClick(View view, int position) {
        Log.d("onPageClick", "onPageClick" + position);
        // The carousel position indexes the list held by bannerAdapter, which showBanners also fed
        // to the carousel.
        List<BannerInfoBean> bannerBeans = bannerAdapter.getBanners();
        if (bannerBeans != null) {
            if (bannerBeans.get(position).getIs_channel() == 0) {

                if (TextUtils.isEmpty(bannerBeans.get(position).getImg_url())) {
                    return;
                } else {
                    Bundle mBundles = new Bundle();
                    mBundles.putString("activename", bannerBeans.get(position).getImg_title());
                    // A "?cuuid=" parameter carrying the stored uid is appended to the banner URL,
                    // and the banner id goes along as "aid" with actype "1".
                    mBundles.putString("weburl", bannerBeans.get(position).getImg_url() + "?cuuid=" + SpUtils.getString(getActivity(), "uid"));
                    mBundles.putString("anchor_id", "");
                    mBundles.putSerializable("headImage", null);
                    mBundles.putString("cid", "");
                    mBundles.putString("aid", bannerBeans.get(position).getId());
                    mBundles.putString("actype", "1");
                    AppUtils.startActivity(getActivity(), WebViewActivity.class, mBundles);
                }
            } else {
                // Same player choice as the promotional card, but the launch is labelled as coming
                // from the carousel.
                if (bannerBeans.get(position).getType() == 1) {
                    PlayerActivity.startWithPage(getActivity(), "", bannerBeans.get(position).getImg_url(), "", "首页", "轮播图");
                } else if (bannerBeans.get(position).getType() == 2) {
                    if (bannerBeans.get(position).getScreenType() == 1) {
                        PlayerActivity.startWithPage(getActivity(), "", bannerBeans.get(position).getImg_url(), "", "首页", "轮播图");
                    } else if (bannerBeans.get(position).getScreenType() == 2) {
                        VerticalScreenPlayerActivity.launchFromPage(getActivity(), "", bannerBeans.get(position).getImg_url(), "", "首页", "轮播图");
                    }
                }
            }
        }

    }


    /**
     * WebViewClient that shows a toast when a page fails to load and hands clicked links to the
     * vertical player.
     */
    public class HomeWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("WEB_ERROR", "error code:" + errorCode + ":" + description);
            Toast.makeText(getContext(), "Your internet connection may not be active Or " + description, Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Takes the last six characters of the URL, or the whole URL if it is shorter. For
            // example, a 20-character URL yields characters 14 to 19. Returning true stops the
            // WebView from loading the link itself.
            String subUrl = url.substring(Math.max(url.length() - 6, 0));
            VerticalScreenPlayerActivity.finishPlayerAndStart(getContext(), "", subUrl, "");
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    /**
     * Adapter for the language strip. It keeps its own reference to the list and replaces it in
     * updateLanguages.
     */
    class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        List<LanguageAndStyleBean.DataBean.Language> languages;

        public LanguageAdapter(Context context, List<LanguageAndStyleBean.DataBean.Language> languages) {
            this.context = context;
            this.languages = languages;
        }

        public void updateLanguages(List<LanguageAndStyleBean.DataBean.Language> languages) {
            // Swaps the list reference and redraws every item.
            this.languages = languages;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.language_item, parent, false);
            return new LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            final LanguageAndStyleBean.DataBean.Language language = languages.get(position);

            // The background cycles through six label colors by position. For example, position 7
            // gives 7 % 6 = 1, which is label_color_2.
            switch (position % 6) {
                case 0:
                    languageViewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.label_color_1));
                    break;

                case 1:
                    languageViewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.label_color_2));
                    break;
                case 2:
                    languageViewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.label_color_3));
                    break;
                case 3:
                    languageViewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.label_color_4));
                    break;
                case 4:
                    languageViewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.label_color_5));
                    break;
                case 5:
                    languageViewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.label_color_6));
                    break;
            }

            languageViewHolder.nameView.setText(language.getEname());

            // The selection icon shows only for languages flagged as selected.
            if (language.isSelect()) {
                languageViewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                languageViewHolder.icon.setVisibility(View.GONE);
            }

            // The click handler reads the language back from the tag, so the tag must be set
            // before the listener runs.
            holder.itemView.setTag(language);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof LanguageAndStyleBean.DataBean.Language) {
                        // Reports the tapped language name to the three analytics platforms
                        // listed.
                        Analytics.getInstance().track(new Event.Builder()
                                .setName("Clicked Language Button")
                                .putProperty("language", language.getEname())
                                .build(), AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());

                        LanguageAndStyleBean.DataBean.Language selectLanguage = (LanguageAndStyleBean.DataBean.Language) v.getTag();

                        // Opens the country list for the chosen language's gid and name.
                        CountryListActivity.start(context, "", selectLanguage.getGid(), selectLanguage.getEname());

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the current list, so updateLanguages must never be given null.
            return languages.size();
        }

        class LanguageViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;
            private TextView nameView;

            public LanguageViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.language_iv);
                nameView = (TextView) view.findViewById(R.id.language_tv);
            }
        }

    }


}
