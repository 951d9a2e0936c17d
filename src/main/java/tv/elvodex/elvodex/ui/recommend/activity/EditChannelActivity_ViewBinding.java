/*
 * Wires three views into EditChannelActivity: each constructor looks up the two grids and the
 * title bar by id in a source view and stores them in the activity's fields, and unbind clears
 * those fields.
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

public class EditChannelActivity_ViewBinding implements Unbinder {
  private EditChannelActivity target;

  @UiThread
  public EditChannelActivity_ViewBinding(EditChannelActivity target) {
    // Uses the window's decor view, so it finds the views only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChannelActivity_ViewBinding(EditChannelActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this throw with the field named in the
    // message.
    target.newsChannelMineRv = Utils.findRequiredViewAsType(source, R.id.news_channel_mine_rv, "field 'newsChannelMineRv'", RecyclerView.class);
    target.newsChannelMoreRv = Utils.findRequiredViewAsType(source, R.id.news_channel_more_rv, "field 'newsChannelMoreRv'", RecyclerView.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChannelActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsChannelMineRv = null;
    target.newsChannelMoreRv = null;
    target.ntb = null;
  }
}
