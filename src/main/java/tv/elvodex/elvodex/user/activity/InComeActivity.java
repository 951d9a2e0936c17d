/*
 * Shows the user's gift income records for one chosen month, with a total label and a month
 * picker. initView sets up the title bar and an adapter over an empty list. setupTheme then reads
 * the stored credentials, sets the picker to the current month and fires the first load. Picking a
 * month updates year and month, relabels the picker text and reloads. Each load empties the list
 * first and sends a signature over uid, year and month, and the presenter answers through
 * showRecords.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.GiftsRecordBean;
import tv.elvodex.elvodex.model.bean.PlayRecordBean;
import tv.elvodex.elvodex.model.bean.SurveyLiveBean;
import tv.elvodex.elvodex.user.contract.InComeContract.InComeView;
import tv.elvodex.elvodex.user.model.InComeModel;
import tv.elvodex.elvodex.user.presenter.InComePresenter;
import tv.elvodex.elvodex.utils.SignUtils;

public class InComeActivity extends BaseActivity<InComePresenter,InComeModel> implements InComeView {
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.irc)
    IRecyclerView irc;
    GiftRecordAdapter adapter;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.timePicker)
    TextView timePicker;
    TimePickerView pickerView;
    Calendar calendar;
    /**
     * year and month are shared by the label, the picker callback and loadRecords. month is
     * 1-based, from 1 to 12.
     */
    private int year;
    private int month;
    private String userId,accessToken,expiresTime;
    /**
     * The list the adapter starts with. showRecords later points this field and the adapter at the
     * response list.
     */
    List<GiftsRecordBean.GiftRecordItem> records;
    @BindView(R.id.total)
    TextView total;

    public static void start(Context c){
        c.startActivity(new Intent(c,InComeActivity.class));
    }

    @Override
    public void initView() {
        presenter.setViewAndModel(this,model);
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.mobile_broadcasting_details_my_income));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        records = new ArrayList<>();
        adapter = new GiftRecordAdapter(this,records);
        irc.setAdapter(adapter);
        // Must come after the adapter exists, because loadRecords calls
        // adapter.notifyDataSetChanged.
        setupTheme();
    }


    /**
     * Credentials are read before loadRecords runs, since the request passes them.
     */
    private void setupTheme(){
        userId = SpUtils.getString(this,"uid");
        accessToken = SpUtils.getString(this,"Access_token");
        expiresTime = SpUtils.getString(this,"Expires_time");
        initStatusBar();
        loadRecords();
    }

    private void initStatusBar() {
        int color = getResources().getColor(R.color.main_blue);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and month becomes 3.
        month = calendar.get(Calendar.MONTH)+1;
        if(timePicker != null){
            // Zero-pads single-digit months: month 3 shows as "03 / " followed by the year, while
            // month 11 stays "11".
            timePicker.setText((month<10?"0":"")+month+" / "+year);
        }
        // month picker covering the current and the previous year
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTime(date);
                // The new year, month and reload apply only when timePicker is bound. Otherwise
                // the calendar changes but nothing is reloaded.
                if(timePicker != null){
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH)+1;
                    timePicker.setText((month<10?"0":"")+month+" / "+year);
                    loadRecords();
                }
            }
        }).setSubmitColor(color).setCancelColor(color).setTitleColor(color).setType(TimePickerView.Type.YEAR_MONTH).isCenterLabel(false).isCyclic(true).setRange(year-1,year).setLabel(getString(R.string.pickerview_year),getString(R.string.pickerview_month),null,null,null,null).build();
    }

    /**
     * pickerView is null until initStatusBar has run, so a click before that is ignored.
     */
    private void showTimePicker(){
        if(pickerView != null){
            pickerView.show();
        }
    }

    private void loadRecords(){
        // Clears whichever list records points to. After showRecords that is the same list the
        // adapter holds, so the notify empties the screen while the new month loads.
        records.clear();
        adapter.notifyDataSetChanged();
        // Keys are signed in sorted order month, uid, year. month goes unpadded, so March is "3"
        // in both the signature and the request.
        Map<String,String> params = new TreeMap<>();
        params.put("uid",userId);
        params.put("year",year+"");
        params.put("month",month+"");
        presenter.loadGiftRecords(userId,accessToken,expiresTime,year+"",(month)+"",SignUtils.getInstance().getSign(context,params),SignUtils.getInstance().getTimestamp());
    }

    @OnClick({R.id.timePicker})
    public void onClick(View v){
        // Only R.id.timePicker is routed here by the click binding.
        switch (v.getId()){
            case R.id.timePicker:
                showTimePicker();
                break;
        }
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void showPlayRecords(PlayRecordBean records) {

    }

    @Override
    public void showRecords(GiftsRecordBean records) {
        // An empty month leaves the adapter list reference as it was and clears the total label.
        if(records != null && records.getData().size() > 0){
            // The adapter receives the same list reference, not a copy, which is why the next
            // loadRecords clear empties what the adapter shows.
            this.records = records.getData();
            adapter.setRecords(this.records);
            // The label is the localized prefix, then total money, then a fixed suffix.
            total.setText(getString(R.string.mobile_broadcasting_details_total)+records.getTotal_money()+" T-Coins");
        }else{
            total.setText("");
        }
    }

    @Override
    public void showSurvey(SurveyLiveBean survey) {

    }

    @Override
    public void showLoading(String title) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        // The list stays as loadRecords left it, which is empty for the failed month.
        loadedTip.setTips(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income;
    }

    /**
     * Inner (non-static) adapter that shows one row per gift record, with its date and money
     * amount, from the list it currently holds.
     */
    class GiftRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context context;
        private List<GiftsRecordBean.GiftRecordItem> records;

        /**
         * Swaps the list reference and redraws every row.
         */
        public void setRecords(List<GiftsRecordBean.GiftRecordItem> records) {
            this.records = records;
            notifyDataSetChanged();
        }

        GiftRecordAdapter(Context context, List<GiftsRecordBean.GiftRecordItem> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.income_item,parent,false);
            return new GiftRecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates GiftRecordViewHolder, so this check always passes
            // here.
            if(holder instanceof GiftRecordViewHolder){
                GiftRecordViewHolder giftRecordViewHolder = (GiftRecordViewHolder) holder;
                giftRecordViewHolder.dateView.setText(records.get(position).getAdd_date());
                // The number is turned into a String first, because setText with an int would be
                // read as a string resource id.
                giftRecordViewHolder.countView.setText(""+records.get(position).getMoney_num());
            }
        }

        class GiftRecordViewHolder extends RecyclerView.ViewHolder{
            TextView dateView;
            TextView countView;
            public GiftRecordViewHolder(View itemView) {
                super(itemView);
                dateView = (TextView) itemView.findViewById(R.id.addDate);
                countView = (TextView) itemView.findViewById(R.id.moneyCount);
            }
        }
    }
}
