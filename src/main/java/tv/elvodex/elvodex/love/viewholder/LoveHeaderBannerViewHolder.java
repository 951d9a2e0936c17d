/*
 * Inflates the love header layout and binds its views onto public fields, so callers read the
 * pager, dot row, horizontal list and recommend row straight off the holder once it is
 * constructed.
 */
package tv.elvodex.elvodex.love.viewholder;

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
    public TextView titleText;
    @BindView(R.id.horizontal_listview)
    public HorizontalListView horizontal_listview;
    @BindView(R.id.recommend_ll)
    public LinearLayout recommend_ll;


    public View rootView;

    public LoveHeaderBannerViewHolder(Context context) {
        rootView = AppUtils.inflate(context, R.layout.layout_live_love_head);
        // Binding must follow inflation because the ids are looked up inside rootView; the
        // returned Unbinder is not kept, so these fields are not cleared here.
        ButterKnife.bind(this, rootView);
    }
}
