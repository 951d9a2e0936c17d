/*
 * Builds a three-tab beauty picker. A RadioGroup chooses the style, beauty or green-screen tab, a
 * horizontal picker lists that tab's items, and a seek bar sets the level of the chosen beauty
 * item. Choosing a style or green-screen item reports the change at once. Choosing a beauty item
 * only moves the seek bar; dragging it then writes the level into the shared BeautyParams and
 * reports its key. beautyValues and selectedIndexes keep each item's slider position and each
 * tab's choice across tab switches.
 */
package tv.elvodex.elvodex.ui.push.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import tv.elvodex.elvodex.R;

/**
 * - 主播美颜、风格、绿幕的控制面板
 * The broadcaster's beauty panel. Each change is handed to BeautyParamsListener with its key
 * (0-14), which names the BeautyParams field that holds the new value. widget/BeautySettingPannel
 * is the older copy of this job (it talks to MediaManager and plays AR gifts); it stays out.
 */
public class BeautySettingPannel extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    // 回调接口
    public interface BeautyParamsListener {
        /**
         * params is the panel's single instance, passed on every call and changed in place by
         * later edits; key tells which field just changed.
         */
        void onBeautyParamsChange(BeautyParams params, int key);
    }

    /**
     * Current values of every setting. The starting levels of smooth, whiten and blush match the
     * publisher's own defaults.
     */
    public static class BeautyParams {
        public float exposure;             // key 0
        /**
         * 5, 3 and 2 equal the first three beautyValues entries, so the slider opens on the level
         * already in params.
         */
        public int beautyLevel = 5;        // key 1
        public int whiteningLevel = 3;     // key 2
        public int faceSlimLevel;          // key 3
        public int eyeScaleLevel;          // key 4
        public Bitmap filterBitmap;        // key 5
        public int filterMixLevel;         // key 6
        public String motionTmplPath;      // key 7
        public String greenScreenFile;     // key 8
        public int beautyStyle;            // key 9
        public int ruddyLevel = 2;         // key 10
        public int noseSlimLevel;          // key 11
        public int chinLevel;              // key 12
        public int faceVLevel;             // key 13
        public int faceShortLevel;         // key 14
    }

    // Tab positions in the first picker.
    public static final int STYLE_TYPE = 0;
    public static final int BEAUTY_TYPE = 1;
    public static final int GREEN_SCREEN_TYPE = 2;

    private static final String[] STYLE_NAMES = {"Smooth", "Natural", "Hazy"};
    private static final String[] BEAUTY_NAMES = {"Smooth", "Whiten", "Blush", "Exposure", "Enlarge", "Slimming", "Reshape", "Firm", "Face shape", "Narrow"};
    // The key each beauty item reports, by position in BEAUTY_NAMES.
    private static final int[] BEAUTY_KEYS = {1, 2, 10, 0, 4, 3, 13, 12, 14, 11};
    private static final String[] GREEN_SCREEN_NAMES = {"None", "Good Luck"};

    private static final int KEY_EXPOSURE = 0;
    private static final int KEY_GREEN_SCREEN = 8;
    private static final int KEY_STYLE = 9;

    // Levels run 0-9; exposure runs 0-20 around 10, which is no change.
    private static final int LEVEL_MAX = 9;
    private static final int EXPOSURE_MAX = 20;

    private final BeautyParams params = new BeautyParams();

    // Seek-bar position of each beauty item, by position in BEAUTY_NAMES.
    private final int[] beautyValues = {5, 3, 2, 10, 0, 0, 0, 0, 0, 0};

    // Item last chosen on each tab.
    private final int[] selectedIndexes = {0, 0, 0};

    /**
     * Starts on the beauty tab, matching the check in the constructor; onProgressChanged ignores
     * the slider on the other tabs.
     */
    private int firstPickerType = BEAUTY_TYPE;

    private BeautyParamsListener paramsListener;

    private final SeekBar seekBar;
    private final LinearLayout seekBarLayout;
    private final TextView seekBarValueText;
    private final RadioGroup firstGradePicker;
    private final TXHorizontalPickerView secondGradePicker;

    public BeautySettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to the panel, so the lookups
        // below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.push_beauty_pannel, this);

        seekBar = (SeekBar) view.findViewById(R.id.ThirdGradle_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        seekBarLayout = (LinearLayout) view.findViewById(R.id.layoutSeekBar);
        seekBarValueText = (TextView) view.findViewById(R.id.TextSeekBarValue);
        secondGradePicker = (TXHorizontalPickerView) view.findViewById(R.id.secondGradePicker);
        firstGradePicker = (RadioGroup) view.findViewById(R.id.mFirstGradlePicker);

        // Set before check() so that checking the beauty tab below fills the second picker
        // straight away.
        firstGradePicker.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position among the group's children is used as the tab
                // type, so the buttons must sit in STYLE, BEAUTY, GREEN_SCREEN order. A cleared
                // check (id -1) matches no child and changes nothing.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        setSecondPickerType(i);
                    }
                }
            }
        });
        firstGradePicker.check(firstGradePicker.getChildAt(BEAUTY_TYPE).getId());
    }

    /**
     * 美颜参数改变的回调接口
     */
    public void setBeautyParamsChangeListener(BeautyParamsListener listener) {
        paramsListener = listener;
    }

    /**
     * - 切换第二级选择栏的内容
     */
    private void setSecondPickerType(final int pickerType) {
        firstPickerType = pickerType;
        String[] names = pickerType == STYLE_TYPE ? STYLE_NAMES
                : pickerType == BEAUTY_TYPE ? BEAUTY_NAMES : GREEN_SCREEN_NAMES;
        // The slider only applies to beauty items, so it is hidden on the style and green-screen
        // tabs.
        seekBarLayout.setVisibility(pickerType == BEAUTY_TYPE ? VISIBLE : GONE);

        final ArrayList<String> items = new ArrayList<>();
        for (String name : names) {
            items.add(name);
        }
        // Resource id 0 is never inflated because getView builds each row itself. Each row
        // captures its position and pickerType, so a click applies the item of the tab that row
        // was built for.
        secondGradePicker.setAdapter(new ArrayAdapter<String>(getContext(), 0, items) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) LayoutInflater.from(getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setText(getItem(position));
                textView.setPadding(15, 5, 30, 5);
                textView.setTextColor(getResources().getColor(R.color.beauty_item_normal));
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markSelected(position);
                        applyItem(pickerType, position);
                    }
                });
                return textView;
            }
        });
        // Shows the item last chosen on this tab; only the beauty tab's seek bar follows it.
        markSelected(selectedIndexes[pickerType]);
        if (pickerType == BEAUTY_TYPE) {
            showBeautyValue(selectedIndexes[BEAUTY_TYPE]);
        }
    }

    private void markSelected(int position) {
        // Reads the picker's first child as the row of item views. A position outside that row
        // leaves every item in the normal color.
        ViewGroup row = (ViewGroup) secondGradePicker.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.beauty_item_selected : R.color.beauty_item_normal));
        }
    }

    /**
     * - 应用所选的风格、美颜项或绿幕
     */
    private void applyItem(int type, int index) {
        // Stored before the switch, so the slider and onProgressChanged act on the item just
        // chosen.
        selectedIndexes[type] = index;
        switch (type) {
            case STYLE_TYPE:
                params.beautyStyle = index;
                notifyChange(KEY_STYLE);
                break;
            case BEAUTY_TYPE:
                // Unlike on the other tabs, nothing is reported here.
                showBeautyValue(index);
                break;
            case GREEN_SCREEN_TYPE:
                // Example: choosing Good Luck (index 1) sets green_1.mp4 and reports key 8; None
                // sets an empty string.
                params.greenScreenFile = index == 1 ? "green_1.mp4" : "";
                notifyChange(KEY_GREEN_SCREEN);
                break;
        }
    }

    // Points the seek bar at a beauty item's stored value; a change is reported once dragged.
    private void showBeautyValue(int index) {
        // The max is set before the progress, so a stored exposure of 10-20 is not cut down to the
        // previous item's 9. These calls reach onProgressChanged with fromUser false and are
        // ignored there.
        seekBar.setMax(BEAUTY_KEYS[index] == KEY_EXPOSURE ? EXPOSURE_MAX : LEVEL_MAX);
        seekBar.setProgress(beautyValues[index]);
        seekBarValueText.setText(String.valueOf(beautyValues[index]));
    }

    /**
     * SeekBar 进度条的拖动监听: sets the chosen beauty item to the new level.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips the calls that showBeautyValue causes and any movement while another tab is open,
        // so switching items never reports a change by itself.
        if (!fromUser || firstPickerType != BEAUTY_TYPE) {
            return;
        }
        int index = selectedIndexes[BEAUTY_TYPE];
        // The raw slider position is kept (0-20 for exposure), so going back to an item restores
        // its slider, while params holds the converted value.
        beautyValues[index] = progress;
        seekBarValueText.setText(String.valueOf(progress));

        // Example: dragging Slimming (position 5) to 7 gives key 3, so faceSlimLevel becomes 7 and
        // key 3 is reported.
        int key = BEAUTY_KEYS[index];
        switch (key) {
            case 0:
                // Maps 0-20 onto -1.0 to 1.0: progress 10 gives 0, 15 gives 0.5 and 0 gives -1.0.
                params.exposure = (progress - 10) / 10f;
                break;
            case 1:
                params.beautyLevel = progress;
                break;
            case 2:
                params.whiteningLevel = progress;
                break;
            case 3:
                params.faceSlimLevel = progress;
                break;
            case 4:
                params.eyeScaleLevel = progress;
                break;
            case 10:
                params.ruddyLevel = progress;
                break;
            case 11:
                params.noseSlimLevel = progress;
                break;
            case 12:
                params.chinLevel = progress;
                break;
            case 13:
                params.faceVLevel = progress;
                break;
            case 14:
                params.faceShortLevel = progress;
                break;
        }
        notifyChange(key);
    }

    private void notifyChange(int key) {
        // With no listener the new value stays in params and is never reported afterwards.
        if (paramsListener != null) {
            paramsListener.onBeautyParamsChange(params, key);
        }
    }

    /**
     * Required by OnSeekBarChangeListener. Values are reported during the drag, not at its start
     * or end.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
