/*
 * Connects ModeratorsActivity's annotated fields to views found by ID in a source view, and routes
 * clicks on the submit view to the activity's onClick. Each lookup is required and fails when the
 * view is missing or has the wrong type. unbind clears every field and the click listener, and it
 * can run only once.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class ModeratorsActivity_ViewBinding implements Unbinder {
  private ModeratorsActivity target;

  private View view2131363070;

  @UiThread
  public ModeratorsActivity_ViewBinding(ModeratorsActivity target) {
    // With no explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeratorsActivity_ViewBinding(final ModeratorsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'et_nick'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    // Kept so that unbind can detach the click listener from the same view.
    view2131363070 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap sends only
    // one add request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeratorsActivity target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.irc = null;
    target.loadedTip = null;
    target.et_nick = null;
    target.submit = null;
    target.count = null;

    view2131363070.setOnClickListener(null);
    view2131363070 = null;
  }
}
