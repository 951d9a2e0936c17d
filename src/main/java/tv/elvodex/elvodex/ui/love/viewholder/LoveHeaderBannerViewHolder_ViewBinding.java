/*
 * Fills and clears the view fields of a LoveHeaderBannerViewHolder. The constructor looks up each
 * of the four bound ids under the given root view and stores the typed view in the holder, and
 * unbind later nulls those same fields. Only the four annotated fields are touched; rootView and
 * titleView are left alone.
 */
package tv.elvodex.elvodex.ui.love.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.elvodex.R;

public class LoveHeaderBannerViewHolder_ViewBinding implements Unbinder {
  private LoveHeaderBannerViewHolder target;

  @UiThread
  public LoveHeaderBannerViewHolder_ViewBinding(LoveHeaderBannerViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type stops binding with an
    // exception naming the field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.dot_ll = Utils.findRequiredViewAsType(source, R.id.dot_ll, "field 'dot_ll'", LinearLayout.class);
    target.horizontal_listview = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'horizontal_listview'", HorizontalListView.class);
    target.recommend_ll = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommend_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveHeaderBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.viewpager = null;
    target.dot_ll = null;
    target.horizontal_listview = null;
    target.recommend_ll = null;
  }
}
