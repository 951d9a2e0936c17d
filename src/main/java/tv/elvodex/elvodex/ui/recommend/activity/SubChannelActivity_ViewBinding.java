/*
 * Binds three fields of SubChannelActivity, two RecyclerViews and a NormalTitleBar, by ID from a
 * root view, with no click handlers. unbind nulls them and throws if called again after the
 * bindings are cleared.
 */
package tv.elvodex.elvodex.ui.recommend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class SubChannelActivity_ViewBinding implements Unbinder {
  private SubChannelActivity target;

  @UiThread
  public SubChannelActivity_ViewBinding(SubChannelActivity target) {
    // Uses the window's decor view as root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubChannelActivity_ViewBinding(SubChannelActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the ID is missing or the view has a different type.
    target.newsChannelMineRv = Utils.findRequiredViewAsType(source, R.id.news_channel_mine_rv, "field 'newsChannelMineRv'", RecyclerView.class);
    target.newsChannelMoreRv = Utils.findRequiredViewAsType(source, R.id.news_channel_more_rv, "field 'newsChannelMoreRv'", RecyclerView.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubChannelActivity target = this.target;
    // The null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsChannelMineRv = null;
    target.newsChannelMoreRv = null;
    target.ntb = null;
  }
}
