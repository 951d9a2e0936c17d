/*
 * Binds HelpSuggestionActivity's title bar, its two inputs, the commit container and the submit
 * view, and routes taps on the submit view to the activity's onClick. The one-argument constructor
 * uses the window's decor view as the search root. Each required lookup throws when the id is
 * missing or the view has the wrong type. unbind clears every field, removes the click listener
 * and throws if it is called a second time.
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

public class HelpSuggestionActivity_ViewBinding implements Unbinder {
  private HelpSuggestionActivity target;

  /**
   * Kept apart from the field so unbind can still remove the listener after helpSumbitFeedback has
   * been nulled.
   */
  private View viewSubmitFeedback;

  @UiThread
  public HelpSuggestionActivity_ViewBinding(HelpSuggestionActivity target) {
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
    // One lookup serves both the field and the click binding, so the message names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.help_sumbitFeedback, "field 'helpSumbitFeedback' and method 'onClick'");
    target.helpSumbitFeedback = Utils.castView(view, R.id.help_sumbitFeedback, "field 'helpSumbitFeedback'", TextView.class);
    viewSubmitFeedback = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one, which lowers the chance of a double submit.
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
    HelpSuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contentEt = null;
    target.phoneInputEt = null;
    target.commitRl = null;
    target.helpSumbitFeedback = null;

    viewSubmitFeedback.setOnClickListener(null);
    viewSubmitFeedback = null;
  }
}
