/*
 * Binds the single rounded image field of the banner adapter's view holder and clears it again.
 * The constructor looks up the view by id as a required view of the given type, so a missing or
 * mistyped view fails at bind time. unbind nulls the field and may run only once per binding.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.common.commonutils.RoundedImageView;
import tv.elvodex.elvodex.R;

public class RecommendBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendBannerAdapter.ViewHolder target;

  @UiThread
  public RecommendBannerAdapter$ViewHolder_ViewBinding(RecommendBannerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.normalBannerImage = Utils.findRequiredViewAsType(source, R.id.normal_banner_image, "field 'normalBannerImage'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBannerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the null check above and throw.
    this.target = null;

    target.normalBannerImage = null;
  }
}
