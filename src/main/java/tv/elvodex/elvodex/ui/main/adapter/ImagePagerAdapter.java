/*
 * Serves a fixed list of prebuilt views to a ViewPager: each page adds the view at its position to
 * the container, and that same view object is the page key, so isViewFromObject only has to
 * compare references.
 */
package tv.elvodex.elvodex.ui.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 视图分页适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<View> views;
    private ImageView indicator;

    public ImagePagerAdapter(List<View> views, ImageView indicator) {
        this.views = views;
        this.indicator = indicator;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position, so the list must not be reordered while its pages are shown.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
