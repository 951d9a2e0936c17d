/*
 * A toggleable tab button that opens a DropdownPopup listing DropdownItems, in single- or
 * multi-select mode taken from the drop_mode attribute. Clicking the button flips setChecked,
 * which shows or dismisses the popup, swaps text colour, arrow icon and background, and reports to
 * the item-select listener. The popup's dismiss callback routes back into setChecked(false). Row
 * clicks go through onItemClick: single mode keeps one checked item, puts its name in the title
 * and closes, while multi mode flips the clicked item and stays open until the close button hands
 * the whole list to the over-listener.
 */
package tv.elvodex.common.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.R;

public final class DropdownButton extends RelativeLayout implements View.OnClickListener,
                                                                    AdapterView.OnItemClickListener, Checkable, DropdownPopup.PopupDismissListener {
    /**
     * Compared against the int read from drop_mode, so the attribute value 0 means multi-select
     * and 1 means single-select.
     */
    private static final byte MODE_MULTI = 0x0;
    private static final byte MODE_SINGLE = 0x1;

    private TextView title;

    private ListView list;

    private Context context = null;

    private DropdownPopup popup = null;

    private DropDownAdapter adapter = null;

    private OnDropSelectOverListener overListener = null;

    private OnDropItemSelectListener itemSelectListener = null;

    private boolean checked;

    private List<DropdownItem> items;

    private int mode = MODE_MULTI;

    /**
     * Held through SoftReference, so an entry may come back null; isTouchInside treats null as
     * outside.
     */
    private List<SoftReference<View>> keepOpenViews;

    /**
     * Position of the checked item in single mode, -1 when none; setData and clearSelection reset
     * it.
     */
    private int selectedIndex = -1;

    /**
     * Attached to the popup content root and, in multi mode, to the close button. Row clicks go to
     * onItemClick instead, so in single mode this only handles taps on the content area around the
     * list.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 仅限多选模式可用
            if(view.getId() == R.id.btn_close_dropdown && mode == MODE_MULTI) {
                popup.dismiss();

                if(overListener != null) {
                    overListener.onSelectionOver(items);
                }
                return ;
            }

            // 单选模式下
            // 点击区域外的关闭弹窗
            if(mode == MODE_SINGLE) {
                popup.dismiss();
            }
        }
    };

    private final int normalBackground;

    private final int selectedBackground;

    private final int listWidth;

    public DropdownButton(final Context context) {
        this(context, null);
    }

    public DropdownButton(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DropdownButton(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);

        // Each lookup below falls back to the given default when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.DropdownButton);
        // 获取显示模式(单/多选)
        mode = ta.getInt(R.styleable.DropdownButton_drop_mode, MODE_MULTI);
        // 获取背景
        normalBackground = ta.getResourceId(R.styleable.DropdownButton_dropbutton_background_normal,
                R.drawable.bg_dropdown_button_normal);
        selectedBackground = ta.getResourceId(R.styleable.DropdownButton_dropbutton_background_selected,
                R.drawable.bg_dropdown_button_selected);
        // 获取列表宽度
        listWidth = ta.getDimensionPixelSize(R.styleable.DropdownButton_droplist_width, 0);
        ta.recycle();

        // init branches on mode, so the attributes must be read before it runs.
        init(context);

        // 默认背景
        setBackground(getResources().getDrawable(normalBackground));
    }

    private void init(final Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // 控制按钮(显示区域)
        View button = inflater.inflate(R.layout.dropdown_tab_button, this, true);
        title = (TextView) button.findViewById(R.id.textView);
        setOnClickListener(this);

        // 弹出框的内容
        View drop = null;
        if(mode == MODE_SINGLE) {
            // Inflated without a parent because the popup, not this layout, hosts the content.
            drop = LayoutInflater.from(this.context).inflate(R.layout.dropdown_single_content, null);
        } else {
            drop = LayoutInflater.from(this.context).inflate(R.layout.dropdown_multi_content, null);
        }
        drop.findViewById(R.id.content).setOnClickListener(clickListener);
        list = (ListView) drop.findViewById(R.id.list);
        list.setOnItemClickListener(this);

        popup = new DropdownPopup(drop, this);
        popup.setDismissListener(this);

        // bubble弹出框点击不收起
        if(mode == MODE_MULTI) {
            View closeBtn = drop.findViewById(R.id.btn_close_dropdown);
            closeBtn.setOnClickListener(clickListener);
            addKeepOpenView(closeBtn);
            addKeepOpenView(list);
            addKeepOpenView(button);

            // 触摸在保留的view内时不拦截，其余触摸事件被拦截
            popup.setTouchInterceptor(new OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    // With no keep-open views, every touch is consumed.
                    if ((keepOpenViews == null) || keepOpenViews.isEmpty())
                    {
                        return true;
                    }
                    int x = (int)event.getRawX();
                    int y = (int)event.getRawY();
                    for (SoftReference<View> anchorRef : keepOpenViews)
                    {
                        View anchor = anchorRef.get();
                        if (isTouchInside(anchor, x, y))
                        {
                            return false;
                        }
                    }
                    return true;
                }
            });
        }

        // 列表宽度
        if(listWidth > 0) {
            popup.setWidth(listWidth);
        } else {
            // Deferred with post because getWidth is still 0 until this view has been laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    popup.setWidth(getWidth());
                }
            });
        }
    }

    /**
     *  点击该view时弹窗不收起
     * @param v
     */
    public void addKeepOpenView(View v)
    {
        if (this.keepOpenViews == null) {
            this.keepOpenViews = new ArrayList<SoftReference<View>>();
        }
        this.keepOpenViews.add(new SoftReference<View>(v));
    }

    /**
     * Bounds are inclusive and use the measured size. A view at screen (100, 200) measuring 50x40
     * accepts x from 100 to 150 and y from 200 to 240.
     */
    private boolean isTouchInside(View v, int x, int y)
    {
        if (v == null)
        {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int l = location[0];
        int t = location[1];

        int r = l + v.getMeasuredWidth();
        int b = t + v.getMeasuredHeight();

        return (y >= t) && (y <= b) && (x >= l) && (x <= r);
    }
    /**
     * 设置Data  bubble弹出框数据
     * @param items
     */
    public void setData(List<DropdownItem> items) {
        // Null or empty input is ignored, and the previous items and adapter stay in place. items
        // and adapter are null until a first non-empty call.
        if(items == null || items.isEmpty())
            return ;

        this.items = items;
        // The old index would point into the previous list, so it is reset.
        selectedIndex = -1;
        adapter = new DropDownAdapter(this.items, context);
        //设置数据源
        list.setAdapter(adapter);
    }

    public void setText(CharSequence text) {
        title.setText(text);
    }

    public void setTextColor(int color) {
        title.setTextColor(color);
    }

    /**
     * 清除选中效果
     */
    public void clearSelection() {
        // Also dismisses the popup and fires onItemChecked(false) through setChecked.
        setChecked(false);

        if(items != null) {
            for(DropdownItem item : items) {
                item.setChecked(false);
            }
        }
        selectedIndex = -1;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

        // Checking opens the popup and applies the selected text colour, arrow and background;
        // unchecking reverses all four.
        if(checked) {
            //更改字体颜色，图标样式
            title.setTextColor(getResources().getColor(R.color.drop_text_color_selected));
            title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_dropdown_arrow_selected), null);
            popup.show();
            // 选中背景
            setBackground(getResources().getDrawable(selectedBackground));
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_dropdown_arrow_normal), null);
            title.setTextColor(getResources().getColor(R.color.white));
            popup.dismiss();
            setBackground(getResources().getDrawable(normalBackground));
        }

        // Fired on every call, even when the state does not change.
        if(itemSelectListener != null) {
            itemSelectListener.onItemChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    /**
     * Keeps the checked state and visuals in step when the popup closes by any route, including
     * outside taps and dismiss calls from item clicks.
     */
    @Override
    public void onDismiss() {
        setChecked(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Single mode example: with selectedIndex 2, tapping row 5 unchecks item 2, checks item 5,
        // shows its name and sets selectedIndex to 5. Tapping row 5 again returns early, and the
        // popup stays open.
        if(mode == MODE_SINGLE) {
            // 不做出重复选择
            if (position == selectedIndex) {
                return;
            } // 取消之前的选择
            else if(selectedIndex > -1) {
                items.get(selectedIndex).setChecked(false);
            }

            // 设置选择状态
            DropdownItem item = items.get(position);
            item.setChecked(true);
            title.setText(item.getName());
            adapter.notifyDataSetChanged();

            // 记录本次选择的index,方便下次取消选择的item
            selectedIndex = position;

            // 收起弹窗
            popup.dismiss();

            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(item);
            }

            // 更新选择下标
            selectedIndex = position;
        } else {
            // Multi mode flips only the tapped item and leaves the popup open; the final list is
            // reported by the close button.
            DropdownItem item = items.get(position);
            item.setChecked(!item.isChecked());
            adapter.notifyDataSetChanged();

            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(item);
            }
        }
    }

    public void setOnDropSelectOverListener(OnDropSelectOverListener overListener) {
        this.overListener = overListener;
    }

    public void setOnDropItemSelectListener(OnDropItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 数据适配器
     */
    private final class DropDownAdapter extends BaseAdapter {
        private List<DropdownItem> items;
        private Context context;

        DropDownAdapter(List<DropdownItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the DropdownItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through the ViewHolder tag. Only the multi layout looks up a check icon,
         * so checkIcon stays null in single mode, hence the null checks below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                if(mode == MODE_SINGLE) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_single_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_multi_item, parent, false);
                    holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
                }

                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DropdownItem item = items.get(position);

            holder.nameView.setText(item.getName());
            // 检查状态
            if(item.isChecked()) {
                holder.nameView.setTextColor(getResources().getColor(R.color.drop_text_color_selected));
                if(holder.checkIcon != null)
                    holder.checkIcon.setImageResource(R.drawable.ic_dropdown_item_selected);
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color.drop_text_color_unselected));
                if(holder.checkIcon != null)
                    holder.checkIcon.setImageResource(R.drawable.ic_dropdown_item_unselected);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView nameView;
            ImageView checkIcon;
        }
    }

    /**
     * 多选模式下点击关闭按钮时的回调
     */
    public interface OnDropSelectOverListener {
        /**
         * Receives the same list passed to setData, with each item's checked flag as left by the
         * taps.
         */
        void onSelectionOver(final List<DropdownItem> items);
    }

    /**
     * 选择监听器
     */
    public interface OnDropItemSelectListener {
        void onItemSelected(final DropdownItem item);
        /**
         * Called from setChecked with the button's new state whenever it is set.
         */
        void onItemChecked(boolean checked);
    }
}
