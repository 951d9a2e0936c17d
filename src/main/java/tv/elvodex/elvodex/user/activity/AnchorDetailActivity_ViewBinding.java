/*
 * Looks up AnchorDetailActivity's views under a root view and stores them in the activity's
 * fields. It sends clicks on six rows to the activity's single onClick(View), which has to tell
 * the rows apart by view id. The row views are also kept in this object so that unbind can detach
 * their listeners and clear every reference. Build it only after the activity's layout is in
 * place, and call unbind at most once.
 */
package tv.elvodex.elvodex.user.activity;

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
     * Set back to null by unbind, and checked there, so that a second unbind call fails rather
     * than running twice.
     */
    private AnchorDetailActivity target;
    /**
     * These six views are kept only so unbind can remove their click listeners. The last four rows
     * get a listener but have no field on the activity.
     */
    private View viewFansDetail;
    private View viewAnnouncement;
    private View viewAnchorIncome;
    private View viewAnchorRecord;
    private View viewYourVip;
    private View viewModerators;

    @UiThread
    public AnchorDetailActivity_ViewBinding(AnchorDetailActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorDetailActivity_ViewBinding(final AnchorDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout
        // or the view has the wrong type. The quoted description is used in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
        target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
        target.tv_followers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'tv_followers'", TextView.class);
        target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
        // The same view is looked up once, then both cast into the activity field and given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.rl_fans_detail, "field 'rl_fans_detail' and method 'onClick'");
        target.rl_fans_detail = Utils.castView(view, R.id.rl_fans_detail, "field 'rl_fans_detail'", RelativeLayout.class);
        viewFansDetail = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_announcement, "field 'rl_announcement' and method 'onClick'");
        target.rl_announcement = Utils.castView(view, R.id.rl_announcement, "field 'rl_announcement'", RelativeLayout.class);
        viewAnnouncement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
        target.fans_nick = Utils.findRequiredViewAsType(source, R.id.fans_nick, "field 'fans_nick'", TextView.class);
        target.et_fans_detail = Utils.findRequiredViewAsType(source, R.id.et_fans_detail, "field 'et_fans_detail'", EditText.class);
        // This row has no activity field. Only its listener is attached, and the view is kept in
        // viewAnchorIncome so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.rl_anchor_income, "method 'onClick'");
        viewAnchorIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_anchor_record, "method 'onClick'");
        viewAnchorRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_yourvip, "method 'onClick'");
        viewYourVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_moderators, "method 'onClick'");
        viewModerators = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and then nulled before anything else, so a repeated call hits the
        // exception instead of clearing twice.
        AnchorDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's references to bound views. This does not remove the listeners,
        // which is done below.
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

        // Each anonymous listener captures the activity as target, so it is detached from its view
        // here as well as dropped from this object.
        viewFansDetail.setOnClickListener(null);
        viewFansDetail = null;
        viewAnnouncement.setOnClickListener(null);
        viewAnnouncement = null;
        viewAnchorIncome.setOnClickListener(null);
        viewAnchorIncome = null;
        viewAnchorRecord.setOnClickListener(null);
        viewAnchorRecord = null;
        viewYourVip.setOnClickListener(null);
        viewYourVip = null;
        viewModerators.setOnClickListener(null);
        viewModerators = null;
    }
}
