/*
 * Binds a FilterListAdapter.ViewHolder's label and check box to their views by id and clears both
 * fields on unbind, as a ButterKnife Unbinder. A missing id fails during construction, and a
 * second unbind throws.
 */
package tv.elvodex.elvodex.main.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class FilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterListAdapter.ViewHolder target;

  @UiThread
  public FilterListAdapter$ViewHolder_ViewBinding(FilterListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.languageLbl = Utils.findRequiredViewAsType(source, R.id.language_txt, "field 'languageLbl'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.languageLbl = null;
    target.checkBox = null;
  }
}
