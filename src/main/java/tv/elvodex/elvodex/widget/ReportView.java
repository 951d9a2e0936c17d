package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * The landscape controllers' report panel: hidden until showReport(); the first three reasons
 * thank the user and close it, the fourth only closes it (as ReportPopupWindow does in portrait).
 */
public class ReportView extends LinearLayout implements View.OnClickListener {

    public ReportView(Context context) {
        this(context, null);
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player_police_pw, this);
        findViewById(R.id.Jubao1_tv).setOnClickListener(this);
        findViewById(R.id.Jubao2_tv).setOnClickListener(this);
        findViewById(R.id.Jubao3_tv).setOnClickListener(this);
        findViewById(R.id.Jubao4_tv).setOnClickListener(this);
        setVisibility(GONE);
    }

    public void showReport() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.Jubao4_tv && getContext() instanceof Activity) {
            AppUtils.showToast((Activity) getContext(), getResources().getString(R.string.thanks));
        }
        setVisibility(GONE);
    }
}
