/*
 * Builds its own children in code, a spinner, a message and a retry button stacked vertically, and
 * setLoadingTip picks which are visible for a LoadStatus. finish hides the whole panel, loading
 * shows the spinner, and both error states show the retry button. The button sets loading again
 * and then calls the listener.
 */
package tv.elvodex.common.commonwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.elvodex.common.R;

/**
 * The state panel over a list: a spinner while loading, a message with a retry button on errors, a message when
 * empty, and nothing once loading is finished.
 */
public class LoadingTip extends LinearLayout {

    /**
     * finish is the only state that hides the panel; the two error states differ only in their
     * message.
     */
    public enum LoadStatus {
        sereverError, error, empty, loading, finish
    }

    /** Told when the user taps retry. Screens implement it as {@code onRetry()} or {@code reload()}. */
    public interface RetryListener {
        /**
         * Both methods have defaults, so a screen can override either one: the button calls
         * onRetry, which by default forwards to reload.
         */
        default void onRetry() {
            reload();
        }

        default void reload() {
        }
    }

    private final ProgressBar progress;
    private final TextView tvTips;
    private final Button btnRetry;
    private RetryListener retryListener;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        addView(progress);
        tvTips = new TextView(context);
        tvTips.setTextColor(Color.DKGRAY);
        tvTips.setGravity(Gravity.CENTER);
        addView(tvTips);
        btnRetry = new Button(context);
        btnRetry.setText(R.string.retry_common);
        btnRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, and the panel stays on its error message.
                if (retryListener != null) {
                    // Switching to loading before the callback means that a listener which sets an
                    // error state at once is not overwritten afterwards.
                    setLoadingTip(LoadStatus.loading);
                    retryListener.onRetry();
                }
            }
        });
        addView(btnRetry);
        setLoadingTip(LoadStatus.finish); // hidden until a screen shows its loading (PayActivity shows it itself)
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
    }

    public void setOnReloadListener(RetryListener listener) {
        retryListener = listener;
    }

    public void setLoadingTip(LoadStatus status) {
        setVisibility(status == LoadStatus.finish ? GONE : VISIBLE);
        progress.setVisibility(status == LoadStatus.loading ? VISIBLE : GONE);
        btnRetry.setVisibility(status == LoadStatus.error || status == LoadStatus.sereverError ? VISIBLE : GONE);
        // finish keeps whatever text was last set, because the panel is hidden; text from setTips
        // is replaced by the next state other than finish.
        switch (status) {
            case loading:
                tvTips.setText(R.string.loading_common);
                break;
            case empty:
                tvTips.setText(R.string.empty_common);
                break;
            case error:
                tvTips.setText(R.string.no_net_common);
                break;
            case sereverError:
                tvTips.setText(R.string.net_error_common);
                break;
            default:
                break;
        }
    }
}
