/*
 * Butter Knife binding that finds the list and the title bar in the activity and assigns them to
 * its fields. It also wires the right-hand title view to the activity's onClick and keeps that
 * view so unbind can detach the listener.
 */
package tv.elvodex.elvodex.main.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class LanguageFilterActivity_ViewBinding implements Unbinder {
  private LanguageFilterActivity target;

  private View tvRightView;

  @UiThread
  public LanguageFilterActivity_ViewBinding(LanguageFilterActivity target) {
    // Searches from the window's decor view, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageFilterActivity_ViewBinding(final LanguageFilterActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.irc, "field 'recyclerView'", RecyclerView.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // The lookup throws if the id is missing; the description names the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    // Kept in a field because unbind must reach the same view to remove its listener.
    tvRightView = view;
    // The debouncing listener swallows rapid repeat clicks and forwards the rest to the activity's
    // onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ntb = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
