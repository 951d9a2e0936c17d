/*
 * Connects AlertDialogFragment's annotated fields and click method to the views of its inflated
 * layout. The constructor looks up each view by id, checks its type and assigns it to the target's
 * field. It attaches a debouncing listener to the close button and the three action buttons, each
 * forwarding to target.onClick. unbind reverses this once, nulling the fields and detaching the
 * listeners.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AlertDialogFragment target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View imgCloseView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  @UiThread
  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field if the layout lacks the id or
    // the view has another type.
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    // The description names both the field and the onClick method, so a failure message shows
    // which binding needs this view.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already being handled, so
    // a fast double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.btn_rl_1 = Utils.findRequiredViewAsType(source, R.id.btn_rl_1, "field 'btn_rl_1'", RelativeLayout.class);
    target.btn_rl_2 = Utils.findRequiredViewAsType(source, R.id.btn_rl_2, "field 'btn_rl_2'", RelativeLayout.class);
    target.btn_rl_3 = Utils.findRequiredViewAsType(source, R.id.btn_rl_3, "field 'btn_rl_3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'onClick'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", Button.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'onClick'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn_3' and method 'onClick'");
    target.btn_3 = Utils.castView(view, R.id.btn_3, "field 'btn_3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.lid_rl = Utils.findRequiredViewAsType(source, R.id.lid_rl, "field 'lid_rl'", RelativeLayout.class);
    target.fan_level = Utils.findRequiredViewAsType(source, R.id.fan_level, "field 'fan_level'", RelativeLayout.class);
    target.fans_nick = Utils.findRequiredViewAsType(source, R.id.fans_nick, "field 'fans_nick'", TextView.class);
    target.lid = Utils.findRequiredViewAsType(source, R.id.lid, "field 'lid'", TextView.class);
    target.room_id = Utils.findRequiredViewAsType(source, R.id.room_id, "field 'room_id'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialogFragment target = this.target;
    // A second unbind fails here rather than clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the finished layout.
    target.txt_msg = null;
    target.txt_name = null;
    target.img_close = null;
    target.btn_rl_1 = null;
    target.btn_rl_2 = null;
    target.btn_rl_3 = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.btn_3 = null;
    target.head = null;
    target.ll_bottom = null;
    target.lid_rl = null;
    target.fan_level = null;
    target.fans_nick = null;
    target.lid = null;
    target.room_id = null;
    target.country = null;

    // Detaching listeners stops these views from keeping a reference to the fragment through the
    // anonymous listener classes.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
