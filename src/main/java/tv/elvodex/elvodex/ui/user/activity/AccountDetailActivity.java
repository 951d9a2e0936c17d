/*
 * Lists a user's recharge or consumption records for a chosen month as pages in an IRecyclerView.
 * initView wires the title bar, a radio group that switches recordType, the shown adapter and the
 * type picker, and the refresh and load-more callbacks. It then calls initPageData, which reads
 * the uid, token and expiry, seeds the date label and its popup with the current month, and builds
 * both adapters over lists owned by this activity. The query button and pull-to-refresh reset page
 * to 0 and call query. query reads year and month from the date label and sends a signed request
 * through the presenter, and load-more advances page until totalPage. Replies land in
 * showRechargeList or showConsumeList, which replace the list on page 0 and append otherwise.
 * showError steps page back.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ConsumeBean;
import tv.elvodex.elvodex.bean.RechargeDetailBean;
import tv.elvodex.elvodex.ui.user.api.WalletApi;
import tv.elvodex.elvodex.ui.user.contract.WalletContract;
import tv.elvodex.elvodex.ui.user.presenter.ConsumeRecordPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.ItemPickerPopup;

public class AccountDetailActivity extends BaseActivity<ConsumeRecordPresenter, WalletApi>
        implements OnRefreshListener, OnLoadMoreListener, WalletContract.AccountDetailView {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.btn_query)
    TextView btn_query;
    @BindView(R.id.datePicker)
    TextView datePicker;
    @BindView(R.id.type_picker)
    LinearLayout type_picker;
    private String uid;
    /**
     * Either "recharge" or "consume". It decides which request query and onLoadMore send and which
     * list is cleared.
     */
    private String recordType = "recharge";
    private String accessToken;
    private String expiresTime;
    /**
     * Stays unset until query assigns "1" just before a consume request. It is then sent as
     * "bizhong".
     */
    private String currency;
    /**
     * The requested year and month. They are seeded from the current month in initDate and re-read
     * from the date label on each query.
     */
    private int year;
    private int month;

    ItemPickerPopup datePopup;
    RechargeAdapter rechargeAdapter;
    ConsumeAdapter consumeAdapter;
    /**
     * Zero-based page of the current request. totalPage comes from the last successful reply and
     * caps onLoadMore.
     */
    private int page = 0;
    private int totalPage = 0;
    /**
     * The adapters hold these same list objects. Clearing or adding here changes what the list
     * shows once the adapter is notified.
     */
    List<RechargeDetailBean.DataBean> rechargeList;
    List<ConsumeBean.DataBean> consumeList;


    /**
     * The uid travels as an intent extra and is read back in initPageData.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, AccountDetailActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        mPresenter.attachView(this, mModel);

    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.account_detail));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountDetailActivity.this.finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The first radio button selects recharge records and any other selects
                // consumption, which also reveals the type picker. Switching only swaps the
                // adapter and sends no request.
                if (i == radioGroup.getChildAt(0).getId()) {
                    recordType = "recharge";
                    type_picker.setVisibility(View.GONE);
                    irc.setAdapter(rechargeAdapter);
                } else {
                    recordType = "consume";
                    type_picker.setVisibility(View.VISIBLE);
                    irc.setAdapter(consumeAdapter);

                }
            }
        });

        LinearLayoutManager verticalManager = new LinearLayoutManager(mContext);
        verticalManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(verticalManager);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Must run before the check below. check fires the listener, which installs an adapter,
        // and the adapters exist only after initAdapters.
        initPageData();
        radioGroup.check(radioGroup.getChildAt(0).getId());
    }

    private void initPageData() {
        // Read from the extra set by start. It is null if the activity was launched without it.
        uid = getIntent().getStringExtra("uid");
        // Token and expiry are read from shared preferences under these keys and sent unsigned
        // with every request.
        accessToken = SpUtils.get(this, "Access_token");
        expiresTime = SpUtils.get(this, "Expires_time");
        initDate();
        initAdapters();
    }

    private void initAdapters() {
        rechargeList = new ArrayList<>();
        consumeList = new ArrayList<>();
        rechargeAdapter = new RechargeAdapter(mContext, rechargeList);
        consumeAdapter = new ConsumeAdapter(mContext, consumeList);
    }

    /**
     * The signature covers only the map entries: uid, year, month, mp_openid and page. "android",
     * the token, the expiry and the timestamp are passed alongside it without being signed.
     */
    private void requestRecharge() {
        String openId = RequestSigner.getInstance().getToken(mContext);
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("year", year + "");
        params.put("month", month + "");
        params.put("mp_openid", openId);
        params.put("page", page + "");
        String sign = RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
        mPresenter.loadRechargeDetail("android", uid, accessToken, expiresTime, year + "", month + "", page + "", openId, sign, RequestSigner.getInstance().getTime());
    }


    /**
     * Same as requestRecharge, plus the currency under "bizhong" in both the signed map and the
     * call.
     */
    private void requestConsume() {
        String openId = RequestSigner.getInstance().getToken(mContext);
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("year", year + "");
        params.put("month", month + "");
        params.put("mp_openid", openId);
        params.put("bizhong", currency);
        params.put("page", page + "");
        String sign = RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
        mPresenter.loadConsumeRecords("android", uid, accessToken, expiresTime, year + "", month + "", currency, page + "", openId, sign, RequestSigner.getInstance().getTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_acount_detail;
    }

    @OnClick({R.id.type_picker, R.id.btn_query, R.id.datePicker})
    public void onClick(View view) {
        if (view.getId() == R.id.datePicker) {
            showDatePicker();
        } else if (view.getId() == R.id.btn_query) {
            // A new query always starts again from the first page.
            page = 0;
            query();
        }
    }

    private void query() {
        // Assumes a "yyyy-MM" label: characters 0 to 3 give the year and 5 to 6 the month. If
        // parsing fails, the stack trace is printed and the previous year and month are sent
        // again.
        String date = datePicker.getText().toString();
        try {
            year = Integer.parseInt(date.substring(0, 4).replace("-", ""));
            month = Integer.parseInt(date.substring(5, 7));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shown list is emptied and redrawn before the request, so old rows disappear while
        // the reply is pending.
        if (recordType.equals("recharge")) {
            rechargeList.clear();
            rechargeAdapter.notifyDataSetChanged();
            requestRecharge();
        } else {
            consumeList.clear();
            consumeAdapter.notifyDataSetChanged();
            currency = "1";
            requestConsume();

        }
    }

    /**
     * Seeds the date label and the month popup from the current time in seconds. The formatted
     * text is cut at "月" and "年" is turned into "-". The parsing below expects four year digits, a
     * separator, then two month digits.
     */
    private void initDate() {
        long timestamp = System.currentTimeMillis() / 1000;
        String date = AppUtils.formatYearMonth(timestamp);
        datePicker.setText(date.split("月")[0].replace("年", "-"));
        year = Integer.parseInt(date.substring(0, 4));
        month = Integer.parseInt(date.substring(5, 7));
        List<String> datas = buildMonthOptions(year, month);
        // The popup is anchored to the date label and offers the six months from
        // buildMonthOptions.
        datePopup = new ItemPickerPopup(datePicker, datas, mContext);
    }

    private void showDatePicker() {
        // Rebuilds the popup if it was never created, so showBelowAnchor always has a target.
        if (datePopup == null) {
            initDate();
        }
        datePopup.showBelowAnchor();
    }

    // The last six months as "yyyy-MM", newest first, rolling back into the previous year when needed
    private List<String> buildMonthOptions(int year, int month) {
        List<String> datas = new ArrayList<>();
        // From June onward all six entries stay in the same year. For month 8 they run 08, 07, 06,
        // 05, 04, 03, and values under 10 get a leading zero.
        if (month >= 6) {
            for (int i = 0; i < 6; i++) {
                int temp = month - i;
                if (temp >= 10) {
                    datas.add(year + "-" + temp);
                } else {
                    datas.add(year + "-" + 0 + temp);
                }
            }
        } else {
            // Before June the list wraps into the previous year. For month 3 it yields 03, 02, 01
            // of the given year, then month+12-i gives 12, 11, 10 of year-1.
            for (int i = 0; i < 6; i++) {
                int temp = month - i;
                if (temp > 0) {
                    datas.add(year + "-" + 0 + temp);
                } else {
                    int tem = month + 12 - i;
                    if (tem >= 10) {
                        datas.add((year - 1) + "-" + tem);
                    } else {
                        datas.add((year - 1) + "-" + 0 + tem);
                    }
                }
            }
        }
        return datas;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void showError(String error) {
        // Shows the error text in the loading tip. Both spinners are then stopped, with the footer
        // set to its error state.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(error);
        // Only a load-more request goes out past page 0, so step back to let a retry fetch it again.
        if (page > 0) {
            page--;
        }
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }


    @Override
    public void showRechargeList(RechargeDetailBean detailBean) {
        // A reply with data sets totalPage. A non-empty page replaces the list on page 0 and is
        // appended otherwise. An empty page shows a toast and clears the list only on page 0. A
        // null bean or null data changes nothing but still stops the spinners below.
        if (detailBean != null && detailBean.getData() != null) {
                totalPage = detailBean.getTotal_page();
                List<RechargeDetailBean.DataBean> data = detailBean.getData();
                if(data.size() > 0){
                    if(page == 0){
                        rechargeList.clear();
                    }
                    rechargeList.addAll(detailBean.getData());
                }else{
                    ToastUtils.show(getString(R.string.NoRecordAtTheMoment), 1000);
                    if(page == 0){
                        rechargeList.clear();
                    }
                    // Passes the same list object the adapter already holds, so the notify below
                    // is what refreshes the rows.
                    rechargeAdapter.setItems(rechargeList);
                }
                rechargeAdapter.notifyDataSetChanged();
        }
        // Runs on every reply, including empty or null ones, so neither the refresh nor the
        // load-more indicator is left spinning.
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showConsumeList(ConsumeBean consumeBean) {
        // Same rules as showRechargeList, applied to the consumption list and adapter.
        if (consumeBean != null && consumeBean.getData() != null) {
                totalPage = consumeBean.getTotal_page();
                List<ConsumeBean.DataBean> data = consumeBean.getData();
                if(data.size() > 0){
                    if(page == 0){
                        consumeList.clear();
                    }
                    consumeList.addAll(consumeBean.getData());
                    consumeAdapter.setItems(consumeList);
                }else{
                    ToastUtils.show("No record at the moment", 1000);
                    if(page == 0){
                        consumeList.clear();
                    }
                    consumeAdapter.setItems(consumeList);
                }
                consumeAdapter.notifyDataSetChanged();
        }
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void onRefresh() {
        // Both lists are emptied here, but query notifies only the adapter of the current record
        // type.
        irc.setRefreshing(true);
        rechargeList.clear();
        consumeList.clear();
        page = 0;
        query();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // With totalPage 3 and page 2 the check gives 3 >= 3 and stops. Before any reply totalPage
        // is 0, so load-more does nothing until a reply reports more than one page.
        if (page + 1 >= totalPage) {
            return;
        }
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        // Advanced before the request. showError steps it back if the request fails.
        page++;
        if (recordType.equals("recharge")) {
            requestRecharge();
        } else {
            requestConsume();
        }
    }

    /**
     * An inner class, so it can read the activity's resources when binding rows. It renders
     * recharge records from the list it shares with the activity.
     */
    class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<RechargeDetailBean.DataBean> items;

        public void setItems(List<RechargeDetailBean.DataBean> items) {
            this.items = items;
        }

        RechargeAdapter(Context context, List<RechargeDetailBean.DataBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.account_recharge_item, parent, false);
            return new RechargeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RechargeViewHolder) {
                RechargeViewHolder rechargeViewHolder = (RechargeViewHolder) holder;
                rechargeViewHolder.accountNum.setText(items.get(position).getAcount());
                rechargeViewHolder.money.setText(items.get(position).getPay_money());
                rechargeViewHolder.time.setText(items.get(position).getTime());
                // Every recharge row shows the localized success text, whatever the record
                // contains.
                rechargeViewHolder.status.setText(getResources().getString(R.string.success));

            }
        }

        class RechargeViewHolder extends RecyclerView.ViewHolder {
            TextView accountNum;
            TextView money;
            TextView time;
            TextView status;

            public RechargeViewHolder(View itemView) {
                super(itemView);

                this.accountNum = (TextView) itemView.findViewById(R.id.acount_num);
                this.money = (TextView) itemView.findViewById(R.id.record_money);
                this.time = (TextView) itemView.findViewById(R.id.recharge_time);
                this.status = (TextView) itemView.findViewById(R.id.recharge_statue);
            }
        }
    }

    /**
     * Renders consumption records from the list it shares with the activity.
     */
    class ConsumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<ConsumeBean.DataBean> items;

        public void setItems(List<ConsumeBean.DataBean> items) {
            this.items = items;
        }

        ConsumeAdapter(Context context, List<ConsumeBean.DataBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.account_consume_item, parent, false);
            return new ConsumeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ConsumeViewHolder) {
                ConsumeViewHolder consumeViewHolder = (ConsumeViewHolder) holder;
                consumeViewHolder.roomNumber.setText(items.get(position).getRoom_number());
                consumeViewHolder.recordDate.setText(items.get(position).getTime());
                consumeViewHolder.giftCount.setText(items.get(position).getAmount());
                // The type text is followed by "*" and the amount sits in its own view, so each
                // row reads as the type, a star, then the count.
                consumeViewHolder.giftText.setText(items.get(position).getMemberpay_type_act() + "*");
            }
        }

        class ConsumeViewHolder extends RecyclerView.ViewHolder {
            TextView roomNumber;
            TextView recordDate;
            TextView giftText;
            TextView giftCount;

            public ConsumeViewHolder(View itemView) {
                super(itemView);

                this.roomNumber = (TextView) itemView.findViewById(R.id.room_id);
                this.recordDate = (TextView) itemView.findViewById(R.id.text_record_date);
                this.giftText = (TextView) itemView.findViewById(R.id.text_give_gift);
                this.giftCount = (TextView) itemView.findViewById(R.id.give_gift_count);
            }
        }
    }

}
