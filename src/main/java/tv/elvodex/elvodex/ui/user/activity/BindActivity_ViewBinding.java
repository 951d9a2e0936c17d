/*
 * Connects BindActivity's layout views to its fields and routes its two clickable views. The next
 * button and the area-code field get debouncing listeners that call target.onClick. Those two
 * views are also kept here so unbind can remove their listeners. unbind clears every field it set
 * and can run only once.
 */
package tv.elvodex.elvodex.ui.user.activity;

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

public class BindActivity_ViewBinding implements Unbinder {

	private BindActivity target;
    /**
     * Kept so unbind can remove the listeners of the area-code field and the next button.
     */
    private View view2131361918;
    private View view2131362702;

	@UiThread
	public BindActivity_ViewBinding(BindActivity target) {
		// Uses the window's decor view as the root, so the layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BindActivity_ViewBinding(final BindActivity target, View source) {
		this.target = target;

		View view;
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
		target.code_txt = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'code_txt'", CleanableEditText.class);
		target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", CleanableEditText.class);
		// next_txt and areaCode are both fields and click targets, so each is cast for its field
		// and also kept here.
		view = Utils.findRequiredView(source, R.id.next_txt, "field 'next_txt' and method 'onClick'");
		target.next_txt = Utils.castView(view, R.id.next_txt, "field 'next_txt'", TextView.class);
		view2131362702 = view;
		// Both listeners forward to BindActivity.onClick, which tells them apart by id. Debouncing
		// drops rapid repeat clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onClick'");
		target.areaCode = Utils.castView(view, R.id.area_code, "field 'areaCode'", TextView.class);
		view2131361918 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", HourglassView.class);
		target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BindActivity target = this.target;
		// A second unbind throws instead of reaching the nulled fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.code_txt = null;
		target.phone_num = null;
		target.next_txt = null;
		target.areaCode = null;
		target.get_code = null;
		target.rootView = null;

		// Removing each listener drops its reference to the activity.
		view2131362702.setOnClickListener(null);
		view2131362702 = null;
		view2131361918.setOnClickListener(null);
		view2131361918 = null;
	}
}
