/*
 * Wires the dialog fragment's protected view fields to the children of its inflated layout and
 * routes close-button clicks to the fragment's onClick. The constructor finds every view by id and
 * type, failing at once if the layout lacks one; unbind nulls those fields and removes the click
 * listener, and works only once.
 */
package tv.elvodex.elvodex.dailyLogin.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.dionsegijn.konfetti.KonfettiView;

import tv.elvodex.elvodex.R;

public class DailyLoginDialogFragment_ViewBinding implements Unbinder {
  private DailyLoginDialogFragment target;

  /**
   * Kept only so unbind can detach the click listener from the close button.
   */
  private View closeButtonView;

  @UiThread
  public DailyLoginDialogFragment_ViewBinding(final DailyLoginDialogFragment target,
      View source) {
    // Runs on the UI thread from ButterKnife.bind in the fragment's onCreateView.
    this.target = target;

    View view;
    target.mainDialog = Utils.findRequiredViewAsType(source, R.id.mainDialog, "field 'mainDialog'", LinearLayout.class);
    // Looked up once because the close button is both a field and the click source.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'closeButton' and method 'onClick'");
    target.closeButton = Utils.castView(view, R.id.img_close, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_dailylogin_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_claim = Utils.findRequiredViewAsType(source, R.id.tv_claim, "field 'tv_claim'", TextView.class);
    target.img_item = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'img_item'", ImageView.class);
    target.konfettiView = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'konfettiView'", KonfettiView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.rl_checkin_success = Utils.findRequiredViewAsType(source, R.id.rl_checkin_success, "field 'rl_checkin_success'", RelativeLayout.class);
    target.tv_qty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tv_qty'", TextView.class);
    target.dailyLoginDialogRootview = Utils.findRequiredViewAsType(source, R.id.dailyLoginDialogRootview, "field 'dailyLoginDialogRootview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyLoginDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw here rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainDialog = null;
    target.closeButton = null;
    target.tv_title = null;
    target.recyclerView = null;
    target.tv_claim = null;
    target.img_item = null;
    target.konfettiView = null;
    target.loadingView = null;
    target.rl_checkin_success = null;
    target.tv_qty = null;
    target.dailyLoginDialogRootview = null;

    // Removing the listener drops the view's reference to the fragment captured in the click
    // handler.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
