/*
 * Builds the home screen's tabbed pager and logs page views. After the views are bound, initViews
 * registers for EventBus messages and asks the presenter to load data. When onLabelsLoaded runs,
 * buildTabs makes a fixed trends tab and then one tab per label, and setupViewPager attaches them
 * to the pager and tab strip. The titles and fragments lists run in parallel, so entry i of each
 * belongs to pager position i. Page selections send analytics page views, while EventBus message
 * 19 and selectLabel move the pager to a given tab.
 */
package tv.elvodex.elvodex.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.CustomViewPager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.ActionEvent;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.contract.ChannelPagerAdapter;
import tv.elvodex.elvodex.main.contract.MainContract;
import tv.elvodex.elvodex.main.view.ChannelView;
import tv.elvodex.elvodex.main.presenter.MainPresenter;
import tv.elvodex.elvodex.main.model.MainModel2;
import tv.elvodex.elvodex.model.bean.ChannelBean;
import tv.elvodex.elvodex.model.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.model.bean.MessageEvent;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.model.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.search.ui.SearchActivity;

public class HomeMainFragment extends BaseMvpFragment2<MainPresenter,MainModel2> implements
        ViewPager.OnPageChangeListener, MainContract.MainContractView, ChannelView {
    /**
     * Position 0 always holds the trends tab, and positions from 1 on follow the order of
     * languages.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout tabLayout;
    private Unbinder unbinder;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Set only by onLabelsLoaded; buildTabs and selectLabel read it with no null check, so they
     * need labels to have loaded first.
     */
    private List<LanguageAndStyleBean.DataBean.Language> languages;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the views are bound, and then there is no pager to read.
        if (viewPager == null) {
            return;
        }
        // Sends the page view for the current tab again each time visibility changes, whether to
        // shown or hidden.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void attachPresenter() {
        presenter.setViewAndModel(this, model);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_bar_home;
    }

    @Override
    public void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewPager.setOffscreenPageLimit(1);

        // Starts each build from empty lists, because buildTabs appends to them and does not clear
        // them.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        // No tabs exist until onLabelsLoaded receives the result.
        presenter.loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLabelsLoaded(NewLabelBean labels) {
        languages = labels.getData();
        buildTabs();
    }

    @Override
    public void onChannelsLoaded(final List<ChannelBean.SubBean> subList) {
    }

    /**
     * For example, labels [games, music] give the fragments [Trends, Games, Dynamic(music)] and
     * the titles [mobile gaming string, games string, music string or "music"].
     */
    public void buildTabs() {
        //trends
        TrendsFragment trendsFragment = new TrendsFragment();
        // The trends channel has an empty gid and index 0.
        ChannelBean.SubBean subBean = new ChannelBean.SubBean("", getString(R.string.mobile_gamingUI_MOBIL), 0);
        setTrendsArguments(subBean, trendsFragment);
        fragments.add(trendsFragment);
        titles.add(subBean.getCname());

        //dynamic languages
        for (int i=0;i<languages.size();++i) {
            // The match ignores case, so "Games" and "GAMES" both get the games fragment.
            if (languages.get(i).getEname().equalsIgnoreCase("games")) {
                GamesFragment gamesFragment = new GamesFragment();
                Bundle gamesBundle= new Bundle();
                gamesBundle.putString("labelid", languages.get(i).getGid());
                gamesBundle.putString("subtype", languages.get(i).getEname());
                gamesFragment.setArguments(gamesBundle);

                fragments.add(gamesFragment);
                titles.add(getString(R.string.games));
            } else {
                DynamicFragment dynamicFragment = new DynamicFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tab", "gaming");
                bundle.putString("labelid", languages.get(i).getGid());
                bundle.putString("subtype", languages.get(i).getEname());
                dynamicFragment.setArguments(bundle);

                fragments.add(dynamicFragment);

                // Looks for a string resource named after ename; getIdentifier returns 0 when
                // there is none, and then the raw ename is used as the title.
                int resId = getResources().getIdentifier(languages.get(i).getEname(),
                        "string", getContext().getPackageName());
                if (resId != 0) {
                    titles.add(getContext().getResources().getString(resId));
                } else {
                    titles.add(languages.get(i).getEname());
                }
            }
        }
        setupViewPager();
    }

    /**
     * The first call creates the adapter; later calls pass the new lists to the existing adapter
     * and refresh it.
     */
    private void setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
        }
        else {
            pagerAdapter.setData(getChildFragmentManager(), fragments, titles);
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(pagerAdapter);
            } else {
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }
        viewPager.addOnPageChangeListener(this);
        // ViewPager does not report its first page through the listener, so page 0 is logged here
        // by hand.
        onPageSelected(0);
        // Binds the tab strip after the adapter is set, so the strip can read the titles from it.
        bindTabLayout();
    }

    private void bindTabLayout() {
        tabLayout.setViewPager(viewPager);
    }

    private void setTrendsArguments(ChannelBean.SubBean channelBean, TrendsFragment trendsFragment) {
        Bundle arguments = new Bundle();
        arguments.putString("news_id", channelBean.getGid());
        arguments.putInt("channel_position", channelBean.getIndex());
        trendsFragment.setArguments(arguments);
    }

    private StarFragment createStarFragment(ChannelBean.SubBean subBean) {
        StarFragment starFragment = new StarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("labelid", subBean.getGid());
        bundle.putString("subtype", subBean.getCname());
        bundle.putInt("channel_position", subBean.getIndex());
        starFragment.setArguments(bundle);
        return starFragment;
    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRecommendGamesLoaded(RecommendGamesDataBean data) {

    }

    /**
     * Message type 19 goes to position 1, the first label tab after trends; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreAllM(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getMessage_type()) {
            case 19:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the view bindings and stops EventBus delivery, so no message reaches a pager that
        // has been released.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view that the base class inflated; the unbinder is kept so onDestroyView can
        // release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.search_iv})
    public void onClick(View view) {
        if (view.getId() == R.id.search_iv) {
            SearchActivity.launch(getContext());

            // The search click is sent to the AF, CT and GA platforms twice: once as an action
            // event and once as an analytics event.
            Analytics2.getInstance()
                    .trackAction(getContext(), new ActionEvent.Builder()
                                    .setName("Search")
                                    .build(),
                            ElvodexConstant.PlatformIds.AF.name(),
                            ElvodexConstant.PlatformIds.CT.name(),
                            ElvodexConstant.PlatformIds.GA.name()
                    );

            Analytics2.getInstance()
                    .trackEvent(new AnalyticsEvent.Builder()
                                    .setName("Clicked Search Button")
                                    .build(),
                            ElvodexConstant.PlatformIds.AF.name(),
                            ElvodexConstant.PlatformIds.CT.name(),
                            ElvodexConstant.PlatformIds.GA.name()
                    );
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 logs ("Trends", "All", "All"); any other position logs "Games" with its tab
        // title, so position 2 titled "Music" gives ("Games", "All", "Music").
        String pageName = "Games";
        String title = "All";
        if (position == 0) {
            pageName = "Trends";
        }
        else {
            title = titles.get(position);
        }
        Analytics.trackPageView(pageName, "All", title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void selectLabel(String ename) {
        // A name that matches no label leaves index at -1, and the current page does not change.
        int index = -1;
        for (int i=0;i<languages.size();++i) {
            if (languages.get(i).getEname().equalsIgnoreCase(ename)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            //+1 skips the leading trends tab
            viewPager.setCurrentItem(index + 1, true);
        }
    }
}
