/*
 * Connects HelpSuggestionActivity to its layout: the constructor finds five views by id under a
 * root view and stores them in the activity's fields. It also routes clicks on the submit feedback
 * view to the activity's onClick, and unbind reverses all of this.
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

public class HelpSuggestionActivity_ViewBinding implements Unbinder {
  private HelpSuggestionActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131362469;

  @UiThread
  public HelpSuggestionActivity_ViewBinding(HelpSuggestionActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpSuggestionActivity_ViewBinding(final HelpSuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.phoneInputEt = Utils.findRequiredViewAsType(source, R.id.phone_input_et, "field 'phoneInputEt'", EditText.class);
    target.commitRl = Utils.findRequiredViewAsType(source, R.id.commit_rl, "field 'commitRl'", RelativeLayout.class);
    // A missing id makes the required lookup fail at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.help_sumbitFeedback, "field 'helpSumbitFeedback' and method 'onClick'");
    target.helpSumbitFeedback = Utils.castView(view, R.id.help_sumbitFeedback, "field 'helpSumbitFeedback'", TextView.class);
    view2131362469 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap calls onClick
    // once.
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
    HelpSuggestionActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contentEt = null;
    target.phoneInputEt = null;
    target.commitRl = null;
    target.helpSumbitFeedback = null;

    // The listener holds target, so removing it drops the view's link back to the activity.
    view2131362469.setOnClickListener(null);
    view2131362469 = null;
  }
}
