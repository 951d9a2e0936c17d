/*
 * Looks up six views in an inflated DanmuBackFragment layout, stores them in the fragment's
 * fields, and sends taps on the empty-state title and on void_send_danmu to the fragment's single
 * onClick. unbind undoes all of this, so it must run once when the fragment's views go away, and a
 * second call throws.
 */
package tv.elvodex.elvodex.ui.player.fragment;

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
   * Kept so that unbind can remove the click listener from the same view the constructor wired.
   */
  private View viewEmptyTitle;

  private View viewVoidSendDanmu;

  @UiThread
  public DanmuBackFragment_ViewBinding(final DanmuBackFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source. The typed lookups also throw if the view
    // found has another class, so a layout missing any of these ids fails here rather than later
    // with a null field.
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.hisotyEmpty = Utils.findRequiredViewAsType(source, R.id.hisoty_empty, "field 'hisotyEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_title, "field 'emptyTitle' and method 'onClick'");
    target.emptyTitle = Utils.castView(view, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    viewEmptyTitle = view;
    // A debounced listener drops a second tap that arrives before the first is handled. Both
    // tapped views reach the same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.void_send_danmu, "field 'voidSendDanmu' and method 'onClick'");
    target.voidSendDanmu = Utils.castView(view, R.id.void_send_danmu, "field 'voidSendDanmu'", TextView.class);
    viewVoidSendDanmu = view;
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
    // target doubles as the bound flag, so nulling it first makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadedTip = null;
    target.irc = null;
    target.emptyLogo = null;
    target.hisotyEmpty = null;
    target.emptyTitle = null;
    target.voidSendDanmu = null;

    viewEmptyTitle.setOnClickListener(null);
    viewEmptyTitle = null;
    viewVoidSendDanmu.setOnClickListener(null);
    viewVoidSendDanmu = null;
  }
}
