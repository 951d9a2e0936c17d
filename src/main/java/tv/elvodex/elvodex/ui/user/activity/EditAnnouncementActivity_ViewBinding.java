/*
 * Connects EditAnnouncementActivity's title bar, editor, commit row and submit text to their
 * views. It routes clicks on submit to the activity's onClick. unbind clears the fields and
 * detaches that click listener.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class EditAnnouncementActivity_ViewBinding implements Unbinder {
  private EditAnnouncementActivity target;

  /**
   * The submit view is kept here so that unbind can remove its click listener after the activity's
   * fields have been cleared.
   */
  private View viewSubmit;

  @UiThread
  public EditAnnouncementActivity_ViewBinding(EditAnnouncementActivity target) {
    // With no root view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAnnouncementActivity_ViewBinding(final EditAnnouncementActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.commitRl = Utils.findRequiredViewAsType(source, R.id.commit_rl, "field 'commitRl'", RelativeLayout.class);
    // The submit view is fetched once as a plain View because it serves both the field and the
    // click handler, and is then cast for the field.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops taps that arrive before it has reset after a handled one, so
    // rapid double taps do not send the notice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAnnouncementActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contentEt = null;
    target.commitRl = null;
    target.submit = null;

    // Detaching the listener stops it from calling back into an activity that has been unbound.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
