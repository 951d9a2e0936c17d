/*
 * A dropdown popup below an image anchor with a share entry and a report entry, each forwarding
 * taps to a ShareReportListener. The constructor inflates the layout and sizes it to its content.
 * It also makes the popup focusable, lets outside touches close it, and asks for the system bars
 * to stay hidden. show places the popup next to the anchor.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import tv.elvodex.elvodex.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener{

    private View contentView;
    private ImageView anchorView;
    private RecyclerView recyclerView;
    private LinearLayout shareLayout;
    private LinearLayout reportLayout;
    /**
     * Must be set through setListener before the user taps an entry, because onClick calls it
     * without a null check.
     */
    ShareReportListener listener;
    public void setListener(ShareReportListener listener) {
        this.listener = listener;
    }

    ItemAdapter adapter;
    public SharePopupWindow(ImageView anchorview, Context context) {

        anchorView = anchorview;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        contentView = inflater.inflate(R.layout.player_hor_share_window, null);

        setContentView(contentView);

        shareLayout = (LinearLayout) contentView.findViewById(R.id.share_ll);
        reportLayout = (LinearLayout) contentView.findViewById(R.id.report_ll);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background lets outside touches dismiss the popup on older Android releases.
        setBackgroundDrawable(new BitmapDrawable());

        setFocusable(true);

        setOutsideTouchable(true);

        // Immersive fullscreen flags ask for the status and navigation bars to stay hidden while
        // this focusable window is showing.
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

        shareLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);

    }

    /**
     * 弹出一个popupwindow窗口
     */
    public void show() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Offsets of 10 pixels right and down from the anchor's bottom-left corner.
        showAsDropDown(anchorView, 10, 10);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_ll:
                // The popup stays open after either entry; the listener decides what happens next.
                listener.onShareShow();
                break;
            case R.id.report_ll:
                listener.onrePort();

                break;

        }
    }

    /**
     * One callback for the share entry and one for the report entry.
     */
    public interface ShareReportListener {
        void onShareShow();
        void onrePort();
    }

}
