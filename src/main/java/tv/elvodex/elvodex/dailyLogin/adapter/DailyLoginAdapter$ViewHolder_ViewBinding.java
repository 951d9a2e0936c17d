/*
 * Connects each view field of a daily-login row holder to the matching child of the inflated row,
 * and clears those fields on unbind. The constructor finds every child by id and checks its type,
 * so a row layout missing any of these ids fails at bind time rather than later in
 * onBindViewHolder. Each binding can be unbound once.
 */
package tv.elvodex.elvodex.dailyLogin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.cardview.CardView;

public class DailyLoginAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyLoginAdapter.ViewHolder target;

  @UiThread
  public DailyLoginAdapter$ViewHolder_ViewBinding(DailyLoginAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_qty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tv_qty'", TextView.class);
    target.checkedInView = Utils.findRequiredViewAsType(source, R.id.checkedinView, "field 'checkedInView'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.cardViewRoot, "field 'rootView'", CardView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyLoginAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind throws here instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_day = null;
    target.img = null;
    target.tv_qty = null;
    target.checkedInView = null;
    target.rootView = null;
    target.itemView = null;
  }
}
