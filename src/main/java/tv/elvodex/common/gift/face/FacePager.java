/*
 * Fills a ViewPager with grid pages of faces, one indicator dot per page, and fills a separate
 * RecyclerView list with the same faces, all through one shared FaceLoader. Nothing is built until
 * setFaces runs. It calls populatePager first, which creates the loader and loads faces from
 * assets when none were given, then populateList, which reuses both. Clicks from the grid pages
 * and from the list reach the loader's single listener, installed in populatePager, which forwards
 * them to the FaceListener. A page-change listener keeps the dots in step with the current page
 * and can clear selections on each change.
 */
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
    /**
     * Grid size per page; with these defaults each page holds 6 faces.
     */
    private int columnCount = 3;
    private int rowCount = 2;
    /**
     * Grid page views in page order; each entry is the RecyclerView returned by createFacePage.
     */
    private List<View> pages;
    private FaceLoader faceLoader;

    /**
     * Only stores views and initial state; setFaces must be called to show anything.
     */
    public FacePager(Context context,
                     ViewPager viewPager,
                     RecyclerView recyclerView,
                     LinearLayout dotsLayout) {
        this.pages = new ArrayList();
        this.dragging = false;
        this.scrollingRight = false;
        this.scrollingLeft = false;
        // Starts at -1, so the first drag frame at offset 0 counts as moving right.
        this.lastPosition = -1;
        this.resetOnPageChange = true;
        this.context = context;
        this.inflater = ((LayoutInflater) context
                .getSystemService("layout_inflater"));
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.dotsLayout = dotsLayout;
    }

    private FaceListener faceListener;
    private LayoutInflater inflater;
    private boolean dragging;
    /**
     * Holds the previous pixel offset from onPageScrolled, not a page index.
     */
    private int lastPosition;
    private boolean scrollingLeft;
    private boolean scrollingRight;

    public void setFaceListener(FaceListener faceListener) {
        this.faceListener = faceListener;
    }

    /**
     * Passing null makes the pager load every face from the assets instead.
     */
    public void setFaces(List<FaceItem> faces) {
        this.faces = faces;
        populatePager();
        populateList();
    }

    /**
     * Runs after populatePager, so the loader and face list already exist when called from
     * setFaces.
     */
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

        // The loader's cache flag is true only when the caller supplied faces.
        if (this.faceLoader == null)
            this.faceLoader = new FaceLoader(this.faces != null);


        if (this.faces == null) {
            this.faces = this.faceLoader.loadFaces(this.context);
        }

        final int pageCount = this.faceLoader.pageCount(this.faces.size(),
                this.columnCount, this.rowCount);
        // Clearing first lets a later setFaces rebuild the pages and dots from scratch.
        this.pages.clear();
        this.dotsLayout.removeAllViews();
        int page = 0;
        while (page < pageCount) {
            // A null target view means a tapped grid item is only reported to the listener, not
            // displayed.
            this.pages.add(this.faceLoader.createFacePage(this.context, page,
                    this.faces, this.columnCount, this.rowCount, null));
            // Each dot is 16 by 16 pixels with 10 pixels of space on either side.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(16, 16);
            dotParams.setMargins(10, 0, 10, 0);
            // Dots are added only when there is more than one page, so a single page has no
            // indicator children.
            if (pageCount > 1)
                this.dotsLayout.addView(createDot(page), dotParams);
            page += 1;
        }
        if (pageCount > 1) {
            this.dotsLayout.setVisibility(View.VISIBLE);
        } else {
            this.dotsLayout.setVisibility(View.GONE);
        }

        FacePagerAdapter pagerAdapter = new FacePagerAdapter(this.pages);
        this.viewPager.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any listener set earlier on this ViewPager.
        this.viewPager.setOnPageChangeListener(new PageChangeListener());
        this.viewPager.setCurrentItem(0);
        if (pageCount > 1) {
            // Marks the first dot as current to match setCurrentItem(0).
            this.dotsLayout.getChildAt(0).setSelected(true);
        }
        // Read at click time, so it also serves the list that populateList builds afterwards with
        // this same loader.
        this.faceLoader.setListener(new FaceLoader.FaceClickListener() {
            @Override
            public void onClick(int position, String id, String path, String name) {
                if (FacePager.this.faceListener != null)
                    FacePager.this.faceListener.onFaceSelected(id, path, name);
            }
        });
    }

    /**
     * Each dot's view id is its page index.
     */
    private ImageView createDot(final int index) {
        ImageView dot = (ImageView) this.inflater.inflate(R.layout.dot_image, null).findViewById(R.id.face_dot);
        dot.setId(index);
        return dot;
    }

    public void setResetOnPageChange(boolean resetOnPageChange) {
        this.resetOnPageChange = resetOnPageChange;
    }

    private boolean resetOnPageChange;

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (FacePager.this.dragging) {
                // Compares pixel offsets: going from 120 to 80 marks scrolling left, from 80 to
                // 120 marks right, and an equal value clears both; directions change only while
                // dragging, but the offset is always recorded.
                if (FacePager.this.lastPosition > positionOffsetPixels) {
                    FacePager.this.scrollingLeft = true;
                    FacePager.this.scrollingRight = false;
                } else if (FacePager.this.lastPosition < positionOffsetPixels) {
                    FacePager.this.scrollingLeft = false;
                    FacePager.this.scrollingRight = true;
                } else if (FacePager.this.lastPosition == positionOffsetPixels) {
                    FacePager.this.scrollingLeft = FacePager.this.scrollingRight = false;
                }
            }
            FacePager.this.lastPosition = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            for (int j = 0; j < FacePager.this.dotsLayout.getChildCount(); j++) {
                FacePager.this.dotsLayout.getChildAt(j).setSelected(false);
            }
            // Deselects every dot, then selects only the one for the new page.
            FacePager.this.dotsLayout.getChildAt(position).setSelected(true);
            // When resetting, each page's selection is cleared and the FaceListener is told, once
            // per page, that nothing is selected.
            for (int i = 0; i < FacePager.this.pages.size(); i++) {
                // The cast holds because every page is the RecyclerView from createFacePage,
                // carrying a FaceAdapter.
                FaceAdapter adapter = (FaceAdapter) ((RecyclerView) FacePager.this.pages.get(i)).getAdapter();
                if (FacePager.this.resetOnPageChange) {
                    adapter.clearSelection();
                    if (FacePager.this.faceListener != null)
                        FacePager.this.faceListener.onFaceSelected("", "", "");
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // dragging is true only in the dragging state, so offsets recorded while settling or
            // idle do not change direction.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                FacePager.this.dragging = true;
            } else {
                FacePager.this.dragging = false;
            }
            // Both direction flags are cleared once the pager starts settling.
            if (state == ViewPager.SCROLL_STATE_SETTLING)
                FacePager.this.scrollingLeft = FacePager.this.scrollingRight = false;
        }

    }

    /**
     * Called with the selected face's id, path and name, or with empty values when a page change
     * resets the selection.
     */
    public static abstract interface FaceListener {
        public abstract void onFaceSelected(String id,
                                            String path, String name);
    }

}
