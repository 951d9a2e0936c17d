/*
 * Shows the user's broadcasting records in one list under two tabs. One tab is a per-category
 * summary, and the other holds records for a chosen month, grouped into expandable sections.
 * initView wires the tabs and the list, then loadUserInfo reads the saved uid and token values,
 * sets year and month from the current date, and builds the month picker and both adapters before
 * the first reloadData. Each tab change or month choice calls reloadData, which asks the presenter
 * for survey or play-record data with a signed request. The presenter answers through
 * showSurveyLive or showPlayRecord, each attaching its own adapter, and through the loading
 * callbacks that drive LoadingTip.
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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GiftsRecordBean;
import tv.elvodex.elvodex.bean.PlayRecordBean;
import tv.elvodex.elvodex.bean.SurveyLiveBean;
import tv.elvodex.elvodex.ui.user.adapter.DividerItemDecoration;
import tv.elvodex.elvodex.ui.user.adapter.ExpandableAdapter;
import tv.elvodex.elvodex.ui.user.adapter.PlayRecordAdapter;
import tv.elvodex.elvodex.ui.user.api.LiveRecordApi;
import tv.elvodex.elvodex.ui.user.contract.RecordContract;
import tv.elvodex.elvodex.ui.user.presenter.PlayRecordPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

public class ShowDetailActivity extends BaseActivity<PlayRecordPresenter, LiveRecordApi>implements RecordContract.View2 {
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.timePicker)
    TextView timePicker;
    @BindView(R.id.irc)
    RecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Holds the label text of the checked tab. reloadData compares it with the first button's
     * label, so which request the first load makes depends on whether that label matches this
     * starting value.
     */
    private String category = "Category";
    /**
     * userId, accessToken and expiresTime are read once in loadUserInfo and passed unchanged with
     * every request.
     */
    private String userId;
    private String accessToken;
    private String expiresTime;
    TimePickerView timePickerView;


    /**
     * Shared list handed to playRecordAdapter. reloadData and showPlayRecord clear and refill it
     * in place.
     */
    List<ExpandableAdapter.ExpandableGroup<PlayRecordBean.PlayRecordArray,PlayRecordBean.PlayRecordItem>> adapterItems;
    List<PlayRecordBean.PlayRecordArray> playRecordArrays;
    List<SurveyLiveBean.SurveyLiveItem> surveyItems;
    PlayRecordAdapter playRecordAdapter;
    CategoryAdapter categoryAdapter;


    Calendar calendar;



    /**
     * year is the full calendar year and month runs from 1 to 12. Both are sent with play-record
     * requests.
     */
    private int year,month;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShowDetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_show_detail;
    }

    @Override
    public void loadData() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.broadcasting_records));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDetailActivity.this.finish();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any checked id other than the first child's is treated as the second child,
                // which assumes the group holds exactly these two buttons at indexes 0 and 1.
                if (i == ((RadioButton) radioGroup.getChildAt(0)).getId()) {
                    category = ((RadioButton) radioGroup.getChildAt(0)).getText().toString();
                } else {
                    category = ((RadioButton) radioGroup.getChildAt(1)).getText().toString();
                }
                reloadData();
            }
        });
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(linearLayoutManager);
        irc.addItemDecoration(new DividerItemDecoration(this, 1));

        // Must run before reloadData, which needs adapterItems, playRecordAdapter, the saved ids
        // and year and month, all set in loadUserInfo.
        loadUserInfo();
        reloadData();
    }

    private void loadUserInfo() {
        userId = SpUtils.getString(this, "uid");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        initTimePicker();
        initAdapters();

    }

    private void initAdapters() {
        adapterItems = new ArrayList<>();
        surveyItems = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(mContext, surveyItems);
        playRecordAdapter = new PlayRecordAdapter(this);
        // Hands the adapter the same list object that reloadData later clears.
        playRecordAdapter.replaceGroups(adapterItems);
    }

    private void requestPlayRecords() {
        // TreeMap iterates its keys in sorted order, here month, uid, year, when the map is passed
        // for signing.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("uid", userId);
        treeMap.put("year", year + "");
        treeMap.put("month", month + "");
        // year and month go out as plain decimal strings. March is sent as "3", not the
        // zero-padded "03" shown on the label.
        mPresenter.loadPlayRecord(userId, accessToken, expiresTime, year + "", month + "", RequestSigner.getInstance().signParamsWithSeconds(mContext, treeMap),
                RequestSigner.getInstance().getTime());
    }

    private void requestSurveyLive() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("uid", userId);
        // The category summary request signs only the uid and carries no year or month.
        mPresenter.loadSurveyLive(userId, accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(mContext, treeMap),
                RequestSigner.getInstance().getTime());
    }

    @OnClick(R.id.timePicker)
    public void onClick(View view) {
        if (view.getId() == R.id.timePicker) {
            showTimePicker();
        }
    }

    private void showTimePicker() {
        // The picker is built in initTimePicker. This check only matters for a click before that
        // has run.
        if (timePickerView!=null){
            timePickerView.show();
        }
    }

    private void reloadData() {
        // Clears the old rows before the request, so stale records are not shown while loading.
        // showPlayRecord relies on this when its result is empty.
        adapterItems.clear();
        playRecordAdapter.notifyDataSetChanged();
        // The first tab holds the category records, the other the day records.
        if (category.contentEquals(((RadioButton) radioGroup.getChildAt(0)).getText())) {
            requestSurveyLive();
        } else {
            requestPlayRecords();
        }
    }



    private void initTimePicker() {
        int color = getResources().getColor(R.color.main_blue);
        calendar = Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. Index 2 becomes month 3.
        month=calendar.get(Calendar.MONTH)+1;
        if (timePicker!=null)
            timePicker.setText((month<10?"0":"")+month+" / "+year);
        // Builds a cyclic year-and-month picker limited to the previous and current year. A
        // selection updates year and month, rewrites the label and reloads the list.
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                calendar.setTime(date);
                if (timePicker != null) {
                    // year and month change only when the label view exists, so the label and the
                    // request values stay in step.
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                    timePicker.setText((month < 10 ? "0" : "") + month + " / " + year);
                    reloadData();
                }
            }
        })
                .setSubmitColor(color)
                .setCancelColor(color)
                .setTitleColor(color)
                .setType(TimePickerView.Type.YEAR_MONTH)
                .isCenterLabel(false).isCyclic(true)
                .setRange(year - 1, year)
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month),null, null, null, null)
                .build();

    }

    @Override
    public void showLoading(String title) {
        // showLoading, hideLoading and showError map the presenter's loading states onto the
        // LoadingTip view, and showError also shows the message text.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);

    }

    @Override
    public void showError(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }


    @Override
    public void showSurveyLive(SurveyLiveBean surveyLiveBean) {
        // Only a non-empty result replaces the items. An empty one leaves the previous category
        // rows in the adapter.
        if (surveyLiveBean != null && surveyLiveBean.getData().size() > 0) {
            surveyItems = surveyLiveBean.getData();
            // setItems does not notify the adapter. Attaching it with setAdapter below is what
            // makes the list show the new items.
            categoryAdapter.setItems(surveyItems);
        }
        irc.setAdapter(categoryAdapter);
    }

    @Override
    public void showPlayRecord(PlayRecordBean playRecordBean) {
        // When the result is null or empty, the records already cleared by reloadData stay empty.
        if (playRecordBean != null && playRecordBean.getData() != null && playRecordBean.getData().getArray().size() > 0) {
            adapterItems.clear();
            List<PlayRecordBean.PlayRecordArray> list = playRecordBean.getData().getArray();
            for (int i = 0; i < list.size(); i++) {
                // Each record array becomes a group header whose own list supplies the child rows.
                adapterItems.add(new ExpandableAdapter.ExpandableGroup<>(list.get(i), list.get(i).getList()));
            }

            // Passes the same list object again, now refilled, so the adapter shows the new
            // groups.
            playRecordAdapter.replaceGroups(adapterItems);
        }
        // The record adapter is attached even when the result is null or empty, so the category
        // rows of the other tab are not left on screen.
        irc.setAdapter(playRecordAdapter);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public void showGiftsRecord(GiftsRecordBean giftsRecordBean) {

    }

    /**
     * Lists one row per category item, each with its cname, getAllTime and getActive text.
     */
    class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<SurveyLiveBean.SurveyLiveItem> items;


        public void setItems(List<SurveyLiveBean.SurveyLiveItem> items) {
            this.items = items;
        }

        CategoryAdapter(Context context, List<SurveyLiveBean.SurveyLiveItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // items must never be null. initAdapters starts it as an empty list, and
            // showSurveyLive only replaces it with a non-empty one.
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.account_category_item, parent, false);
            return new CategoryViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder as a CategoryViewHolder, so the type
            // check always passes.
            if (holder instanceof CategoryViewHolder) {
                CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
                categoryHolder.nameView.setText(items.get(position).getCname());
                categoryHolder.timeView.setText(items.get(position).getAllTime());
                categoryHolder.dayView.setText(items.get(position).getActive());
            }
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView nameView, timeView, dayView;

            /**
             * Looks up the three text views once per row, so binding only sets text.
             */
            public CategoryViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.cName);
                timeView = (TextView) itemView.findViewById(R.id.timeCount);
                dayView = (TextView) itemView.findViewById(R.id.dayCount);
            }
        }
    }

}
