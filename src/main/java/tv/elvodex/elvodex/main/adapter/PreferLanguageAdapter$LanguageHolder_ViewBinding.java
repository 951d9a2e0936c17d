/*
 * Connects a LanguageHolder's text view and card to the views under its row. The constructor looks
 * up each id and stores it in the holder's fields, and unbind clears them again.
 */
package tv.elvodex.elvodex.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class PreferLanguageAdapter$LanguageHolder_ViewBinding implements Unbinder {
  private PreferLanguageAdapter.LanguageHolder target;

  @UiThread
  public PreferLanguageAdapter$LanguageHolder_ViewBinding(PreferLanguageAdapter.LanguageHolder target,
      View source) {
    this.target = target;

    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferLanguageAdapter.LanguageHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind finds it already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguage = null;
    target.cardView = null;
  }
}
