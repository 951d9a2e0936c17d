/*
 * Shows up to three stacked carousels of activity items, each item being an image or a web page,
 * and each carousel having its own container, pager and row of indicator dots. setData sizes each
 * pager from the bean's width, height and top-margin strings, builds an ActivityPagerAdapter per
 * section and hands it to setupPager, which installs the page listener and the dots and then binds
 * the adapter. Autoplay runs on one Handler. Each section posts its own message 15 seconds ahead,
 * the handler moves that pager forward one page, and the resulting onPageSelected posts the next
 * message. setSingleData, removeSingleItem and clearThirdSection change only the third section at
 * runtime, and becoming GONE or being detached cancels every pending message.
 */
package tv.elvodex.elvodex.widget;

import com.bumptech.glide.Glide;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.commonutils.LogUtils;
import tv.elvodex.common.commonwidget.ViewPagerFixed;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ActivitiesInfoBean;
import tv.elvodex.elvodex.utils.AppUtils;

public class ActivitiesView extends LinearLayout {
    private Context context;

    /**
     * These codes are also passed to setupPager as pageIndex, and its listener compares pageIndex
     * with the literals 1, 2 and 3, so the values must stay 1, 2 and 3.
     */
    private static final int MSG_PAGE_FIRST = 1;
    private static final int MSG_PAGE_SECOND = 2;
    private static final int MSG_PAGE_THIRD = 3;

    private ViewPagerFixed firstPager;
    private ViewPagerFixed secondPager;
    private ViewPagerFixed thirdPager;

    private LinearLayout firstDots;
    private LinearLayout secondDots;
    private LinearLayout thirdDots;

    private LinearLayout firstContainer;
    private LinearLayout secondContainer;
    private LinearLayout thirdContainer;

    private ActivityPagerAdapter firstAdapter;
    private ActivityPagerAdapter secondAdapter;
    private ActivityPagerAdapter thirdAdapter;

    /**
     * Read by both the handler and the page listener. setData and removeSingleItem set a flag to
     * true only when isAutoPlay is 1 and the list has more than one item. Once a flag is false,
     * neither place posts again, so that section's cycle stops at its next message.
     */
    private boolean firstAutoPlay;
    private boolean secondAutoPlay;
    private boolean thirdAutoPlay;

    /**
     * Holds the third section's size strings from the last setData, so setSingleData can build a
     * new bean of the same size when no adapter exists. The default "100" becomes 100 / 2 = 50 dp.
     */
    private String thirdWidth = "100";
    private String thirdHeight = "100";

    private ActClickListener actClickListener;

    public interface ActClickListener {
        void onActClick(ActivitiesInfoBean.DataBean.ActivityBean.ListBean list);
    }

    /**
     * The handler itself never posts again. Moving to current + 1 fires onPageSelected, which
     * schedules the next message. If the flag is false or the pager is null, the message is
     * dropped and that section's cycle ends. Duplicates of the same code are removed first so that
     * only one pending advance remains.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAGE_FIRST:
                    handler.removeMessages(MSG_PAGE_FIRST);
                    if (firstAutoPlay && firstPager != null) {
                        firstPager.setCurrentItem(firstPager.getCurrentItem() + 1);
                    }
                    break;
                case MSG_PAGE_SECOND:
                    handler.removeMessages(MSG_PAGE_SECOND);
                    if (secondAutoPlay && secondPager != null) {
                        secondPager.setCurrentItem(secondPager.getCurrentItem() + 1);
                    }
                    break;
                case MSG_PAGE_THIRD:
                    handler.removeMessages(MSG_PAGE_THIRD);
                    if (thirdAutoPlay && thirdPager != null) {
                        thirdPager.setCurrentItem(thirdPager.getCurrentItem() + 1);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setOnActClickListener(ActClickListener actClickListener) {
        this.actClickListener = actClickListener;
    }

    public ActivitiesView(Context context) {
        this(context, null);
    }

    public ActivitiesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is stored before initViews because inflation and the later dp conversions use it.
     */
    public ActivitiesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ActivitiesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }


    /**
     * Inflates the layout into this view and looks up the three container, pager and dot views by
     * id. The casts require the layout to use these view types.
     */
    private void initViews() {
        inflate(context, R.layout.layout_activities, this);

        firstContainer = (LinearLayout) findViewById(R.id.activities_first_ll);
        secondContainer = (LinearLayout) findViewById(R.id.activities_second_ll);
        thirdContainer = (LinearLayout) findViewById(R.id.activities_third_ll);

        firstPager = (ViewPagerFixed) findViewById(R.id.activities_first_vp);
        secondPager = (ViewPagerFixed) findViewById(R.id.activities_second_vp);
        thirdPager = (ViewPagerFixed) findViewById(R.id.activities_third_vp);

        firstDots = (LinearLayout) findViewById(R.id.activities_first_dot_ll);
        secondDots = (LinearLayout) findViewById(R.id.activities_second_dot_ll);
        thirdDots = (LinearLayout) findViewById(R.id.activities_third_dot_ll);

        firstPager.setOffscreenPageLimit(1);
        secondPager.setOffscreenPageLimit(1);
        thirdPager.setOffscreenPageLimit(1);

    }

    public void setData(ActivitiesInfoBean infoBean) {

        // Cancels every pending autoplay message, so a schedule left from earlier data cannot
        // advance the newly bound adapters.
        handler.removeCallbacksAndMessages(null);

        // Without a data object, all three sections are hidden and no flag or adapter is touched.
        if (infoBean == null
                || infoBean.getData() == null) {
            firstContainer.setVisibility(View.GONE);
            secondContainer.setVisibility(View.GONE);
            thirdContainer.setVisibility(View.GONE);
            return;
        }

        if (infoBean.getData().getFirst() == null
                || infoBean.getData().getFirst().getList() == null) {
            firstAutoPlay = false;
            firstContainer.setVisibility(View.GONE);
        } else {
            firstContainer.setVisibility(View.VISIBLE);
            // Each size string is parsed, halved with integer division and converted from dp to
            // px; for example "301" becomes 150 dp. Integer.parseInt throws NumberFormatException
            // for a null or non-numeric string, and nothing here catches it.
            LinearLayout.LayoutParams lp = (LayoutParams) firstPager.getLayoutParams();
            lp.width = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getFirst().getWidth()) / 2);
            lp.height = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getFirst().getHeight()) / 2);
            lp.topMargin = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getFirst().getTopMargin()) / 2);
            firstPager.setLayoutParams(lp);
            // The container was already made visible and sized; an empty list hides it again and
            // leaves the old adapter in place.
            if (!infoBean.getData().getFirst().getList().isEmpty()) {
                // A single item never scrolls, even when isAutoPlay is 1.
                firstAutoPlay = (infoBean.getData().getFirst().getIsAutoPlay() == 1
                        && infoBean.getData().getFirst().getList().size() > 1);
                firstAdapter = new ActivityPagerAdapter(infoBean.getData().getFirst());
                setupPager(firstPager, MSG_PAGE_FIRST, firstDots, firstAdapter, infoBean.getData().getFirst());
            } else {
                firstAutoPlay = false;
                firstContainer.setVisibility(View.GONE);
            }
        }
        if (infoBean.getData().getSecond() == null
                || infoBean.getData().getSecond().getList() == null) {
            secondAutoPlay = false;
            secondContainer.setVisibility(View.GONE);
        } else {
            secondContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams secondParams = (LayoutParams) secondPager.getLayoutParams();
            secondParams.width = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getSecond().getWidth()) / 2);
            secondParams.height = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getSecond().getHeight()) / 2);
            secondParams.topMargin = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getSecond().getTopMargin()) / 2);
            secondPager.setLayoutParams(secondParams);

            if (!infoBean.getData().getSecond().getList().isEmpty()) {
                secondAutoPlay = (infoBean.getData().getSecond().getIsAutoPlay() == 1
                        && infoBean.getData().getSecond().getList().size() > 1);
                secondAdapter = new ActivityPagerAdapter(infoBean.getData().getSecond());
                setupPager(secondPager, MSG_PAGE_SECOND, secondDots, secondAdapter, infoBean.getData().getSecond());
            } else {
                secondAutoPlay = false;
                secondContainer.setVisibility(View.GONE);
            }
        }
        if (infoBean.getData().getThird() == null
                || infoBean.getData().getThird().getList() == null) {
            thirdAutoPlay = false;
            thirdContainer.setVisibility(View.GONE);
        } else {
            thirdContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams thirdParams = (LayoutParams) thirdPager.getLayoutParams();
            // Only the third section keeps its size strings, because only it can be rebuilt later
            // by setSingleData.
            thirdWidth = infoBean.getData().getThird().getWidth();
            thirdHeight = infoBean.getData().getThird().getHeight();
            thirdParams.width = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getThird().getWidth()) / 2);
            thirdParams.height = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getThird().getHeight()) / 2);
            thirdParams.topMargin = AppUtils.dp2px(context, Integer.parseInt(infoBean.getData().getThird().getTopMargin()) / 2);
            thirdPager.setLayoutParams(thirdParams);
            if (!infoBean.getData().getThird().getList().isEmpty()) {
                thirdAutoPlay = (infoBean.getData().getThird().getIsAutoPlay() == 1
                        && infoBean.getData().getThird().getList().size() > 1);
                thirdAdapter = new ActivityPagerAdapter(infoBean.getData().getThird());
                setupPager(thirdPager, MSG_PAGE_THIRD, thirdDots, thirdAdapter, infoBean.getData().getThird());
            } else {
                thirdAutoPlay = false;
                thirdContainer.setVisibility(View.GONE);
            }
        }


        // The first messages are posted only after all three sections are bound. Each one fires
        // 15000 ms later.
        if (firstAutoPlay) {
            handler.sendEmptyMessageDelayed(MSG_PAGE_FIRST, 15000);
        }
        if (secondAutoPlay) {
            handler.sendEmptyMessageDelayed(MSG_PAGE_SECOND, 15000);
        }
        if (thirdAutoPlay) {
            handler.sendEmptyMessageDelayed(MSG_PAGE_THIRD, 15000);
        }

    }


    /**
     * Puts one item in front of the third section, or creates a one-item third section when it has
     * no items. A null item changes nothing.
     */
    public void setSingleData(ActivitiesInfoBean.DataBean.ActivityBean.ListBean list) {
        if (null == list) {
            return;
        }

        handler.removeMessages(MSG_PAGE_THIRD);

        thirdContainer.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams thirdParams = (LayoutParams) thirdPager.getLayoutParams();

        // Only the width is checked. If it is still WRAP_CONTENT, for example because setData
        // never sized this pager, the pager gets a 50 dp square.
        if (thirdParams.width == LayoutParams.WRAP_CONTENT) {
            thirdParams.width = AppUtils.dp2px(context, 50);
            thirdParams.height = AppUtils.dp2px(context, 50);
            thirdPager.setLayoutParams(thirdParams);
        }

        if (thirdAdapter != null
                && thirdAdapter.getCount() > 0) {
            // The existing bean's list is changed in place by inserting at index 0. A new adapter
            // is then built because an adapter fixes its item count and view cache when it is
            // constructed. thirdAutoPlay is not recalculated here, so a section growing from one
            // item to two does not start autoplay through this path.
            ActivitiesInfoBean.DataBean.ActivityBean activityBean = thirdAdapter.getActivityBean();
            activityBean.getList().add(0, list);
            thirdAdapter = new ActivityPagerAdapter(activityBean);
            setupPager(thirdPager, MSG_PAGE_THIRD, thirdDots, thirdAdapter, activityBean);
        } else {
            // The new bean takes the stored size strings, or "100" when they are empty. Autoplay
            // is forced off, because one item cannot scroll.
            ActivitiesInfoBean.DataBean.ActivityBean activityBean = new ActivitiesInfoBean.DataBean.ActivityBean();
            activityBean.setHeight(TextUtils.isEmpty(thirdHeight) ? "100" : thirdHeight);
            activityBean.setWidth(TextUtils.isEmpty(thirdWidth) ? "100" : thirdWidth);

            List<ActivitiesInfoBean.DataBean.ActivityBean.ListBean> listBeen = new ArrayList<>();
            listBeen.add(list);
            activityBean.setList(listBeen);

            thirdAutoPlay = false;
            thirdAdapter = new ActivityPagerAdapter(activityBean);
            setupPager(thirdPager, MSG_PAGE_THIRD, thirdDots, thirdAdapter, activityBean);
        }

        if (thirdAutoPlay) {
            handler.sendEmptyMessageDelayed(MSG_PAGE_THIRD, 15000);
        }

    }

    /**
     * Dropping the adapter makes the next setSingleData build a fresh one-item section instead of
     * prepending to the old list.
     */
    public void clearThirdSection() {
        handler.removeMessages(MSG_PAGE_THIRD);
        thirdAutoPlay = false;
        thirdAdapter = null;
        thirdContainer.setVisibility(View.GONE);
    }

    /**
     * Scans the third list without breaking, so the last index whose id equals itemId wins; with
     * ids [a, b, a], removing "a" removes index 2 and leaves [a, b]. A null itemId throws
     * NullPointerException if the list is not empty. If no id matches, the adapter and flag stay
     * as they were and the pager is not rebuilt.
     */
    public void removeSingleItem(String itemId) {
        handler.removeMessages(MSG_PAGE_THIRD);

        if (thirdAdapter != null
                && thirdAdapter.getCount() > 0) {
            ActivitiesInfoBean.DataBean.ActivityBean activityBean = thirdAdapter.getActivityBean();
            List<ActivitiesInfoBean.DataBean.ActivityBean.ListBean> listBeen = activityBean.getList();
            int indexRemove = -1;
            for (int i = 0; i < listBeen.size(); i++) {
                if (itemId.equals(listBeen.get(i).getId())) {
                    indexRemove = i;
                }
            }
            if (indexRemove != -1) {
                listBeen.remove(indexRemove);
                if (listBeen.size() > 0) {
                    thirdAdapter = new ActivityPagerAdapter(activityBean);
                    // Unlike setSingleData, this path recalculates autoplay from the bean, so
                    // shrinking to one item stops the cycle.
                    thirdAutoPlay = (thirdAdapter.getActivityBean().getIsAutoPlay() == 1
                            && thirdAdapter.getActivityBean().getList().size() > 1);
                    setupPager(thirdPager, MSG_PAGE_THIRD, thirdDots, thirdAdapter, activityBean);
                } else {
                    thirdAutoPlay = false;
                    thirdContainer.setVisibility(View.GONE);
                }
            }
        } else {
            thirdAutoPlay = false;
            thirdContainer.setVisibility(View.GONE);
        }

        if (thirdAutoPlay) {
            handler.sendEmptyMessageDelayed(MSG_PAGE_THIRD, 15000);
        }
    }


    /**
     * Clearing the listeners first stops repeated rebinding of the same pager from stacking
     * listeners, each of which would post its own autoplay message.
     */
    private void setupPager(final ViewPagerFixed pager, final int pageIndex, final LinearLayout dots, final ActivityPagerAdapter adapter, final ActivitiesInfoBean.DataBean.ActivityBean bean) {
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a virtual position back to a real item; with 3 items, position 1501 gives
                // 1501 % 3 = 1.
                int itemPosition = position % bean.getList().size();

                // Single-item lists have no dots, so this lookup is null and the step is skipped.
                // Otherwise every dot is enabled and only the current one is disabled, and the
                // selector drawable marks the current item by that disabled state.
                if (dots.getChildAt(itemPosition) != null) {
                    int size = dots.getChildCount();
                    for (int x = 0; x < size; x++) {
                        dots.getChildAt(x).setEnabled(true);
                    }
                    dots.getChildAt(itemPosition).setEnabled(false);
                }

                // Restarts the 15 second countdown on every selection, so a manual swipe also
                // pushes back the next automatic advance.
                if (pageIndex == 1 && firstAutoPlay) {
                    handler.removeMessages(MSG_PAGE_FIRST);
                    handler.sendEmptyMessageDelayed(MSG_PAGE_FIRST, 15000);
                }
                if (pageIndex == 2 && secondAutoPlay) {
                    handler.removeMessages(MSG_PAGE_SECOND);
                    handler.sendEmptyMessageDelayed(MSG_PAGE_SECOND, 15000);
                }
                if (pageIndex == 3 && thirdAutoPlay) {
                    handler.removeMessages(MSG_PAGE_THIRD);
                    handler.sendEmptyMessageDelayed(MSG_PAGE_THIRD, 15000);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Dots are rebuilt only for lists with more than one item. Each dot is a 4 dp square, and
        // its 10 px side margins are raw pixels rather than dp.
        dots.removeAllViews();

        LogUtils.logd("Size" + bean.getList().size());

        int width = AppUtils.dp2px(context, 4);
        if (bean.getList() != null
                && bean.getList().size() > 1) {
            for (int x = 0; x < bean.getList().size(); x++) {
                ImageView dot = new ImageView(context);

                LayoutParams lp = new LayoutParams(width, width);
                lp.leftMargin = 10;
                lp.rightMargin = 10;

                dot.setBackgroundResource(R.drawable.activities_dot_selector);
                dots.addView(dot, lp);
            }
        }

        // The adapter is bound last, so the listener and dots already exist when it sets the
        // starting page.
        adapter.bindPager(pager);
    }

    /**
     * Loops by reporting 1000 times the item count and mapping positions back with modulo. Views
     * are cached by real item index, or by position modulo 4 when there are exactly two items.
     */
    private class ActivityPagerAdapter extends PagerAdapter {
        private static final int TYPE_FIRST = 1;
        private static final int TYPE_SECOND = 2;
        private ViewPagerFixed pager;
        private List<ActivitiesInfoBean.DataBean.ActivityBean.ListBean> items;
        /**
         * Keyed as described above. Entries are never removed, so each adapter keeps at most
         * itemCount views, or four when there are two items.
         */
        private SparseArray<View> viewCache;
        private int itemCount;
        /**
         * Looping is on for two or more items. A single item gives a count of 1 and no
         * wrap-around.
         */
        private boolean loop;
        private int itemWidth;
        private int itemHeight;
        private ActivitiesInfoBean.DataBean.ActivityBean activityBean;

        /**
         * items is the bean's own list reference, which setSingleData and removeSingleItem change
         * in place before they build a replacement adapter. The item size uses the same rule as
         * setData: the string is parsed, halved, then converted from dp.
         */
        public ActivityPagerAdapter(ActivitiesInfoBean.DataBean.ActivityBean activityBean) {
            this.activityBean = activityBean;
            items = activityBean.getList();
            itemCount = items.size();
            loop = itemCount > 1;
            viewCache = new SparseArray<>(itemCount);
            itemWidth = AppUtils.dp2px(context, Integer.parseInt(activityBean.getWidth()) / 2);
            itemHeight = AppUtils.dp2px(context, Integer.parseInt(activityBean.getHeight()) / 2);
        }

        public ActivitiesInfoBean.DataBean.ActivityBean getActivityBean() {
            return activityBean;
        }

        /**
         * pager is set before the null check and used by setAdapter, so a null argument fails at
         * setAdapter.
         */
        public void bindPager(ViewPagerFixed pager) {
            this.pager = pager;
            pager.setAdapter(this);
            pager.getAdapter().notifyDataSetChanged();
            if (this.pager != null) {
                if (loop) {
                    // start in the middle of the virtual range, aligned to the first item
                    int startAt = 1000 * itemCount / 2;
                    while (startAt % itemCount != 0) {
                        startAt += 1;
                    }
                    this.pager.setCurrentItem(startAt);
                } else {
                    this.pager.setCurrentItem(0);
                }
            }
        }

        @Override
        public int getCount() {
            if (loop) {
                // For example, 3 items report 3000 virtual pages.
                return itemCount * 1000;
            }
            return itemCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // One view per real item. With 2 items, neighbours 999 and 1001 both map to item 1,
            // so views are keyed by position modulo 4 to give each neighbour its own view.
            int cacheKey = itemCount == 2 ? position % 4 : position % itemCount;
            View view = viewCache.get(cacheKey);
            if (view == null) {
                view = createItemView(position, container);
                viewCache.put(cacheKey, view);
            }
            // A cached view can still be attached from an earlier position. addView throws
            // IllegalStateException for a child that already has a parent, so the view is detached
            // first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // A width string of "0" or "1" halves to 0. The view is then added with default layout
            // params instead of a fixed size.
            if (itemWidth != 0) {
                container.addView(view, itemWidth, itemHeight);
            } else {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }


        /**
         * A viewType of 2 builds a JavaScript-enabled web view that loads the item's H5 URL; any
         * other type loads the item's image URL, appended to a fixed base, through Glide. realPos
         * is taken modulo itemCount, so the same item is used wherever its cached view is shown.
         */
        private View createItemView(int position, ViewGroup container) {
            int realPos = position % itemCount;
            View view;
            if (TYPE_SECOND == items.get(realPos).getViewType()) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_activities_h5, null);
                BridgeWebView bridgeWebView = (BridgeWebView) view.findViewById(R.id.activities_h5_web_view);
                setupWebView(bridgeWebView);
                bridgeWebView.setBackgroundColor(Color.TRANSPARENT);
                bridgeWebView.loadUrl(items.get(realPos).getH5url());
                LogUtils.logd("loadUrl" + items.get(realPos).getH5url());
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.layout_activities_pic, null);
                ImageView pic = (ImageView) view.findViewById(R.id.activities_pic_iv);
                Glide.with(context).load("http://api-v2.video.example/" + items.get(realPos).getImgUrl()).into(pic);
            }
            // Both item layouts must contain activities_h5_web_mask. The clicked view's tag
            // carries its ListBean, so the listener reports the item that view was built for.
            view.findViewById(R.id.activities_h5_web_mask).setTag(items.get(realPos));
            view.findViewById(R.id.activities_h5_web_mask).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actClickListener != null) {
                        actClickListener.onActClick((ActivitiesInfoBean.DataBean.ActivityBean.ListBean) view.getTag());
                    }
                }
            });
            return view;
        }
    }

    /**
     * Sets up each item web view with JavaScript, a wide viewport, overview mode, zoom and
     * LOAD_NO_CACHE. Every navigation is loaded into the same view by returning true after
     * loadUrl.
     */
    private void setupWebView(BridgeWebView mWebView) {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setUseWideViewPort(true);//图片过大的自适应方法
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setBackgroundColor(Color.TRANSPARENT);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Only an SSL_INVALID error is checked against the fixed fingerprint with
                // AppUtils.verifyCertificate. Every other primary error cancels the load at once.
                if (error.getPrimaryError() == SslError.SSL_INVALID) {
                    // only proceed when the certificate matches the pinned SHA-256 fingerprint
                    boolean result = AppUtils.verifyCertificate(error.getCertificate(), "22afcdf26a857dcf41d51a882ab8eed22ccc6b411c8e3f29eaa09a07c2d1a3bf");
                    if (result) {
                        handler.proceed();
                    } else {
                        // On a fingerprint mismatch, the request stays pending until the dialog's
                        // button cancels it. An exception thrown while showing the dialog is only
                        // printed.
                        try {
                            new AlertDialog
                                    .Builder(context)
                                    .setTitle("警告")
                                    .setMessage("证书校验失败")
                                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.cancel();
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    handler.cancel();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Only GONE cancels messages; INVISIBLE leaves autoplay running. Nothing posts again when the
     * view becomes visible. The cycle restarts only after setData, setSingleData, removeSingleItem
     * or a page selection while a flag is still true.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (visibility==View.GONE&&handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }
}
