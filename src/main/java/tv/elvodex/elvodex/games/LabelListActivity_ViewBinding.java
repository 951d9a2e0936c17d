/*
 * Looks up the list, loading tip and title bar of a LabelListActivity by id, stores them in its
 * irc, loadedTip and ntb fields, and nulls them on unbind. The first constructor searches the
 * window decor view, so it needs the content view to be set already.
 */
package tv.elvodex.elvodex.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class LabelListActivity_ViewBinding implements Unbinder {
  private LabelListActivity target;

  @UiThread
  public LabelListActivity_ViewBinding(LabelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelListActivity_ViewBinding(LabelListActivity target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the activity again.
    this.target = null;

    target.irc = null;
    target.loadedTip = null;
    target.ntb = null;
  }
}
