/*
 * Shows one account's transaction history for a chosen month, with a radio group switching between
 * recharge records and consume records, and pages through the server's results. The selected type,
 * the date text and the page counter are shared state. Every fresh query (radio change, query
 * button, date confirm, pull to refresh) sets page to 1 and calls refreshList. refreshList reads
 * year and month from the date text, clears the current list and asks the presenter for that page.
 * The presenter answers through showRechargeRecords, showConsumeRecords or showError, which fill
 * the matching list, record total_page and stop the indicators.
 */
package tv.elvodex.elvodex.user.activity;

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
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.ConsumeBean;
import tv.elvodex.elvodex.model.bean.RechargeDetailBean;
import tv.elvodex.elvodex.user.contract.AccountDetailContract;
import tv.elvodex.elvodex.user.model.AccountDetailModel;
import tv.elvodex.elvodex.user.presenter.AccountDetailPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.DatePickerPopup;

/**
 * Implements both IRecyclerView listeners itself, so pull to refresh and reaching the footer both
 * end in onRefresh and onLoadMore below.
 */
public class AccountDetailActivity extends BaseActivity<AccountDetailPresenter,AccountDetailModel> implements OnRefreshListener, OnLoadMoreListener, AccountDetailContract.AccountDetailView {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;

    @BindView(R.id.txt_type)
    TextView txt_type;

    @BindView(R.id.type_picker)
    LinearLayout type_picker;

    @BindView(R.id.datePicker)
    TextView datePicker;

    @BindView(R.id.btn_query)
    TextView btn_query;

    @BindView(R.id.irc)
    IRecyclerView irc;


    /**
     * Backing lists handed to the adapters at creation; they are cleared and refilled in place, so
     * each adapter keeps working on the same list object.
     */
    List<RechargeDetailBean.DataBean> rechargeItems;

    List<ConsumeBean.DataBean> consumeItems;

    RechargeAdapter rechargeAdapter;

    ConsumeAdapter consumeAdapter;

    private String uid;

    private String accessToken;

    private String expiresTime;

    /**
     * Either recharge or consume; refreshList and onLoadMore compare only against recharge, so any
     * other value is handled as consume.
     */
    private String transactionType = "recharge";

    /**
     * Sent as the bizhong parameter of consume requests; refreshList sets it before each
     * first-page consume query and onLoadMore reuses it for later pages.
     */
    private String currency;

    /**
     * 1-based page of the current query; onLoadMore raises it before requesting, and showError
     * lowers it again when a later page fails.
     */
    private int page=1;

    /**
     * Copied from total_page in the last response. onLoadMore makes no request once page reaches
     * it.
     */
    private int totalPage=1;  //总页数

    DatePickerPopup datePickerPopup;

    /**
     * The uid extra is read back by initParams, so callers must pass the id of the account whose
     * history is shown.
     */
    public static void start(Context context, String uid) {
        Intent starter = new Intent(context, AccountDetailActivity.class);
        starter.putExtra("uid", uid);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_acount_detail;
    }


    @Override
    public void initView() {
        presenter.attach(this, model);

        titleBar.setTvLeftVisiable(true);

        titleBar.setTitleText(getString(R.string.mobile_transaction_history_transaction_history));

        titleBar.setLeftImagSrc(R.drawable.back_icon);

        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountDetailActivity.this.finish();
            }
        });

        // Child 0 is the recharge tab and any other child means consume; each branch swaps the
        // list adapter and the type picker's visibility before reloading page 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                page=1;
                if (id==radioGroup.getChildAt(0).getId()){
                    transactionType="recharge";
                    type_picker.setVisibility(View.GONE);
                    irc.setAdapter(rechargeAdapter);
                    refreshList();
                }else{
                    transactionType="consume";
                    type_picker.setVisibility(View.VISIBLE);
                    irc.setAdapter(consumeAdapter);
                    refreshList();
                }
            }
        });

        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(linearLayout);

        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // Must run before the check below: checking the first child fires the listener, and its
        // refreshList needs the lists, adapters and date text that initParams sets up.
        initParams();

        radioGroup.check(radioGroup.getChildAt(0).getId());

    }

    private void initParams() {

        uid = getIntent().getStringExtra("uid");
        // Token and expiry are read from shared preferences once here, and every request on this
        // screen reuses them.
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this,"Expires_time");
        initDatePicker();
        initAdapters();
    }


    private void initAdapters() {
        rechargeItems = new ArrayList<>();
        consumeItems = new ArrayList<>();
        rechargeAdapter = new RechargeAdapter(context, rechargeItems);
        consumeAdapter = new ConsumeAdapter(context, consumeItems);
    }


    /**
     * 请求充值订单记录
     */
    private void requestRechargeRecords(){
        // The map holds the same uid, year, month, openid and page values passed to the presenter
        // below and is what the signature is computed from, so the two must stay in step; TreeMap
        // keeps the keys in sorted order.
        String openId = SignUtils.getInstance().getOpenId(context);
        TreeMap<String,String> params=new TreeMap<>();
        params.put("uid",uid);
        params.put("year",year+"");
        params.put("month",month+"");
        params.put("mp_openid",openId);
        params.put("page",page+"");
        presenter.requestRechargeRecords("android",uid,accessToken,expiresTime,year+"",month+"",page+"",openId,SignUtils.getInstance().sign(context,params),SignUtils.getInstance().getSignKey());
    }

    /**
     * 请求消费记录
     */
    private void requestConsumeRecords(){
        // Same as the recharge request, plus the currency signed under the key bizhong.
        String openId = SignUtils.getInstance().getOpenId(context);
        TreeMap<String,String> params=new TreeMap<>();
        params.put("uid",uid);
        params.put("year",year+"");
        params.put("month",month+"");
        params.put("mp_openid",openId);
        params.put("bizhong",currency);
        params.put("page",page+"");
        presenter.requestConsumeRecords("android",uid,accessToken,expiresTime,year+"",month+"",currency,page+"",openId,SignUtils.getInstance().sign(context,params),SignUtils.getInstance().getSignKey());
    }



    /**
     * A date click opens the month popup, and the query button reloads page 1 for the current type
     * and date.
     */
    @OnClick({R.id.datePicker,R.id.btn_query,R.id.type_picker})
    public void onClick(View view){
        if (view.getId()==R.id.datePicker){
            showDatePicker();
        }else if (view.getId()==R.id.btn_query){
            page=1;
            refreshList();
        }
    }

    /**
     * Year and month of the queried period; initDatePicker first sets them from the current time,
     * and refreshList re-reads them from the date text.
     */
    private int year;
    private int month;

    private void refreshList(){
        // Expects text shaped like YYYY-MM: characters 0 to 3 give the year and 5 to 6 the month.
        // If the text is too short or not numeric, the exception is swallowed and year and month
        // keep their previous values, so the request still goes out for the last parsed month.
        String date = datePicker.getText().toString();
        try {
            year = Integer.parseInt(date.substring(0, 4).replace("-",""));
            month = Integer.parseInt(date.substring(5, 7));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (transactionType.equals("recharge")){
            // Clearing and notifying before the request empties the screen at once, so rows from
            // another month or type are not left showing while the reply is awaited.
            rechargeItems.clear();
            rechargeAdapter.notifyDataSetChanged();
            requestRechargeRecords();
        }else{
            consumeItems.clear();
            consumeAdapter.notifyDataSetChanged();
            // Every fresh consume query uses currency 1.
            currency="1";
            requestConsumeRecords();
        }

    }


    private void initDatePicker(){
        // The formatter is given seconds. Its text is cut at 月 and 年 becomes a dash, so a value
        // made of a four-digit year, 年, a two-digit month and 月 shows as YYYY-MM; year and month
        // are parsed from the same positions.
        String date = AppUtils.formatYearMonth((System.currentTimeMillis() / 1000));
        datePicker.setText(date.split("月")[0].replace("年","-"));
        year = Integer.parseInt(date.substring(0, 4));
        month = Integer.parseInt(date.substring(5, 7));
        // The popup is built on the datePicker view with the current month and the five before it;
        // its confirm callback reloads page 1, and refreshList then reads whatever text that view
        // holds.
        List<String> dateList = buildMonthList(year,month);
        datePickerPopup = new DatePickerPopup(datePicker,dateList,context);
        datePickerPopup.setOnConfirmListener(new DatePickerPopup.OnConfirmListener() {
            @Override
            public void onConfirm() {
                page=1;
                refreshList();
            }
        });
    }

    private void showDatePicker(){
        // Builds the popup only if it is missing; initParams normally creates it during initView.
        if (datePickerPopup==null){
            initDatePicker();
        }
        datePickerPopup.show();
    }


    /**
     * 构建日期列表
     */
    private List<String> buildMonthList(int year,int month){
        // Returns six months, newest first, as year-MM strings. From month 6 on all six fall in
        // the given year; earlier months wrap into the previous year through month+12-i. For month
        // 3 of year Y the result is Y-03, Y-02, Y-01, then i=3 gives m=0, so m1=12 and (Y-1)-12,
        // followed by (Y-1)-11 and (Y-1)-10.
        List<String> monthList = new ArrayList<>();
        if (month>=6){
            for (int i=0;i<6;i++){
                int m = month - i;
                if (m>=10){
                    monthList.add(year+"-"+m);
                }else{
                    monthList.add(year+"-0"+m);
                }
            }
        }else{
            for (int i=0;i<6;i++){
                int m = month - i;
                if (m>0){
                    monthList.add(year+"-0"+m);
                }else{
                    int m1 = month+12-i;
                    if (m1>=10){
                        monthList.add((year-1)+"-"+m1);
                    }else{
                        monthList.add((year-1)+"-0"+m1);
                    }
                }
            }
        }

        return monthList;
    }



    @Override
    public void showError(String s) {
        // Besides showing the error, it stops both indicators. For a page after the first it steps
        // page back, so the next load-more asks for the same page again.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(s);
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        if (page>1)
            page--;
    }

    @Override
    public void showRechargeRecords(RechargeDetailBean bean) {
        if (bean!=null&&bean.getData()!=null){
            // Stored before the empty check, so onLoadMore knows where to stop even when this page
            // has no rows.
            totalPage = bean.getTotal_page();
            // A non-empty page is appended, and on page 1 the list is cleared first. An empty
            // page shows a toast, and on page 1 it also clears the list.
            if (bean.getData().size()>0){
                if (page==1)
                    rechargeItems.clear();
                rechargeItems.addAll(bean.getData());
            }else{
                ToastUtils.show(this,getString(R.string.NoRecordAtTheMoment),1000);
                if (page==1)
                    rechargeItems.clear();
                rechargeAdapter.setItems(rechargeItems);
            }
            rechargeAdapter.notifyDataSetChanged();
        }
        // The indicators are reset even when the bean or its data is null; in that case the list
        // is left as it was.
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showConsumeRecords(ConsumeBean bean) {
        if (bean!=null&&bean.getData()!=null){
            // Handled like the recharge result, except that the empty-page toast text is fixed
            // instead of coming from a string resource.
            totalPage = bean.getTotal_page();
            if (bean.getData().size()>0){
                if (page==1)
                    consumeItems.clear();
                consumeItems.addAll(bean.getData());
                consumeAdapter.setItems(consumeItems);
            }else{
                ToastUtils.show(this,"No record at the moment",1000);
                if (page==1)
                    consumeItems.clear();
                consumeAdapter.setItems(consumeItems);
            }
            consumeAdapter.notifyDataSetChanged();
        }
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void onRefresh() {
        // Both lists are emptied whatever type is selected, and refreshList then reloads only the
        // current one from page 1.
        irc.setRefreshing(true);
        rechargeItems.clear();
        consumeItems.clear();
        page=1;
        refreshList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // For example, after page 2 of 3 is shown, page becomes 3 and that page is requested; once
        // page is 3, further calls return at once and leave the footer unchanged.
        if (page>=totalPage){
            return;
        }
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        page++;

        // Later pages reuse the year, month and currency set by the last refreshList, so they
        // belong to the same query.
        if (transactionType.equals("recharge")){
            requestRechargeRecords();
        }else{
            requestConsumeRecords();
        }
    }

    @Override
    public void dispatchHandler(Message msg) {

    }


    /**
     * Binds one row per recharge item from the activity's rechargeItems list.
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
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.account_recharge_item, parent, false);
            return new RechargeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RechargeViewHolder) {
                // Shows recharge_user when it is non-null and non-empty, otherwise the account
                // field; the status column always gets the success text.
                if (items.get(position).getRecharge_user()!=null&&!items.get(position).getRecharge_user().equals("")) {
                    ((RechargeViewHolder) holder).acountNum.setText(items.get(position).getRecharge_user());
                }else{
                    ((RechargeViewHolder) holder).acountNum.setText(items.get(position).getAcount());
                }
                ((RechargeViewHolder) holder).recordMoney.setText(items.get(position).getPay_money());
                ((RechargeViewHolder) holder).rechargeTime.setText(items.get(position).getTime());
                ((RechargeViewHolder) holder).rechargeStatus.setText(getResources().getString(R.string.mobile_transaction_history_success));
            }
        }

        class RechargeViewHolder extends RecyclerView.ViewHolder {

            TextView acountNum, recordMoney, rechargeTime, rechargeStatus;

            public RechargeViewHolder(View itemView) {
                super(itemView);

                acountNum = (TextView) itemView.findViewById(R.id.acount_num);
                recordMoney = (TextView) itemView.findViewById(R.id.record_money);
                rechargeTime = (TextView) itemView.findViewById(R.id.recharge_time);
                rechargeStatus = (TextView) itemView.findViewById(R.id.recharge_statue);
            }
        }

    }


    /**
     * Binds one row per consume item from the activity's consumeItems list.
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
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.account_consume_item, parent, false);
            return new ConsumeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The gift label is the pay type followed by *, and the amount goes into its own count
            // view.
            if (holder instanceof ConsumeViewHolder) {
                ((ConsumeViewHolder)holder).roomId.setText(items.get(position).getRoom_number());
                ((ConsumeViewHolder)holder).recordDate.setText(items.get(position).getTime());
                ((ConsumeViewHolder)holder).giveGiftCount.setText(items.get(position).getAmount());
                ((ConsumeViewHolder)holder).giveGift.setText(items.get(position).getMemberpay_type_act()+"*");
            }
        }

        class ConsumeViewHolder extends RecyclerView.ViewHolder {

            TextView roomId, recordDate, giveGift, giveGiftCount;

            public ConsumeViewHolder(View itemView) {
                super(itemView);

                roomId = (TextView) itemView.findViewById(R.id.room_id);
                recordDate = (TextView) itemView.findViewById(R.id.text_record_date);
                giveGift = (TextView) itemView.findViewById(R.id.text_give_gift);
                giveGiftCount = (TextView) itemView.findViewById(R.id.give_gift_count);
            }
        }

    }


}
