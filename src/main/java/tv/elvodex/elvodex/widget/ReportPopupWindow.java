/*
 * A popup listing four report reasons. Tapping one of the first three shows a thanks toast and
 * closes it; the fourth only closes it. The constructor builds everything through initView, which
 * sizes the window, makes it focusable and attaches the click listener to all four reasons.
 */
package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.AppUtils;

public class ReportPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Must be an Activity, because onClick casts it when showing the toast.
     */
    private Context context;
    private TextView reason1Text, reason2Text, reason3Text, reason4Text;
    private long timestamp;
    public ReportPopupWindow(Context context) {
        this.context = context;
        initView();
    }
    public void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.player_police_pw,null);
        // Sets the layout background to an alpha of 240 out of 255, slightly see-through. The
        // layout root must define a background, or this call throws.
        view.getBackground().setAlpha(240);
        reason1Text = (TextView) view.findViewById(R.id.Jubao1_tv);
        reason2Text = (TextView) view.findViewById(R.id.Jubao2_tv);
        reason3Text = (TextView) view.findViewById(R.id.Jubao3_tv);
        reason4Text = (TextView) view.findViewById(R.id.Jubao4_tv);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with the background below, so the back key reaches the popup.
        setFocusable(true);
        setTouchable(true);
        // An empty drawable gives the popup a non-null background. Older Android releases need one
        // before outside touches and the back key can close a PopupWindow.
        setBackgroundDrawable(new BitmapDrawable());

        bindListeners();
    }

    public void bindListeners() {
        reason1Text.setOnClickListener(this);
        reason2Text.setOnClickListener(this);
        reason3Text.setOnClickListener(this);
        reason4Text.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Jubao1_tv:
                AppUtils.showToast((Activity) context, context.getResources().getString(R.string.thanks));
                dismiss();
                break;
            case R.id.Jubao2_tv:
                AppUtils.showToast((Activity) context, context.getResources().getString(R.string.thanks));
                dismiss();
                break;
            case R.id.Jubao3_tv:
                AppUtils.showToast((Activity) context, context.getResources().getString(R.string.thanks));
                dismiss();
                break;

            // The fourth reason shows no toast; it only dismisses.
            case R.id.Jubao4_tv:
                dismiss();
                break;

        }
    }
}
