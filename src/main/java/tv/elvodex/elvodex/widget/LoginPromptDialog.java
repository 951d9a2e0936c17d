/*
 * Shows a BaseDialog with a message and two buttons. Cancel closes it; the other button opens
 * either a given target activity or the login screen. showPrompt fills the message and button
 * label and records the target, which onClick later reads. It needs rootView to exist already.
 */
package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class LoginPromptDialog extends BaseDialog implements View.OnClickListener{
    private Activity activity;
    private Class targetClass;
    private String buttonText;
    public LoginPromptDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    public LoginPromptDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
    }

    @Override
    public void showPrompt(String message, Class target, String buttonText) {
        // message show
        ((TextView)rootView.findViewById(R.id.message)).setText(message);
        // An empty label falls back to the login_now string. Any other value, including null, goes
        // to the button unchanged.
        if (!"".equals(buttonText)){
            ((Button)rootView.findViewById(R.id.go_login)).setText(buttonText);
        } else {
            ((Button)rootView.findViewById(R.id.go_login)).setText(activity.getResources().getString(R.string.login_now));
        }
        // A null target makes onClick open LoginActivity for a result instead.
        targetClass = target;
        this.buttonText = buttonText;
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        rootView.findViewById(R.id.go_login).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than cancel is treated as the login button.
        if(v.getId() == R.id.cancel){
            dismiss();
        }else{
            if (targetClass == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("PLAYER_INTENT_KEY", 7);
                // Hands request code 8 and the bundle to AppUtils.startActivityForResult. A
                // non-null target instead gets a plain startActivity with no result.
                AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 8);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, targetClass);
                activity.startActivity(intent);
            }
            // Runs in both branches, after the new screen has been started.
            dismiss();
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.user_not_login;
    }

    @Override
    protected void onShowing() {

    }

    @Override
    protected void onDismissed() {
    }
}
