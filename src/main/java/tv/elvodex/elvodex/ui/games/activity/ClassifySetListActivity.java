/*
 * Shows a category as tabs, one ClassifyFragment per sub-item, in a ViewPager linked to a
 * SlidingTabLayout. start passes the url and title; initView sets up the title bar and asks the
 * presenter once for the classification data. showClassify turns the response into matching lists
 * of titles and fragments, builds or updates the pager adapter, and selects the first tab. The
 * loading tip follows showLoading, hideLoading and showErrorTip directly, and the other view
 * callbacks do nothing here.
 */
package tv.elvodex.elvodex.ui.games.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.base.TabPagerAdapter;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChannelListBean;
import tv.elvodex.elvodex.bean.ClassifyBean;
import tv.elvodex.elvodex.bean.LabelBean;
import tv.elvodex.elvodex.ui.games.contract.GameChannelContract;
import tv.elvodex.elvodex.ui.games.fragment.ClassifyFragment;
import tv.elvodex.elvodex.ui.games.presenter.GameListPresenter;
import tv.elvodex.elvodex.ui.games.repository.GameListRepository;

public class ClassifySetListActivity extends BaseActivity<GameListPresenter,GameListRepository>  implements GameChannelContract.GameChannelView{

    /**
     * Created on the first successful response and reused afterwards through update.
     */
    private TabPagerAdapter pagerAdapter;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    private String url;
    private String categoryName;
    TreeMap sortedMap;

    /**
     * The "url" and "cname" extras are read back under the same keys in initView.
     */
    public static void start(Context context, String url, String categoryName) {
        Intent i = new Intent(context,ClassifySetListActivity.class);
        i.putExtra("url",url);
        i.putExtra("cname",categoryName);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.classify_set;
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this, mModel);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        categoryName = getIntent().getStringExtra("cname");
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(categoryName);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The classification request is made once, from initView; this screen has no refresh or
        // paging.
        presenter.loadClassify(url);
    }



    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // Unlike the list screens, every failure goes to the full-screen error tip with its
        // message.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }

    @Override
    public void showLabels(LabelBean bean) {

    }

    @Override
    public void showChannelList(ChannelListBean listBean) {

    }

    @Override
    public void showCountryChannels(ChannelListBean listBean) {

    }

    @Override
    public void showFilteredChannels(ChannelListBean bean) {

    }

    @Override
    public void showClassify(ClassifyBean classifyBean) {
        // Nothing changes unless the bean and its data are present and the code is "100". A null
        // item list also leaves any existing tabs in place.
        if (classifyBean!=null && classifyBean.getData()!=null && "100".equals(classifyBean.getCode())) {
            List<Fragment> fragments = new ArrayList<>();
            List<String> tabTitles = new ArrayList<>();
            List<ClassifyBean.GidItem> data = classifyBean.getData().getGidsArr();
            if (data!=null) {
                // Titles and fragments are added in the same pass, so tab i and page i come from
                // the same item; three items give three tabs in server order.
                for (int i=0;i<data.size();i++) {
                    tabTitles.add(data.get(i).getCname());
                    fragments.add(createFragment(data.get(i)));
                }
                // The adapter is reused across responses; update receives the fragment manager
                // along with the new lists.
                if (pagerAdapter == null) {
                    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
                }else {
                    pagerAdapter.update(getSupportFragmentManager(),fragments,tabTitles);
                }
                // The adapter is set again and the tab strip relinked so both pick up the new
                // lists. The first position is then selected in both views.
                viewPager.setAdapter(pagerAdapter);
                tabs.setViewPager(viewPager);
                viewPager.setCurrentItem(0);
                tabs.setCurrentTab(0);
            }
        }
    }

    private ClassifyFragment createFragment(ClassifyBean.GidItem dataItem){
        ClassifyFragment fragment=new ClassifyFragment();
        Bundle bundle=new Bundle();
        // The fragment's only argument is the item's url rule, stored under the key "cname".
        bundle.putString("cname",dataItem.getUrl_rule());
        fragment.setArguments(bundle);
        return fragment;
    }
}
