/*
 * Finds the radio group, list and close image in a FullscreenRankFragment layout and assigns them
 * to the fragment's fields. Taps on the close image go to the fragment's onClick through a
 * debounced listener. unbind reverses this once, and calling it again throws
 * IllegalStateException.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class FullscreenRankFragment_ViewBinding implements Unbinder {
  private FullscreenRankFragment target;

  /**
   * Held so that unbind can detach the listener from the exact view it was set on.
   */
  private View viewImgClose;

  @UiThread
  public FullscreenRankFragment_ViewBinding(final FullscreenRankFragment target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", RecyclerView.class);
    // A missing img_close id, or a view with that id that is not an ImageView, throws during
    // binding.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as released, so a repeated unbind fails
    // above.
    this.target = null;

    target.radioGroup = null;
    target.irc = null;
    target.img_close = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
