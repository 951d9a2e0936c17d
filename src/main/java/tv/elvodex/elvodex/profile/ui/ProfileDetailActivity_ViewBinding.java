/*
 * Wires ProfileDetailActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id and stores it in the matching activity field. It also gives
 * five views a listener that forwards the click to the activity's onClick. unbind reverses this by
 * nulling each field and detaching the listeners, and it may run only once per binding. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set when it is called.
 */
package tv.elvodex.elvodex.profile.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.CircleImageView;
import tv.elvodex.elvodex.widget.MineWaveView;

public class ProfileDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; null marks the binding as already released.
     */
    private ProfileDetailActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View viewEditButton;
    private View viewVipLayout;
    private View viewVipViewer;
    private View viewStatusLayout;
    /**
     * The back button has no activity field, so this is the binding's only reference to it.
     */
    private View viewBack;

    @UiThread
    public ProfileDetailActivity_ViewBinding(ProfileDetailActivity target) {
        // The decor view contains the whole window, so every id in the activity's layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileDetailActivity_ViewBinding(final ProfileDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into the activity's field, kept
        // for unbind and given a listener.
        View view;
        // The lookup throws an exception naming the field if the id is missing or has another
        // type, so a layout change that drops or retypes a view fails at bind time.
        target.userBg = Utils.findRequiredViewAsType(source, R.id.user_bg, "field 'userBg'", MineWaveView.class);
        target.userLbl = Utils.findRequiredViewAsType(source, R.id.user_txt, "field 'userLbl'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.irc = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'irc'", IRecyclerView.class);
        target.roomLbl = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'roomLbl'", TextView.class);
        target.countryLbl = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'countryLbl'", TextView.class);
        target.followerLbl = Utils.findRequiredViewAsType(source, R.id.follower_tv, "field 'followerLbl'", TextView.class);
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'circleImageView'", CircleImageView.class);
        target.statusSubTitle = Utils.findRequiredViewAsType(source, R.id.status_subtitle, "field 'statusSubTitle'", TextView.class);
        // The description names both the field and onClick, so a failed lookup reports both uses
        // of the view.
        view = Utils.findRequiredView(source, R.id.status_layout, "field 'statusLayout' and method 'onClick'");
        target.statusLayout = Utils.castView(view, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
        viewStatusLayout = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
        // after any earlier debounced click, so a quick double tap on retry does not repeat the
        // presenter calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_ms, "field 'progressBar'", ProgressBar.class);
        target.rankLbl = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankLbl'", TextView.class);
        target.xpLbl = Utils.findRequiredViewAsType(source, R.id.xp_tv, "field 'xpLbl'", TextView.class);
        target.availbleStatus = Utils.findRequiredViewAsType(source, R.id.avail_status, "field 'availbleStatus'", ImageView.class);
        // The viewer icon and the VIP layout each get their own listener, so onClick can tell the
        // two VIP targets apart.
        view = Utils.findRequiredView(source, R.id.vip_view_tv, "field 'vipViewerIV' and method 'onClick'");
        target.vipViewerIV = Utils.castView(view, R.id.vip_view_tv, "field 'vipViewerIV'", ImageView.class);
        viewVipViewer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_layout, "field 'vipLayout' and method 'onClick'");
        target.vipLayout = Utils.castView(view, R.id.vip_layout, "field 'vipLayout'", LinearLayout.class);
        viewVipLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.badgeLayout = Utils.findRequiredViewAsType(source, R.id.badge_layout, "field 'badgeLayout'", LinearLayout.class);
        target.achievementLayout = Utils.findRequiredViewAsType(source, R.id.achievement_layout, "field 'achievementLayout'", LinearLayout.class);
        // The edit button is bound even when initView later hides it; a gone view receives no
        // clicks.
        view = Utils.findRequiredView(source, R.id.ic_profile_edit, "field 'editButton' and method 'onClick'");
        target.editButton = Utils.castView(view, R.id.ic_profile_edit, "field 'editButton'", ImageButton.class);
        viewEditButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.currentLvl = Utils.findRequiredViewAsType(source, R.id.current_lvl, "field 'currentLvl'", ImageView.class);
        target.nextLvl = Utils.findRequiredViewAsType(source, R.id.next_lvl, "field 'nextLvl'", ImageView.class);
        target.followingLbl = Utils.findRequiredViewAsType(source, R.id.following_tv, "field 'followingLbl'", TextView.class);
        target.progressBarValue = Utils.findRequiredViewAsType(source, R.id.progress_value, "field 'progressBarValue'", TextView.class);
        target.streamLayout = Utils.findRequiredViewAsType(source, R.id.stream_layout, "field 'streamLayout'", LinearLayout.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LinearLayout.class);
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
        target.levelLbl = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'levelLbl'", TextView.class);
        target.roomLayout = Utils.findRequiredViewAsType(source, R.id.room_layout, "field 'roomLayout'", LinearLayout.class);
        // Back is bound only for its click, so no activity field is set.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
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
        // target is read and cleared before anything else, so a second unbind throws instead of
        // touching released state.
        ProfileDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any activity method that reaches one of these widgets would throw a
        // NullPointerException.
        target.userBg = null;
        target.userLbl = null;
        target.content = null;
        target.irc = null;
        target.roomLbl = null;
        target.countryLbl = null;
        target.followerLbl = null;
        target.circleImageView = null;
        target.statusSubTitle = null;
        target.statusLayout = null;
        target.contentLayout = null;
        target.headerLayout = null;
        target.progressBar = null;
        target.rankLbl = null;
        target.xpLbl = null;
        target.availbleStatus = null;
        target.vipViewerIV = null;
        target.vipLayout = null;
        target.badgeLayout = null;
        target.achievementLayout = null;
        target.editButton = null;
        target.currentLvl = null;
        target.nextLvl = null;
        target.followingLbl = null;
        target.progressBarValue = null;
        target.streamLayout = null;
        target.loaderView = null;
        target.rankLayout = null;
        target.levelLbl = null;
        target.roomLayout = null;

        // Each listener holds the activity, so detaching it and dropping the stored view releases
        // both references.
        viewStatusLayout.setOnClickListener(null);
        viewStatusLayout = null;
        viewVipViewer.setOnClickListener(null);
        viewVipViewer = null;
        viewVipLayout.setOnClickListener(null);
        viewVipLayout = null;
        viewEditButton.setOnClickListener(null);
        viewEditButton = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
