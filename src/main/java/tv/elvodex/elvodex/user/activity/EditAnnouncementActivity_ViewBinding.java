/*
 * Connects EditAnnouncementActivity's annotated fields to views in its layout and routes clicks on
 * the submit view to its onClick. The constructor looks up each required view by id and keeps the
 * submit view so its listener can be removed later. unbind reverses this and may be called only
 * once.
 */
package tv.elvodex.elvodex.user.activity;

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
   * Keeps the submit view so unbind can detach its click listener.
   */
  private View view2131363315;

  @UiThread
  public EditAnnouncementActivity_ViewBinding(EditAnnouncementActivity target) {
    // With no source given, the activity's decor view is searched, so this needs the content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAnnouncementActivity_ViewBinding(final EditAnnouncementActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // change fails at bind time instead of later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.commitRl = Utils.findRequiredViewAsType(source, R.id.commit_rl, "field 'commitRl'", RelativeLayout.class);
    // The submit view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131363315 = view;
    // DebouncingOnClickListener drops a second click that follows too quickly, so a double tap
    // sends only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAnnouncementActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contentEt = null;
    target.commitRl = null;
    target.submit = null;

    // Removing the listener stops the view from calling back into the activity after it has been
    // released.
    view2131363315.setOnClickListener(null);
    view2131363315 = null;
  }
}
