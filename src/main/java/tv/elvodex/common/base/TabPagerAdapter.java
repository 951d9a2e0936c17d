package tv.elvodex.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The tab pager of the classify screens: a {@link BaseFragmentAdapter} whose set is replaced by {@link #update}.
 */
public class TabPagerAdapter extends BaseFragmentAdapter {

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm, fragmentList, titles);
    }

    public void update(FragmentManager fm, List<Fragment> fragments, List<String> tabTitles) {
        setFragments(fm, fragments, tabTitles);
    }
}
