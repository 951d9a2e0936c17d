/*
 * Shows a list of country area codes and returns the chosen country's name and code to the caller.
 * Results use result code 2 and the extras "choose_country_tv" and "choose_country_code". initView
 * builds the list and asks the presenter to fetch countries. onCountriesLoaded fills countryList
 * and the adapter, and onItemClick records selectedPosition. The confirm listener and the back key
 * both read that position to build the result. selectedPosition starts at 0, so the first country
 * is returned if the user taps nothing. The other list callbacks required by the view interface
 * are left empty.
 */
package tv.elvodex.elvodex.user.activity;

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

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.search.contract.SearchContract.CountryListView;
import tv.elvodex.elvodex.search.model.ICountryView;
import tv.elvodex.elvodex.search.presenter.CountryPresenter;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.model.RecommendationsBundle;
import tv.elvodex.elvodex.main.model.bean.RecommendStreamersBean;
import tv.elvodex.elvodex.model.bean.CountryBean;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.model.bean.SearchBean;
import tv.elvodex.elvodex.model.bean.SearchHotTextBean;
import tv.elvodex.elvodex.user.adapter.CountryAdapter;
import tv.elvodex.elvodex.user.adapter.CountryAdapter.CountryItemClickListener;
import tv.elvodex.elvodex.utils.AppUtils;

public class CountryActivity extends BaseActivity<CountryPresenter,ICountryView> implements CountryListView, CountryItemClickListener {


    @BindView(R.id.title_bar)
    NormalTitleBar titlebar;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.country_irc)
    IRecyclerView countryIrc;
    /**
     * Starts empty and is replaced by reference with the loaded list, so indexes match the
     * adapter's rows.
     */
    private List<CountryBean.DataBean.CodeMapsBean> countryList=new ArrayList<CountryBean.DataBean.CodeMapsBean>();
    CountryAdapter countryAdapter;
    /**
     * Index into countryList. It defaults to 0 until an item is tapped.
     */
    private int selectedPosition;


    /**
     * Starts the screen with startActivity and a fade transition. Opened this way, the caller
     * receives no result.
     */
    public static void start(Activity activity){
        Intent intent =new Intent(activity,CountryActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
    @Override
    public int getLayoutId() {
        return R.layout.country_layout;
    }

    @Override
    public void initView() {
        presenter.attachView(this,model);
        titlebar.setIvCenter(false);
        titlebar.setTitleText(getResources().getString(R.string.region_country));
        titlebar.setLeftImagSrc(R.drawable.back_icon);
        // The back image and the "Done" text share confirmListener, so both return the current
        // selection.
        titlebar.setOnLeftImagListener(confirmListener);
        titlebar.setRightTitleVisibility(true);
        titlebar.setRightTitle("Done");
        titlebar.setRightTitleColor(R.color.text_black);
        titlebar.setOnRightTextListener(confirmListener);
        countryList.clear();
        countryAdapter = new CountryAdapter(context,countryList);
        countryIrc.setLayoutManager(new LinearLayoutManager(context));
        countryIrc.setAdapter(countryAdapter);
        // Pull-to-refresh and load-more are turned off because the whole list arrives in one
        // response.
        countryIrc.setRefreshEnabled(false);
        countryIrc.setLoadMoreEnabled(false);
        countryAdapter.setItemClickListener(this);


       setupTheme();
    }

    public void setupTheme() {
        // Only triggers the fetch. The data arrives later in onCountriesLoaded.
        presenter.fetchCountries();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // With the list loaded, the entry at selectedPosition is returned. Before loading, the
            // fixed pair "Malaysia" and "+60" is returned instead.
            if(countryList!=null && countryList.size()>0){
                intent.putExtra("choose_country_tv",countryList.get(selectedPosition).getCountry());
                intent.putExtra("choose_country_code",countryList.get(selectedPosition).getArea());
            }else{
                intent.putExtra("choose_country_tv","Malaysia");
                intent.putExtra("choose_country_code","+60");
            }
            // Result code 2 is the value BindActivity checks before it reads these extras.
            setResult(2, intent);
            finish();
        }
    };


    @Override
    public void showError(String msg) {
        hideLoading();
        AppUtils.showToast(CountryActivity.this, msg);
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onStreamerListLoaded(RecommendationsBundle bundle) {

    }

    @Override
    public void onCountriesLoaded(CountryBean countryBean) {
        // A response with no codes leaves the current list unchanged. Otherwise countryList and
        // the adapter get the same list, keeping positions aligned.
        if(countryBean!=null && countryBean.getData().getCode_maps().size()>0){
            countryList=countryBean.getData().getCode_maps();
            countryAdapter.setData(countryBean.getData().getCode_maps());
        }
    }

    @Override
    public void onRecommendLoaded(RecommendStreamersBean bean) {

    }

    @Override
    public void onLabelLoaded(NewLabelBean bean) {

    }

    @Override
    public void onSearchLoaded(SearchBean bean) {

    }

    @Override
    public void onHotTextLoaded(List<SearchHotTextBean.DataBean> list) {

    }

    @Override
    public void onItemClick(View view, int position) {
        if(countryAdapter!=null){
            // The position is stored before the adapter is refreshed, and confirm or back later
            // read it.
            selectedPosition=position;
            Log.v("Robin","currentPositoin is value ; "+selectedPosition);
            countryAdapter.notifyDataSetChanged();
            countryAdapter.setSelected(position);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set only when countries have loaded. Otherwise the activity finishes
        // without setting one, which leaves Android's default canceled result.
        if(countryList.size()>0){
            Intent intent = new Intent();
            intent.putExtra("choose_country_tv",countryList.get(selectedPosition).getCountry());
            intent.putExtra("choose_country_code",countryList.get(selectedPosition).getArea());
            setResult(2, intent);
        }
        super.onBackPressed();
    }
}
