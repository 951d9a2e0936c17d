/*
 * A screen started as an activity through start, which puts a label id and a starting tab index
 * into the intent. initView attaches the presenter, reads both extras and asks the presenter for
 * the hot label list with a signed parameter string. showRecommendHot turns that list into one
 * VideosFragment page and one tab title per label, sets them on the ViewPager, links the
 * SlidingTabLayout and selects the requested tab. A page listener, added only once, keeps the
 * title bar text matched to the label of the selected page.
 */
package tv.elvodex.elvodex.love.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.contract.ChannelPagerAdapter;
import tv.elvodex.elvodex.love.contract.LoveContract.LoveRecommendCallback;
import tv.elvodex.elvodex.love.model.LoveChannelView;
import tv.elvodex.elvodex.love.presenter.LoveChannelPresenter;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.LoveRecommendBean;
import tv.elvodex.elvodex.model.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.utils.SignUtils;

public class LoveChannlFragment extends BaseActivity<LoveChannelPresenter, LoveChannelView>
        implements OnLoadMoreListener, OnRefreshListener, LoveRecommendCallback {
    /**
     * Label id read from the "gid" extra in initView.
     */
    private String gameId;
    /**
     * Tab to open first, read from the "current" extra; it defaults to 0 when the extra is absent.
     */
    private int currentIndex;
    private Map<String, String> urlParams;
    private String channelTitle;
    /**
     * Guards setupPageListener, so a later showRecommendHot call does not add a second listener to
     * the same ViewPager.
     */
    private boolean pageListenerAdded;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.tab_top)
    LinearLayout tabTop;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    ChannelPagerAdapter pagerAdapter;
    /**
     * Starts empty and is replaced wholesale by showRecommendHot; the page listener indexes into
     * it, so it must hold the same list the pages were built from.
     */
    List<LoveRecommendHotBean.LoveRecommendHotInfo> recommendHotList =
            new ArrayList<LoveRecommendHotBean.LoveRecommendHotInfo>();

    /**
     * The extra keys "gid" and "current" must match the ones initView reads; LoveFragment calls
     * this with a hot label's id and its position in the label strip.
     */
    public static void start(final Context context, final String gameId, int currentIndex) {
        final Intent intent = new Intent(context, LoveChannlFragment.class);
        intent.putExtra("gid", gameId);
        intent.putExtra("current", currentIndex);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The presenter is attached before the request so that its callbacks reach this screen.
        presenter.attachView(this, model);
        Intent intent = getIntent();
        gameId = intent.getStringExtra("gid");
        currentIndex = intent.getIntExtra("current", 0);
        // The signed string comes from initStatusBar, which must build its parameters before the
        // request goes out.
        presenter.requestRecommendHot(initStatusBar(), SignUtils.getInstance().getTimestamp());
    }

    /**
     * Builds a TreeMap holding only the open id and returns its signed form; the TreeMap keeps
     * keys sorted, so the map passed to sign has a fixed key order.
     */
    public String initStatusBar () {
        urlParams = new TreeMap<>();
        urlParams.put("mp_openid", SignUtils.getInstance().getOpenId(context));
        return SignUtils.getInstance().sign(context, urlParams);
    }
    /**
     * The label id goes under "VIDEO_TYPE", the argument VideosFragment reads in initView to
     * choose what to load.
     */
    private VideosFragment createVideosFragment(LoveRecommendHotBean.LoveRecommendHotInfo info) {
        VideosFragment fragment = new VideosFragment();
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_TYPE", info.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showRecommendHot(final List<LoveRecommendHotBean.LoveRecommendHotInfo> list) {
        // recommendHotList takes the new value even when it is null; the rest of the method runs
        // only for a non-null list.
        recommendHotList = list;
        if (list != null) {
            List<String> titles = new ArrayList<>();
            final List<Fragment> fragments = new ArrayList<>();
            // Titles and fragments are filled at the same index, so tab i shows label i and page i
            // holds that label's videos.
            for (int index = 0; index < list.size(); index++) {
                titles.add(list.get(index).getLabelname());
                fragments.add(createVideosFragment(list.get(index)));
            }
            if (pagerAdapter == null) {
                pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments,
                        titles);
            } else {
                pagerAdapter.updateData(getSupportFragmentManager(), fragments, titles);
            }
            pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments,
                    titles);
            // The tab layout is linked after the adapter is set, so it builds its tabs from the
            // titles just given.
            viewPager.setAdapter(pagerAdapter);
            tabs.setViewPager(viewPager);
            // The tab and title are applied only when currentIndex is below list.size(), which
            // excludes an empty list.
            if (currentIndex < list.size()) {
                // Example: currentIndex 3 with five labels opens the fourth page; with only two
                // labels the check fails and the pager stays on the first page with the title
                // unchanged.
                viewPager.setCurrentItem(currentIndex);
                tabs.setCurrentTab(currentIndex);
                titleBar.setTitleText(recommendHotList.get(currentIndex).getLabelname());
            }
            // The listener is registered once on the ViewPager and reads the current list.
            if (!pageListenerAdded) {
                setupPageListener();
                pageListenerAdded = true;
            }
        }
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("Marlo", "position is value : " + position);
                // position is a page index, and pages were built in list order, so it picks the
                // matching label.
                titleBar.setTitleText(recommendHotList.get(position).getLabelname());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * This screen ignores handler messages, errors, loading, and the recommend, video and banner
     * callbacks; these overrides only satisfy the base class and the contract.
     */
    @Override
    public void dispatchHandler(Message message) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showRecommend(List<LoveRecommendBean.LoveRecommendInfoBean> recommendInfoList) {

    }

    @Override
    public void showVideos(List<RecommendDataItem> videoList) {

    }

    @Override
    public void showBanners(List<BannerInfoBean> infoList) {

    }

    /**
     * No refresh or load-more listener is registered here, so these two methods are never
     * triggered from this screen's own views.
     */
    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain title_bar, tabs, tab_top and view_pager, which the binding class
        // looks up as required views.
        return R.layout.app_bar_love_channel;
    }
}
