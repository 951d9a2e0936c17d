/*
 * Connects a DanmuBackFragment to the views in its inflated layout. The constructor looks up six
 * views by resource id and stores them in the fragment's fields. It also routes clicks on the
 * empty title and on the send button to the fragment's single onClick method. unbind undoes all of
 * this once, clearing the fragment's view fields and detaching both listeners; a second call
 * fails.
 */
package tv.elvodex.elvodex.player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;

public class DanmuBackFragment_ViewBinding implements Unbinder {
  private DanmuBackFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still detach the listener after that
   * field has been set to null.
   */
  private View emptyTitleClickView;

  private View voidSendDanmuClickView;

  @UiThread
  public DanmuBackFragment_ViewBinding(final DanmuBackFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so a layout change shows up here at bind time rather than later as a null field.
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.hisotyEmpty = Utils.findRequiredViewAsType(source, R.id.hisoty_empty, "field 'hisotyEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_title, "field 'emptyTitle' and method 'onClick'");
    target.emptyTitle = Utils.castView(view, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    emptyTitleClickView = view;
    // Both listeners call the same target.onClick, so the fragment must tell the two views apart
    // by the clicked view's id; the debouncing base class collapses rapid repeated taps into one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.void_send_danmu, "field 'voidSendDanmu' and method 'onClick'");
    target.voidSendDanmu = Utils.castView(view, R.id.void_send_danmu, "field 'voidSendDanmu'", TextView.class);
    voidSendDanmuClickView = view;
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
    DanmuBackFragment target = this.target;
    // A null target means the bindings were already cleared, which makes unbind a one-shot call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadedTip = null;
    target.irc = null;
    target.emptyLogo = null;
    target.hisotyEmpty = null;
    target.emptyTitle = null;
    target.voidSendDanmu = null;

    emptyTitleClickView.setOnClickListener(null);
    emptyTitleClickView = null;
    voidSendDanmuClickView.setOnClickListener(null);
    voidSendDanmuClickView = null;
  }
}
