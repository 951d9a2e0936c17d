/*
 * Builds a modal dialog in code: a spinner above a centred line of text. An empty or null message
 * shows the loading_common string resource instead.
 */
package tv.elvodex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.elvodex.common.R;

/**
 * A small modal wait panel: a spinner and a line of text ("Loading..." when none is given).
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, String message) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        panel.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(TextUtils.isEmpty(message) ? context.getString(R.string.loading_common) : message);
        panel.addView(text);
        setContentView(panel);
        // Back presses and taps outside cannot close the dialog, so the code that shows it must
        // dismiss it.
        setCancelable(false);
    }
}
