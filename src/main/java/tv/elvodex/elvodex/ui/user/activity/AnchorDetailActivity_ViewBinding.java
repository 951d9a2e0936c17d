/*
 * Connects the views of AnchorDetailActivity's layout to its fields and routes their clicks. The
 * constructor finds each required view under the given root and assigns the annotated fields. It
 * also attaches a debouncing click listener to six rows, each of which calls target.onClick, and
 * keeps every clicked view in a field of its own. unbind undoes this by clearing the target's
 * fields and removing those listeners. It may run only once per binding.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class AnchorDetailActivity_ViewBinding implements Unbinder {

	/**
	 * Becomes null after unbind, so a second unbind finds null and throws.
	 */
	private AnchorDetailActivity target;
    /**
     * Clickable views kept so unbind can remove their listeners. Four of them (income, record,
     * VIP, moderators) have no field on the activity.
     */
    private View view2131362886;
    private View view2131362899;
    private View view2131362887;
    private View view2131362910;
    private View view2131362888;
    private View view2131362893;

	@UiThread
	public AnchorDetailActivity_ViewBinding(AnchorDetailActivity target) {
		// Uses the window's decor view as the root, so the layout must already be set, or the
		// required lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AnchorDetailActivity_ViewBinding(final AnchorDetailActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or the view has a different type. The
		// string names the field in that error.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
		target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
		target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
		target.tv_followers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'tv_followers'", TextView.class);
		target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
		// This row is both a field and a click target, so the view is found once, cast for the
		// field and kept for unbind.
		view = Utils.findRequiredView(source, R.id.rl_fans_detail, "field 'rl_fans_detail' and method 'onClick'");
		target.rl_fans_detail = Utils.castView(view, R.id.rl_fans_detail, "field 'rl_fans_detail'", RelativeLayout.class);
		view2131362893 = view;
		// DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double
		// tap opens only one screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_announcement, "field 'rl_announcement' and method 'onClick'");
		target.rl_announcement = Utils.castView(view, R.id.rl_announcement, "field 'rl_announcement'", RelativeLayout.class);
		view2131362888 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
		target.fans_nick = Utils.findRequiredViewAsType(source, R.id.fans_nick, "field 'fans_nick'", TextView.class);
		target.et_fans_detail = Utils.findRequiredViewAsType(source, R.id.et_fans_detail, "field 'et_fans_detail'", EditText.class);
		// Click-only rows are looked up without a cast, because the activity has no field for
		// them.
		view = Utils.findRequiredView(source, R.id.rl_anchor_income, "method 'onClick'");
		view2131362886 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_anchor_record, "method 'onClick'");
		view2131362887 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_yourvip, "method 'onClick'");
		view2131362910 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_moderators, "method 'onClick'");
		view2131362899 = view;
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
		AnchorDetailActivity target = this.target;
		// Stops a second unbind, which would otherwise reach the already nulled view fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.loadedTip = null;
		target.tv_room = null;
		target.tv_followers = null;
		target.tv_exp = null;
		target.rl_fans_detail = null;
		target.rl_announcement = null;
		target.tv_record = null;
		target.fans_nick = null;
		target.et_fans_detail = null;

		// Removing each listener drops its reference to the activity.
		view2131362893.setOnClickListener(null);
		view2131362893 = null;
		view2131362888.setOnClickListener(null);
		view2131362888 = null;
		view2131362886.setOnClickListener(null);
		view2131362886 = null;
		view2131362887.setOnClickListener(null);
		view2131362887 = null;
		view2131362910.setOnClickListener(null);
		view2131362910 = null;
		view2131362899.setOnClickListener(null);
		view2131362899 = null;
	}
}
