package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

/**
 * Binds TencentActivity's view fields from a view tree and clears them again on unbind. The
 * one-argument constructor searches the activity's window decor view, and unbind nulls target
 * before the fields so that a repeated call fails at once.
 */
public class TencentActivity_ViewBinding implements Unbinder {
  private TencentActivity target;

  @UiThread
  public TencentActivity_ViewBinding(TencentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TencentActivity_ViewBinding(TencentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the tree or the view is not of the
    // given class, and the field name appears in the error message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.rl_wangka = Utils.findRequiredViewAsType(source, R.id.rl_wangka, "field 'rl_wangka'", RelativeLayout.class);
    target.rl_liuliang = Utils.findRequiredViewAsType(source, R.id.rl_liuliang, "field 'rl_liuliang'", RelativeLayout.class);
    target.tv_liuliang_jihuo = Utils.findRequiredViewAsType(source, R.id.tv_liuliang_jihuo, "field 'tv_liuliang_jihuo'", TextView.class);
    target.tv_wangka_jihuo = Utils.findRequiredViewAsType(source, R.id.tv_wangka_jihuo, "field 'tv_wangka_jihuo'", TextView.class);
    target.jihuo_btn = Utils.findRequiredViewAsType(source, R.id.jihuo_btn, "field 'jihuo_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TencentActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.rl_wangka = null;
    target.rl_liuliang = null;
    target.tv_liuliang_jihuo = null;
    target.tv_wangka_jihuo = null;
    target.jihuo_btn = null;
  }
}
