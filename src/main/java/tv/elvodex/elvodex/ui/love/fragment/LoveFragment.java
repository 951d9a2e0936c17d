/*
 * Shows one tab of a video list whose mode comes from the VIDEO_TYPE argument. "Hot_Recommend"
 * builds a banner and horizontal-list header over a single-column list; every other type shows a
 * paged list with pull-to-refresh and load-more. initData picks the mode, sets up the layout
 * manager and adapter, and asks the presenter for the first data, which arrives through the show*
 * callbacks that fill the adapters and reset the list's spinner and footer. Each request carries a
 * string that buildHotUrl or buildGamesUrl signs from a fresh sorted parameter map, plus the
 * signer's token. The page counter and the adapter's refresh flag are shared by initData,
 * onRefresh, onLoadMore and the callbacks, and together they decide what is requested next and
 * whether a reply replaces or appends rows.
 */
package tv.elvodex.elvodex.ui.love.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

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
import tv.elvodex.common.commonutils.BannerHelper;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.LoveRecommendBean;
import tv.elvodex.elvodex.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.love.adapter.LoveChannelAdapter;
import tv.elvodex.elvodex.ui.love.adapter.LoveRecommendAdapter;
import tv.elvodex.elvodex.ui.love.adapter.LoveRecommendRedAdapter;
import tv.elvodex.elvodex.ui.love.model.LoveModelImpl;
import tv.elvodex.elvodex.ui.love.presenter.LovePresenter;
import tv.elvodex.elvodex.ui.love.recommend.LoveRecommendContract;
import tv.elvodex.elvodex.ui.love.viewholder.LoveHeaderBannerViewHolder;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

public class LoveFragment extends BaseMvpFragment2<LovePresenter, LoveModelImpl>
        implements LoveRecommendContract.LoveRecommendView, OnRefreshListener, OnLoadMoreListener {

    /**
     * ButterKnife fills these views in onCreateView and nulls them in onDestroyView, so they can
     * be used only between those two calls.
     */
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.sub_startplayer_rl)
    RelativeLayout subStartplayerRl;

    private View headerView;
    /**
     * Created only in the "Hot_Recommend" mode; showBanners, showHotList, setHorizontalItemClick
     * and setHorizontalListVisibility all read its views.
     */
    private LoveHeaderBannerViewHolder headerHolder;
    private LoveRecommendAdapter hotAdapter;
    private LoveRecommendRedAdapter redAdapter;
    private LoveChannelAdapter gamesAdapter;
    private HorizontalListView horizontalList;

    /**
     * Read once from the VIDEO_TYPE argument: "Hot_Recommend" selects the header mode, "88" a
     * single-column list, and any other value, including null, a two-column staggered grid.
     */
    private String videoType;
    /**
     * The adapters are built on these lists, so initData clears them before constructing a new
     * adapter.
     */
    private List<LoveRecommendBean.LoveRecommendInfoBean> recommendList = new ArrayList<>();
    private List<RecommendGamesBean.RecommendDataItem> gamesList = new ArrayList<>();
    /**
     * showHotList replaces this list with each new reply so that a click position indexes the same
     * items the horizontal list shows.
     */
    private List<LoveRecommendHotBean.LoveRecommendHotInfo> hotList = new ArrayList<>();

    private Unbinder unbinder;
    /**
     * Each buildHotUrl or buildGamesUrl call replaces this map, so it only ever holds the
     * parameters of the latest signed string.
     */
    private Map<String, String> params;
    /**
     * The next page to request in list mode: initData and onRefresh set it to 1, and
     * showRecommendGames adds one per non-null reply, so after the first reply it is 2 and the
     * next onLoadMore asks for page 2.
     */
    private int page = 0;

    /**
     * Hands this fragment and the model to the presenter, which reports results through the
     * contract methods below.
     */
    @Override
    public void attachPresenter() {
        presenter.setViewAndModel(this, model);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_home;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            videoType = getArguments().getString("VIDEO_TYPE");
        }

        // Clearing the lists lets initData run again on the same instance and still start from
        // empty adapters.
        recommendList.clear();
        gamesList.clear();
        hotList.clear();

        if ("Hot_Recommend".equals(videoType)) {
            // The header is added only when header_ll is not already in the header container, so
            // repeated initData calls don't stack headers; in that case the holder created earlier
            // stays in headerHolder.
            if (irc.getHeaderContainer().findViewById(R.id.header_ll) == null) {
                headerHolder = new LoveHeaderBannerViewHolder(getContext());
                irc.addHeaderView(headerHolder.rootView);
            }
            // The header mode has no paging, so the load-more footer is switched off and
            // onLoadMore is never registered.
            irc.setLoadMoreEnabled(false);
            setHorizontalListVisibility(SpUtils.getInt(getContext(), "enterLabel"));
            int width = AppUtils.getScreenWidth((Context) getActivity());
            // The banner is two fifths as tall as the screen is wide, with integer division, e.g.
            // a width of 1080 gives a height of 432.
            int height = width * 2 / 5;
            headerHolder.viewpager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            hotAdapter = new LoveRecommendAdapter(getContext(), recommendList);
            irc.setLayoutManager(new LinearLayoutManager(getContext()));
            irc.setAdapter(hotAdapter);
            // The three header-mode requests run only while the adapter is empty, and each one
            // gets its own buildHotUrl result.
            if (hotAdapter.getSize() <= 0) {
                presenter.loadRecommend(buildHotUrl(), RequestSigner.getInstance().getToken());
                presenter.loadBanners(buildHotUrl(), RequestSigner.getInstance().getToken());
                presenter.loadHotList(buildHotUrl(), RequestSigner.getInstance().getToken());
            }
        } else {
            irc.setOnLoadMoreListener(this);
            irc.setLoadMoreEnabled(true);

            if ("88".equals(videoType)) {
                irc.setLayoutManager(new LinearLayoutManager(getContext()));
                gamesAdapter = new LoveChannelAdapter(getContext(), gamesList, videoType);
            } else {
                // The grid gets 5 dp of left and right padding converted to pixels for the current
                // display.
                irc.setPadding(AppUtils.dip2px(getActivity(), 5.0F), 0, AppUtils.dip2px(getActivity(), 5.0F), 0);
                irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                gamesAdapter = new LoveChannelAdapter(getContext(), gamesList, videoType);
            }

            irc.setAdapter(gamesAdapter);
            // page is set to 1 before the call; Java evaluates the arguments left to right, so
            // page + "" and buildGamesUrl() both see page 1.
            if (gamesAdapter.getSize() <= 0) {
                page = 1;
                presenter.loadRecommendGames(videoType, "all", page + "",
                        buildGamesUrl(), RequestSigner.getInstance().getToken());
            }
        }

        // The refresh listener is registered in both modes, whereas load-more is registered only
        // in list mode.
        irc.setOnRefreshListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            subStartplayerRl.setVisibility(View.GONE);
        } else {
            subStartplayerRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the item click again each time; the position indexes hotList, and the item's id and
     * position are passed to LoveChannlFragment.start.
     */
    public void setHorizontalItemClick() {
        headerHolder.horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LoveChannlFragment.start(getContext(), hotList.get(position).getId(), position);
            }
        });
    }

    /**
     * Signs a single refer=android parameter for all three header-mode requests.
     */
    public String buildHotUrl() {
        params = new TreeMap<>();
        params.put("refer", "android");
        return RequestSigner.getInstance().sign(getContext(), params);
    }

    /**
     * Reads page at call time, so callers must set page before calling; because the map is a
     * TreeMap, the keys iterate in the order game_url_rule, mp_openid, page, refer.
     */
    public String buildGamesUrl() {
        params = new TreeMap<>();
        params.put("game_url_rule", "all");
        params.put("page", page + "");
        params.put("refer", "android");
        params.put("mp_openid", RequestSigner.getInstance().getOpenId(getContext()));
        return RequestSigner.getInstance().sign(getContext(), params);
    }

    @Override
    public void showRecommend(List<LoveRecommendBean.LoveRecommendInfoBean> datas) {
        if (datas != null) {
            if (hotAdapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                hotAdapter.replaceAll(datas);
            } else {
                if (datas.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    hotAdapter.addAll(datas);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void showHotList(final List<LoveRecommendHotBean.LoveRecommendHotInfo> datas) {
        if (datas != null) {
            hotList = datas;
            if (redAdapter == null) {
                redAdapter = new LoveRecommendRedAdapter(datas, getContext());
            } else {
                redAdapter.setItems(datas);
                redAdapter.notifyDataSetChanged();
            }
            headerHolder.horizontal_listview.setAdapter(redAdapter);
            setHorizontalItemClick();
        }
    }

    /**
     * Replaced on every non-empty banner reply; onPause and onResume forward to whichever helper
     * is current and skip it while it is still null.
     */
    BannerHelper bannerHelper;
    String[] labels;
    /**
     * Read only when building the web-view bundle, which passes null for headImage and roomid
     * while this field is null.
     */
    PlayerInfo playerInfo;

    @Override
    public void showBanners(final List<BannerInfoBean> datas) {
        if (datas != null) {
            if (datas.size() > 0) {
                String[] img_url = new String[datas.size()];
                String[] img_title = new String[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    img_url[i] = datas.get(i).getImage();
                    img_title[i] = datas.get(i).getImg_title();
                }
                headerHolder.viewpager.setVisibility(View.VISIBLE);
                bannerHelper = new BannerHelper(getContext(), headerHolder.viewpager, headerHolder.dot_ll, img_title, img_url);
                bannerHelper.setBannerClickListener(new BannerHelper.BannerClickListener() {
                    @Override
                    public void onBannerClick(View view, int i, String label) {
                        // is_channel 0 opens the web page and does nothing when img_url is empty.
                        // Any other value opens a player: type 1, or type 2 with screenType 1,
                        // uses PlayerActivity; type 2 with screenType 2 uses
                        // VerticalScreenPlayerActivity; other combinations do nothing.
                        if (datas.get(i).getIs_channel() == 0) {
                            if (TextUtils.isEmpty(datas.get(i).getImg_url())) return;
                            Bundle bundle = new Bundle();
                            bundle.putString("activename", datas.get(i).getImg_title());
                            bundle.putString("weburl", datas.get(i).getImg_url());
                            bundle.putString("anchor_id", "");
                            bundle.putString("headImage", playerInfo == null ? null : playerInfo.getHeadimg());
                            bundle.putString("cid", "");
                            bundle.putString("roomid", playerInfo == null ? null : playerInfo.getRoom_number());
                            bundle.putString("aid", datas.get(i).getId());
                            bundle.putString("actype", "1");
                            AppUtils.startActivity(getContext(), WebViewActivity.class, bundle);
                        } else {
                            if (datas.get(i).getType() == 1) {
                                PlayerActivity.startWithPage(getContext(), "", datas.get(i).getImg_url(), "", "\u5a31\u4e50", "\u8f6e\u64ad");
                            } else if (datas.get(i).getType() == 2) {
                                if (datas.get(i).getScreenType() == 1) {
                                    PlayerActivity.startWithPage(getContext(), "", datas.get(i).getImg_url(), "", "\u5a31\u4e50", "\u8f6e\u64ad");
                                } else if (datas.get(i).getScreenType() == 2) {
                                    VerticalScreenPlayerActivity.launchFromPage(getContext(), "", datas.get(i).getImg_url(), "", "\u5a31\u4e50", "\u8f6e\u64ad");
                                }
                            }
                        }
                    }
                });
            } else {
                headerHolder.viewpager.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showRecommendGames(List<RecommendGamesBean.RecommendDataItem> datas) {
        if (datas != null) {
            page++;
            if (gamesAdapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                gamesAdapter.replaceAll(datas);
            } else {
                if (datas.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    gamesAdapter.addAll(datas);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void scrollToTop() {
        irc.smoothScrollToPosition(0);
    }

    // Pull-to-refresh: reload everything from the first page
    @Override
    public void onRefresh() {
        // The refresh flag is set before the requests go out, so their replies replace rows rather
        // than append them.
        if ("Hot_Recommend".equals(videoType)) {
            hotAdapter.getPageBean().setRefresh(true);
        } else {
            gamesAdapter.getPageBean().setRefresh(true);
        }
        // page is reset in both modes, although only the list-mode request reads it.
        page = 1;
        if ("Hot_Recommend".equals(videoType)) {
            presenter.loadRecommend(buildHotUrl(), RequestSigner.getInstance().getToken());
            presenter.loadBanners(buildHotUrl(), RequestSigner.getInstance().getToken());
            presenter.loadHotList(buildHotUrl(), RequestSigner.getInstance().getToken());
        } else {
            presenter.loadRecommendGames(videoType, "all", page + "",
                    buildGamesUrl(), RequestSigner.getInstance().getToken());
        }
    }

    @Override
    public void onLoadMore(View view) {
        gamesAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.loadRecommendGames(videoType, "all", page + "",
                buildGamesUrl(), RequestSigner.getInstance().getToken());
    }

    @Override
    public void onDataFinish() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    private void setHorizontalListVisibility(int type) {
        // Only a stored enterLabel value of 1 shows the horizontal list; any other value hides it.
        if (type == 1) {
            headerHolder.horizontal_listview.setVisibility(View.VISIBLE);
        } else {
            headerHolder.horizontal_listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // The refresh spinner is stopped; a failed load-more returns the footer to its idle state.
        irc.setRefreshing(false);
        // The footer is reset only in list mode, and only when the refresh flag shows that the
        // failing call was a load-more.
        if (!"Hot_Recommend".equals(videoType) && !gamesAdapter.getPageBean().isRefresh()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerHelper != null) {
            bannerHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerHelper != null) {
            bannerHelper.resume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, and the Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; a second unbind on the same binding throws.
        unbinder.unbind();
    }

}
