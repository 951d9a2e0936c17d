/*
 * A self-contained picker that inflates the colour layout, lists entries in a horizontal
 * DanMuColorAdapter, and restyles a caller-supplied EditText when a row is tapped. colorInfos is
 * null at construction, so the list starts empty. setDanmuColorInfos or setColorInfoAndInput
 * supply the entries. Only setColorInfoAndInput also supplies the EditText the tap handler writes
 * to, so it must run before any row is tapped.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.DanmuColorInfo;

public class DanMuColorPickerView extends RelativeLayout {

    private RecyclerView recyclerView;
    private DanMuColorAdapter adapter;
    TextView countText;
    EditText inputEdit;
    List<DanmuColorInfo> colorInfos;
    /**
     * Card count read from preferences once, during construction; later changes in storage are not
     * picked up here.
     */
    int cardNum = 0;

    public DanMuColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DanMuColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        View.inflate(context, R.layout.danmu_color_picker_window, this);
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);

        // colorInfos is still null at this point, so the adapter reports zero rows until a setter
        // passes a list.
        adapter = new DanMuColorAdapter(colorInfos, context);

        countText = (TextView) findViewById(R.id.danmuCard_count);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setSelectedPosition(0);
        cardNum = SpUtils.getInt(context, "cardNum");
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(new DanMuColorAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // Row 0 is the free colour: the hint stays light grey and the counter shows Free.
                // Any other row tints the hint, text and counter with that entry's colour and
                // shows the card count. For example, cardNum 3 gives "3 Left", and 0 gives "1TCoin
                // each".
                if (position == 0) {
                    inputEdit.setHintTextColor(Color.parseColor("#dddddd"));
                    inputEdit.setTextColor(Color.parseColor(colorInfos.get(position).getColor_css()));
                    inputEdit.setHint(getResources().getString(R.string.toSay));
                    countText.setText("Free");
                } else {
                    countText.setTextColor(Color.parseColor(colorInfos.get(position).getColor_css()));
                    countText.setText(cardNum > 0 ? cardNum + " Left" : "1TCoin each");
                    inputEdit.setHintTextColor(Color.parseColor(colorInfos.get(position).getColor_css()));
                    inputEdit.setTextColor(Color.parseColor(colorInfos.get(position).getColor_css()));
                    inputEdit.setHint(getResources().getString(R.string.toSay));
                }
                // The tapped position is stored on the EditText as a string tag, e.g. "2".
                inputEdit.setTag(position + "");
            }
        });
        // Consumes every touch that reaches this layout, so taps do not fall through to views
        // behind it. Children such as the list still get their events first.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }


    public void setDanmuColorInfos(List<DanmuColorInfo> colorInfos) {
        this.colorInfos = colorInfos;
        if (adapter != null) {
            adapter.setColorInfos(colorInfos);
            adapter.notifyDataSetChanged();
        }
    }

    public void setColorInfoAndInput(List<DanmuColorInfo> colorInfos, EditText inputEdit) {
        this.colorInfos = colorInfos;
        this.inputEdit = inputEdit;
        if (adapter != null) {
            adapter.setColorInfos(colorInfos);
            adapter.notifyDataSetChanged();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
