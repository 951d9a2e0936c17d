/*
 * Hosts the Stars section as a ViewPager with sliding tabs, filled once the presenter delivers
 * language-and-style data. The tab list always starts with a fixed Stars tab, followed by one
 * StarFragment for each style except Gaming. bindPager then attaches or updates the pager adapter
 * and rebuilds the tabs. Page selections are reported as page views using the tab titles, an
 * EventBus message of type 19 jumps to the second tab, and selectLanguageTab picks a tab by its
 * title. The EventBus registration made in initView is removed in onDestroyView.
 */
package tv.elvodex.elvodex.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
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

import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.ActionEvent;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.contract.ChannelPagerAdapter;
import tv.elvodex.elvodex.main.contract.StarsContract;
import tv.elvodex.elvodex.main.model.StarsMainModel;
import tv.elvodex.elvodex.main.presenter.StarsMainPresenter;
import tv.elvodex.elvodex.main.view.ChannelView;
import tv.elvodex.elvodex.model.bean.ChannelBean;
import tv.elvodex.elvodex.model.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.model.bean.MessageEvent;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.model.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.search.ui.SearchActivity;

public class StarsMainFragment extends BaseMvpFragment2<StarsMainPresenter, StarsMainModel> implements ViewPager.OnPageChangeListener, MZBannerView.BannerPageClickListener, StarsContract.StarsView, ChannelView {

  /**
   * titles and fragments are parallel lists: the title at index i labels the fragment at index i,
   * and both feed the pager adapter.
   */
  List<String> titles = new ArrayList<>();
  List<Fragment> fragments = new ArrayList<>();
  private ChannelPagerAdapter pagerAdapter;
  @BindView(R.id.sliding_tabs)
  SlidingTabLayout tabLayout;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  private Unbinder unbinder;
  MZBannerView banner;
  LanguageAndStyleBean.DataBean dataBean;
  private View rootView;

  private List<LanguageAndStyleBean.DataBean.Language> languages;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // This method can be called before the views are bound; returning early avoids using a null
    // pager.
    if (viewPager == null) {
      return;
    }
    // Reports the page view again for the page currently shown, each time the visibility hint
    // changes.
    onPageSelected(viewPager.getCurrentItem());
  }

  @Override
  public void initPresenter() {
    presenter.setViewAndModel(this,model);
  }

  @Override
  public void initView() {
    // The check avoids registering the same instance twice when the view is created again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    viewPager.setOffscreenPageLimit(1);
    // Fresh lists on each initView, so a rebuilt view does not add its tabs on top of the old
    // ones.
    titles = new ArrayList<>();
    fragments = new ArrayList<>();
    presenter.loadData();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onNewLabels(NewLabelBean newLabelBean) {
    languages = newLabelBean.getData();
  }

  @Override
  public void onLanguageAndStyle(LanguageAndStyleBean languageAndStyleBean) {
    // Style data drives the tabs; dataBean must be set before initTabs runs, because initTabs
    // reads getStyle from it.
    dataBean = languageAndStyleBean.getData();
    initTabs();
  }

  /**
   * Appends a Stars tab (gid "196", index 0), then one category StarFragment for each style whose
   * name is not "Gaming" in any letter case. For example, styles [Music, gaming, Talk] give titles
   * [Stars, Music, Talk]. The lists are appended to, not replaced.
   */
  public void initTabs() {
    ChannelBean.SubBean subBean = new ChannelBean.SubBean("196", "Stars", 0);
    fragments.add(createStarFragment(subBean));
    titles.add(subBean.getCname() );
    for (int i = 0; i < dataBean.getStyle().size(); i++) {
      if (!dataBean.getStyle().get(i).getCname().equalsIgnoreCase("Gaming")) {
        Bundle bundle = new Bundle();
        bundle.putString("tab", "category");
        bundle.putString("labelid", dataBean.getStyle().get(i).getGid());
        StarFragment styleFragment = new StarFragment();
        styleFragment.setArguments(bundle);
        fragments.add(styleFragment);
        titles.add( dataBean.getStyle().get(i).getCname());
      }
    }
    bindPager();
  }

  private void bindPager() {
    // A new adapter is made when none exists yet or the pager has lost it; otherwise the existing
    // adapter gets the new lists and is told to redraw.
    if (pagerAdapter == null || viewPager.getAdapter() == null) {
      pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), fragments, titles);
      viewPager.setAdapter(pagerAdapter);
    } else {
      pagerAdapter.update(getChildFragmentManager(), fragments, titles);
      viewPager.getAdapter().notifyDataSetChanged();
    }
    viewPager.addOnPageChangeListener(this);
    // Reports the first tab as viewed when the pager is bound.
    onPageSelected(0);
    bindTabs();
  }

  private void bindTabs() {
    // The tabs are taken from the pager and its adapter, so this runs only after the adapter has
    // been set.
    tabLayout.setViewPager(viewPager);
  }

  /**
   * The fragment receives the sub-channel's gid as labelid, its name as subtype and its index as
   * channel_position.
   */
  private StarFragment createStarFragment(ChannelBean.SubBean subBean) {
    StarFragment starFragment = new StarFragment();
    Bundle starBundle = new Bundle();
    starBundle.putString("labelid", subBean.getGid());
    starBundle.putString("subtype", subBean.getCname());
    starBundle.putInt("channel_position", subBean.getIndex());
    starFragment.setArguments(starBundle);
    return starFragment;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMoreAllM(MessageEvent messageEvent) {
    if (messageEvent == null) {
      return;
    }
    // Message type 19 selects index 1, the first tab after Stars; other types and null events are
    // ignored.
    if (messageEvent.getMessage_type() == 19) {
      viewPager.setCurrentItem(1);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder is set in onCreateView; the EventBus registration it is paired with comes from
    // initView.
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class inflates the layout; the binding fills tabLayout and viewPager and wires the
    // search icon.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @OnClick({R.id.search_iv})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.search_iv:
         // Opens search, then records both a "Search" action and a "Clicked Search Button" event
         // on the AF, CT and GA platforms.
         SearchActivity.launch(getContext());
        Analytics2.getInstance()
            .trackAction(getContext(), new ActionEvent.Builder().setName("Search").build(), ElvodexConstant.PlatformIds.AF.name(),
                ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name());
        Analytics2.getInstance().trackEvent(new AnalyticsEvent.Builder().setName("Clicked Search Button").build(), ElvodexConstant.PlatformIds.AF.name(),
            ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name());
        break;
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.app_bar_home;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Position 0 is always reported as "Stars"; any other position uses its tab title, so with
    // titles [Stars, Music] position 1 reports "Music".
    Analytics.trackPageView("Stars", "All",position==0?"Stars":titles.get(position));
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * These contract callbacks have empty bodies; the tabs come only from onLanguageAndStyle.
   */
  @Override
  public void onSubChannels(List<ChannelBean.SubBean> subListBeans) {

  }

  @Override
  public void onRecommendGames(RecommendGamesDataBean recommendGamesDataBean) {

  }

  @Override
  public void onError(String msg) {

  }

  @Override
  public void onFailure(String msg) {

  }

  /**
   * The tabs' titles are compared ignoring case, and the first match wins. With no match the
   * current tab stays.
   */
  @Override
  public void selectLanguageTab(String msg) {
    int index=-1;
    for (int i=0;i<titles.size();i++){
      if(titles.get(i).equalsIgnoreCase(msg)){
        index=i;
        break;
      }
    }
    // titles is in tab order: the Stars tab first, the style tabs after it
    if(index!=-1){
      viewPager.setCurrentItem(index,true);
    }
  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onPageClick(View view, int position) {
    // Banner page clicks are only logged with their position.
    Log.d("onPageClick", "onPageClick" + position);
  }


}
