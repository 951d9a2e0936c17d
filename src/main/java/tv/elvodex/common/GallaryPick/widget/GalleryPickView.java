/*
 * Compound view that shows a gallery button and a horizontal strip of device photos. Construction
 * inflates the layout and binds a MiniPhotoAdapter to the images list, which this view and the
 * adapter share. The strip stays empty until startLoading is called with a FragmentActivity. That
 * call runs a loader query on MediaStore images, newest first, and on completion replaces the
 * shared list's contents and notifies the adapter. Pressing the button hands off to the
 * GalleryConfig2 singleton.
 */
package tv.elvodex.common.GallaryPick.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.GallaryPick.bean.ImageItem;
import tv.elvodex.common.GallaryPick.adapter.MiniPhotoAdapter;
import tv.elvodex.common.GallaryPick.config.GalleryConfig2;
import tv.elvodex.common.R;

public class GalleryPickView extends RelativeLayout{

    private static final String TAG = "GalleryPickView";

    private Button button;

    private MiniPhotoAdapter adapter;

    /**
     * This is the same list instance the adapter was built with, and it is refilled in place, so
     * the adapter keeps seeing current data.
     */
    private List<ImageItem> images;

    private Context context;

    private Activity activity;

    public GalleryPickView(Context context) {
        super(context);
        this.context = context;
        images = new ArrayList<>();
        init();
    }

    public GalleryPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        images = new ArrayList<>();
        init();
    }

    public GalleryPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        images = new ArrayList<>();
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GalleryPickView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        images = new ArrayList<>();
        init();
    }

    /**
     * All four constructors call this, and each creates images first because the adapter captures
     * the list.
     */
    private void init(){
        // With attachToRoot true, the layout's views become children of this RelativeLayout and v
        // is this view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.gallery_mini, this,true);
        button = (Button) v.findViewById(R.id.btnGallery);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryConfig2.getInstance().openGallery();
            }
        });
        RecyclerView rvGalleryMiniImage = (RecyclerView) v.findViewById(R.id.rvGalleryMiniImage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGalleryMiniImage.setLayoutManager(layoutManager);
        adapter = new MiniPhotoAdapter(context,images);
        rvGalleryMiniImage.setAdapter(adapter);
    }

    /**
     * Call this once the host activity exists. It may be repeated, since restartLoader drops any
     * earlier loader with id 1 and queries again.
     */
    public void startLoading(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
        adapter.setActivity(fragmentActivity);
        LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

            private final String[] IMAGE_PROJECTION = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.SIZE};
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                if (id == 1) {
                    // Columns follow IMAGE_PROJECTION order, and DATE_ADDED DESC puts the newest
                    // images first; any other loader id gets null.
                    return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
                }
                return null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                onCursorLoaded(loader,cursor);
            }

            // No cleanup on reset, so the strip keeps its last items.
            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
                // A null or empty cursor leaves the current strip untouched rather than clearing
                // it.
                if (cursor != null && cursor.getCount() > 0) {
                    List<ImageItem> results = new ArrayList<>();
                    cursor.moveToFirst();
                    do {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        //只显示大于5k的图片
                        boolean validPhoto = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4])) > 5 * 1024;
                        ImageItem image = new ImageItem(path, name, dateTime);
                        // The size test is strict: a file of exactly 5120 bytes is left out and a
                        // 5121-byte one is kept. The column lookups throw if the provider lacks a
                        // projected column.
                        if (validPhoto) {
                            results.add(image);
                        }
                    } while (cursor.moveToNext());
                    // Results are built in a separate list first, so the shared list changes only
                    // in this one clear-and-fill step before the adapter is told.
                    images.clear();
                    images.addAll(results);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        fragmentActivity.getSupportLoaderManager().restartLoader(1, null, mLoaderCallback);
    }
}
