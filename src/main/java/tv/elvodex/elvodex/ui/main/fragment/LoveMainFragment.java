/*
 * Builds a tabbed pager of LoveFragment pages from a saved preference string. initData reads
 * "enterModelArr", and parseVideoTypes turns it into two lists of the same length: tab titles and
 * the video type code each page receives. The SlidingTabLayout is then tied to the pager, and the
 * first tab is selected. The search and history icons open their activities.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.base.BaseFragmentAdapter;
import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.love.fragment.LoveFragment;
import tv.elvodex.elvodex.ui.recommend.activity.SearchActivity;
import tv.elvodex.elvodex.ui.user.activity.HistoryActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class LoveMainFragment extends BaseMvpFragment2 {


    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.history_img)
    ImageView historyImg;
    private Unbinder unbinder;
    /**
     * Parallel to tabTitles: entry i is the VIDEO_TYPE of page i, and tabTitles entry i is its
     * label.
     */
    private ArrayList<String> videoTypes =new ArrayList<String>();
    private ArrayList<String> tabTitles=new ArrayList<String>();
    private BaseFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;


    @Override
    protected int getLayoutId() {
        return R.layout.app_bar_love;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void initData() {
        // parseVideoTypes must run before the loop, which creates one page per entry in
        // videoTypes.
        parseVideoTypes(SpUtils.getString(getContext(), "enterModelArr"));
        fragments=new ArrayList<Fragment>();
        for (int i=0;i<videoTypes.size();i++){
            fragments.add(createLoveFragment(videoTypes.get(i)));
        }
        // On a repeated initData, the existing adapter gets the new pages and titles instead of
        // being replaced.
        if(pagerAdapter == null){
            pagerAdapter = new BaseFragmentAdapter(this.getChildFragmentManager(), fragments, tabTitles);
        }else{
            pagerAdapter.setFragments(this.getChildFragmentManager(), fragments, tabTitles);
        }
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    /**
     * Clears both lists, then always adds "推荐"/"Hot_Recommend" first, so a repeat call does not
     * pile up tabs. Entries other than the three known labels are skipped, and repeated labels
     * give repeated tabs. Example: ["星秀", "x", "颜值"] gives titles ["推荐", "星秀", "颜值"] and types
     * ["Hot_Recommend", "89", "88"].
     */
    private void parseVideoTypes(String s){
        ArrayList<String> arrayList = (ArrayList)AppUtils.stringToList(s);
        tabTitles.clear();
        videoTypes.clear();
        tabTitles.add("推荐");
        videoTypes.add("Hot_Recommend");
        // With no stored list, only the first tab is shown.
        if(arrayList!=null){
            for(int i=0;i<arrayList.size();i++){
                if(arrayList.get(i).equals("颜值")){
                    videoTypes.add("88");
                    tabTitles.add("颜值");

                }else if(arrayList.get(i).equals("星秀")){
                    videoTypes.add("89");
                    tabTitles.add("星秀");

                }else if(arrayList.get(i).equals("户外")){
                    videoTypes.add("18");
                    tabTitles.add("户外");

                }
            }
        }
    }



    private LoveFragment createLoveFragment(String s) {
        LoveFragment loveFragment = new LoveFragment();
        Bundle args = new Bundle();
        args.putString("VIDEO_TYPE",s);
        loveFragment.setArguments(args);
        return loveFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.search_iv, R.id.history_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                SearchActivity.start(getContext());
                break;
            case R.id.history_img:
                HistoryActivity.start(getContext());
                break;
        }

    }
}
