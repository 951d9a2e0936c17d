/*
 * Shows a full-screen tip with a title, a message, an OK button and a close icon, and both buttons
 * simply dismiss it. The constructors store the text and then build the views and attach
 * listeners. The four-argument form can switch on an immersive, full-screen layout. setTitle can
 * change the title after construction.
 */
package tv.elvodex.elvodex.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.elvodex.elvodex.R;

public class TipPopup extends PopupWindow implements View.OnClickListener {

    View rootView;
    TextView titleView;
    TextView messageView;
    Context context;
    String title;
    String message;
    TextView okButton;
    ImageView closeButton;
    boolean fullScreen;

    /**
     * Keeps the value in the field, which initViews reads, and also updates the shown text once
     * the view exists.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null)
            titleView.setText(title);
    }

    public TipPopup(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.initViews();
        this.bindListeners();
    }

    /**
     * fullScreen is assigned before initViews because initViews reads it; the three-argument
     * constructor leaves it false.
     */
    public TipPopup(Context context, String title, String message, boolean fullScreen) {
        this.fullScreen = fullScreen;
        this.context = context;
        this.title = title;
        this.message = message;
        this.initViews();
        this.bindListeners();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.tomcat_by_bx_pw, null);
        titleView = (TextView) rootView.findViewById(R.id.tip_title);
        messageView = (TextView) rootView.findViewById(R.id.tip_content);
        this.closeButton = (ImageView) rootView.findViewById(R.id.close_iv);
        this.okButton = (TextView) rootView.findViewById(R.id.sub_ok);
        titleView.setText(title);
        messageView.setText(message);
        this.setContentView(rootView);
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        this.setFocusable(true);// 设置PopupWindow可获得焦点
        this.setTouchable(true);// 设置PopupWindow可触摸
        // Turning clipping off lets the window extend past the screen bounds, and the flags hide
        // the status and navigation bars while laying the content out behind them.
        if (this.fullScreen) {
            setClippingEnabled(false);
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        this.dismiss();
    }


    private void bindListeners() {
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the OK button both just dismiss the popup.
        switch (v.getId()) {
            case R.id.close_iv:
                this.dismiss();
                break;
            case R.id.sub_ok:
                this.dismiss();
                break;
            default:
                break;
        }
    }

}
