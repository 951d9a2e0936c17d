/*
 * Shows a screen of swipeable video pages with one tab per entry in a hot list fetched from the
 * server. The screen is an activity, since it extends BaseActivity and is launched by an Intent.
 * start packs the "gid" and "current" extras, and initData reads them back and asks the presenter
 * for the hot list with a signed request. The presenter calls back showHotList, which builds one
 * VideosFragment per entry, links the ViewPager to the SlidingTabLayout, opens the requested page
 * and keeps the title bar on the selected page's label. hotInfoList is the state shared between
 * showHotList and the page listener.
 */
package tv.elvodex.elvodex.ui.love.fragment;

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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.base.BaseFragmentAdapter;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.LoveRecommendBean.LoveRecommendInfoBean;
import tv.elvodex.elvodex.bean.LoveRecommendHotBean.LoveRecommendHotInfo;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.love.model.LoveModelImpl;
import tv.elvodex.elvodex.ui.love.presenter.LovePresenter;
import tv.elvodex.elvodex.ui.love.recommend.LoveRecommendContract.LoveRecommendView;
import tv.elvodex.elvodex.utils.RequestSigner;

public class LoveChannlFragment extends BaseActivity<LovePresenter, LoveModelImpl> implements OnRefreshListener, OnLoadMoreListener, LoveRecommendView {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.tab_top)
    LinearLayout tabTop;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds the list last passed to showHotList; the page listener looks up labels in it by page
     * position, so its order must match the pages in the adapter.
     */
    List<LoveRecommendHotInfo> hotInfoList = new ArrayList<>();
    BaseFragmentAdapter pagerAdapter;
    private String gameId;
    /**
     * Index of the page to open first, read from the "current" extra; getIntExtra yields 0 when
     * the extra is absent.
     */
    private int currentIndex;
    /**
     * Replaced by a new TreeMap on every buildSignedParams call; a TreeMap keeps its keys sorted.
     */
    private Map<String, String> params;
    private  String cachedId;

    @Override
    public int getLayoutId() {
        return R.layout.app_bar_love_channel;
    }

    @Override
    public void initPresenter() {
        presenter.attach(this, model);
    }


    /**
     * Launches this screen; gid and currentIndex travel as the "gid" and "current" extras that
     * initData reads back.
     */
    public static void start(Context context, String gid, int currentIndex) {
        Intent intent = new Intent(context, LoveChannlFragment.class);
        intent.putExtra("gid", gid);
        intent.putExtra("current", currentIndex);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        gameId = getIntent().getStringExtra("gid");
        currentIndex = getIntent().getIntExtra("current", 0);
        // Java evaluates arguments left to right, so the parameters are signed before getTime is
        // read.
        presenter.loadHotList(buildSignedParams(), RequestSigner.getInstance().getTime());
    }

    /**
     * Puts the token under "mp_openid" and returns the signature that RequestSigner computes over
     * the map; initData sends it as the request's sign.
     */
    public String buildSignedParams() {
        params = new TreeMap<>();
        params.put("mp_openid", RequestSigner.getInstance().getToken(context));
        return RequestSigner.getInstance().signParamsWithSeconds(context, params);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(View view) {

    }

    private VideosFragment createVideosFragment(LoveRecommendHotInfo info) {
        VideosFragment fragment = new VideosFragment();
        Bundle bundle = new Bundle();
        // Each page learns which entry it shows through the entry's id under the "VIDEO_TYPE"
        // argument.
        bundle.putString("VIDEO_TYPE", info.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showRecommend(List<LoveRecommendInfoBean> infoList) {

    }

    @Override
    public void showBanners(List<BannerInfoBean> infoList) {

    }

    /**
     * With a null list, hotInfoList becomes null and the pages stay as they were; an empty list
     * gives no pages and leaves the title unset. Example: three entries and currentIndex 1 open
     * the second page and show its label as the title.
     */
    @Override
    public void showHotList(List<LoveRecommendHotInfo> infoList) {
        hotInfoList = infoList;
        if (infoList != null) {
            List<String> labeList = new ArrayList<>();
            List<Fragment> fragmentList = new ArrayList<>();
            for (int i = 0; i < infoList.size(); i++) {
                labeList.add(infoList.get(i).getLabelname());
                fragmentList.add(createVideosFragment(infoList.get(i)));
            }
            if (pagerAdapter == null) {
                pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, labeList);
            } else {
                pagerAdapter.setFragments(getSupportFragmentManager(), fragmentList, labeList);
            }
            pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, labeList);
            viewPager.setAdapter(pagerAdapter);

            // setViewPager reads the tab titles from the pager's adapter, so it must come after
            // setAdapter.
            tabs.setViewPager(viewPager);
            viewPager.setCurrentItem(currentIndex);
            tabs.setCurrentTab(currentIndex);
            // The title is set only when currentIndex lies inside the list.
            if (currentIndex >= 0 && currentIndex < hotInfoList.size()) {
                titleBar.setTitleText(hotInfoList.get(currentIndex).getLabelname());
            }
            bindPageListener();
        }
    }



    @Override
    public void showRecommendGames(List<RecommendGamesBean.RecommendDataItem> infoList) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void showError(String str) {

    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On each page selection the title becomes hotInfoList's label at that position, so the list
     * must hold at least as many entries as there are pages.
     */
    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.i("Mira","position is value : " + i);
                titleBar.setTitleText(hotInfoList.get(i).getLabelname());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

}
