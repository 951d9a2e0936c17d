/*
 * A danmu colour panel; initPicker must run first, because it inflates the layout and creates the
 * list, adapter and views everything else uses. Selections made in code or by a tap end in
 * selectColor. That method restyles the attached EditText and counter, stores the entry's key as
 * the EditText tag, and records guard_barrage in shared preferences. setPlayerInfo installs the
 * tap handler, which either selects the guard row at position 1 or hands off to GuardCallback.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.DanmuColorInfo;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.widget.popup.GuardCallback;

public class DanMuColorPickerWindow extends FrameLayout {

    private View pickerView;
    private RecyclerView recyclerView;
    private DanMuColorAdapter adapter;
    private TextView countText;
    private Context context;
    private EditText danmuEdit;
    private View topLine;
    private View bottomLine;
    private RelativeLayout colorLayout;
    /**
     * Picks the light or dark counter colours in selectColor; it is changed only through
     * setDanmuBackgroud.
     */
    private boolean backgroundDark = false;

    List<DanmuColorInfo> colorInfos;
    /**
     * Card count cached from preferences in initPicker and reloaded on each show; used for rows
     * other than 0 and 1.
     */
    private int cardNum = 0;
    private PlayerInfo playerInfo;
    private GuardCallback callback;
    /**
     * Follows the adapter's selection after a successful pick; a guard tap redirected to the
     * callback leaves it unchanged.
     */
    private int selectedIndex = 0;
    private int previousPosition;
    private int currentPosition;
    private boolean canShow = false;

    public DanMuColorPickerWindow(@NonNull Context context) {
        super(context);
    }

    public DanMuColorPickerWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanMuColorAdapter getDanmuColorAdapter() {
        return adapter;
    }

    public List<DanmuColorInfo> getmList() {
        return colorInfos;
    }

    public void setmList(List<DanmuColorInfo> mList) {
        this.colorInfos = mList;
        if (adapter != null) {
            adapter.setColorInfos(mList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * recyclerView is used even when adapter is null, so this needs initPicker first. It moves the
     * mark, restyles through selectColor and makes the list visible.
     */
    public void setDanmuColorAdapterSelection(int index) {
        if (adapter != null) {
            selectedIndex = index;
            adapter.setSelectedPosition(index);
            adapter.notifyDataSetChanged();
            selectColor(index);
        }
        recyclerView.setVisibility(View.VISIBLE);
        int count = recyclerView.getAdapter().getItemCount();
    }

    /**
     * Without an adapter nothing is installed, so this must follow initPicker or taps have no
     * handler.
     */
    public void setPlayerInfo(final PlayerInfo info) {
        playerInfo = info;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.setItemClickListener(new DanMuColorAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (info != null) {
                        // Guard row with player info: guard type 0 asks the callback to hide its
                        // guard list. A nonzero type with zero guard cards asks it to start a
                        // purchase. Only with cards left is the row selected, e.g. GuardType 1
                        // with GuardCardNum 3 selects it.
                        if (position == 1) {
                            if (SpUtils.getInt(context, "GuardType") == 0) {
                                callback.onGuardListHide();
                            } else {
                                if (SpUtils.getInt(context, "GuardCardNum") == 0) {
                                    callback.onGuardBuyClick();
                                } else {
                                    SpUtils.putInt(context, "guard_barrage", 1);
                                    adapter.setSelectedPosition(position);
                                    adapter.notifyDataSetChanged();
                                    selectColor(position);
                                    selectedIndex = position;
                                }
                            }
                        } else {
                            // Any other row, or any row when info is null, clears guard_barrage
                            // and selects directly.
                            SpUtils.putInt(context, "guard_barrage", 0);
                            adapter.setSelectedPosition(position);
                            adapter.notifyDataSetChanged();
                            selectColor(position);
                            selectedIndex = position;
                        }
                    } else {
                        SpUtils.putInt(context, "guard_barrage", 0);
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        selectColor(position);
                        selectedIndex = position;
                    }
                }
            });
        }
        Log.e("弹幕颜色选择111", "" + selectedIndex);
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public EditText getDanmuEdit() {
        return danmuEdit;
    }

    public void setDanmuEdit(EditText danmuEdit) {
        this.danmuEdit = danmuEdit;
    }

    /**
     * colorLayout and both line views come from initPicker, so this also needs it first. The
     * selected row is restyled afterwards because the counter colours depend on the background.
     */
    public void setDanmuBackgroud(boolean isDark) {
        this.backgroundDark = isDark;
        if (isDark) {
            colorLayout.setBackgroundResource(R.color.alpha_50_black);
            bottomLine.setBackgroundResource(R.color.alpha_55_black);
            topLine.setBackgroundResource(R.color.alpha_55_black);
        } else {
            colorLayout.setBackgroundResource(R.color.white);
            bottomLine.setBackgroundResource(R.color.alpha_55_white);
            topLine.setBackgroundResource(R.color.alpha_55_white);
        }
        if (adapter != null) {
            int position = adapter.getSelectedPosition();
            selectColor(position);
        }
    }

    /**
     * The passed context serves all later preference and resource lookups. Row 0 starts selected
     * in the adapter, but selectColor does not run until a selection or background change.
     */
    public void initPicker(List<DanmuColorInfo> list, Context context, PlayerInfo info, GuardCallback listener) {
        colorInfos = list;
        this.context = context;
        playerInfo = info;
        callback = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerView = inflate(context, R.layout.danmu_color_picker_window, this);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(false);
        recyclerView = (RecyclerView) pickerView.findViewById(R.id.id_recyclerview_horizontal);
        adapter = new DanMuColorAdapter(colorInfos, context);
        adapter.setSelectedPosition(0);
        countText = (TextView) pickerView.findViewById(R.id.danmuCard_count);
        colorLayout = (RelativeLayout) pickerView.findViewById(R.id.color_rl);
        topLine = pickerView.findViewById(R.id.line_top);
        bottomLine = pickerView.findViewById(R.id.line_bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        cardNum = SpUtils.getInt(context, "cardNum");
    }

    /**
     * Does nothing until setDanmuEdit supplies the EditText. Row 1 shows the guard card count in
     * red, then " Left" in white on dark or near-black on light; e.g. 2 cards gives a red "2". Row
     * 0 shows Free, and other rows show cardNum or "1TCoin each".
     */
    public void selectColor(int position) {
        if (danmuEdit != null) {
            if (position == 1) {
                SpUtils.putInt(context, "guard_barrage", 1);
                String numTextColor = backgroundDark ? "#ffffff" : "#1e1e1e";
                String numCount = "<font color=#ff351c>" + SpUtils.getInt(context, "GuardCardNum") + "</font>";
                countText.setText(Html.fromHtml(numCount + "<font color=" + numTextColor + "> Left</font>"));
                SpUtils.putInt(context, "guard_barrage", 1);
                danmuEdit.setHintTextColor(Color.parseColor("#DEA74B"));
                danmuEdit.setTextColor(Color.parseColor("#DEA74B"));
                danmuEdit.setHint(context.getResources().getString(R.string.toSay));
            } else if (position == 0) {
                danmuEdit.setHintTextColor(Color.parseColor("#dddddd"));
                danmuEdit.setTextColor(Color.parseColor(colorInfos.get(position).getColor_css()));
                if (backgroundDark) {
                    countText.setTextColor(Color.WHITE);
                } else {
                    countText.setTextColor(context.getResources().getColor(R.color.text_black));
                }
                countText.setText("Free");
                SpUtils.putInt(context, "guard_barrage", 0);
                danmuEdit.setHint(context.getResources().getString(R.string.toSay));
            } else {
                SpUtils.putInt(context, "guard_barrage", 0);
                countText.setTextColor(Color.parseColor(colorInfos.get(position).getColor_css()));
                countText.setText(cardNum > 0 ? cardNum + " Left" : "1TCoin each");
                danmuEdit.setHintTextColor(Color.parseColor(colorInfos.get(position).getColor_css()));
                danmuEdit.setTextColor(Color.parseColor(colorInfos.get(position).getColor_css()));
                danmuEdit.setHint(context.getResources().getString(R.string.toSay));
            }
            // For every row the tag holds the entry's key as a string, not its position.
            danmuEdit.setTag(colorInfos.get(position).getKey() + "");
        }
    }

    private void applySize(int width, int height) {
    }

    public void show() {
        if (adapter != null) {
            // Reloads the card count so the next selectColor uses the value stored at show time.
            // Before initPicker creates the adapter, show does nothing.
            cardNum = SpUtils.getInt(context, "cardNum");
            Log.e("弹幕颜色选择", "" + selectedIndex);
            this.setVisibility(VISIBLE);
        }
    }

    public void hide() {
        // canShow is cleared only when a visible panel is hidden; hiding an already hidden panel
        // leaves the flag as it was.
        if (this.getVisibility() == VISIBLE) {
            this.setVisibility(GONE);
            canShow = false;
        }
    }
}
