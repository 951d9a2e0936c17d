/*
 * A filter screen backed by a presenter. start logs the title and launches the screen. initData
 * creates the presenter, and initListener reads the title and asks the presenter to load filters,
 * which come back through showFilters and build the adapter. The clear-all button resets filters
 * through the presenter and sets the changed flag. onDestroy reads that flag: it either logs,
 * broadcasts and saves the new selection, or only broadcasts that nothing changed.
 */
package tv.elvodex.elvodex.main.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.contract.ElvodexBaseActivity;
import tv.elvodex.elvodex.main.home.adapter.FilterListAdapter;
import tv.elvodex.elvodex.main.home.contract.FilterContract;
import tv.elvodex.elvodex.main.home.event.FilterChangedEvent;
import tv.elvodex.elvodex.main.home.event.RefreshEvent;
import tv.elvodex.elvodex.main.home.event.RefreshEvent2;
import tv.elvodex.elvodex.main.home.model.FilterModel;
import tv.elvodex.elvodex.main.home.presenter.FilterPresenter;

public class LanguageFilterActivity extends ElvodexBaseActivity implements FilterContract.FilterView {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.irc)
    RecyclerView recyclerView;

    /**
     * Extra key shared by start and initListener for the title.
     */
    private static String titleExtraKey = "title";

    FilterPresenter presenter;
    /**
     * Title read from the intent; the presenter gets it through getFilterTitle.
     */
    public String filterTitle;
    /**
     * Starts false and becomes true only through markChanged; onDestroy reads it to choose between
     * saving and reporting no change.
     */
    public Boolean changed = false;

    /**
     * Created only in showFilters; onDestroy reads its checked states in both branches, so
     * showFilters must have run before the screen is destroyed.
     */
    private FilterListAdapter adapter;

    public static void start(Context context, String title) {
        // Logs the title to analytics each time the screen is requested, before the intent is even
        // built.
        Analytics.track(title);
        Intent intent = new Intent(context, LanguageFilterActivity.class);
        intent.putExtra(titleExtraKey,title);
        context.startActivity(intent);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void initView() {
        ntb.setRightTitleColor(getResources().getColor(R.color.main_blue));
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.clear_all));
        ntb.setTitleText(getString(R.string.filter));
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Clears through the presenter first, then flags the change so onDestroy saves and
                // broadcasts the result.
                presenter.clearAll();
                markChanged();
                break;
        }
    }

    @Override
    public void setupTheme() {

    }

    @Override
    public void initStatusBar() {

    }

    public void markChanged() {
        changed = true;
    }

    @Override
    public void initData() {
        // The presenter gets this activity as its view plus a new model; initListener calls into
        // it, so this must run first.
        presenter = new FilterPresenter(this, new FilterModel());
    }

    @Override
    public void initListener() {
        filterTitle = getIntent().getStringExtra(titleExtraKey);
        presenter.loadFilters();
    }

    @Override
    public Context getContext() {
        return this;
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refreshList() {
        // Redraws the rows from the adapter's current data after the presenter has changed it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public String getFilterTitle() {
        return filterTitle;
    }

    @Override
    public void showFilters(String[] filters) {
        // Sets a fresh layout manager and a new adapter on each call, so a repeated load replaces
        // the previous adapter entirely.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterListAdapter(this, filters, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
//        send events
        if (changed) {
            Analytics2.getInstance().logEvent(new AnalyticsEvent.Builder().setEventName("Save Language Filter").setProperties(adapter.getCheckedStates()).build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(),ElvodexConstant.PlatformIds.AF.name());
            EventBus.getDefault().post(RefreshEvent2.newInstance().setChanged(true));
            EventBus.getDefault().post(FilterChangedEvent.newInstance());
            EventBus.getDefault().post(RefreshEvent.newInstance().setChanged(true).setCheckedStates(adapter.getCheckedStates()));
            presenter.saveFilters();
        } else {
            // With no change, listeners still get both refresh events with changed set to false
            // and the current states, but FilterChangedEvent is not posted and nothing is saved.
            EventBus.getDefault().post(RefreshEvent2.newInstance().setChanged(false));
            EventBus.getDefault().post(RefreshEvent.newInstance().setChanged(false).setCheckedStates(adapter.getCheckedStates()));
        }
    }
}
