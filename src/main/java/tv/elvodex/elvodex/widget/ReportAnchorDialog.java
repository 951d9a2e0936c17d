/*
 * A BaseDialog showing four tappable rows from the report_anchor layout. Every row, including
 * cancel, only dismisses the dialog. showPrompt and the show and dismiss hooks are empty.
 */
package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import tv.elvodex.elvodex.R;

public class ReportAnchorDialog extends BaseDialog implements View.OnClickListener{
    private Activity activity;
    public ReportAnchorDialog(Activity context) {
        super(context);
        activity = context;
    }

    /**
     * With this constructor the activity field stays null; the shown code never reads it.
     */
    public ReportAnchorDialog(Context context) {
        super(context);
    }

    public ReportAnchorDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
    }


    @Override
    public void showPrompt(String message, Class target, String buttonText) {

    }


    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        // Called after super.bindClickListeners so the base setup runs first. All four rows share
        // this one listener.
        rootView.findViewById(R.id.steal_rl).setOnClickListener(this);
        rootView.findViewById(R.id.pornographic_rl).setOnClickListener(this);
        rootView.findViewById(R.id.other_rl).setOnClickListener(this);
        rootView.findViewById(R.id.cancel_rl).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.steal_rl:

                dismiss();
                break;
            case R.id.pornographic_rl:

                dismiss();
                break;
            case R.id.other_rl:

                dismiss();
                break;
            case R.id.cancel_rl:

                dismiss();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_anchor;
    }

    @Override
    protected void onShowing() {

    }

    @Override
    protected void onDismissed() {

    }
}
