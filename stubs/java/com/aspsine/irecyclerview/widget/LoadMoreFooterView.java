/*
 * Stand-in for the unserved IRecyclerView library (com.aspsine.irecyclerview), written for this project:
 * the footer row under an IRecyclerView list. It shows the load-more status: nothing (GONE), a spinner with
 * "Loading..." (LOADING), "Load failed, tap to retry" (ERROR) or "No more" (THE_END).
 */
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds its status views in code. The library's footer has an OnRetryListener that its error view
 * calls when tapped; this stub has no retry listener of its own.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status status = Status.GONE;
    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView text;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        content.addView(progress);
        content.addView(text);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (getLayoutParams() == null) {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        content.setVisibility(status == Status.GONE ? GONE : VISIBLE);
        progress.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        switch (status) {
            case LOADING:
                text.setText("Loading...");
                break;
            case ERROR:
                text.setText("Load failed, tap to retry");
                break;
            case THE_END:
                text.setText("No more");
                break;
            default:
                text.setText("");
        }
    }
}
