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
    private FaceClickListener listener;

    public static String assetDir = "";
    public static String gifDir = "";

    public FaceLoader(boolean paramBoolean) {
        this.cacheEnabled = paramBoolean;
    }

    public FaceLoader() {
        this.cacheEnabled = false;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public SpannableStringBuilder buildSpannable(Context paramContext,
                                                 final TextView paramTextView, String paramString) {
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(
                paramString);
        Matcher localMatcher = Pattern.compile("").matcher(paramString);
        while (localMatcher.find()) {
            try {
                String str3 = localMatcher.group();
                int i = (int) "[".length();
                String str4 = str3.substring(i
                                + (int) FaceLoader.assetDir.length(), str3.length()
                                - (int) ".png]".length());
                String str5 = FaceLoader.gifDir + str4 + ".gif";
                InputStream localInputStream = paramContext.getAssets().open(
                        str5);
                AnimatedImageSpan localSpan = new AnimatedImageSpan(new AnimatedGifDrawable(localInputStream, new AnimatedGifDrawable.UpdateListener() {
                    public void update() {
                        paramTextView.postInvalidate();
                    }
                }));
                int j = localMatcher.start();
                int k = localMatcher.end();
                localSpannableStringBuilder.setSpan(localSpan, j, k, 33);
                localInputStream.close();
            } catch (Exception e) {
                //try to load static image
                try {
                    String str3 = localMatcher.group();
                    int i = (int) "[".length();
                    String str4 = str3.substring(i, str3.length()
                            - (int) "]".length());
                    Bitmap localBitmap = BitmapFactory.decodeStream(paramContext.getAssets().open(str4));
                    ImageSpan localImageSpan = new ImageSpan(paramContext, localBitmap);
                    int j = localMatcher.start();
                    int k = localMatcher.end();
                    localSpannableStringBuilder.setSpan(localImageSpan, j, k, 33);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                e.printStackTrace();
            }
        }
        return localSpannableStringBuilder;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public SpannableStringBuilder buildImageSpan(Context paramContext,
                                                 String paramString) {
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
        try {
            String str = "[" + paramString + "]";
            localSpannableStringBuilder.append(str);
            int i = localSpannableStringBuilder.length() - str.length();
            int j = localSpannableStringBuilder.length();
            Bitmap localBitmap = BitmapFactory.decodeStream(paramContext
                    .getAssets().open(paramString));
            ImageSpan localImageSpan = new ImageSpan(paramContext, localBitmap);
            localSpannableStringBuilder.setSpan(localImageSpan, i, j, 33);
            return localSpannableStringBuilder;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localSpannableStringBuilder;
    }

    public void showFace(Context paramContext, View paramView, String paramString) {
        if ((paramView != null) && ((paramView instanceof ImageView))) {
            Bitmap localBitmap = null;
            try {
                localBitmap = BitmapFactory.decodeStream(paramContext
                        .getAssets().open(paramString));
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
            ((ImageView) paramView).setImageBitmap(localBitmap);
        } else if ((paramView != null) && ((paramView instanceof TextView))) {
            TextView localTextView = (TextView) paramView;
            SpannableStringBuilder localSpannableStringBuilder = buildSpannable(
                    paramContext,
                    localTextView,
                    ""
                            + paramString
                            + "");
            localTextView.setText(localSpannableStringBuilder);
        }
    }

    public void setupFaceList(final Context paramContext,
                              RecyclerView paramRecyclerView, List<FaceItem> paramList) {
        paramRecyclerView.setLayoutManager(new LinearLayoutManager(
                paramContext, 0, false));
        FaceAdapter localAdapter = new FaceAdapter(paramRecyclerView,
                paramList, paramContext, this.cacheEnabled);
        paramRecyclerView.setAdapter(localAdapter);
        localAdapter.setOnItemClickListener(new FaceAdapter.OnItemClickListener() {
            public void onItemClick(View paramAnonymousView,
                                    FaceItem paramAnonymousFace,
                                    int paramAnonymousInt) {
                try {
                    String str1 = paramAnonymousFace.getId();
                    String str2 = paramAnonymousFace.getPath();
                    String str3 = paramAnonymousFace.getName();
                    if (FaceLoader.this.listener != null) {
                        FaceLoader.this.listener.onClick(paramAnonymousInt, str1,
                                str2, str3);
                    }
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        });
    }

    public View createFacePage(final Context context, int paramInt,
                               List<FaceItem> paramList, int paramArrayOfInt1,
                               int paramArrayOfInt2, final View paramView1) {
        View localView = ((LayoutInflater) context
                .getSystemService("layout_inflater")).inflate(
                R.layout.face_gridview, null);
        RecyclerView localRecyclerView = (RecyclerView) localView
                .findViewById(R.id.chart_face_gv);
        localRecyclerView.setLayoutManager(new GridLayoutManager(context,
                paramArrayOfInt1));
        ArrayList localArrayList = new ArrayList();
        int localObject = paramInt * (paramArrayOfInt1 * paramArrayOfInt2)
                + 0;
        int j = (paramInt + 1)
                * (paramArrayOfInt1 * paramArrayOfInt2);
        int k = j > paramList.size() ? paramList.size() : j;
        localArrayList.addAll(paramList.subList(localObject, k));
        FaceAdapter localAdapter = new FaceAdapter(localRecyclerView,
                localArrayList, context, this.cacheEnabled);
        localRecyclerView.setAdapter(localAdapter);
        localAdapter.setOnItemClickListener(new FaceAdapter.OnItemClickListener() {
            public void onItemClick(View paramAnonymousView,
                                    FaceItem paramAnonymousFace,
                                    int paramAnonymousInt) {
                try {
                    String str1 = paramAnonymousFace.getId();
                    String str2 = paramAnonymousFace.getPath();
                    String str3 = paramAnonymousFace.getName();
                    FaceLoader
                            .this.showFace(context, paramView1, str2);
                    if (FaceLoader.this.listener != null) {
                        FaceLoader.this.listener.onClick(paramAnonymousInt, str1,
                                str2, str3);
                    }
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        });
        return localRecyclerView;
    }


    public void setListener(
            FaceClickListener paramFaceClickListener) {
        this.listener = paramFaceClickListener;
    }

    public int pageCount(int paramInt1, int paramInt2, int paramInt3) {
        int i = paramInt2 * paramInt3 + 0;
        return paramInt1 % i == 0 ? paramInt1 / i : paramInt1 / i + 1;
    }

    private boolean cacheEnabled = false;

    public List<FaceItem> loadFaces(Context paramContext) {
        ArrayList localArrayList = null;
        try {
            localArrayList = new ArrayList();
            String[] arrayOfString = paramContext.getAssets().list(assetDir.substring(0, assetDir.length() - 1));
            int i = 0;
            while (i < arrayOfString.length) {
                FaceItem localFace = new FaceItem(assetDir + arrayOfString[i], "", "" + (i + 1));
                localArrayList.add(localFace);
                i += 1;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localArrayList;
    }

    public static abstract interface FaceClickListener {
        public abstract void onClick(int paramInt, String paramString1,
                                     String paramString2, String paramString3);
    }
}
