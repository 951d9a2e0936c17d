package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BackpackBean;
import tv.elvodex.elvodex.bean.GiftBeans;

/**
 * The room's gift panel (a bottom dialog): the room's gifts or the user's backpack in a grid, a
 * count to send, the coin and bean balance, Send and Recharge. Sending, recharging and the data it
 * needs (balance, backpack) are asked of the host through its listener; the host hands the answers
 * back with setMoney/updateBalance and setBackpack. The chat tab listens with OnGiftActionListener,
 * the vertical room with SendGiftListener.
 */
public class SendGiftDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int[] COUNTS = {1, 10, 66, 99, 520};

    public interface OnGiftActionListener {
        void onSendGift(String giftId, int position, String giftCount, boolean isBag, String gridPosition, String giftType);

        void onRecharge(GiftBeans.DataBean dataBean, String selectedNum, String buttonText);

        void onHide();

        void onBackpackRequest();

        void onBalanceRefresh();
    }

    public interface SendGiftListener {
        void onGiftSend(String id, int count, String name, boolean bag, String giftName, String giftPrice);

        void onTopUpClick(GiftBeans.DataBean selected, String name, String giftPrice);

        void onBalanceRefresh();

        void onBagRefresh();

        void onDismiss();
    }

    private final Context context;
    private final String screenMode;
    private final Dialog dialog;
    private final List<GiftBeans.DataBean> gifts = new ArrayList<>();
    private final List<BackpackBean.DataBean> bag = new ArrayList<>();
    private final GridView grid;
    private final TextView balanceView, countView, giftTab, bagTab;
    private final ItemAdapter adapter = new ItemAdapter();
    private OnGiftActionListener actionListener;
    private SendGiftListener giftListener;
    private boolean showingBag;
    private int selected = -1;
    private int countIndex;
    private String coin = "0";

    public SendGiftDialog(Context context, GiftBeans giftBeans, String screenMode, boolean landscape) {
        this.context = context;
        this.screenMode = screenMode;
        if (giftBeans != null && giftBeans.getData() != null) {
            gifts.addAll(giftBeans.getData());
        }
        View view = LayoutInflater.from(context).inflate(R.layout.send_gift_dialog, null);
        grid = (GridView) view.findViewById(R.id.gift_grid);
        balanceView = (TextView) view.findViewById(R.id.gift_balance_tv);
        countView = (TextView) view.findViewById(R.id.gift_count_tv);
        giftTab = (TextView) view.findViewById(R.id.gift_tab);
        bagTab = (TextView) view.findViewById(R.id.gift_bag_tab);
        grid.setNumColumns(landscape ? 6 : 4);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        giftTab.setOnClickListener(this);
        bagTab.setOnClickListener(this);
        countView.setOnClickListener(this);
        view.findViewById(R.id.gift_send_btn).setOnClickListener(this);
        view.findViewById(R.id.gift_recharge_btn).setOnClickListener(this);
        countView.setText("x" + COUNTS[0]);
        selectTab(false);

        dialog = new Dialog(context, R.style.BottomDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(landscape ? Gravity.RIGHT : Gravity.BOTTOM);
            window.setLayout(landscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (actionListener != null) {
                    actionListener.onHide();
                }
                if (giftListener != null) {
                    giftListener.onDismiss();
                }
            }
        });
    }

    public void setOnGiftActionListener(OnGiftActionListener listener) {
        this.actionListener = listener;
    }

    public void setGiftListener(SendGiftListener listener) {
        this.giftListener = listener;
    }

    /** "vertical" or "horizontal", as the dialog was built for. */
    public String getOrientation() {
        return screenMode;
    }

    public String getScreenMode() {
        return screenMode;
    }

    public void setShowBalance(boolean show) {
        balanceView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the panel and asks the host for the current balance. */
    public void showDialog() {
        dialog.show();
        if (actionListener != null) {
            actionListener.onBalanceRefresh();
        }
        if (giftListener != null) {
            giftListener.onBalanceRefresh();
        }
    }

    public void show() {
        showDialog();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void close() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setMoney(String coin, String bean) {
        this.coin = coin == null ? "0" : coin;
        balanceView.setText(context.getString(R.string.gift_balance, this.coin, bean == null ? "0" : bean));
    }

    public void updateBalance(String coin, String bean) {
        setMoney(coin, bean);
    }

    /** The same from bean.Money (coin a float, bean an int), as the gift-send answers carry it. */
    public void setMoney(float coin, int bean) {
        setMoney(coin == (long) coin ? String.valueOf((long) coin) : String.valueOf(coin), String.valueOf(bean));
    }

    public void updateBalance(float coin, int bean) {
        setMoney(coin, bean);
    }

    /** After a gift went out: the backpack is asked for again when it is shown. */
    public void refreshAfterSend() {
        if (showingBag) {
            requestBackpack();
        }
    }

    public void refresh() {
        refreshAfterSend();
    }

    public void setBackpack(BackpackBean backpackBean) {
        bag.clear();
        if (backpackBean != null && backpackBean.getData() != null) {
            bag.addAll(backpackBean.getData());
        }
        if (showingBag) {
            selected = -1;
            adapter.notifyDataSetChanged();
        }
    }

    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Asks the host to open the top-up screen for the selected gift. */
    public void openRecharge(String buttonText) {
        GiftBeans.DataBean gift = !showingBag && selected >= 0 ? gifts.get(selected) : null;
        String count = String.valueOf(COUNTS[countIndex]);
        if (actionListener != null) {
            actionListener.onRecharge(gift, count, buttonText);
        }
        if (giftListener != null) {
            giftListener.onTopUpClick(gift, count, buttonText);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gift_tab) {
            selectTab(false);
        } else if (id == R.id.gift_bag_tab) {
            selectTab(true);
            requestBackpack();
        } else if (id == R.id.gift_count_tv) {
            countIndex = (countIndex + 1) % COUNTS.length;
            countView.setText("x" + COUNTS[countIndex]);
        } else if (id == R.id.gift_recharge_btn) {
            openRecharge(context.getString(R.string.txt_recharge_now));
        } else if (id == R.id.gift_send_btn) {
            send();
        }
    }

    private void send() {
        if (selected < 0) {
            showError(context.getString(R.string.gift_choose_one));
            return;
        }
        int count = COUNTS[countIndex];
        String giftId, name;
        String price = "0";
        if (showingBag) {
            giftId = bag.get(selected).getBag_id();
            name = bag.get(selected).getName();
        } else {
            GiftBeans.DataBean gift = gifts.get(selected);
            giftId = gift.getGift_id();
            name = gift.getName();
            price = gift.getPrice1();
        }
        if (actionListener != null) {
            actionListener.onSendGift(giftId, selected, String.valueOf(count), showingBag, String.valueOf(selected), showingBag ? "bag" : "gift");
        }
        if (giftListener != null) {
            giftListener.onGiftSend(giftId, count, String.valueOf(count), showingBag, name, price);
        }
    }

    private void requestBackpack() {
        if (actionListener != null) {
            actionListener.onBackpackRequest();
        }
        if (giftListener != null) {
            giftListener.onBagRefresh();
        }
    }

    private void selectTab(boolean bagTabSelected) {
        showingBag = bagTabSelected;
        selected = -1;
        giftTab.setSelected(!bagTabSelected);
        bagTab.setSelected(bagTabSelected);
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return showingBag ? bag.size() : gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return showingBag ? bag.get(position) : gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_send_gift, parent, false);
            ImageView image = (ImageView) item.findViewById(R.id.gift_item_img);
            TextView name = (TextView) item.findViewById(R.id.gift_item_name);
            TextView price = (TextView) item.findViewById(R.id.gift_item_price);
            String img;
            if (showingBag) {
                BackpackBean.DataBean entry = bag.get(position);
                name.setText(entry.getName());
                price.setText("x" + entry.getNum());
                img = entry.getImg();
            } else {
                GiftBeans.DataBean gift = gifts.get(position);
                name.setText(gift.getName());
                price.setText(gift.getPrice1());
                img = gift.getImg();
            }
            Glide.with(context).load(img).placeholder(R.drawable.gift_item_placeholder).into(image);
            item.setSelected(position == selected);
            return item;
        }
    }
}
