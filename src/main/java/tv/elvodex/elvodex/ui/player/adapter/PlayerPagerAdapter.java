/*
 * Backs a ViewPager with a list of fragments and optional tab titles, both replaceable through
 * setters. The page count follows the fragment list, and titles fall back to the base pager's
 * default when no list is given or it is empty.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PlayerPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<CharSequence> titles;

    public PlayerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public PlayerPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<CharSequence> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public List<CharSequence> getTitles() {
        return titles;
    }

    public void setTitles(List<CharSequence> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields no page here, matching a count of 0.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || titles.size() == 0) {
            return super.getPageTitle(position);
        }
        // Titles are read by position, so a non-empty list has to hold at least as many entries as
        // there are fragments.
        return titles.get(position);
    }
}
