/*
 * The constructor shows the pager, rebuilds the dot row with one white round dot per URL, and sets
 * an adapter that makes one ImageView per page loaded with Glide. It links page selection to the
 * dot alpha, marks dot 0 and starts the timer. A main-looper handler reposts the turn runnable
 * every DELAY_MS. pause and resume cancel and restart it. titles is indexed by page position, so
 * it must have at least as many entries as urls.
 */
package tv.elvodex.common.commonutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * Fills a pager with banner images (one per URL), a dot per page in the given row, turns the pages every few
 * seconds while resumed, and tells the click listener the page tapped and its title.
 */
public class BannerHelper {
    /**
     * Interval between automatic page turns, in milliseconds.
     */
    private static final long DELAY_MS = 3000;

    public interface BannerClickListener {
        void onBannerClick(View view, int position, String label);
    }

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final String[] titles;
    private final String[] urls;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerClickListener clickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Advances one page and wraps from the last to the first, e.g. with 3 pages 2 goes to
            // 0. With zero or one URL nothing moves and the modulo is never reached.
            if (urls.length > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.length, true);
            }
            // Reposts itself, so turning continues until pause removes it.
            handler.postDelayed(this, DELAY_MS);
        }
    };

    public BannerHelper(final Context context, ViewPager viewPager, LinearLayout dots, final String[] titles,
                        final String[] urls) {
        this.viewPager = viewPager;
        this.dots = dots;
        this.titles = titles;
        this.urls = urls;
        viewPager.setVisibility(View.VISIBLE);
        dots.removeAllViews();
        // Dot size is 6 dp in pixels, e.g. 18 px at density 3.0. Each margin is half of that, 9
        // px.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.length; i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            dots.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(urls[position]).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // position is captured per page, so a tap reports that page's index
                            // and the title at the same index.
                            clickListener.onBannerClick(v, position, titles[position]);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        // onPageSelected fires only on a change, so the first dot is marked by hand.
        markDot(0);
        resume();
    }

    private void markDot(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The selected dot is fully opaque and the others are at 40 percent.
            dots.getChildAt(i).setAlpha(i == selected ? 1f : 0.4f);
        }
    }

    public void setBannerClickListener(BannerClickListener listener) {
        this.clickListener = listener;
    }

    public void pause() {
        handler.removeCallbacks(turn);
    }

    public void resume() {
        // Removing first keeps repeated resume calls from stacking several pending turns.
        pause();
        handler.postDelayed(turn, DELAY_MS);
    }
}
