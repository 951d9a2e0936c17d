package tv.elvodex.common.gift.face;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.R;
import tv.elvodex.common.gift.adapter.FaceAdapter;
import tv.elvodex.common.gift.adapter.FacePagerAdapter;
import tv.elvodex.common.gift.widget.FaceItem;

public class FacePager {
    private Context context;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private LinearLayout dotsLayout;
    private LinearLayout spareLayout;
    private List<FaceItem> faces;
    private int columnCount = 3;
    private int rowCount = 2;
    private List<View> pages;
    private FaceLoader faceLoader;

    public FacePager(Context paramContext,
                     ViewPager paramViewPager,
                     RecyclerView paramRecyclerView,
                     LinearLayout paramLinearLayout) {
        this.pages = new ArrayList();
        this.dragging = false;
        this.scrollingRight = false;
        this.scrollingLeft = false;
        this.lastPosition = -1;
        this.resetOnPageChange = true;
        this.context = paramContext;
        this.inflater = ((LayoutInflater) paramContext
                .getSystemService("layout_inflater"));
        this.viewPager = paramViewPager;
        this.recyclerView = paramRecyclerView;
        this.dotsLayout = paramLinearLayout;
    }

    private FaceListener faceListener;
    private LayoutInflater inflater;
    private boolean dragging;
    private int lastPosition;
    private boolean scrollingLeft;
    private boolean scrollingRight;

    public void setFaceListener(FaceListener paramFaceListener) {
        this.faceListener = paramFaceListener;
    }

    public void setFaces(List<FaceItem> paramList) {
        this.faces = paramList;
        populatePager();
        populateList();
    }

    private void populateList() {
        if (this.faceLoader == null)
            this.faceLoader = new FaceLoader(this.faces != null);
        if (this.faces == null)
            this.faces = this.faceLoader.loadFaces(this.context);
        this.faceLoader.setupFaceList(this.context, this.recyclerView,
                this.faces);
    }

    @TargetApi(9)
    private void populatePager() {

        if (this.faceLoader == null)
            this.faceLoader = new FaceLoader(this.faces != null);


        if (this.faces == null) {
            this.faces = this.faceLoader.loadFaces(this.context);
        }

        final int i = this.faceLoader.pageCount(this.faces.size(),
                this.columnCount, this.rowCount);
        int j = 0;
        while (j < i) {
            this.pages.add(this.faceLoader.createFacePage(this.context, j,
                    this.faces, this.columnCount, this.rowCount, null));
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(16, 16);
            localLayoutParams.setMargins(10, 0, 10, 0);
            if (i > 1)
                this.dotsLayout.addView(createDot(j), localLayoutParams);
            j += 1;
        }
        if (i > 1) {
            this.dotsLayout.setVisibility(View.VISIBLE);
        } else {
            this.dotsLayout.setVisibility(View.GONE);
        }

        FacePagerAdapter localPagerAdapter = new FacePagerAdapter(this.pages);
        this.viewPager.setAdapter(localPagerAdapter);
        this.viewPager.setOnPageChangeListener(new PageChangeListener());
        this.viewPager.setCurrentItem(0);
        if (i > 1) {
            this.dotsLayout.getChildAt(0).setSelected(true);
        }
        this.faceLoader.setListener(new FaceLoader.FaceClickListener() {
            @Override
            public void onClick(int paramAnonymousInt, String paramAnonymousString1, String paramAnonymousString2, String paramAnonymousString3) {
                if (FacePager.this.faceListener != null)
                    FacePager.this.faceListener.onFaceSelected(paramAnonymousString1, paramAnonymousString2, paramAnonymousString3);
            }
        });
    }

    private ImageView createDot(final int index) {
        ImageView localImageView = (ImageView) this.inflater.inflate(R.layout.dot_image, null).findViewById(R.id.face_dot);
        localImageView.setId(index);
        return localImageView;
    }

    public void setResetOnPageChange(boolean paramBoolean) {
        this.resetOnPageChange = paramBoolean;
    }

    private boolean resetOnPageChange;

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat,
                                   int paramAnonymousInt2) {
            if (FacePager.this.dragging) {
                if (FacePager.this.lastPosition > paramAnonymousInt2) {
                    FacePager.this.scrollingLeft = true;
                    FacePager.this.scrollingRight = false;
                } else if (FacePager.this.lastPosition < paramAnonymousInt2) {
                    FacePager.this.scrollingLeft = false;
                    FacePager.this.scrollingRight = true;
                } else if (FacePager.this.lastPosition == paramAnonymousInt2) {
                    FacePager.this.scrollingLeft = FacePager.this.scrollingRight = false;
                }
            }
            FacePager.this.lastPosition = paramAnonymousInt2;
        }

        @Override
        public void onPageSelected(int paramAnonymousInt) {
            for (int j = 0; j < FacePager.this.dotsLayout.getChildCount(); j++) {
                FacePager.this.dotsLayout.getChildAt(j).setSelected(false);
            }
            FacePager.this.dotsLayout.getChildAt(paramAnonymousInt).setSelected(true);
            for (int i = 0; i < FacePager.this.pages.size(); i++) {
                FaceAdapter localObject = (FaceAdapter) ((RecyclerView) FacePager.this.pages.get(i)).getAdapter();
                if (FacePager.this.resetOnPageChange) {
                    localObject.clearSelection();
                    if (FacePager.this.faceListener != null)
                        FacePager.this.faceListener.onFaceSelected("", "", "");
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int paramAnonymousInt) {
            if (paramAnonymousInt == ViewPager.SCROLL_STATE_DRAGGING) {
                FacePager.this.dragging = true;
            } else {
                FacePager.this.dragging = false;
            }
            if (paramAnonymousInt == ViewPager.SCROLL_STATE_SETTLING)
                FacePager.this.scrollingLeft = FacePager.this.scrollingRight = false;
        }

    }

    public static abstract interface FaceListener {
        public abstract void onFaceSelected(String paramString1,
                                            String paramString2, String paramString3);
    }

}
