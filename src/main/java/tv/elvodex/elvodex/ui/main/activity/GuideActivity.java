/*
 * Shows a full-screen, two-page image pager before the main screen. The start button is hidden
 * while the first page is selected and shown on later pages. Tapping it records the
 * is_app_start_first flag, opens MainActivity and closes this screen.
 */
package tv.elvodex.elvodex.ui.main.activity;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.main.adapter.ImagePagerAdapter;

/**
 * 引导界面
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide_vp)
    ViewPager guideVp;
    @BindView(R.id.guide_start)
    ImageView guideStart;

    @Override
    public int getLayoutId() {
        // Sets the window to full screen as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.guide_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ImageView imageView1 = new ImageView(this);
        imageView1.setBackgroundResource(R.drawable.guide_1);
        ImageView imageView2 = new ImageView(this);
        imageView2.setBackgroundResource(R.drawable.guide_2);
        List<View> list = new ArrayList<>();
        list.add(imageView1);
        list.add(imageView2);
        // The adapter receives the start button as well as the two page views.
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(list, guideStart);
        guideVp.setAdapter(imagePagerAdapter);
        guideVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two pages, position 0 hides the button and position 1 shows it; INVISIBLE
                // keeps the button's space in the layout, so nothing shifts.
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
    public void handleMessage(Message message) {

    }

    @OnClick(R.id.guide_start)
    public void onViewClicked() {
        SpUtils.putBoolean(this, "is_app_start_first", true);
        MainActivity.launch(this);
        // Finishing removes the guide from the back stack, so Back on the main screen does not
        // return here.
        finish();
    }
}
