/*
 * Holds the views of one header layout. The constructor inflates layout_live_love_head and binds
 * the annotated fields against it, so every public field is ready as soon as construction returns.
 */
package tv.elvodex.elvodex.ui.love.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.AppUtils;

public class LoveHeaderBannerViewHolder {
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.dot_ll)
    public LinearLayout dot_ll;
    @BindView(R.id.horizontal_listview)
    public HorizontalListView horizontal_listview;
    @BindView(R.id.recommend_ll)
    public LinearLayout recommend_ll;
    public TextView titleView;

    public View rootView;

    public LoveHeaderBannerViewHolder(Context context) {
        rootView = AppUtils.inflate(context, R.layout.layout_live_love_head);
        ButterKnife.bind(this, rootView);
    }
}
