package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles that share the strip's width; the selected one sits in a filled pill. Tapping a title
 * turns the pager to its page, and the pager's page changes select the title.
 */
public class HorizontalFillPillStrip extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    public HorizontalFillPillStrip(Context context) {
        this(context, null);
    }

    public HorizontalFillPillStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTabTitles(List<String> titles) {
        removeAllViews();
        tabs.clear();
        selected = -1;
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(index, true);
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(pad, 0, pad, 0);
            addView(tab, lp);
            tabs.add(tab);
        }
    }

    public void setupWithViewPager(ViewPager pager, ViewPager.OnPageChangeListener listener, int position) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(listener);
        setSelectedTab(position, false);
    }

    /** Marks the tab at position as selected and, when a pager is attached, turns it to that page. */
    public void setSelectedTab(int position, boolean smoothScroll) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean on = i == selected;
            GradientDrawable pill = new GradientDrawable();
            pill.setCornerRadius(100);
            pill.setColor(on ? Color.WHITE : Color.TRANSPARENT);
            tab.setBackground(pill);
            tab.setTextColor(on ? 0xFF1E6FD9 : Color.WHITE);
            tab.setSelected(on);
        }
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }
}
