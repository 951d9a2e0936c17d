/*
 * Serves a fixed list of pre-built page views to a JazzyViewPager, one view per position. The
 * pager's ViewGroup callbacks pass through to the support PagerAdapter, which forwards them to the
 * View overloads overridden here. Those overloads add or remove the list's view, and each
 * instantiated page is also registered with the JazzyViewPager under its position. The page view
 * itself is the key object, so isViewFromObject can compare by identity.
 */
package tv.elvodex.elvodex.widget.Emoji;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    /**
     * Page views in display order; list index equals pager position, and a null list yields zero
     * pages.
     */
    private List<View> pages;
    /**
     * Receives each instantiated page through setObjectForPosition, so the pager can map positions
     * to views for its transition effects.
     */
    private JazzyViewPager viewPager;

    public EmojiPagerAdapter(List<View> pages, JazzyViewPager viewPager) {
        super();
        this.pages = pages;
        this.viewPager = viewPager;
    }

    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    /**
     * Removes the view looked up by position in the list, not the passed key object; the container
     * must be a ViewPager for the cast.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The support PagerAdapter forwards this to the View overload above, which does the actual
        // removal.
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(View container) {
        super.finishUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * Inserts the page at child index 0 and registers it with the JazzyViewPager before returning
     * it as its own key; the ViewGroup overload below reaches here through the superclass.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        viewPager.setObjectForPosition(pages.get(position), position);
        return pages.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(View container) {
        super.startUpdate(container);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

}
