/*
 * Shows the device's photos in a three-column grid and returns the one the user taps. onCreate
 * reads the shared configuration from the GalleryConfig2 singleton, fills the path list once from
 * a MediaStore query, and only then builds the grid, whose adapter reads that same list. A tap
 * calls pick, which crops first when the configuration asks for it. It then records the path and
 * sets the result, and the activity finishes. Every use of config checks it for null, except crop,
 * which pick only calls once config is known to be non-null.
 */
package tv.elvodex.common.GallaryPick.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.GallaryPick.config.GalleryConfig;
import tv.elvodex.common.GallaryPick.config.GalleryConfig2;
import tv.elvodex.common.GallaryPick.widget.GalleryImageView;
import tv.elvodex.common.R;

/**
 * The photo picker: the device's photos (newest first, files over 5 KB) in a grid. A tap picks the photo; with
 * cropping on, the centre of the photo at the configured aspect is scaled to the output size and saved as a JPEG
 * under the app's files folder. The result is RESULT_OK with the picked (or cropped) file's path as the data
 * (its callers read data.getData().toString() as a file path), and the path is added to the configuration's path list.
 */
public class GalleryPickActivity extends Activity {

    private static final int COLUMNS = 3;
    /**
     * 5120 bytes; a photo must be strictly larger than this to be listed.
     */
    private static final long MIN_SIZE = 5 * 1024;

    private final List<String> paths = new ArrayList<>();
    private GalleryConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gallery_pick_common);
        config = GalleryConfig2.getInstance().getGalleryConfig();
        loadPaths();
        // With no photos the screen is a plain text view, so the grid, its adapter and the tap
        // path are never set up.
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.empty_common);
            setContentView(empty);
            return;
        }
        // Square cells a third of the screen wide, for example 1080 / 3 = 360 px.
        final int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only a recycled GalleryImageView is reused; any other recycled view is replaced
                // with a new cell.
                GalleryImageView view = convertView instanceof GalleryImageView
                        ? (GalleryImageView) convertView : new GalleryImageView(GalleryPickActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                // Without a loader the cells stay blank, but tapping still works.
                if (config != null && config.getImageLoader() != null) {
                    config.getImageLoader().displayImage(GalleryPickActivity.this, GalleryPickActivity.this,
                            paths.get(position), view, cell, cell);
                }
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position));
            }
        });
        setContentView(grid);
    }

    private void loadPaths() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        // Rows come newest first; the projection puts the path at column 0 and the size at column
        // 1, which the loop reads by index.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so onCreate shows the empty view.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (cursor.getLong(1) > MIN_SIZE) {
                    paths.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
    }

    void pick(String path) {
        String result = path;
        // If cropping fails, the result is RESULT_CANCELED and nothing is added to the path list.
        if (config != null && config.isCrop()) {
            result = crop(path);
            if (result == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        if (config != null && config.getPathList() != null) {
            config.getPathList().add(result);
        }
        // The data is a plain file path wrapped with Uri.parse, not a content or file URI.
        setResult(RESULT_OK, new Intent().setData(Uri.parse(result)));
        finish();
    }

    /** The centre of the photo at aspectX:aspectY, scaled to outputX x outputY, saved as a JPEG; null on failure. */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Clamping to at least 1 keeps the divisions below from dividing by zero.
        int aspectX = Math.max(1, config.getAspectX());
        int aspectY = Math.max(1, config.getAspectY());
        // Takes the largest centred region with the configured aspect, using integer division. For
        // a 3000x4000 photo at 16:9, cropWidth = min(3000, 4000*16/9 = 7111) = 3000 and cropHeight
        // = min(4000, 3000*9/16 = 1687) = 1687, at offset (0, 1156).
        int cropWidth = Math.min(width, height * aspectX / aspectY);
        int cropHeight = Math.min(height, cropWidth * aspectY / aspectX);
        // The max(1, ...) calls keep the width and height passed to createBitmap above zero for
        // very small images.
        Bitmap cut = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        // The cut is stretched to outputX x outputY as configured, even if that size has another
        // aspect.
        Bitmap scaled = Bitmap.createScaledBitmap(cut, config.getOutputX(), config.getOutputY(), true);
        // Uses the app's external files folder if there is one, otherwise its internal files
        // folder, with the configured sub-path inside it.
        File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(),
                config.getFilePath() != null ? config.getFilePath() : "");
        dir.mkdirs();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream; a write failure returns null, which pick turns
        // into a cancel.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
