/*
 * Builds a non-cancelable dialog around a spinning progress image and a message text, then lets
 * callers show, dismiss, reconfigure and retitle it. showLoading must run first because it creates
 * the dialog and the message view, and until then every other method does nothing.
 */
package tv.elvodex.elvodex.ui.push.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.elvodex.elvodex.R;

public class LoadingDialog {
    private Dialog dialog;
    private TextView messageView;

    public LoadingDialog() {
    }

    /**
     * Only prepares the dialog and starts the image animation; nothing appears until show() is
     * called. Each call replaces the dialog held before, so the older one can no longer be
     * dismissed through this object.
     */
    public void showLoading(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_loading_progress, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_progress);
        ImageView progressImage = (ImageView) v.findViewById(R.id.progress_img);
        messageView = (TextView) v.findViewById(R.id.msg_tv);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_progress_animation);
        progressImage.startAnimation(animation);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(false);
        // Only the inner progress layout becomes the dialog content, not the whole inflated view,
        // and it is stretched to match the window.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCancelable(boolean cancelable) {
        if (null != dialog) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setMessage(String msg) {
        if (messageView == null) {
            return;
        }
        if (messageView.getVisibility() == View.GONE) {
            messageView.setVisibility(View.VISIBLE);
        }
        messageView.setText(msg);
    }
}
