/*
 * Connects ModeratorsActivity's @BindView fields and its @OnClick handler to views in a layout,
 * then disconnects them. The constructor looks each view up by id in the source view, failing if
 * one is missing or of the wrong type, and routes submit clicks to onClick through a debouncing
 * listener. unbind reverses this once; a second call throws IllegalStateException.
 */
package tv.elvodex.elvodex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class ModeratorsActivity_ViewBinding implements Unbinder {
  private ModeratorsActivity target;

  /**
   * Keeps the submit view so unbind can remove its click listener.
   */
  private View view2131363315;

  @UiThread
  public ModeratorsActivity_ViewBinding(ModeratorsActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeratorsActivity_ViewBinding(final ModeratorsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'et_nick'", CleanableEditText.class);
    // Looked up as a plain view first so it can be both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131363315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeratorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind call hits the exception above.
    this.target = null;

    target.titleBar = null;
    target.irc = null;
    target.et_nick = null;
    target.submit = null;
    target.count = null;

    view2131363315.setOnClickListener(null);
    view2131363315 = null;
  }
}
