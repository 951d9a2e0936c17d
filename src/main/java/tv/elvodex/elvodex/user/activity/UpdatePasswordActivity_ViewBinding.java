/*
 * Binds UpdatePasswordActivity's view fields and its login_tx click handler for ButterKnife, and
 * undoes both in unbind. The login view is kept in a field so unbind can detach the listener
 * installed on it.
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

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    private UpdatePasswordActivity target;

    /**
     * Holds the login_tx view only so unbind can remove its click listener.
     */
    private View view2131362798;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.passwordOldTxt = Utils.findRequiredViewAsType(source, R.id.password_old_txt, "field 'passwordOldTxt'", CleanableEditText.class);
        target.passwordTxt = Utils.findRequiredViewAsType(source, R.id.password_txt, "field 'passwordTxt'", CleanableEditText.class);
        target.passwordSumbitTxt = Utils.findRequiredViewAsType(source, R.id.password_sumbit_txt, "field 'passwordSumbitTxt'", CleanableEditText.class);
        // Fetched untyped first so the same View can be cast into loginTx and also receive the
        // listener. The error message names both the field and the method that depend on it.
        view = Utils.findRequiredView(source, R.id.login_tx, "field 'loginTx' and method 'onClick'");
        target.loginTx = Utils.castView(view, R.id.login_tx, "field 'loginTx'", TextView.class);
        view2131362798 = view;
        // DebouncingOnClickListener drops further taps until its re-enable runs on the main
        // thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.passwordOldTxt = null;
        target.passwordTxt = null;
        target.passwordSumbitTxt = null;
        target.loginTx = null;
        target.rootView = null;

        // The listener captures target, so it is removed along with the fields before the view
        // reference is dropped.
        view2131362798.setOnClickListener(null);
        view2131362798 = null;
    }
}
