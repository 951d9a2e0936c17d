/*
 * Implements a country picker. On start it asks the presenter for country codes and shows them in
 * a list through CountryAdapter. A tap on a row records that row's index. The Done text, the back
 * icon or the system back key then returns the country name and area code at that index to the
 * caller with result code 2. The countries list and currentPosition are the shared state:
 * showCountry replaces the list, and both exit paths read the entry at currentPosition. Only the
 * country callbacks of SearchContract.SearchView do any work; the search-related ones are left
 * empty.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.CountryBean;
import tv.elvodex.elvodex.bean.SearchBean;
import tv.elvodex.elvodex.bean.SearchHotTextBean;
import tv.elvodex.elvodex.ui.recommend.model.SearchRepository;
import tv.elvodex.elvodex.ui.recommend.contract.SearchContract;
import tv.elvodex.elvodex.ui.recommend.presenter.SearchPresenter;
import tv.elvodex.elvodex.ui.user.adapter.CountryAdapter;
import tv.elvodex.elvodex.utils.AppUtils;

public class CountryActivity extends BaseActivity<SearchPresenter, SearchRepository> implements SearchContract.SearchView
        , CountryAdapter.OnItemClickListener {

    @BindView(R.id.country_irc)
    IRecyclerView countryIrc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.title_bar)
    NormalTitleBar titlebar;
    CountryAdapter adapter;

    /**
     * Backing data for the result. showCountry replaces this reference rather than filling it, so
     * the adapter is handed the new list separately through setCountries.
     */
    private List<CountryBean.DataBean.CodeMapsBean> countries = new ArrayList<>();

    /**
     * Index of the last tapped row. It starts at 0, so if the user never taps a row, the first
     * country in the list is returned. It is used unchecked as a list index.
     */
    private int currentPosition;

    /**
     * Uses startActivity, so the result set on exit does not reach this caller.
     * ForgotPasswordActivity reads the choice by launching this screen for a result through
     * AppUtils.startForResult instead.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, CountryActivity.class));
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.country_layout;
    }

    @Override
    public void initView() {
        titlebar.setIvCenter(false);
        titlebar.setTitleText(getResources().getString(R.string.region_country));
        titlebar.setLeftImagSrc(R.drawable.back_icon);
        // The back icon and the right-hand "Done" text share chooseListener, so both of them
        // confirm the current selection.
        titlebar.setOnLeftImagListener(chooseListener);
        titlebar.setRightTitleVisibility(true);
        titlebar.setRightTitle("Done");
        titlebar.setRightTitleColor(R.color.text_black);
        titlebar.setOnRightTextListener(chooseListener);
        // The list is emptied before the adapter is built on it, so the adapter starts with no
        // rows until showCountry delivers data.
        countries.clear();
        adapter = new CountryAdapter(mContext, countries);
        countryIrc.setLayoutManager(new LinearLayoutManager(mContext));
        countryIrc.setAdapter(adapter);
        // Refresh and load-more are switched off because the country list is fetched once, by the
        // request at the end of initView.
        countryIrc.setRefreshEnabled(false);
        countryIrc.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(this);
        // The request is sent only after the adapter exists, because showCountry pushes its
        // results into the adapter.
        requestCountries();
    }

    public void requestCountries() {
        mPresenter.loadCountries();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void showLoading(String title) {

        // The title argument is ignored, and a fixed text is shown instead.
        SVProgressHUD.show(this, "Loading...");
    }

    @Override
    public void hideLoading() {
        SVProgressHUD.dismiss(this);
    }

    @Override
    public void showError(String msg) {
        // The progress display is dismissed before the toast, so a failed request does not leave
        // the spinner up.
        SVProgressHUD.dismiss(this);
        AppUtils.showToast(this, msg);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showHotSearch(List<SearchHotTextBean.DataBean> datas) {

    }



    @Override
    public void showCountry(CountryBean datas) {
        // An empty code list leaves both the current list and the adapter unchanged.
        if (datas != null && datas.getData().getCode_maps().size()>0){
            countries =datas.getData().getCode_maps();
            adapter.setCountries(datas.getData().getCode_maps());
        }
    }



    @Override
    public void showSearchResult(SearchBean data) {

    }

    @Override
    public void onSearchStatus(String str) {
    }

    @Override
    public void onSearchFinished() {
    }

    @Override
    public void onTip(String msg) {
    }

    // Returns the selected country, or Malaysia when the list is empty
    private View.OnClickListener chooseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty list falls back to fixed defaults, so the caller always receives both
            // extras here.
            Intent intent = new Intent();
            if (countries!=null && countries.size()>0){
                intent.putExtra("choose_country_tv", countries.get(currentPosition).getCountry());
                intent.putExtra("choose_country_code", countries.get(currentPosition).getArea());
            }else {
                intent.putExtra("choose_country_tv", "Malaysia");
                intent.putExtra("choose_country_code", "+60");
            }
            // Result code 2 is the value ForgotPasswordActivity.onActivityResult checks for before
            // it reads the extras.
            setResult(2, intent);
            finish();
        }
    };

    @Override
    public void onItemClick(View v, int position) {
        if (adapter != null) {
            // The selection is only recorded here. Nothing is returned until one of the exit paths
            // runs.
            currentPosition = position;
            Log.v("CountryActivity","currentPositoin is value ; "+currentPosition);
            adapter.notifyDataSetChanged();
            adapter.setSelectedPosition(position);
        }

    }

    @Override
    public void onBackPressed() {
        // A result is set only when there is data. With an empty list, back closes the screen
        // without setting result code 2.
        if (countries.size()>0){
            Intent intent = new Intent();
            intent.putExtra("choose_country_tv", countries.get(currentPosition).getCountry());
            intent.putExtra("choose_country_code", countries.get(currentPosition).getArea());
            setResult(2, intent);
        }

        super.onBackPressed();
    }
}
