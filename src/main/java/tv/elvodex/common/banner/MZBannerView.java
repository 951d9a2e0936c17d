/*
 * Turns a ViewPager of pages every three seconds while started. setData copies the pages into the
 * view's own list, and a new adapter builds each page from that list through an item from the
 * provider. Turning runs on a main-looper Handler: start posts the turn runnable, and each turn
 * reposts itself while running is set. pause stops it. Leaving the window pauses the turning but
 * remembers it, so coming back restarts it.
 */
package tv.elvodex.common.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.banner.holder.BannerAdapterItem;
import tv.elvodex.common.banner.holder.BannerAdapterProvider;

/**
 * Banner carousel: a pager of pages built by a {@link BannerAdapterProvider}, turned every few seconds while
 * started, with a click listener told the clicked page.
 */
public class MZBannerView extends FrameLayout {
    /**
     * Both the wait before the first turn and the gap between later turns.
     */
    private static final long DELAY_MS = 3000;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> data = new ArrayList<>();
    private BannerPageClickListener clickListener;
    private boolean running;
    /** Turning when it left the window (scrolled out of a list): it turns again when it comes back. */
    private boolean resumeOnAttach;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (running && data.size() > 1) {
                // Wraps to the first page. With 3 pages, current 2 goes to (2+1) % 3 = 0. With
                // zero or one page the runnable neither turns nor reposts.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    public <T> void setData(List<T> pages, final BannerAdapterProvider provider) {
        data.clear();
        if (pages != null) {
            data.addAll(pages);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page gets its own item. The final position is captured for the click
                // listener.
                BannerAdapterItem item = provider.createItem();
                View page = item.createView(container.getContext());
                item.updateView(container.getContext(), position, data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        // Clearing any pending turn first means repeated start calls never stack runnables.
        pause();
        running = true;
        handler.postDelayed(turn, DELAY_MS);
    }

    public void pause() {
        running = false;
        // An explicit pause also cancels the restart on reattach.
        resumeOnAttach = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // running must be read before pause, which clears both flags; the saved value then decides
        // whether onAttachedToWindow restarts.
        boolean wasRunning = running;
        pause();
        resumeOnAttach = wasRunning;
        super.onDetachedFromWindow();
    }
}
