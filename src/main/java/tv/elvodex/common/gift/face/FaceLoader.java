/*
 * Turns face image asset paths into displayable content and builds the RecyclerView list and grid
 * pages from which a face is picked. buildSpannable finds face tokens in text with a regex and
 * covers each with an animated GIF span, falling back to a still bitmap span. showFace and
 * buildImageSpan apply a single face to a view or to a new builder. setupFaceList and
 * createFacePage route FaceAdapter clicks to the one FaceClickListener held here, so setListener
 * decides who hears clicks from every list this instance builds, and loadFaces and pageCount
 * supply the items and page count that createFacePage slices.
 */
package tv.elvodex.common.gift.face;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.elvodex.common.R;
import tv.elvodex.common.gift.adapter.FaceAdapter;
import tv.elvodex.common.gift.gif.AnimatedGifDrawable;
import tv.elvodex.common.gift.gif.AnimatedImageSpan;
import tv.elvodex.common.gift.widget.FaceItem;

public class FaceLoader {
    /**
     * Single receiver for clicks from every adapter this loader wires up; it is read at click
     * time, so setting it after setupFaceList or createFacePage still takes effect.
     */
    private FaceClickListener listener;

    /**
     * Static, so shared by every FaceLoader: buildSpannable skips this many characters after the
     * opening bracket to get a face name, and loadFaces lists the asset folder named by it minus
     * its last character and prefixes each file name with it.
     */
    public static String assetDir = "";
    /**
     * Static folder prefix for the animated versions; buildSpannable appends the face name and
     * .gif to it.
     */
    public static String gifDir = "";

    /**
     * The flag is only handed on to each FaceAdapter this loader creates.
     */
    public FaceLoader(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public FaceLoader() {
        this.cacheEnabled = false;
    }

    /**
     * Each regex match is covered by a span over exactly the matched characters, so the text keeps
     * its length, and a match whose images both fail to load stays plain text.
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public SpannableStringBuilder buildSpannable(Context context,
                                                 final TextView textView, String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                text);
        Matcher matcher = Pattern.compile("").matcher(text);
        while (matcher.find()) {
            try {
                String match = matcher.group();
                // Drops the opening bracket plus as many characters as assetDir holds, and the 5
                // characters of the trailing .png]; for example, with assetDir faces/ the token
                // [faces/smile.png] gives smile.
                String faceName = match.substring("[".length()
                                + FaceLoader.assetDir.length(), match.length()
                                - ".png]".length());
                String gifPath = FaceLoader.gifDir + faceName + ".gif";
                // Any failure from here on, such as a missing GIF asset, jumps to the still-image
                // fallback below.
                InputStream inputStream = context.getAssets().open(
                        gifPath);
                // The drawable calls back on each frame, and postInvalidate can be called off the
                // UI thread, so the TextView redraws to show the next frame.
                AnimatedImageSpan span = new AnimatedImageSpan(new AnimatedGifDrawable(inputStream, new AnimatedGifDrawable.UpdateListener() {
                    public void update() {
                        textView.postInvalidate();
                    }
                }));
                spannable.setSpan(span, matcher.start(), matcher.end(), 33);
                inputStream.close();
            } catch (Exception e) {
                //try to load static image
                try {
                    String match = matcher.group();
                    // The fallback keeps the whole path between the brackets, so [faces/smile.png]
                    // becomes faces/smile.png, and decodes it as a still bitmap.
                    String assetPath = match.substring("[".length(), match.length()
                            - "]".length());
                    Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open(assetPath));
                    ImageSpan imageSpan = new ImageSpan(context, bitmap);
                    spannable.setSpan(imageSpan, matcher.start(), matcher.end(), 33);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                e.printStackTrace();
            }
        }
        return spannable;
    }

    /**
     * Returns a builder holding the bracketed path as text with an image span over it.
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public SpannableStringBuilder buildImageSpan(Context context,
                                                 String assetPath) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        try {
            String faceText = "[" + assetPath + "]";
            spannable.append(faceText);
            // The builder starts empty, so start is always 0 and the span covers the whole text.
            int start = spannable.length() - faceText.length();
            int end = spannable.length();
            Bitmap bitmap = BitmapFactory.decodeStream(context
                    .getAssets().open(assetPath));
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            spannable.setSpan(imageSpan, start, end, 33);
            return spannable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannable;
    }

    /**
     * An ImageView gets a decoded bitmap and a TextView gets the path run through buildSpannable;
     * a null or other view is ignored, which is why FacePager's grid pages, passing null, show
     * nothing on tap.
     */
    public void showFace(Context context, View view, String assetPath) {
        if ((view != null) && ((view instanceof ImageView))) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(context
                        .getAssets().open(assetPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((ImageView) view).setImageBitmap(bitmap);
        } else if ((view != null) && ((view instanceof TextView))) {
            TextView textView = (TextView) view;
            SpannableStringBuilder spannable = buildSpannable(
                    context,
                    textView,
                    ""
                            + assetPath
                            + "");
            textView.setText(spannable);
        }
    }

    /**
     * Forwards each tap to the listener with the item's id, path and name; unlike createFacePage,
     * it shows nothing in a target view.
     */
    public void setupFaceList(final Context context,
                              RecyclerView recyclerView, List<FaceItem> faces) {
        recyclerView.setLayoutManager(new LinearLayoutManager(
                context, 0, false));
        FaceAdapter adapter = new FaceAdapter(recyclerView,
                faces, context, this.cacheEnabled);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FaceAdapter.OnItemClickListener() {
            public void onItemClick(View itemView,
                                    FaceItem face,
                                    int position) {
                // Exceptions from the item getters or the listener are printed and swallowed, so
                // one bad item cannot break touch handling.
                try {
                    String id = face.getId();
                    String path = face.getPath();
                    String name = face.getName();
                    if (FaceLoader.this.listener != null) {
                        FaceLoader.this.listener.onClick(position, id,
                                path, name);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one grid page holding the slice of faces for the given page index. It returns the
     * RecyclerView found inside the inflated layout, not the layout itself, which FacePager relies
     * on when it casts pages back to RecyclerView.
     */
    public View createFacePage(final Context context, int page,
                               List<FaceItem> faces, int columnCount,
                               int rowCount, final View targetView) {
        View view = ((LayoutInflater) context
                .getSystemService("layout_inflater")).inflate(
                R.layout.face_gridview, null);
        RecyclerView recyclerView = (RecyclerView) view
                .findViewById(R.id.chart_face_gv);
        recyclerView.setLayoutManager(new GridLayoutManager(context,
                columnCount));
        ArrayList pageFaces = new ArrayList();
        // Page size is columns times rows; with 3 columns, 2 rows and 10 faces, page 1 runs from
        // index 6 to an end of 12, clamped to 10, so it holds faces 6 to 9.
        int fromIndex = page * (columnCount * rowCount)
                + 0;
        int end = (page + 1)
                * (columnCount * rowCount);
        int toIndex = end > faces.size() ? faces.size() : end;
        // Copies the slice into a new list, so later changes to the caller's list do not reach
        // this page's adapter.
        pageFaces.addAll(faces.subList(fromIndex, toIndex));
        FaceAdapter adapter = new FaceAdapter(recyclerView,
                pageFaces, context, this.cacheEnabled);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FaceAdapter.OnItemClickListener() {
            public void onItemClick(View itemView,
                                    FaceItem face,
                                    int position) {
                try {
                    String id = face.getId();
                    String path = face.getPath();
                    String name = face.getName();
                    // showFace runs before the listener, so the target view is updated even if the
                    // listener throws.
                    FaceLoader
                            .this.showFace(context, targetView, path);
                    if (FaceLoader.this.listener != null) {
                        FaceLoader.this.listener.onClick(position, id,
                                path, name);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return recyclerView;
    }


    public void setListener(
            FaceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds up: 10 faces at 6 per page gives 2 pages, and 12 faces also gives 2.
     */
    public int pageCount(int faceCount, int columnCount, int rowCount) {
        int pageSize = columnCount * rowCount + 0;
        return faceCount % pageSize == 0 ? faceCount / pageSize : faceCount / pageSize + 1;
    }

    private boolean cacheEnabled = false;

    /**
     * Each asset file becomes a FaceItem whose path is assetDir plus the file name and whose third
     * argument is a 1-based index string, in the order the asset manager lists the files; on an
     * exception the list built so far, possibly empty, is returned.
     */
    public List<FaceItem> loadFaces(Context context) {
        ArrayList faces = null;
        try {
            faces = new ArrayList();
            String[] fileNames = context.getAssets().list(assetDir.substring(0, assetDir.length() - 1));
            int i = 0;
            while (i < fileNames.length) {
                FaceItem face = new FaceItem(assetDir + fileNames[i], "", "" + (i + 1));
                faces.add(face);
                i += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faces;
    }

    /**
     * Receives the adapter position that was tapped plus the face's id, path and name.
     */
    public static abstract interface FaceClickListener {
        public abstract void onClick(int position, String id,
                                     String path, String name);
    }
}
