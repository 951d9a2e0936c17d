/*
 * Connects ElvodexBindActivity's annotated fields to the views in its layout and routes three
 * clicks to the activity's onClick. The constructor looks up each view by id through Utils, which
 * raises an error when a required view is missing. unbind reverses this work: it empties the
 * activity's view fields and detaches the listeners, and it may run only once.
 */
package tv.elvodex.elvodex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.HourglassView;

public class ElvodexBindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private ElvodexBindActivity target;

  /**
   * This and the next two fields keep the clickable views so that unbind can detach their
   * listeners.
   */
  private View view2131362877;

  private View view2131361924;

  private View view2131363241;

  @UiThread
  public ElvodexBindActivity_ViewBinding(ElvodexBindActivity target) {
    // Without an explicit source view, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElvodexBindActivity_ViewBinding(final ElvodexBindActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.code_txt = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'code_txt'", CleanableEditText.class);
    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", CleanableEditText.class);
    // next_txt is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.next_txt, "field 'next_txt' and method 'onClick'");
    target.next_txt = Utils.castView(view, R.id.next_txt, "field 'next_txt'", TextView.class);
    view2131362877 = view;
    // Each click passes through a debouncing listener to the activity's single onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onClick'");
    target.areaCode = Utils.castView(view, R.id.area_code, "field 'areaCode'", TextView.class);
    view2131361924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", HourglassView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.bind_ll = Utils.findRequiredViewAsType(source, R.id.bind_ll, "field 'bind_ll'", LinearLayout.class);
    target.first_bind_ll = Utils.findRequiredViewAsType(source, R.id.first_bind_ll, "field 'first_bind_ll'", LinearLayout.class);
    target.pass_txt_1 = Utils.findRequiredViewAsType(source, R.id.pass_txt_1, "field 'pass_txt_1'", CleanableEditText.class);
    target.pass_txt_2 = Utils.findRequiredViewAsType(source, R.id.pass_txt_2, "field 'pass_txt_2'", CleanableEditText.class);
    // set_txt has no field, only a click handler, so only its view is kept here.
    view = Utils.findRequiredView(source, R.id.set_txt, "method 'onClick'");
    view2131363241 = view;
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
    ElvodexBindActivity target = this.target;
    // A second call to unbind throws here instead of going on to clear fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.code_txt = null;
    target.phone_num = null;
    target.next_txt = null;
    target.areaCode = null;
    target.get_code = null;
    target.rootView = null;
    target.bind_ll = null;
    target.first_bind_ll = null;
    target.pass_txt_1 = null;
    target.pass_txt_2 = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view2131362877.setOnClickListener(null);
    view2131362877 = null;
    view2131361924.setOnClickListener(null);
    view2131361924 = null;
    view2131363241.setOnClickListener(null);
    view2131363241 = null;
  }
}
