package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog built from its subclass's layout ({@link #getLayoutId()}, inflated into {@link #contentView} before the
 * subclass constructor body runs, then {@link #bindClickListeners()}), telling the subclass when it is shown and
 * dismissed.
 */
public abstract class BaseDialog extends android.app.Dialog {
    protected View contentView;
    /** The same view as {@link #contentView}, under the name some dialogs use. */
    protected View rootView;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        rootView = contentView;
        setContentView(contentView);
        bindClickListeners();
    }

    protected void bindClickListeners() {
    }

    protected abstract int getLayoutId();

    protected abstract void onShowing();

    protected abstract void onDismissed();

    public abstract void showPrompt(String message, Class target, String buttonText);

    @Override
    public void show() {
        super.show();
        onShowing();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onDismissed();
    }
}
