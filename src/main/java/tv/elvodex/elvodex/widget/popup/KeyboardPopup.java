/*
 * Shows a numeric keypad as a popup grid one third of the screen wide and forwards each tapped
 * key's label to a callback. The constructor builds one map per entry of keys, binds the maps to
 * the GridView through a SimpleAdapter and then attaches the item listener. This keeps each grid
 * position equal to an index in items.
 */
package tv.elvodex.elvodex.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * 数字键盘 popwindow
 *
 */
public class KeyboardPopup extends PopupWindow implements OnItemClickListener{

    private OnKeyClickListener listener;
    private List<Map<String,Object>> items;
    private GridView gridView;
    private Context context;
    /**
     * The order sets both the grid layout and the text sent to the listener. The digits come
     * first, then "回退", "0" and "確定"-style last row entries "回退", "0" and "确定", and the listener
     * must tell the two word keys apart by these exact strings.
     */
    private  String[] keys = new String[]{
            "1","2","3",
            "4","5","6",
            "7","8","9",
            "回退","0","确定"
    };
    public interface OnKeyClickListener{
        void onKeyClick(String key);
    }
    /**
     * listener must not be null, because every key tap calls it directly.
     */
    public KeyboardPopup(OnKeyClickListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        initView();
        bindListeners();
    }

    private void initView() {
        try {
            items = new ArrayList<>();
            buildKeyItems();
            View contentView = LayoutInflater.from(context).inflate(R.layout.keybord_popwindow, null);
            setFocusable(true);
            // 设置允许在外点击消失
            this.setBackgroundDrawable(new BitmapDrawable());
            // 设置此参数获得焦点，否则无法点击
            this.setTouchable(true);
            gridView = (GridView) contentView.findViewById(R.id.keybord_pop_gv);

            SimpleAdapter simpleAdapter = new SimpleAdapter(context,items, R.layout.keybord_text_item,new String[]{"itemName"},new int[]{R.id.keybord_tv});
            gridView.setAdapter(simpleAdapter);

            setAnimationStyle(R.style.player_top_bar_anim_style);
            // Example: a screen 1080 pixels wide gives a popup 360 pixels wide, and integer
            // division drops any remainder.
            setWidth(AppUtils.getScreenWidth(context) * 1 / 3);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的View
            this.setContentView(contentView);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            this.setTouchable(true);
            this.setClippingEnabled(false);
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // This later call replaces the BitmapDrawable set earlier, so the window background
            // ends up transparent.
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so the constructor fails instead of
            // returning a half-built popup.
            throw new RuntimeException(e);
        }
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(this);

    }

    /**
     * Each call appends rather than replaces, so an extra call adds another twelve maps to the
     * same list the adapter reads.
     */
    public List<Map<String,Object>> buildKeyItems(){
        for (int i=0;i<keys.length;i++){
            Map<String,Object> stringMap = new HashMap<>();
            stringMap.put("itemName",keys[i]);
            items.add(stringMap);
        }
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, which holds because the adapter was built on this same
        // list.
        String key = items.get(position).get("itemName").toString();
        listener.onKeyClick(key);
    }
}
