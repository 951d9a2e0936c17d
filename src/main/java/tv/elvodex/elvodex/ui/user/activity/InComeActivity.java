/*
 * Lists the stored user's gift income for one month, chosen with a year-month picker, and shows
 * that month's total. initView sets up the list, then initParams reads the stored credentials,
 * builds the picker for the current month and requests that month. Each later pick updates year
 * and month and requests again. loadRecords signs uid, year and month and calls the presenter, and
 * showGiftsRecord hands the returned list to the inner adapter and fills in the total.
 */
package tv.elvodex.elvodex.ui.user.activity;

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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GiftsRecordBean;
import tv.elvodex.elvodex.bean.PlayRecordBean;
import tv.elvodex.elvodex.bean.SurveyLiveBean;
import tv.elvodex.elvodex.ui.user.api.LiveRecordApi;
import tv.elvodex.elvodex.ui.user.contract.RecordContract;
import tv.elvodex.elvodex.ui.user.presenter.PlayRecordPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

public class InComeActivity extends BaseActivity<PlayRecordPresenter, LiveRecordApi> implements
    RecordContract.View2 {

  @BindView(R.id.title_bar)
  NormalTitleBar titleBar;
  @BindView(R.id.irc)
  IRecyclerView irc;
  @BindView(R.id.loadedTip)
  LoadingTip loadedTip;
  @BindView(R.id.timePicker)
  TextView timePicker;
  @BindView(R.id.total)
  TextView total;

  Calendar calendar;
  TimePickerView pickerView;
  private String uid;
  private String accessToken;
  private String expiresTime;
  /**
   * The year and month (1 to 12) shown and requested; set from the current date in initDatePicker
   * and from each pick.
   */
  private int year;
  private int month;

  public static void launch(Context context) {
    context.startActivity(new Intent(context, InComeActivity.class));
  }

  @Override
  public void loadData() {
    mPresenter.setVM(this, mModel);
  }

  @Override
  public void initView() {
    titleBar.setTvLeftVisiable(true);
    titleBar.setTitleText(getString(R.string.my_income));
    titleBar.setLeftImagSrc(R.drawable.back_icon);
    titleBar.setOnLeftImagListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    irc.setLayoutManager(mLayoutManager);
    // records and adapter must exist before initParams, because loadRecords clears records and
    // notifies adapter.
    records = new ArrayList<>();
    adapter = new GiftRecordAdapter(this, records);
    irc.setAdapter(adapter);

    initParams();
  }

  private void initParams() {
    uid = SpUtils.getString(this, "uid");
    accessToken = SpUtils.getString(this, "Access_token");
    expiresTime = SpUtils.getString(this, "Expires_time");

    initDatePicker();
    loadRecords();
  }

  private void initDatePicker() {
    int normal = getResources().getColor(R.color.main_blue);
    calendar = Calendar.getInstance();
    year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH counts from 0, so 1 is added: the third month reads 2, is stored as 3 and
    // shows as "03 / " followed by the year.
    month = calendar.get(Calendar.MONTH) + 1;
    if (timePicker != null) {
      timePicker.setText((month >= 10 ? "" : "0") + month + " / " + year);
    }
    // The picker offers only years and months, from the previous year to the current one, wraps
    // around cyclically, and takes its labels from string resources.
    pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        // The pick updates year and month and triggers a new request only when the label exists.
        calendar.setTime(date);
        if (timePicker != null) {
          year = calendar.get(Calendar.YEAR);
          month = calendar.get(Calendar.MONTH) + 1;

          timePicker.setText((month >= 10 ? "" : "0") + month + " / " + year);
          loadRecords();
        }
      }
    }).setSubmitColor(normal).setCancelColor(normal).setTitleColor(normal).setType(TimePickerView.Type.YEAR_MONTH).isCenterLabel(false).isCyclic(true)
        .setRange(year - 1, year)
        .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), null, null, null, null)
        .build();
  }

  private void showDatePicker() {
    // Null only if initDatePicker has not run yet.
    if (pickerView != null)
      pickerView.show();
  }

  /**
   * records is always the same list the adapter holds: both start as the list from initView, and
   * showGiftsRecord sets both to the response list. That is why clearing records in loadRecords
   * empties the shown rows.
   */
  List<GiftsRecordBean.GiftRecordItem> records;
  GiftRecordAdapter adapter;

  private void loadRecords() {
    // Emptied before each request. showGiftsRecord then fills the rows with the chosen month's
    // records, which may be none.
    records.clear();
    adapter.notifyDataSetChanged();
    // The TreeMap keeps keys sorted (month, uid, year) for signing; month is not zero padded, so
    // the third month is sent as "3".
    Map<String, String> params = new TreeMap<>();
    params.put("uid", uid);
    params.put("year", year + "");
    params.put("month", month + "");

    mPresenter.loadGiftsRecord(uid, accessToken, expiresTime, year + "", month + "", RequestSigner.getInstance().signParamsWithSeconds(mContext, params), RequestSigner.getInstance().getTime());
  }


  @OnClick(R.id.timePicker)
  public void onClick(View view) {
    // Only the month label is wired to this handler.
    switch (view.getId()) {
      case R.id.timePicker:
        showDatePicker();
        break;
    }
  }

  @Override
  public void showLoading(String loadingMsg) {
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
  }

  @Override
  public void showContent() {
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
  }

  @Override
  public void showError(String errorMsg) {
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
    loadedTip.setTips(errorMsg);
  }

  @Override
  public void showGiftsRecord(GiftsRecordBean gifts) {
    // A null response, or one without data (a failed request), keeps the current rows and total.
    if (gifts != null && gifts.getData() != null) {
      records = gifts.getData();
      adapter.setRecords(records);
      // total_x_t_coins formats the response's total money into the label.
      total.setText(getString(R.string.total_x_t_coins,gifts.getTotal_money()));
    }
  }

  @Override
  public void showPlayRecord(PlayRecordBean records) {

  }

  @Override
  public void showSurveyLive(SurveyLiveBean surveyInfo) {

  }

  @Override
  public void onMessage(Message msg) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_income;
  }

  class GiftRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GiftsRecordBean.GiftRecordItem> records;

    public void setRecords(List<GiftsRecordBean.GiftRecordItem> records) {
      this.records = records;
      notifyDataSetChanged();
    }

    GiftRecordAdapter(Context mCotext, List<GiftsRecordBean.GiftRecordItem> records) {
      this.context = mCotext;
      this.records = records;
    }

    @Override
    public int getItemCount() {
      // records must not be null; it is either the initial list or a non-null response list.
      return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(context)
          .inflate(R.layout.income_item, parent, false);
      return new GiftRecordHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      if (viewHolder instanceof GiftRecordHolder) {
        GiftRecordHolder holder = (GiftRecordHolder) viewHolder;
        holder.dateText.setText(records.get(position).getAdd_date());
        // Appending an empty string passes text, so setText cannot take the number as a string
        // resource id.
        holder.moneyText.setText(records.get(position).getMoney_num() + "");
      }
    }

    class GiftRecordHolder extends RecyclerView.ViewHolder {

      TextView dateText;
      TextView moneyText;

      public GiftRecordHolder(View v) {
        super(v);
        // Row views are looked up once per holder and reused each time the row is rebound.
        this.dateText = (TextView) v.findViewById(R.id.addDate);
        this.moneyText = (TextView) v.findViewById(R.id.moneyCount);
      }
    }
  }
}
