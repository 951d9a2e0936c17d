/*
 * Shows a three-page swipeable home screen: a game page, a channel page listing every channel, and
 * a discovery page, with a pill strip as the tab bar. initData registers the fragment on the
 * EventBus and builds the pager; onDestroyView unbinds the views and unregisters. A MessageEvent
 * of type 19 moves the pager to the channel page. onPageSelected keeps the strip's selected pill
 * in step with the pager. The search icon opens SearchActivity and reports the visit to analytics,
 * while the ChannelView callbacks do nothing.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.elvodex.common.base.BaseFragmentAdapter;
import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.ui.main.contract.ChannelContract;
import tv.elvodex.elvodex.ui.main.presenter.ChannelPresenter;
import tv.elvodex.elvodex.ui.main.repository.ChannelRepository;
import tv.elvodex.elvodex.ui.recommend.activity.SearchActivity;
import tv.elvodex.elvodex.ui.recommend.fragment.HomeFrament;
import tv.elvodex.elvodex.widget.HorizontalFillPillStrip;

public class HomeMainFragment extends BaseMvpFragment2<ChannelPresenter, ChannelRepository> implements ViewPager.OnPageChangeListener,ChannelContract.ChannelView {

    /**
     * Kept between calls, so a second setupPager call hands the new page list to the same adapter
     * instead of creating another one.
     */
    private BaseFragmentAdapter pagerAdapter;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.horizontalPillStrip)
    HorizontalFillPillStrip horizontalFillPillStrip;
    /**
     * Titles handed to the adapter ("channel", the all-channels name, "discovery"); the strip
     * shows its own list, built at the end of setupPager.
     */
    List<String> tabTitles;

    private Unbinder unbinder;
    /**
     * An instance field, so the channel page's first-load call runs once per fragment even if
     * setupPager runs again after the view is rebuilt.
     */
    private boolean channelLoaded = false;

    @Override public void attachPresenter() {
        presenter.attachView(this, model);
    }

    @Override protected int getLayoutId() {
        return R.layout.app_bar_home;
    }

    @Override public void initData() {
        // The check stops a second register when initData runs again for the same instance, since
        // EventBus refuses a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        setupPager();
    }

    @Override public void hideLoading() {

    }

    @Override public void showMessage(String msg) {

    }

    @Override public void showError(String msg) {

    }

    @Override public void showChannels(List<ChannelBean.SubBean> subBeans) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Page order is fixed at 0 game, 1 channel, 2 discovery; the type-19 handler and the strip
     * setup both rely on index 1 being the channel page.
     */
    public void setupPager() {
        tabTitles = new ArrayList<>();
        List<Fragment> fragments =new ArrayList<>();
        Fragment gameFragment = new GameMainFragment();
        fragments.add(gameFragment);
        tabTitles.add("channel");
        // The all-channels entry has an empty gid and index 0, which createChannelFragment stores
        // as the page's arguments.
        ChannelBean.SubBean subBean = new ChannelBean.SubBean("", getString(R.string.txt_channel_all),0);
        HomeFrament fragment = createChannelFragment(subBean);
        fragments.add(fragment);
        tabTitles.add(subBean.getCname());
        fragments.add(new DiscoveryFragment());
        tabTitles.add("discovery");
        if(pagerAdapter == null){
            pagerAdapter = new BaseFragmentAdapter(this.getChildFragmentManager(), fragments, tabTitles);
        }else{
            pagerAdapter.setFragments(this.getChildFragmentManager(), fragments, tabTitles);
        }
        viewPager.setAdapter(pagerAdapter);
        // The instanceof test also fails on null, so the cast below only runs when page 1 really
        // is a HomeFrament.
        if(!channelLoaded &&  pagerAdapter.getItem(1) != null && pagerAdapter.getItem(1) instanceof HomeFrament) {   //加载频道fragment第一次加载
            ((HomeFrament)pagerAdapter.getItem(1)).onTabSelected(0);
            channelLoaded = true;
        }

        // These three titles must match the page order above; they are what the user sees, not
        // tabTitles.
        List<String> titleList = Arrays.asList(getString(R.string.channels), "Elvodex", getString(R.string.discovery));
        horizontalFillPillStrip.setTabTitles(titleList);
        horizontalFillPillStrip.setupWithViewPager(viewPager, this,1);
    }

    /**
     * Stores the entry's gid under "news_id" and its index under "channel_position", so the
     * all-channels entry becomes "" and 0.
     */
    private HomeFrament createChannelFragment(ChannelBean.SubBean subBean) {
        HomeFrament channelFragment = new HomeFrament();
        Bundle args = new Bundle();
        args.putString("news_id", subBean.getGid());
        args.putInt("channel_position", subBean.getIndex());
        channelFragment.setArguments(args);
        return channelFragment;
    }

    @Override
    public void onPageSelected(int position) {
        horizontalFillPillStrip.setSelectedTab(position, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Switches to the channel page when a message of type 19 arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreAllM(MessageEvent messageEvent) {
        if (messageEvent != null) {
            Integer type = messageEvent.getMessage_type();
            if(type == 19){
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering keeps events from reaching the fragment after unbind has set viewPager to
        // null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.search_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                SearchActivity.start(getContext());
                Analytics.getInstance().trackScreen(
                        getContext(),
                        new Screen.Builder().setName("Search")
                                .build(),
                        AppConstant.PlatformIds.AF.name(),
                        AppConstant.PlatformIds.CT.name(),
                        AppConstant.PlatformIds.GA.name()
                );
                Analytics.getInstance().trackEvent(
                        new Event.Builder()
                                .setName("Clicked Search Button")
                                .build(),
                        AppConstant.PlatformIds.AF.name(),
                        AppConstant.PlatformIds.CT.name(),
                        AppConstant.PlatformIds.GA.name()
                );
                break;
        }
    }
}
