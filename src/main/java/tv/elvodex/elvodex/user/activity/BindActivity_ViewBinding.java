/*
 * Finds BindActivity's seven bound views under a root view and stores them in its fields. It
 * routes clicks on next_txt and area_code to the activity's onClick(View), which branches on view
 * id. Those two views are kept so unbind can detach their listeners. A second unbind call throws
 * IllegalStateException.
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

public class BindActivity_ViewBinding implements Unbinder {
    private BindActivity target;
    /**
     * Kept only so unbind can remove the click listeners attached below.
     */
    private View viewNextTxt;
    private View viewAreaCode;

    @UiThread
    public BindActivity_ViewBinding(BindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindActivity_ViewBinding(final BindActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.code_txt = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'code_txt'", CleanableEditText.class);
        target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", CleanableEditText.class);
        // next_txt is both stored in a field and given a debounced click handler that calls
        // onClick.
        view = Utils.findRequiredView(source, R.id.next_txt, "field 'next_txt' and method 'onClick'");
        target.next_txt = Utils.castView(view, R.id.next_txt, "field 'next_txt'", TextView.class);
        viewNextTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onClick'");
        target.areaCode = Utils.castView(view, R.id.area_code, "field 'areaCode'", TextView.class);
        viewAreaCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // get_code gets no listener here. Its click handler is installed in initView through
        // setOnclick.
        target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", HourglassView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the fields are cleared, so a repeated call fails at the null
        // check.
        this.target = null;

        target.titleBar = null;
        target.code_txt = null;
        target.phone_num = null;
        target.next_txt = null;
        target.areaCode = null;
        target.get_code = null;
        target.rootView = null;

        // Removes the listeners that capture the activity, then drops the views.
        viewNextTxt.setOnClickListener(null);
        viewNextTxt = null;
        viewAreaCode.setOnClickListener(null);
        viewAreaCode = null;
    }
}
