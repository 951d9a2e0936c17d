/*
 * Shows a dialog about fan levels. When fansLevel is above 0 it shows a list of fan entries;
 * otherwise it shows a hint text. The "vertical" style gives a full-width bottom sheet, and any
 * other style gives a wrap-content dialog. The four-argument constructor also fills the list, and
 * updateFans later replaces what the list holds. Tapping either button notifies the listener and
 * opens a web page about fan titles.
 */
package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.user.adapter.FansAdapter;
import tv.elvodex.elvodex.utils.AppUtils;

public class FansWearDialog implements View.OnClickListener {
    private Dialog dialog;
    private FansWearListener listener;
    private String style = "";

    LinearLayout listLayout;
    LinearLayout hintLayout;
    TextView moreButton;
    TextView knowButton;
    TextView hintText;
    RecyclerView recyclerView;

    FansAdapter fansAdapter;
    int fansLevel = -1;

    Context context;

    /**
     * This builds the window and picks which panel is visible. It creates no list adapter, so a
     * dialog made only through this constructor has no list data.
     */
    public FansWearDialog(final Context context,String style,int fansLevel) {
        this.context = context;
        this.fansLevel = fansLevel;
        this.style = style;
        if ("vertical".equals(style)) {
            dialog = new Dialog(context, R.style.BottomDialogStyle);
        } else {
            dialog = new Dialog(context, R.style.UpdateDialogStyle);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.layout_fans_wear, null);
        hintLayout = v.findViewById(R.id.hint_root);
        listLayout = v.findViewById(R.id.list_root);
        hintText = v.findViewById(R.id.hint);
        knowButton = v.findViewById(R.id.toKnow);
        moreButton = v.findViewById(R.id.more);
        recyclerView = v.findViewById(R.id.irc);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        knowButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        dialog.setContentView(v);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity and full width apply only to "vertical". Other styles keep the dialog's
        // default gravity.
        if ("vertical".equals(style)) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialogWindow.setAttributes(lp);
        if (fansLevel > 0) {
            listLayout.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);
        }else{
            listLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.VISIBLE);
            // Level 0 shows fans_small. Any negative level, including the default -1, shows
            // fans_none.
            hintText.setText(context.getText(((fansLevel == 0 ? R.string.fans_small : R.string.fans_none))));
        }
    }

    public void setListener(FansWearListener listener) {
        this.listener = listener;
        // The listener reaches the adapter only if the adapter already exists. loadFans does not
        // pass it on, so call this after the four-argument constructor.
        if (fansAdapter != null) {
            fansAdapter.setSelectionListener(listener);
        }
    }

    FansInfo.FansData fansData;

    public FansWearDialog(final Context context, String style, int fansLevel, FansInfo.FansData fansData) {
        // this(...) runs first, so the views exist before loadFans attaches the adapter.
        this(context,style,fansLevel);
        this.fansData = fansData;
        loadFans();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void loadFans() {
        // No adapter is made when the level is 0 or less, or when fansData is null. The list panel
        // is hidden in the first case anyway.
        if (fansLevel > 0) {
            if (fansData != null) {
                fansAdapter = new FansAdapter(context, fansData.getList());
                recyclerView.setAdapter(fansAdapter);
            }
        }
    }

    /**
     * This needs fansAdapter to exist, which only loadFans provides, and fansData to be non-null.
     * The list and hint panels keep the visibility chosen at construction.
     */
    public void updateFans(int fansLevel, FansInfo.FansData fansData) {
        this.fansLevel = fansLevel;
        this.fansData = fansData;
        fansAdapter.replaceAll(this.fansData.getList());
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap does nothing and the web page is not opened.
        if (listener != null) {
            switch (v.getId()) {
                // Both buttons take the same path: notify the listener, then open WebViewActivity
                // with a URL, a title and sharing hidden. The dialog itself stays open.
                case R.id.more:
                case R.id.toKnow:
                    listener.onMoreClicked();
                    Bundle bundle = new Bundle();
                    bundle.putString("weburl", "http://video-site.example/app/fans-title-info");
                    bundle.putString("activename","Fans level");
                    bundle.putString("isShowShare", "hidden");
                    AppUtils.startActivity(context, WebViewActivity.class, bundle);
                    break;
            }
        }
    }

    /**
     * onFansAction is never called in this class. The adapter receives this listener through
     * setSelectionListener.
     */
    public interface FansWearListener {
        void onFansAction(String action,String data);
        void onMoreClicked();
    }
}
