/*
 * Sets and clears the four annotated view fields of a LoveHeaderBannerViewHolder. The constructor
 * resolves each id inside the given source view and casts it to the field type, throwing if a view
 * is absent or of another class. unbind nulls the same four fields and may be called only once.
 * titleText is left alone because it carries no binding annotation.
 */
package tv.elvodex.elvodex.love.viewholder;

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

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.dot_ll = Utils.findRequiredViewAsType(source, R.id.dot_ll, "field 'dot_ll'", LinearLayout.class);
    target.horizontal_listview = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'horizontal_listview'", HorizontalListView.class);
    target.recommend_ll = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommend_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveHeaderBannerViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.dot_ll = null;
    target.horizontal_listview = null;
    target.recommend_ll = null;
  }
}
