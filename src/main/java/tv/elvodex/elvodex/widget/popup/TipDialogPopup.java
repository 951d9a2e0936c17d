/*
 * Shows a full-screen popup with a tip message, a next button that only closes it, and a login
 * button that notifies a listener. Construction inflates the views and binds the clicks.
 * setTipText can change the message afterwards, and the three-argument constructor can add
 * immersive full-screen display.
 */
package tv.elvodex.elvodex.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.elvodex.elvodex.R;

public class TipDialogPopup extends PopupWindow implements View.OnClickListener{
    Context context;
    String tipText;
    View contentView;
    TextView  nextTv,tipNameTv,nowLoginTv;
    OnTipActionListener listener;

    /**
     * Stores the text and updates the label at once when the views exist, which is the case after
     * construction.
     */
    public void setTipText(String tipText) {
        this.tipText = tipText;
        if (tipNameTv!=null)tipNameTv.setText(tipText);
    }

    boolean fullScreen;

    /**
     * fullScreen stays false here, so no immersive flags and no clipping change are applied.
     */
    public TipDialogPopup(Context context, String tipText) {
        this.context = context;
        this.tipText = tipText;
        initView();
        bindListeners();
    }

    public TipDialogPopup(Context context, String tipText, boolean fullScreen) {
        this.context = context;
        this.tipText = tipText;
        this.fullScreen = fullScreen;
        initView();
        bindListeners();
    }

    public void setListener(OnTipActionListener listener) {
        this.listener = listener;
    }

    private void initView() {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.tip_dialog_layout, null);
        nextTv = (TextView) contentView.findViewById(R.id.next_tv);
        nowLoginTv = (TextView) contentView.findViewById(R.id.now_login_tv);
        tipNameTv = (TextView) contentView.findViewById(R.id.tip_name);
        tipNameTv.setText(tipText);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Clipping is turned off so the window may extend past the screen bounds under the hidden
        // system bars.
        if(fullScreen){
            setClippingEnabled(false);
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Besides storing the flag, every call closes the popup if it is showing.
     */
    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        dismiss();
    }

    private void bindListeners() {
        nextTv.setOnClickListener(this);
        nowLoginTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_tv:
                dismiss();
                break;
            case R.id.now_login_tv:
                // The listener is used without a null check, so setListener must be called before
                // this button can be tapped.
                listener.onNowLoginClick();
                dismiss();
                break;

        }

    }

    /**
     * Only the login tap is reported; the next button closes the popup without any callback.
     */
    public interface OnTipActionListener{
        public void onNowLoginClick();
    }
}
