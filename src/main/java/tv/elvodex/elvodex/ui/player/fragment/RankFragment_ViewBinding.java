/*
 * Connects RankFragment's five @BindView fields to views in its inflated layout. The constructor
 * looks up each id and casts it to the field's type, so every id must exist with a matching view
 * class. unbind nulls the same fields and the stored target, so it can succeed only once.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    @UiThread
    public RankFragment_ViewBinding(RankFragment target, View source) {
        this.target = target;

        target.buttonWeek = Utils.findRequiredViewAsType(source, R.id.button_week, "field 'buttonWeek'", RadioButton.class);
        target.buttonAll = Utils.findRequiredViewAsType(source, R.id.button_all, "field 'buttonAll'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", RecyclerView.class);
        target.radioGroupLl = Utils.findRequiredViewAsType(source, R.id.radio_group_ll, "field 'radioGroupLl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of nulling fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.buttonWeek = null;
        target.buttonAll = null;
        target.radioGroup = null;
        target.irc = null;
        target.radioGroupLl = null;
    }
}
