/*
 * Connects the alert dialog fragment to its inflated layout by looking up each view by id, storing
 * it in the fragment's fields, and sending clicks on five views to the fragment's single onClick.
 * The constructor must run on the UI thread before the fragment reads any of these fields. unbind
 * reverses it: it nulls the fields and detaches every listener, and it may run only once per
 * binding.
 */
package tv.elvodex.elvodex.player.view;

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
   * The bound fragment, kept so unbind can null its fields; it is set to null during unbind, which
   * is how a repeated unbind is detected.
   */
  private AlertDialogFragment target;

  /**
   * The clickable views are kept here as well as on the fragment so unbind can remove their
   * listeners, including img_close, which has no fragment field.
   */
  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btnReportView;

  private View imgCloseView;

  @UiThread
  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.image_country_flag = Utils.findRequiredViewAsType(source, R.id.image_country_flag, "field 'image_country_flag'", ImageView.class);
    target.btn_rl_1 = Utils.findRequiredViewAsType(source, R.id.btn_rl_1, "field 'btn_rl_1'", RelativeLayout.class);
    target.btn_rl_2 = Utils.findRequiredViewAsType(source, R.id.btn_rl_2, "field 'btn_rl_2'", RelativeLayout.class);
    target.btn_rl_3 = Utils.findRequiredViewAsType(source, R.id.btn_rl_3, "field 'btn_rl_3'", RelativeLayout.class);
    // Clickable views are found untyped first so the same instance can be cast into the fragment's
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'onClick'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", Button.class);
    btn1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share target.onClick, so the fragment has to tell them apart by
        // the id of the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'onClick'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn_3' and method 'onClick'");
    target.btn_3 = Utils.castView(view, R.id.btn_3, "field 'btn_3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.imgMod = Utils.findRequiredViewAsType(source, R.id.img_mod, "field 'imgMod'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onClick'");
    target.btnReport = Utils.castView(view, R.id.btn_report, "field 'btnReport'", TextView.class);
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fan_level = Utils.findRequiredViewAsType(source, R.id.fan_level, "field 'fan_level'", RelativeLayout.class);
    target.fans_nick = Utils.findRequiredViewAsType(source, R.id.fans_nick, "field 'fans_nick'", TextView.class);
    target.room_id = Utils.findRequiredViewAsType(source, R.id.room_id, "field 'room_id'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    // img_close is only wired to onClick and never stored on the fragment, so its description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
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
    AlertDialogFragment target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer points at the fragment once
    // unbinding starts.
    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy once its views are
    // gone.
    target.txt_msg = null;
    target.txt_name = null;
    target.parent = null;
    target.image_country_flag = null;
    target.btn_rl_1 = null;
    target.btn_rl_2 = null;
    target.btn_rl_3 = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.btn_3 = null;
    target.head = null;
    target.imgLevel = null;
    target.imgVip = null;
    target.imgMod = null;
    target.ll_bottom = null;
    target.btnReport = null;
    target.fan_level = null;
    target.fans_nick = null;
    target.room_id = null;
    target.country = null;

    // Removing listeners stops the views from holding anonymous listeners that reference the
    // fragment.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
