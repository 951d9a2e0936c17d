/*
 * Wraps an Android Dialog that shows a tip message with a negative and a positive button and fills
 * the whole window. The constructor builds the dialog and its views before binding clicks, and
 * callers then set an optional listener and call show. Either button notifies the listener, if one
 * is set, and then closes the dialog.
 */
package tv.elvodex.elvodex.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tv.elvodex.elvodex.R;

public class NormalTipDialog implements View.OnClickListener{
    Context context;
    String tipText;
    String negativeText,positiveText;
    View contentView;
    Dialog dialog;
    TextView negativeTv, positiveTv,tipNameTv;
    OnNormalTipListener listener;
    boolean fullScreen;

    /**
     * A null negativeText falls back to txt_remind_later, and a null positiveText likewise falls
     * back to txt_recharge_now despite its NonNull mark.
     */
    public NormalTipDialog(Context context, String tipText, @Nullable String negativeText, @NonNull String positiveText, boolean fullScreen) {
        this.context = context;
        this.tipText = tipText;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.fullScreen = fullScreen;
        initView();
        bindListeners();
    }

    public void setListener(OnNormalTipListener listener) {
        this.listener = listener;
    }

    private void initView() {
        // fullScreen selects FullscreenDialogStyle and also applies the immersive flags further
        // down; otherwise DialogStyle is used without those flags.
        dialog = new Dialog(context,fullScreen? R.style.FullscreenDialogStyle: R.style.DialogStyle);
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_normal_tip_dialog, null);
        negativeTv = (TextView) contentView.findViewById(R.id.negative_tv);
        positiveTv = (TextView) contentView.findViewById(R.id.positive_tv);
        tipNameTv = (TextView) contentView.findViewById(R.id.tip_name);
        tipNameTv.setText(tipText);
        negativeTv.setText(negativeText==null?context.getString(R.string.txt_remind_later):negativeText);
        positiveTv.setText(positiveText==null?context.getString(R.string.txt_recharge_now):positiveText);
        dialog.setContentView(contentView);
        // Touches outside do not close the dialog, so from this class only the buttons or a call
        // to dismiss close it.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        if(fullScreen) {
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
    /**
     * Both show and dismiss check isShowing first, so calling either one twice in a row does
     * nothing the second time.
     */
    public void show(){
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }
    public void dismiss(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
    private void bindListeners() {
        negativeTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.negative_tv:
                // The callback runs before dismiss, so it still sees the dialog showing.
                if(listener!=null)listener.onNegativeClick();
                dismiss();
                break;
            case R.id.positive_tv:
                if(listener!=null)listener.onPositiveClick();
                dismiss();
                break;

        }

    }

    /**
     * Returns false when no dialog exists; otherwise it returns the dialog's own state.
     */
    public boolean isShowing() {
        if(dialog!=null)return dialog.isShowing();
        else return false;
    }

    /**
     * Implementers must provide both methods, and each one fires once per tap on its button.
     */
    public interface OnNormalTipListener {
        public void onNegativeClick();
        public void onPositiveClick();
    }
}
