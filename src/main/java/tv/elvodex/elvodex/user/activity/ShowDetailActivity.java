/*
 * Shows a user's broadcasting records for a chosen month, or a per-category summary, in one
 * RecyclerView whose adapter the radio group swaps. initView wires the title bar and radio group,
 * then loadUserInfo reads uid and token values from SpUtils. loadUserInfo also builds the month
 * picker, which sets year and month to the current month, and creates both adapters; reloadRecords
 * can run only after that. Requests go through InComePresenter with a signature over a sorted
 * parameter map. Results return through onRecordsLoaded or onSurveyLoaded, and each attaches its
 * own adapter. LoadingTip reflects the presenter's loading, finish and error calls.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.GiftsRecordBean;
import tv.elvodex.elvodex.model.bean.PlayRecordBean;
import tv.elvodex.elvodex.model.bean.SurveyLiveBean;
import tv.elvodex.elvodex.user.adapter.RecordAdapter;
import tv.elvodex.elvodex.user.adapter.SpaceItemDecoration;
import tv.elvodex.elvodex.user.adapter.RecordGroup;
import tv.elvodex.elvodex.user.model.InComeModel;
import tv.elvodex.elvodex.user.presenter.InComePresenter;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.user.contract.InComeContract.InComeView;

public class ShowDetailActivity extends BaseActivity<InComePresenter,InComeModel> implements InComeView {

    @BindView(R.id.title_bar)NormalTitleBar titleBar;
    @BindView(R.id.radioGroup)RadioGroup radioGroup;
    @BindView(R.id.timePicker)TextView timePicker;
    @BindView(R.id.irc)RecyclerView irc;

    private String selectedCategory = "Category";

    TimePickerView timePickerView;

    /**
     * Shared between initTimePicker and the picker's selection callback; year and month hold the
     * month currently shown, with month counted from 1.
     */
    Calendar calendar;
    private int year;
    private int month;
    private String uid;
    private String accessToken;
    private String expiresTime;

    /**
     * Built in initAdapters and handed to recordAdapter; reloadRecords and onRecordsLoaded clear
     * and refill this same list.
     */
    List<RecordGroup.RecordItem<PlayRecordBean.PlayRecordArray, PlayRecordBean.PlayRecordItem>> recordGroups;
    List<SurveyLiveBean.SurveyLiveItem> surveyItems;
    List<PlayRecordBean.PlayRecordArray> playRecordArrays;
    RecordAdapter recordAdapter;
    SurveyAdapter surveyAdapter;
    @BindView(R.id.loadedTip)LoadingTip loadedTip;

    /**
     * 启动方法
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ShowDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_detail;
    }

    @Override
    public void initView() {
        presenter.attach(this,model);
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.broadcasting_records));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The first radio button selects records and reloads them for the current year and
                // month. Any other selection loads the survey, which sends no date.
                if (checkedId == group.getChildAt(0).getId()){
                    selectedCategory = ((RadioButton)group.getChildAt(0)).getText().toString();
                    //重新获取数据
                    reloadRecords();
                }else{
                    selectedCategory = ((RadioButton)group.getChildAt(1)).getText().toString();
                    loadSurveyLive();
                }
            }


        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(manager);
        irc.addItemDecoration(new SpaceItemDecoration(this,1));
        // loadUserInfo must run first, because it sets year and month and creates recordGroups and
        // recordAdapter, which reloadRecords uses.
        loadUserInfo();
        reloadRecords();
    }

    private void loadUserInfo() {
        uid = SpUtils.getString(this, "uid");
        accessToken = SpUtils.getString(this,"Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        initTimePicker();
        initAdapters();
    }

    private void initAdapters() {
        recordGroups = new ArrayList<>();
        surveyItems = new ArrayList<>();
        surveyAdapter = new SurveyAdapter(context,surveyItems);
        recordAdapter = new RecordAdapter(this);
        recordAdapter.setGroups(recordGroups);
    }

    /**
     * 获取直播记录
     */
    private void loadPlayRecords(){
        // The TreeMap keeps the signed parameters ordered by key: month, uid, year. Only these
        // three go into the signature; the token and expiry are passed alongside it. Year and
        // month are sent as plain numbers, so March is "3", not "03".
        TreeMap<String,String> map = new TreeMap<>();
        map.put("uid",uid);
        map.put("year",year+"");
        map.put("month",month+"");
        presenter.requestPlayRecords(uid,accessToken,expiresTime,year+"",month+"",
                SignUtils.getInstance().getSign(context,map), SignUtils.getInstance().getTimestamp());
    }

    private void loadSurveyLive(){
        // Only uid is signed for the survey request.
        TreeMap<String,String> map = new TreeMap<>();
        map.put("uid",uid);
        presenter.requestSurveyLive(uid,accessToken,expiresTime,SignUtils.getInstance().getSign(context,map), SignUtils.getInstance().getTimestamp());
    }

    @OnClick({R.id.timePicker})
    public void onClick(View v){
        if (v.getId() == R.id.timePicker){
            showTimePicker();
        }

    }

    private void showTimePicker() {
        // The picker is built in initTimePicker, which runs from initView, so it is null only
        // before that.
        if (timePickerView != null){
            timePickerView.show();
        }
    }
    private void reloadRecords(){
        // The old month's rows are cleared and the adapter notified before the request, so they do
        // not stay on screen while the new month loads.
        recordGroups.clear();
        recordAdapter.notifyDataSetChanged();
        loadPlayRecords();
    }

    class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        private List<SurveyLiveBean.SurveyLiveItem> items;

        /**
         * Replaces the list without notifying the adapter; onSurveyLoaded relies on the setAdapter
         * call that follows to redraw.
         */
        public void setData(List<SurveyLiveBean.SurveyLiveItem> items){
            this.items = items;
        }

        SurveyAdapter(Context context, List<SurveyLiveBean.SurveyLiveItem> items){
            this.context = context ;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.account_category_item,parent,false);
            return new SurveyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder here comes from onCreateViewHolder, so the check always passes. Each
            // row shows the item's getCname, getAllTime and getActive values in the cName,
            // timeCount and dayCount views.
            if(holder instanceof SurveyViewHolder){
                SurveyViewHolder viewHolder = (SurveyViewHolder) holder;
                viewHolder.nameView.setText(items.get(position).getCname());
                viewHolder.timeView.setText(items.get(position).getAllTime());
                viewHolder.dayView.setText(items.get(position).getActive());
            }
        }

        class SurveyViewHolder extends RecyclerView.ViewHolder{
            TextView nameView,timeView,dayView;
            public SurveyViewHolder(View v) {
                super(v);
                nameView = (TextView) v.findViewById(R.id.cName);
                timeView = (TextView) v.findViewById(R.id.timeCount);
                dayView = (TextView) v.findViewById(R.id.dayCount);
            }
        }

    }

    /**
     * 时间控件
     */
    private void initTimePicker() {
        int textColor = getResources().getColor(R.color.main_blue);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added: January reads as 0 and is stored as 1.
        month = calendar.get(Calendar.MONTH)+1;
        if (timePicker != null) {
            // Months below 10 get a leading zero. Month 3 shows as "03 / " followed by the year,
            // while month 11 shows as "11 / ".
            timePicker.setText((month>=10?"":"0")+month + " / " + year);
        }

        // The picker is built once: year and month only, colours from main_blue, wrap-around
        // scrolling, and a range limited to the previous and current year as computed above.
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                // The picked date overwrites the shared calendar, then year and month are read
                // from it and the records reload for that month.
                calendar.setTime(date);

                if (timePicker != null) {
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH)+1;
                    timePicker.setText((month>=10?"":"0")+month + " / " + year);

                    //重新获取数据
                    reloadRecords();
                }
            }
        })
                .setSubmitColor(textColor)
                .setCancelColor(textColor)
                .setTitleColor(textColor)
                .setType(TimePickerView.Type.YEAR_MONTH)
                .isCenterLabel(false)
                .isCyclic(true)
                .setRange(year - 1, year)//设置可选时间范围
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), null, null, null, null)
                .build();
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String msg) {
        // The presenter's message is shown in the LoadingTip alongside the error state.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }

    @Override
    public void onSurveyLoaded(SurveyLiveBean item) {
        // With a null or empty result the previous survey items remain. The survey adapter is
        // attached in every case and replaces the records adapter.
        if(item != null && item.getData().size() > 0){
            surveyItems = item.getData();
            surveyAdapter.setData(surveyItems);
        }
        irc.setAdapter(surveyAdapter);
    }

    @Override
    public void onRecordsLoaded(PlayRecordBean item) {
        // A null or empty result leaves the list as reloadRecords cleared it.
        if (item != null && item.getData() != null && item.getData().getArray().size() > 0){
            // Cleared here too, so the list holds only this response's groups.
            recordGroups.clear();
            List<PlayRecordBean.PlayRecordArray> playRecords = item.getData().getArray();
            // Each PlayRecordArray becomes one group whose children are its getList() items, in
            // the order received.
            for (int i = 0; i < playRecords.size(); i++) {
                recordGroups.add(new RecordGroup.RecordItem<>(playRecords.get(i),
                        playRecords.get(i).getList()));
            }
            // Same list instance as in initAdapters.
            recordAdapter.setGroups(recordGroups);
        }
        // Attached again either way, so irc switches back from the survey adapter.
        irc.setAdapter(recordAdapter);
    }

    @Override
    public void onGiftsLoaded(GiftsRecordBean item) {

    }

}
