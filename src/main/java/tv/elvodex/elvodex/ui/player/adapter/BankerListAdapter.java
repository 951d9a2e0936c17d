/*
 * Fills a list of banker entries from the data list held in the passed bean, one row per entry,
 * showing the choice title, the banker amount, the odds, a currency label and a progress bar of
 * how much has been bet. getView inflates a row only when no recycled view is passed in. It caches
 * the row's child views in a holder stored as the view's tag, so recycled rows skip the lookups.
 * Each call reads bankerList.getData() afresh, so the bean and its data must be non-null while the
 * list is shown.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tv.elvodex.common.commonwidget.MyProgressBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BankerListBean;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * banker list adapter
 */
public class BankerListAdapter extends BaseAdapter {

    private BankerListBean bankerList;
    private Context context;
    private int reservedIndex;
    private int selectedPosition = -1;
    private int unusedCount = 0;
    private String reservedText10;
    private String reservedText9;
    private String reservedText8;
    private String reservedText7;
    private String reservedText6;
    private String reservedText5;
    private String reservedText4;
    private String reservedText3;
    private String reservedText2;
    private String reservedText1;
    private int reservedCount;

    public BankerListAdapter(BankerListBean bankerList, Context context) {
        this.bankerList = bankerList;
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // The count is read live from the bean's data list, so edits to that list appear only
        // after the owner calls notifyDataSetChanged.
        return bankerList.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return bankerList.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed before
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder attached as the tag; otherwise the tag already holds that row's holder.
        if (convertView == null) {
            convertView = AppUtils.inflate(context, R.layout.item_banker_list);
            holder = new ViewHolder();
            holder.tv_closeDeal = (TextView) convertView.findViewById(R.id.tv_closeDeal);
            holder.tv_moneyCount = (TextView) convertView.findViewById(R.id.tv_moneyCount);
            holder.tv_odds = (TextView) convertView.findViewById(R.id.tv_odds);
            holder.tv_choice = (TextView) convertView.findViewById(R.id.tv_choice);
            holder.tv_moneyType = (TextView) convertView.findViewById(R.id.tv_moneyType);
            holder.pb_closeDeal = (MyProgressBar) convertView.findViewById(R.id.pb_closeDeal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every shown field is set on each call, for new and reused rows alike, so a recycled row
        // never keeps text from the entry it showed before.
        holder.tv_choice.setText(bankerList.getData().get(position).getChoice_title());
        // The label prefix and the value are joined directly, with no separator or number
        // formatting.
        holder.tv_moneyCount.setText("坐庄金额" + bankerList.getData().get(position).getMoney());
        holder.tv_odds.setText("赔率" + bankerList.getData().get(position).getOdds());
        // Only money type "1" shows a currency label; other types clear it. A null money type throws here.
        if (bankerList.getData().get(position).getMoney_type().equals("1")) {
            holder.tv_moneyType.setText(context.getString(R.string.EGG));
        } else {
            holder.tv_moneyType.setText("");
        }
        // The bar's maximum is the banker amount and its progress the amount bet, both cast to
        // int; a banker amount of 1000 with 250 bet gives max 1000 and progress 250, a quarter of
        // the bar.
        holder.pb_closeDeal.setMax((int) bankerList.getData().get(position).getBanker_money());
        holder.pb_closeDeal.setProgress((int) bankerList.getData().get(position).getBet_money());
        return convertView;
    }

    /**
     * Holds a row's child views once they are looked up, so a reused row is filled without calling
     * findViewById again.
     */
    class ViewHolder {
        private TextView tv_closeDeal;
        private TextView tv_moneyCount;
        private TextView tv_odds;
        private TextView tv_choice;
        private TextView tv_moneyType;
        private MyProgressBar pb_closeDeal;
    }
}
