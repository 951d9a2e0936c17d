/*
 * Binds RankViewHolder's five view fields by resource id from the given source view, each lookup
 * required and type-checked, and clears them in unbind. There is no constructor that finds a root
 * by itself, so the caller supplies it; RankViewHolder passes its rootView through
 * ButterKnife.bind.
 */
package tv.elvodex.elvodex.player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class RankViewHolder_ViewBinding implements Unbinder {
  private RankViewHolder target;

  @UiThread
  public RankViewHolder_ViewBinding(RankViewHolder target, View source) {
    this.target = target;

    target.buttonWeek = Utils.findRequiredViewAsType(source, R.id.button_week, "field 'buttonWeek'", RadioButton.class);
    target.buttonAll = Utils.findRequiredViewAsType(source, R.id.button_all, "field 'buttonAll'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", RecyclerView.class);
    target.radioGroupLl = Utils.findRequiredViewAsType(source, R.id.radio_group_ll, "field 'radioGroupLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, RankViewHolder.refresh sees a null radioGroup and skips resetting the selection.
    target.buttonWeek = null;
    target.buttonAll = null;
    target.radioGroup = null;
    target.irc = null;
    target.radioGroupLl = null;
  }
}
