/*
 * Connects a FullscreenRankFragment to its layout. The constructor stores the radio group, the
 * recycler view and the close image in the fragment's fields, and sends debounced clicks on the
 * close image to the fragment's onClick. unbind can be called once; it clears those three fields
 * and removes the click listener.
 */
package tv.elvodex.elvodex.player.view;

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
   * Held here so the listener can still be removed in unbind after the fragment's img_close field
   * has been set to null.
   */
  private View imgCloseClickView;

  @UiThread
  public FullscreenRankFragment_ViewBinding(final FullscreenRankFragment target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseClickView = view;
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
    // Throws on a second call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.irc = null;
    target.img_close = null;

    imgCloseClickView.setOnClickListener(null);
    imgCloseClickView = null;
  }
}
