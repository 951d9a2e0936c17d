/*
 * Shows a full-screen two-page intro before the main screen. initView builds two image pages and a
 * pager adapter, and keeps the start button hidden on the first page and visible on the later one.
 * Tapping the button stores a flag in shared preferences, opens MainActivity and finishes this
 * screen, so back does not return to it.
 */
package tv.elvodex.elvodex.main.activity;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.adapter.GuidePagerAdapter;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.guide_vp)
    ViewPager guideVp;

    @BindView(R.id.guide_start)
    ImageView guideStart;

    @Override
    public int getLayoutId() {
        // Hides the status bar for this window; the flag is set as a side effect of supplying the
        // layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.guide_layout;
    }

    @Override
    public void initView() {
        ImageView first = new ImageView(this);
        first.setBackgroundResource(R.drawable.guide_1);

        ImageView second = new ImageView(this);
        second.setBackgroundResource(R.drawable.guide_2);

        List<View> listViews = new ArrayList<>();
        listViews.add(first);
        listViews.add(second);

        GuidePagerAdapter adapter = new GuidePagerAdapter(listViews, guideStart);
        guideVp.setAdapter(adapter);
        guideVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only index 0 hides the button; with two pages, selecting index 1 shows it.
                // Visibility before any page change comes from the layout.
                if (position == 0) {
                    guideStart.setVisibility(View.INVISIBLE);
                } else {
                    guideStart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @OnClick(R.id.guide_start)
    public void onViewClicked() {
        // Stored as true before MainActivity starts; finish then removes this screen from the back
        // stack.
        SpUtils.putBoolean(GuideActivity.this, "is_app_start_first", true);
        MainActivity.start(this);
        finish();
    }
}
