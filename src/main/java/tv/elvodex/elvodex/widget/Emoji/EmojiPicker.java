/*
 * Builds a paged emoji keyboard from the text-icon map and writes picked emoji into an EditText.
 * Names come from the map's keys and images from its values, paired by index, so both must iterate
 * in the same order. setupPager makes one seven-column grid per 20 emoji, each with a trailing
 * delete cell, and wraps them in an EmojiPagerAdapter. An indicator listener keeps currentPage up
 * to date, and the click handler combines it with the cell position to find the emoji. A pick
 * inserts the emoji name with a scaled image span over its bracketed part; delete removes a whole
 * bracketed token or one character.
 */
package tv.elvodex.elvodex.widget.Emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.IconResourceMaps;

public class EmojiPicker {

    /**
     * Updated only by the indicator's page listener; the click handler relies on it rather than on
     * the page a grid was built for.
     */
    private int currentPage = 0;
    private View parentView;

    /**
     * Key-set order of the text-icon map; entry i must match the i-th value in values() for both
     * images and clicks.
     */
    private List<String> emojiNames;
    private Activity activity;
    private EditText editText;

    public EmojiPicker(View view, Context context, EditText editText) {
        this.parentView = view;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        this.editText = editText;

        Set<String> faceSet = IconResourceMaps.getInstance().getTextIcons().keySet();
        emojiNames = new ArrayList<>();
        emojiNames.addAll(faceSet);
    }

    public void setupPager(LinearLayout emojiPickerLayout, JazzyViewPager emojiPager, int indicatorId) {
        List<View> views = new ArrayList<>();
        // Produces ceil(n / 20) pages, e.g. 45 names gives i = 0, 1, 2 (0, 20, 40 < 45), so 3
        // pages; an empty map yields none.
        for (int i = 0; i * 20 < emojiNames.size(); ++i) {
            views.add(createEmojiGrid(i));
        }

        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(views, emojiPager);

        emojiPager.setAdapter(emojiPagerAdapter);
        emojiPager.setCurrentItem(currentPage);
        // The stored preference indexes the 12-entry effect table, so it must be 0 to 11; the
        // table is a field initializer, so it is filled before this runs.
        emojiPager.setTransitionEffect(transitionEffects[SpUtils.getInt(activity, "face_effects")]);

        // The indicator must exist under parentView with this id, or the next call fails on null.
        CirclePageIndicator emojiPagerIndicator = (CirclePageIndicator) parentView.findViewById(indicatorId);
        emojiPagerIndicator.setViewPager(emojiPager);

        emojiPagerAdapter.notifyDataSetChanged();
        // The picker starts hidden; showing it is left to the caller.
        emojiPickerLayout.setVisibility(View.GONE);

        emojiPagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Each grid holds 21 cells (20 emoji plus delete) in 7 columns, so 3 rows.
     */
    private GridView createEmojiGrid(int position) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(7);
        grid.setVerticalScrollBarEnabled(false);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setBackgroundColor(Color.TRANSPARENT);
        grid.setCacheColorHint(0);
        grid.setHorizontalSpacing(1);
        grid.setVerticalSpacing(10);
        grid.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        grid.setGravity(Gravity.CENTER);
        grid.setOnTouchListener(createTouchListener());
        grid.setAdapter(createEmojiCells(position));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 20 is delete. If the character before the cursor is ']' and a '[' occurs at
                // or before it, the whole token is removed. Example: "hi[smile]" with the cursor
                // at 9 finds '[' at 2 and deletes 2..9, leaving "hi". Otherwise one character is
                // removed; with the cursor at 0 nothing happens.
                if (position == 20) {
                    int index = editText.getSelectionStart();
                    String editSting = editText.getText().toString();
                    if (index > 0) {
                        int tempIndex = editSting.lastIndexOf("[", index - 1);
                        if ("]".equals(editSting.substring(index - 1, index)) && tempIndex >= 0) {
                            editText.getText().delete(tempIndex, index);
                            return;
                        }
                        editText.getText().delete(index - 1, index);
                    }
                } else {
                    // Global emoji index from the tracked page, e.g. page 2, cell 5 gives 45.
                    int positionDestination = currentPage * 20 + position;

                    Bitmap addBmp = BitmapFactory.decodeResource(activity.getResources(),
                            (Integer) IconResourceMaps.getInstance().getTextIcons().values().toArray()[positionDestination]);
                    if (addBmp != null) {
                        int width = addBmp.getWidth();
                        int height = addBmp.getHeight();
                        // Scales to a square two-thirds of the EditText height whatever the
                        // bitmap's aspect, e.g. 60 px high gives 40×40.
                        int wNew = editText.getHeight() * 2 / 3;
                        Matrix matrix = new Matrix();
                        float scaleWidht = ((float) wNew / width);
                        float scaleHeight = ((float) wNew / height);
                        matrix.postScale(scaleWidht, scaleHeight);
                        Bitmap newbm = Bitmap.createBitmap(addBmp, 0, 0, width, height, matrix, true);
                        ImageSpan imageSpan = new ImageSpan(activity, newbm);
                        String emojiSpan = emojiNames.get(positionDestination);
                        SpannableString spannableString = new SpannableString(emojiSpan);
                        // Only the bracketed part of the name, from the first '[' through the
                        // first ']', is drawn as the image.
                        spannableString.setSpan(imageSpan, emojiSpan.indexOf('['), emojiSpan.indexOf(']') + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        editText.getText().insert(editText.getSelectionStart(), spannableString);
                    } else {
                        String ori = editText.getText().toString();
                        int index = editText.getSelectionStart();
                        StringBuilder stringBuilder = new StringBuilder(ori);
                        stringBuilder = stringBuilder.insert(index, emojiNames.get(positionDestination));
                        editText.setText(stringBuilder.toString());
                        editText.setSelection(index + emojiNames.get(positionDestination).length());
                    }
                }
            }
        });

        return grid;
    }

    /** A page's twenty emoji, then the delete key as the 21st cell (the click's position 20). */
    private BaseAdapter createEmojiCells(final int page) {
        // Snapshot of icon resource ids, indexed as page * 20 + cell to match emojiNames.
        final Object[] icons = IconResourceMaps.getInstance().getTextIcons().values().toArray();
        return new BaseAdapter() {
            public int getCount() {
                return 21;
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean isEnabled(int position) {
                // Disables the empty trailing cells on the last page, e.g. with 45 icons page 2
                // enables cells 0 to 4 (icons 40 to 44), and cell 20 stays enabled as delete.
                return position == 20 || page * 20 + position < icons.length;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = new ImageView(activity);
                // Cells are 32 dp square, converted to pixels using the screen density.
                int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                if (position == 20) {
                    cell.setImageResource(R.drawable.delete_icon);
                    cell.setContentDescription(activity.getString(R.string.delete));
                } else if (isEnabled(position)) {
                    cell.setImageResource((Integer) icons[page * 20 + position]);
                }
                return cell;
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes only drag moves, so the grid itself never scrolls, while taps still
                // reach the item click listener.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        };
    }

    /**
     * Order is fixed because the stored preference is an index into this table.
     */
    private JazzyViewPager.TransitionEffect[] transitionEffects = {
            JazzyViewPager.TransitionEffect.Standard,
            JazzyViewPager.TransitionEffect.Tablet,
            JazzyViewPager.TransitionEffect.CubeIn,
            JazzyViewPager.TransitionEffect.CubeOut,
            JazzyViewPager.TransitionEffect.FlipVertical,
            JazzyViewPager.TransitionEffect.FlipHorizontal,
            JazzyViewPager.TransitionEffect.Stack,
            JazzyViewPager.TransitionEffect.ZoomIn,
            JazzyViewPager.TransitionEffect.ZoomOut,
            JazzyViewPager.TransitionEffect.RotateUp,
            JazzyViewPager.TransitionEffect.RotateDown,
            JazzyViewPager.TransitionEffect.Accordion,
    };
}
