/*
 * A fragment that shows one love-channel tab in an IRecyclerView, with its mode chosen by the
 * "VIDEO_TYPE" argument. In "Hot_Recommend" mode it adds a banner and label-strip header, lists
 * recommendations, and requests recommendations, banners and hot labels together. In any other
 * mode it shows a paged video list with pull-to-refresh and load-more. Presenter results come back
 * through showRecommend, showBanners, showRecommendHot and showVideos, which replace or append
 * items depending on the refresh flag that onRefresh and onLoadMore set on the adapter. The page
 * field is shared: buildVideoUrl signs it, and showVideos advances it after each response.
 */
package tv.elvodex.elvodex.love.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.BannerController;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.love.adapter.LoveRecommendListAdapter;
import tv.elvodex.elvodex.love.adapter.LoveRecommendRedAdapter;
import tv.elvodex.elvodex.love.adapter.LoveVideoAdapter;
import tv.elvodex.elvodex.love.contract.LoveContract.LoveRecommendCallback;
import tv.elvodex.elvodex.love.model.LoveChannelView;
import tv.elvodex.elvodex.love.presenter.LoveChannelPresenter;
import tv.elvodex.elvodex.love.viewholder.LoveHeaderBannerViewHolder;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.LoveRecommendBean;
import tv.elvodex.elvodex.model.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

public class LoveFragment extends BaseMvpFragment2<LoveChannelPresenter, LoveChannelView>
        implements OnLoadMoreListener, OnRefreshListener, LoveRecommendCallback {
    private Unbinder unbinder;
    /**
     * "Hot_Recommend" selects header mode, "88" selects a one-column video list, and any other
     * value, including null, selects a two-column grid.
     */
    private String  videoType;
    // recommend view header
    private HorizontalListView horizontalList;
    private View headerView;
    /**
     * Created only in "Hot_Recommend" mode; showBanners, showRecommendHot and setHorizontalVisible
     * read it, so they depend on that mode.
     */
    private LoveHeaderBannerViewHolder headerHolder;
    /**
     * May be null; banner clicks then pass null for headImage and roomid.
     */
    PlayerInfo playerInfo;
    BannerController bannerController;
    String[] bannerImages;
    private LoveRecommendRedAdapter redAdapter;
    private Map<String, String> requestParams;
    /**
     * Next video page to request; 0 until initView or onRefresh sets it to 1, then one higher
     * after each non-null showVideos.
     */
    private int page = 0;

    @BindView(R.id.irc)
    IRecyclerView irc;

    @BindView(R.id.sub_startplayer_rl)
    RelativeLayout subStartplayerRl;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private List<LoveRecommendBean.LoveRecommendInfoBean> recommendInfoList = new ArrayList<>();
    private List<RecommendDataItem> videoDataList = new ArrayList<>();
    private List<LoveRecommendHotBean.LoveRecommendHotInfo> hotList =
            new ArrayList<LoveRecommendHotBean.LoveRecommendHotInfo>();
    private LoveVideoAdapter videoAdapter;
    private LoveRecommendListAdapter recommendAdapter;

    @Override
    public void attachPresenter() {
        presenter.attachView(this, model);
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            videoType = getArguments().getString("VIDEO_TYPE");
        }
        // Starts every created view with empty lists, which the adapters built below wrap.
        recommendInfoList.clear();
        videoDataList.clear();
        hotList.clear();
        if ("Hot_Recommend".equals(videoType)) {
            headerHolder = new LoveHeaderBannerViewHolder(getContext());
            // The banner header is added only when the header container holds no view with id
            // header_ll, so the header is not added twice.
            if( irc.getHeaderContainer().findViewById(R.id.header_ll) == null) {
                irc.addHeaderView(headerHolder.rootView);
            }
            irc.setLoadMoreEnabled(false);
            // The label strip is shown only when the stored "enterLabel" value is 1.
            setHorizontalVisible(SpUtils.getInt(getContext(), "enterLabel"));
            int width = AppUtils.getScreenWidth(getActivity());
            // The banner is two fifths of the screen width as tall; a 1080 px wide screen gives
            // 432 px.
            int height = width * 2 / 5;
            RelativeLayout.LayoutParams recParams = new RelativeLayout.LayoutParams(width, height);
            headerHolder.viewpager.setLayoutParams(recParams);

            recommendAdapter = new LoveRecommendListAdapter(getContext(), recommendInfoList);
            irc.setLayoutManager(new LinearLayoutManager(getContext()));
            irc.setAdapter(recommendAdapter);
            // The three requests run only when the adapter reports no items, and each builds its
            // own signed string.
            if (recommendAdapter.getCount() <= 0) {
                presenter.requestRecommend(buildHotRecommendUrl(), SignUtils.getInstance().getTimestamp());
                presenter.requestBanners(buildHotRecommendUrl(), SignUtils.getInstance().getTimestamp());
                presenter.requestRecommendHot(buildHotRecommendUrl(), SignUtils.getInstance().getTimestamp());
            }
        } else {
            // Load-more is enabled only in the video modes, and "Hot_Recommend" mode turns it off
            // above; that is why onLoadMore can rely on videoAdapter.
            irc.setOnLoadMoreListener(this);
            irc.setLoadMoreEnabled(true);
            if ("88".equals(videoType)) {
                irc.setLayoutManager(new LinearLayoutManager(getContext()));
                videoAdapter = new LoveVideoAdapter(getContext(), videoDataList, videoType);
            } else {
                // The grid gets 5 dp of padding on the left and right.
                irc.setPadding(AppUtils.dp2px(getActivity(), 5.0F), 0,
                        AppUtils.dp2px(getActivity(), 5.0F), 0);
                irc.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                videoAdapter = new LoveVideoAdapter(getContext(), videoDataList, videoType);
            }
            irc.setAdapter(videoAdapter);
            if (videoAdapter.getCount() <= 0) {
                // page is set before buildVideoUrl runs, so the page argument and the signed
                // "page" parameter both carry 1.
                page = 1;
                presenter.requestVideos(videoType, "all", "" + page, buildVideoUrl(),
                        SignUtils.getInstance().getTimestamp());
            }
        }
        irc.setOnRefreshListener(this);
    }

    /**
     * Sets a click listener on the label strip that maps a position in hotList to its label id and
     * opens LoveChannlFragment at that position as the starting tab; it is set again each time hot
     * labels arrive.
     */
    public void setupHotItemClick() {
        headerHolder.horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoveChannlFragment.start(getContext(), hotList.get(position).getId(),position);
            }
        });

    }

    /**
     * Replaces requestParams with a map holding only "refer"; the three hot-mode requests each
     * call this separately.
     */
    public String buildHotRecommendUrl() {
        requestParams = new TreeMap<>();
        requestParams.put("refer", "android");
        return SignUtils.getInstance().sign(getContext(), requestParams);
    }

    /**
     * The signed map includes the current page, so page must already hold the wanted value; after
     * page 1 loads, page is 2 and onLoadMore asks for "2".
     */
    public String buildVideoUrl () {
        requestParams = new TreeMap<>();
        requestParams.put("game_url_rule", "all");
        requestParams.put("page", ""+page);
        requestParams.put("refer", "android");
        requestParams.put("mp_openid", SignUtils.getInstance().getOpenId(getContext()));
        return SignUtils.getInstance().sign(getContext(), requestParams);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The bottom player bar is hidden while the fragment is hidden and shown again when it
        // becomes visible.
        if (hidden == true) {
            subStartplayerRl.setVisibility(View.GONE);
        } else {
            subStartplayerRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecommend(List<LoveRecommendBean.LoveRecommendInfoBean> list) {
        if (list != null) {
            // When the refresh flag is set, the spinner stops and the list is replaced; otherwise
            // a non-empty list is appended and hides the footer, and an empty one shows THE_END.
            if (recommendAdapter.getRefreshState().isRefresh()) {
                irc.setRefreshing(false);
                recommendAdapter.refreshItems(list);
            } else {
                if (list.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    recommendAdapter.addItems(list);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

    }

    @Override
    public void showVideos(List<RecommendDataItem> list) {
        if (list != null) {
            // page advances on any non-null response, even an empty one; after page 1 returns,
            // page is 2.
            page++;
            if (videoAdapter.getRefreshState().isRefresh()) {
                irc.setRefreshing(false);
                videoAdapter.refreshItems(list);
            } else {
                if (list.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    videoAdapter.addItems(list);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

    }

    @Override
    public void showRecommendHot(final List<LoveRecommendHotBean.LoveRecommendHotInfo> list) {
        if (list != null) {
            // hotList is replaced before the strip's adapter, so click positions index the same
            // list that is displayed.
            hotList = list;
            if (redAdapter == null) {
                redAdapter = new LoveRecommendRedAdapter(list, getContext());
                headerHolder.horizontal_listview.setAdapter(redAdapter);
            } else {
                redAdapter.setItems(list);
                redAdapter.notifyDataSetChanged();
            }
            setupHotItemClick();
        }

    }

    @Override
    public void showBanners(final List<BannerInfoBean> list) {
        if (list != null) {
            if (list.size() > 0) {
                headerHolder.viewpager.setVisibility(View.VISIBLE);
                // Images and titles are copied into parallel arrays, so banner i shows image i
                // with title i.
                String[] images = new String[list.size()];
                String[] bannerTitles = new String[list.size()];
                for (int index = 0; index < list.size(); index++) {
                    images[index] = list.get(index).getImage();
                    bannerTitles[index] = list.get(index).getImg_title();
                }
                // A new controller is made on each non-empty banner list; onPause and onResume act
                // on the latest one.
                bannerController = new BannerController(getContext(), headerHolder.viewpager,
                        headerHolder.dot_ll, bannerTitles, images);
                bannerController.setOnBannerClickListener(new BannerController.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(View v, int posion, String title) {
                        // is_channel 0 opens a web page, and only when img_url is not empty; any
                        // other value treats img_url as the cid to play, with the screen type
                        // taken from screenType.
                        if (list.get(posion).getIs_channel() == 0) {
                            if (TextUtils.isEmpty(list.get(posion).getImg_url())) {
                                return;
                            }
                            Bundle aBundle = new Bundle();
                            aBundle.putString("activename", list.get(posion).getImg_title());
                            aBundle.putString("weburl", list.get(posion).getImg_url());
                            aBundle.putString("anchor_id", "");
                            aBundle.putString("headImage",playerInfo == null ? null : playerInfo.getHeadimg());
                            aBundle.putString("cid", "");
                            aBundle.putString("roomid", playerInfo == null ? null : playerInfo.getRoom_number());
                            aBundle.putString("aid", list.get(posion).getId());
                            aBundle.putString("actype", "1");
                            AppUtils.startActivity(getContext(), WebViewActivity.class,
                                    aBundle);
                        } else {
                            MediaInfo mediaInfo = new MediaInfo();
                            mediaInfo.setCid(list.get(posion).getImg_url());
                            mediaInfo.setScreenType(ScreenType
                                    .getScreenTypeByType(String.valueOf(list.get(posion).getScreenType())));
                            PlayerActivity.start(getActivity(), mediaInfo);
                        }

                    }
                });
            } else {
                headerHolder.viewpager.setVisibility(View.GONE);
            }
        }
    }

    private void setHorizontalVisible (int value) {
        if (value == 1) {
            headerHolder.horizontal_listview.setVisibility(View.VISIBLE);
        } else {
            headerHolder.horizontal_listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToTop() {
        irc.smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        // The flag is set on the adapter of the current mode, so the next callback replaces the
        // items instead of appending them.
        if ("Hot_Recommend".equals(videoType)) {
            recommendAdapter.getRefreshState().setRefresh(true);
        } else {
            videoAdapter.getRefreshState().setRefresh(true);
        }
        // page is reset before buildVideoUrl runs, so a refresh always signs and requests page 1.
        page = 1;
        if ("Hot_Recommend".equals(videoType)) {
            presenter.requestRecommend(buildHotRecommendUrl(), SignUtils.getInstance().getTimestamp());
            presenter.requestBanners(buildHotRecommendUrl(), SignUtils.getInstance().getTimestamp());
            presenter.requestRecommendHot(buildHotRecommendUrl(), SignUtils.getInstance().getTimestamp());
        } else {
            presenter.requestVideos(videoType, "all", "" + page, buildVideoUrl(),
                    SignUtils.getInstance().getTimestamp());
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A cleared flag makes showVideos append; the footer shows LOADING until the response sets
        // GONE or THE_END.
        videoAdapter.getRefreshState().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.requestVideos(videoType, "all", "" + page, buildVideoUrl(),
                SignUtils.getInstance().getTimestamp());
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideLoading() {
        // Marks the loading tip as finished.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }


    @Override
    public void onError(String errorMessage) {
        // Stops the pull-to-refresh indicator and resets the footer. The adapter's refresh flag stays set.
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * The controller is null until the first non-empty banner list arrives, so both lifecycle
     * hooks check for it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerController != null) {
            bannerController.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerController != null) {
            bannerController.resume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // ButterKnife binds on the view the base class inflates, and the returned unbinder is
        // released in onDestroyView.
        View views = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, views);
        return views;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The same layout is used by VideosFragment; both bind irc, loadedTip and
        // sub_startplayer_rl from it.
        return R.layout.frament_beauty;
    }

}
