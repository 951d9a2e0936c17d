/*
 * A search screen that shows the user's recent queries from a local SQLite table, hot-search and
 * game grids, a strip of recommended streamers, and paged results in a two-column list. initView
 * attaches the presenter, opens the history database, wires adapters and input, then asks the
 * presenter for initial data, which answers through the on...Loaded callbacks. Every search entry
 * point (keyboard action, search button, history tag, popular term) sets keyword, clears
 * searchResults and calls search, which resets page to 1. onLoadMore raises page, onError lowers
 * it back, and onSearchLoaded appends each returned page. onDestroy closes the database that
 * initView opened.
 */
package tv.elvodex.elvodex.search.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.discovery.adapter.HotSearchAdapter;
import tv.elvodex.elvodex.discovery.adapter.RecommendStreamersAdapter;
import tv.elvodex.elvodex.discovery.adapter.SearchResultAdapter;
import tv.elvodex.elvodex.discovery.model.ICountryView;
import tv.elvodex.elvodex.discovery.presenter.CountryPresenter;
import tv.elvodex.elvodex.discovery.ui.view.CountryListView;
import tv.elvodex.elvodex.main.activity.RecommendedStreamersActivity;
import tv.elvodex.elvodex.main.model.RecommendationsBundle;
import tv.elvodex.elvodex.main.model.bean.RecommendStreamersBean;
import tv.elvodex.elvodex.model.bean.CountryBean;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.model.bean.SearchBean;
import tv.elvodex.elvodex.model.bean.SearchHotTextBean;
import tv.elvodex.elvodex.model.storage.SearchHistoryStorage;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.search.adapter.GridAdapter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

public class SearchActivity extends BaseActivity<CountryPresenter, ICountryView> implements OnLoadMoreListener, HotSearchAdapter.OnHotSearchListener, RecommendStreamersAdapter.OnSearchTermClickListener, CountryListView {
    @BindView(R.id.search_back_rl)
    RelativeLayout searchBackRl;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.delete_data)
    ImageView deleteData;
    @BindView(R.id.search_history_head_rl)
    RelativeLayout searchHistoryHeadRl;
    @BindView(R.id.search_flowlayout)
    TagFlowLayout searchFlowlayout;
    @BindView(R.id.search_history_rl)
    LinearLayout searchHistoryRl;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.search_result_rl)
    RelativeLayout searchResultRl;
    @BindView(R.id.search_empty)
    RelativeLayout searchEmpty;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    @BindView(R.id.grid_recycler)
    RecyclerView gridRecycler;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.game_recycler)
    RecyclerView rvGames;
    @BindView(R.id.rv_recommendations)
    RecyclerView rvRecommendations;
    @BindView(R.id.layout_recommendations)
    LinearLayout layoutRecommendations;
    @BindView(R.id.game_layout)
    LinearLayout gameLayout;

    private GridLayoutManager gridLayoutManager;
    /**
     * Recent queries, newest first when loaded. historyAdapter reads this same list instance, so
     * saving and clearing change it in place rather than replacing it.
     */
    private List<String> searchHistory = new ArrayList<>();
    private SearchResultAdapter searchResultAdapter;
    private TagAdapter<String> historyAdapter;
    /**
     * Handed to searchResultAdapter, so both see the same list. Pages are appended to it, and its
     * size drives the load-more check.
     */
    private List<SearchBean.DataBean.ListBean> searchResults = new ArrayList<>();
    private RecommendStreamersAdapter recommendAdapter;
    private List<RecommendStreamersBean.RecommendStreamerDataItem> recommendStreamers = new ArrayList<>();
    /**
     * Opened in initView and closed through SearchHistoryStorage in onDestroy, and used by the
     * history methods between those calls.
     */
    private SQLiteDatabase database;
    /**
     * The 1-based page of the current query. search resets it, onLoadMore raises it, onError
     * lowers it, and buildSignedParams reads it when signing.
     */
    private int page = 1;
    /**
     * The last submitted query, reused by onLoadMore for the following pages.
     */
    private String keyword;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void launchWithTransition(Context context, View searchBar) {
        // The cast means context must be an Activity. The shared-element name is the
        // R.string.transition_searchbar string, applied to the given searchBar view.
        Bundle optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), searchBar, context.getString(R.string.transition_searchbar)).toBundle();
        context.startActivity(new Intent(context, SearchActivity.class), optionsCompat);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_search;
    }

    @Override
    public void initView() {
        // Attached first, because input handlers and the last step of initView call the presenter.
        presenter.attach(this, model);

        //默认显示搜索历史
        searchHistoryRl.setVisibility(View.VISIBLE);
        searchResultRl.setVisibility(View.GONE);
        searchEmpty.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        //搜索历史初始化
        database = SearchHistoryStorage.openDatabase();
        // Must follow openDatabase, since loadSearchHistory queries database.
        searchHistory = loadSearchHistory();
        if (searchHistory.isEmpty()) {
            searchHistoryHeadRl.setVisibility(View.GONE);
        }
        // The tag adapter reads searchHistory, the same list that save and clear change, and
        // historyAdapter.notifyDataChanged redraws it.
        historyAdapter = new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.search_page_flowlayout_tv, searchFlowlayout, false);
                tv.setText(s);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A history tag reruns its query without saving it again, since it is
                        // already stored. searchResultAdapter is assigned later in initView,
                        // before any tap can arrive.
                        keyword = s;
                        searchResults.clear();
                        searchResultAdapter.setData(searchResults);
                        loadingView.setVisibility(View.VISIBLE);
                        gameLayout.setVisibility(View.GONE);
                        search(keyword);
                    }
                });
                return tv;
            }
        };
        searchFlowlayout.setAdapter(historyAdapter);

        // A two-column vertical grid for the hot-search adapter that onHotSearchLoaded sets.
        gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        gridRecycler.setLayoutManager(gridLayoutManager);
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new GridLayoutManager(this, 2));
        // The list is emptied before the adapter takes it, so the result grid starts blank.
        searchResults.clear();
        searchResultAdapter = new SearchResultAdapter(context, searchResults);
        irc.setAdapter(searchResultAdapter);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The emptiness check uses the untrimmed text: "  " passes, keyword becomes
                    // "", and saveSearchHistory then skips the empty string.
                    if (!TextUtils.isEmpty(searchContent.getText().toString())) {
                        keyword = searchContent.getText().toString().trim();
                        searchResults.clear();
                        searchResultAdapter.setData(searchResults);
                        saveSearchHistory(searchContent.getText().toString().trim());
                        loadingView.setVisibility(View.VISIBLE);
                        gameLayout.setVisibility(View.GONE);

                        search(keyword);
                        // The analytics event carries the query and the value SpUtils holds under
                        // "uid", and is sent to the three platform ids listed.
                        Map<String, Object> map = new HashMap<>();
                        map.put("query", keyword);
                        map.put("uid", SpUtils.getString(SearchActivity.this, "uid"));
                        Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                                .setName("Entered Search Query")
                                .setProperties(map)
                                .build(),
                                ElvodexConstant.PlatformIds.AF.name(),
                                ElvodexConstant.PlatformIds.CT.name(),
                                ElvodexConstant.PlatformIds.GA.name());
                    } else {
                        AppUtils.showToast(SearchActivity.this, "Search content cannot be empty");
                        // Returning false leaves the empty-text action unconsumed. Every other
                        // action id, searching or not, returns true.
                        return false;
                    }
                }
                return true;
            }
        });

        // The initial request is signed with no parameters, and its answer comes back through this
        // view's loaded callbacks.
        presenter.loadInitialData(SignUtils.getInstance().sign(this, null), SignUtils.getInstance().getTimestamp(), "game");
    }

    @OnClick({R.id.search_btn, R.id.delete_data, R.id.search_back_rl, 2131363203, R.id.btn_more})
    public void onViewClicked(View view) {
        // Handles the more button, the back arrow, the search button and history delete. Other
        // bound ids fall through without action.
        switch (view.getId()) {
            case R.id.btn_more:
                RecommendedStreamersActivity.start(this);
                break;
            case R.id.search_back_rl:
                onBackPressed();
                break;
            case R.id.search_btn:
                // The same flow as the keyboard search action, with an empty field rejected by a
                // toast.
                if (!TextUtils.isEmpty(searchContent.getText().toString())) {
                    keyword = searchContent.getText().toString().trim();
                    searchResults.clear();
                    searchResultAdapter.setData(searchResults);
                    saveSearchHistory(searchContent.getText().toString().trim());
                    loadingView.setVisibility(View.VISIBLE);
                    search(keyword);
                    gameLayout.setVisibility(View.GONE);
                    Map<String, Object> map = new HashMap<>();
                    map.put("query", keyword);
                    map.put("uid", SpUtils.getString(SearchActivity.this, "uid"));
                    Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                            .setName("Entered Search Query")
                            .setProperties(map)
                            .build(),
                            ElvodexConstant.PlatformIds.AF.name(),
                            ElvodexConstant.PlatformIds.CT.name(),
                            ElvodexConstant.PlatformIds.GA.name());
                } else {
                    AppUtils.showToast(this, "Search content cannot be empty");
                    return;
                }
                break;
            case R.id.delete_data:
                // clearSearchHistory empties the list the flow layout reads, so notifyDataChanged
                // leaves no tags on screen.
                clearSearchHistory();
                historyAdapter.notifyDataChanged();
                searchHistoryHeadRl.setVisibility(View.GONE);
                Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                                .setName("Clicked Delete Search History Button")
                                .build(),
                        ElvodexConstant.PlatformIds.AF.name(),
                        ElvodexConstant.PlatformIds.CT.name(),
                        ElvodexConstant.PlatformIds.GA.name());
                break;
        }
    }

    /**
     * Every new query restarts at page 1, hides history and recommendations, shows the result area
     * and closes the keyboard before calling the presenter. page is set before buildSignedParams
     * runs, so the signature covers page 1. Exceptions are printed and not rethrown.
     */
    private void search(String keyword) {
        try {
            page = 1;
            searchHistoryRl.setVisibility(View.GONE);
            searchResultRl.setVisibility(View.VISIBLE);
            searchEmpty.setVisibility(View.GONE);
            layoutRecommendations.setVisibility(View.GONE);
            hideKeyboard();
            presenter.search(keyword, page + "", buildSignedParams(keyword), SignUtils.getInstance().getTimestamp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String buildSignedParams(String cotent) {
        // A TreeMap keeps keys sorted, so the signed input always lists content before page. For
        // cotent "chess" on page 2 the map is {content=chess, page=2}. page is read from the
        // field, so callers must set it first.
        Map<String, String> parameters = new TreeMap<>();
        parameters.put("content", cotent);
        parameters.put("page", page + "");
        return SignUtils.getInstance().sign(context, parameters);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
    }

    @Override
    public void dispatchHandler(Message msg) {
    }

    /**
     * After a failed later page, page steps back so the next load-more asks for it again: a
     * failure while requesting page 3 leaves page at 2. A failed first page leaves page at 1, and
     * load-more is re-enabled only in the later-page case.
     */
    @Override
    public void onError(String message) {
        ToastUtils.show(this, getString(R.string.net_error), Toast.LENGTH_LONG);
        loadingView.setVisibility(View.GONE);
        hideLoading();
        if (page > 1) {
            page--;
            irc.setLoadMoreEnabled(true);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onSearchTermClick(View view, String term) {
        // A popular-search term is saved to history, unlike a history tag click, and is logged
        // under its own event name.
        keyword = term;
        searchResults.clear();
        searchResultAdapter.setData(searchResults);
        saveSearchHistory(keyword);
        loadingView.setVisibility(View.VISIBLE);
        search(keyword);
        gameLayout.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("query", keyword);
        map.put("uid", SpUtils.getString(SearchActivity.this, "uid"));
        Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                .setName("Clicked Popular Searches")
                .setProperties(map)
                .build(),
                ElvodexConstant.PlatformIds.AF.name(),
                ElvodexConstant.PlatformIds.CT.name(),
                ElvodexConstant.PlatformIds.GA.name());
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // only a full page of 12 results can be followed by another page
        if (searchResults.size() % 12 == 0) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            // page is raised before buildSignedParams, so the signature covers the new page. With
            // 24 results, 24 % 12 is 0 and page 3 is requested; with 17 the toast shows instead.
            // An empty list also gives 0 and passes.
            page++;
            presenter.search(keyword, page + "", buildSignedParams(keyword), SignUtils.getInstance().getTimestamp());
            // Load-more stays off until onSearchLoaded turns it back on for a non-empty page, or
            // onError for a failed one, so requests cannot overlap.
            irc.setLoadMoreEnabled(false);
            showLoading("Loading");
        } else {
            Toast.makeText(this, R.string.no_more, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHotSearchLoaded(List<SearchHotTextBean.DataBean> hotSearches) {
        // A null list leaves the grid as it was; otherwise a new adapter replaces the old one.
        if (hotSearches != null) {
            HotSearchAdapter gridAdapter = new HotSearchAdapter(this, hotSearches);
            gridAdapter.setOnHotSearchListener(this);
            gridRecycler.setAdapter(gridAdapter);
        }
    }

    @Override
    public void onSearchLoaded(SearchBean searchBean) {
        // Both loading indicators are hidden first, whatever the outcome.
        loadingView.setVisibility(View.GONE);
        hideLoading();
        // A null bean, null data and an empty list are treated alike: page 1 shows the empty
        // state, and a later page shows a no-more toast.
        if (searchBean == null) {
            if (page == 1) {
                showEmptyState();
            } else {
                Toast.makeText(this, getString(R.string.no_more), Toast.LENGTH_SHORT).show();
            }
        } else if (searchBean.getData() == null) {
            if (page == 1) {
                showEmptyState();
            } else {
                Toast.makeText(this, getString(R.string.no_more), Toast.LENGTH_SHORT).show();
            }
        } else if (searchBean.getData().getList().size() == 0) {
            if (page == 1) {
                showEmptyState();
            } else {
                Toast.makeText(this, getString(R.string.no_more), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Pages are appended, and the list is cleared only when a new query starts.
            searchResults.addAll(searchBean.getData().getList());
            searchResultAdapter.notifyDataSetChanged();
            // A page shorter than 12 tells the adapter that no further page exists, as when page 2
            // brings 7 items.
            if (searchBean.getData().getList().size() < 12) {
                searchResultAdapter.getPageInfo().setHasMore(false);
            }
            irc.setLoadMoreEnabled(true);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * Builds the four-column game grid from newLabelBean.getData(), with a fresh GridAdapter on
     * each call.
     */
    @Override
    public void onNewLabelLoaded(NewLabelBean newLabelBean) {
        rvGames.setLayoutManager(new GridLayoutManager(this, 4));
        rvGames.setNestedScrollingEnabled(false);
        rvGames.setItemAnimator(new DefaultItemAnimator());
        rvGames.setHasFixedSize(true);
        rvGames.setAdapter(new GridAdapter(this, newLabelBean.getData()));
    }

    @Override
    public void onRecommendStreamersLoaded(RecommendStreamersBean bean) {
        // Only code 100 with a non-empty list is shown; otherwise nothing on screen changes.
        if (bean.getCode() == 100 && bean.getData() != null && bean.getData().size() > 0) {
            layoutRecommendations.setVisibility(View.VISIBLE);
            recommendStreamers.clear();
            // At most six streamers are shown. With 9 items the first 6 are shown and the more
            // button is left as it is; with 4 items all are shown and the more button is hidden.
            if (bean.getData().size() > 6) {
                for (int i = 0; i < 6; i++) {
                    recommendStreamers.add(bean.getData().get(i));
                }
            } else {
                recommendStreamers.addAll(bean.getData());
                findViewById(R.id.btn_more).setVisibility(View.GONE);
            }
            final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
            rvRecommendations.setLayoutManager(manager);
            recommendAdapter = new RecommendStreamersAdapter(this, recommendStreamers);
            rvRecommendations.setAdapter(recommendAdapter);
        }
    }

    @Override
    public void onRecommendations(RecommendationsBundle bundle) {
        // The bundle is passed in order to the three handlers. onSearchLoaded sees the current
        // page, so at page 1 a null or empty result shows the empty state.
        onHotSearchLoaded(bundle.getHotSearches());
        onSearchLoaded(bundle.getSearchResult());
        onRecommendStreamersLoaded(bundle.getRecommendStreamers());
    }

    @Override
    public void onCountrySelected(String iso_code, String country) {

    }

    @Override
    public void onCountryLoaded(CountryBean countryBean) {

    }

    private void showEmptyState() {
        searchResultRl.setVisibility(View.GONE);
        searchEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * An exact, case-sensitive match by linear scan, so "Chess" and "chess" are stored as separate
     * entries.
     */
    private boolean isInHistory(String content) {
        for (String his : searchHistory) {
            if (content.equals(his)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存SearchContent
     */
    private void saveSearchHistory(String content) {
        try {
            // 判断SearchContent是否已经存在
            if (!isInHistory(content) && !TextUtils.isEmpty(content)) {
                // 插入
                searchHistory.add(content);
                // The in-memory list gets the new entry at its end, while loadSearchHistory
                // returns newest first, so the two orders differ until the next load. The list has
                // already changed even if the insert fails.
                ContentValues values = new ContentValues();
                values.put("search_content", content);
                database.insert("search_history", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有Search Content
     */
    private void clearSearchHistory() {
        try {
            // Rows are deleted before the list is cleared, so a failing delete leaves the list
            // unchanged.
            database.execSQL("delete from search_history");
            searchHistory.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> loadSearchHistory() {
        List<String> history = new ArrayList<>();
        Cursor cursor = null;
        try {
            // 按ID排序，ID越大，表示记录越新
            cursor = database.rawQuery("select search_content from search_history order by _id desc limit 20", null);
            // Only the 20 newest rows are read. On an exception the entries read so far are
            // returned, and the cursor is closed either way.
            while (cursor.moveToNext()) {
                history.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return history;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database opened in initView.
        SearchHistoryStorage.closeDatabase();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes through finishAfterTransition, which plays the reverse
        // shared-element transition when the screen was opened through launchWithTransition.
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void openPlayer(String gid, String uid,String id, String thumbnail) {
        // Only gid, uid, thumbnail and id are set on the item handed to PlayerActivity, and its
        // other fields keep their defaults.
        SearchBean.DataBean.ListBean item = new SearchBean.DataBean.ListBean();
        item.setUid(uid);
        item.setGid(gid);
        item.setThumbnail(thumbnail);
        item.setId(id);
        PlayerActivity.start(SearchActivity.this, item);
    }
}
