/*
 * Full-screen popup that hosts a vertical RecyclerView bound to a caller-supplied FolderAdapter.
 * The constructor inflates the layout, looks up the list and then configures the window, so the
 * adapter's data decides which rows appear.
 */
package tv.elvodex.common.GallaryPick.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import tv.elvodex.common.GallaryPick.adapter.FolderAdapter;
import tv.elvodex.common.R;

public class FolderPopupWindow extends PopupWindow {

    private static final String TAG = "FolderListPopupWindow";

    private Activity activity;
    private Context context;

    private View contentView;

    private RecyclerView folderList;

    private FolderAdapter adapter;

    /**
     * The adapter is attached as given, so later changes to it and its notifications show directly
     * in the popup; the activity is only stored.
     */
    public FolderPopupWindow(Activity activity,Context context, FolderAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.adapter = adapter;
        contentView = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gallery_popup_folder,null);
        // findViews must run before setup, which uses folderList.
        findViews();
        setup();
    }

    private void findViews(){
        folderList = (RecyclerView) contentView.findViewById(R.id.rvFolderList);
    }

    private void setup(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        folderList.setLayoutManager(linearLayoutManager);
        folderList.setAdapter(adapter);
        setContentView(contentView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Not focusable, so the popup does not take key focus from the activity window.
        setFocusable(false);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.gallery_folder_bg)));
    }
}
