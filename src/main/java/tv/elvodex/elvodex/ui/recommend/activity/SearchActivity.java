/*
 * Runs the search screen. It shows saved search history as tags read from a local SQLite table,
 * shows a grid of hot search terms loaded through the presenter, and shows paged results in a
 * two-column staggered list. Four entry points lead to search(): the keyboard search action, the
 * search button, a hot-term click and a history-tag click. search() resets page to 1 and switches
 * panels. The presenter answers through showSearchResult, which appends each page to resultList,
 * the list given to SearchResultAdapter. The database is opened in initViews, which every history
 * method needs first, and it is released in onDestroy.
 */
package tv.elvodex.elvodex.ui.recommend.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.CountryBean;
import tv.elvodex.elvodex.bean.SearchBean;
import tv.elvodex.elvodex.bean.SearchHotTextBean;
import tv.elvodex.elvodex.database.DatabaseManager;
import tv.elvodex.elvodex.ui.recommend.adapter.SearchHotAdapter;
import tv.elvodex.elvodex.ui.recommend.adapter.SearchResultAdapter;
import tv.elvodex.elvodex.ui.recommend.contract.SearchContract;
import tv.elvodex.elvodex.ui.recommend.model.SearchRepository;
import tv.elvodex.elvodex.ui.recommend.presenter.SearchPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * Acts as the presenter's view, the result list's load-more listener and the click listener for
 * hot-term items, so all three callback paths land in this one object.
 */
public class SearchActivity extends BaseActivity<SearchPresenter, SearchRepository> implements OnLoadMoreListener, SearchContract.SearchView, SearchHotAdapter.OnSearchItemClickListener {
    @BindView(R.id.delete_data)
    ImageView deleteData;
    @BindView(R.id.search_back_rl)
    RelativeLayout searchBackRl;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search_history_head_rl)
    RelativeLayout searchHistoryHeadRl;
    @BindView(R.id.grid_recycler)
    RecyclerView gridRecycler;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.search_history_rl)
    RelativeLayout searchHistoryRl;
    @BindView(R.id.search_result_rl)
    RelativeLayout searchResultRl;
    @BindView(R.id.search_flowlayout)
    TagFlowLayout searchFlowlayout;
    @BindView(R.id.search_empty)
    RelativeLayout searchEmpty;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    private GridLayoutManager gridLayoutManager;
    /**
     * The last term searched; onLoadMore reuses it to request further pages of the same query.
     */
    private String keyword;
    private TagAdapter<String> tagAdapter;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Backs tagAdapter; the instance from loadHistory is assigned before the adapter is built, and
     * saveHistory and clearHistory change that same list.
     */
    private List<String> historyList = new ArrayList<>();
    private SQLiteDatabase database;
    /**
     * Given to SearchResultAdapter at construction; showSearchResult appends each page here and
     * then notifies the adapter.
     */
    private List<SearchBean.DataBean.ListBean> resultList = new ArrayList<>();
    /**
     * One-based page counter: search() resets it, onLoadMore increments it, and showSearchResult
     * uses page == 1 to choose the empty view over a "no more" toast.
     */
    private int page = 1;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_search;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and to the model, which the presenter calls in
        // initViews need.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initViews() {
        // Starting state: only the history panel is visible; the results, empty and loading views
        // stay hidden until a search runs.
        searchHistoryRl.setVisibility(View.VISIBLE);
        searchResultRl.setVisibility(View.GONE);
        searchEmpty.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // Opened before loadHistory, because that query and the later saveHistory and clearHistory
        // calls all use this handle.
        database = DatabaseManager.getDatabase(this);
        historyList = loadHistory();
        // With no saved terms the history header is hidden; the tags area then has nothing to
        // show.
        if (historyList.isEmpty()) {
            searchHistoryHeadRl.setVisibility(View.GONE);
        }
        tagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {
                // Inflated with the flow layout as parent for layout params, but not attached;
                // TagFlowLayout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.search_page_flowlayout_tv, searchFlowlayout, false);
                tv.setText(s);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A history tag runs its term directly; unlike the search button path, it
                        // neither clears resultList nor writes history.
                        keyword = s;
                        loadingView.setVisibility(View.VISIBLE);
                        search(keyword);
                    }
                });
                return tv;
            }
        };
        searchFlowlayout.setAdapter(tagAdapter);

        //加载热搜词
        mPresenter.loadHotSearch(RequestSigner.getInstance().signParamsWithSeconds(this, null), RequestSigner.getInstance().getTime());

        // Two-column grid for hot terms; its adapter is set only once showHotSearch receives a
        // non-null list.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        gridRecycler.setLayoutManager(gridLayoutManager);

        // Result list: a two-column staggered grid, with this activity asked for more pages when
        // the user scrolls to the end.
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Emptied before the adapter is built so the adapter starts with no rows.
        resultList.clear();
        searchResultAdapter = new SearchResultAdapter(mContext, resultList);
        irc.setAdapter(searchResultAdapter);

        /**
         * 软键盘搜索事件
         */
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; any other action id skips the block
                // and is still consumed by the final return true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The empty check uses the untrimmed text, so input of only spaces passes and
                    // keyword becomes ""; saveHistory then skips it, but search still runs.
                    if (TextUtils.isEmpty(searchContent.getText().toString())) {
                        AppUtils.showToast(SearchActivity.this, "Search content cannot be empty");
                        // Returning false here leaves the editor action unconsumed, so the default
                        // handling still applies.
                        return false;
                    }
                    keyword = searchContent.getText().toString().trim();
                    // Old results are cleared first because showSearchResult appends to resultList
                    // instead of replacing it.
                    resultList.clear();
                    searchResultAdapter.replaceAll(resultList);
                    saveHistory(searchContent.getText().toString().trim());
                    loadingView.setVisibility(View.VISIBLE);
                    search(keyword);
                    //上报搜索记录
                    Map<String, Object> map = new HashMap<>();
                    // The analytics event carries the query and the stored uid, and goes to the
                    // three platform targets named in AppConstant.PlatformIds.
                    map.put("query", keyword);
                    map.put("uid", SpUtils.getString(SearchActivity.this, "uid"));
                    Analytics.getInstance().logEvent(new Event.Builder().setName("Entered Search Query").putProperties(map).build(),
                            AppConstant.PlatformIds.AF.name(),
                            AppConstant.PlatformIds.CT.name(),
                            AppConstant.PlatformIds.GA.name());
                }
                // Every action id reaches this line except an empty search, so the listener
                // consumes all other editor actions.
                return true;

            }
        });
    }

    @OnClick({R.id.delete_data, R.id.search_back_rl, R.id.search_btn, R.id.search_flowlayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_data: //删除历史记录
                // Empties both the table and the in-memory list; notifyDataChanged then redraws
                // the tags from the now-empty list.
                clearHistory();
                tagAdapter.notifyDataChanged();
                searchHistoryHeadRl.setVisibility(View.GONE);
                //上报删除历史记录
                Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Delete Search History Button").build(),
                        AppConstant.PlatformIds.AF.name(),
                        AppConstant.PlatformIds.CT.name(),
                        AppConstant.PlatformIds.GA.name());
                break;
            case R.id.search_back_rl:
                // Hides the keyboard before closing so it does not stay open over the previous
                // screen.
                hideKeyboard();
                finish();
                break;
            case R.id.search_btn:
                // Same steps as the keyboard search action: validate, clear old results, save
                // history, show loading, search, then log the event.
                if (TextUtils.isEmpty(searchContent.getText().toString())) {
                    AppUtils.showToast(SearchActivity.this, "Search content cannot be empty");
                    return;
                }
                keyword = searchContent.getText().toString().trim();
                resultList.clear();
                searchResultAdapter.replaceAll(resultList);
                saveHistory(searchContent.getText().toString().trim());
                loadingView.setVisibility(View.VISIBLE);
                search(keyword);
                //上报搜索记录
                Map<String, Object> map = new HashMap<>();
                map.put("query", keyword);
                map.put("uid", SpUtils.getString(SearchActivity.this, "uid"));
                Analytics.getInstance().logEvent(new Event.Builder().setName("Entered Search Query").putProperties(map).build(),
                        AppConstant.PlatformIds.AF.name(),
                        AppConstant.PlatformIds.CT.name(),
                        AppConstant.PlatformIds.GA.name());
                break;
        }
    }

    /**
     * Sets page to 1 before buildSearchUrl runs, because that method reads the field; any
     * exception is printed and ignored, so the loading view stays as the caller left it.
     */
    private void search(String content) {
        try {
            page = 1;
            searchHistoryRl.setVisibility(View.GONE);
            searchResultRl.setVisibility(View.VISIBLE);
            searchEmpty.setVisibility(View.GONE);
            hideKeyboard();
            // The page number goes to the presenter as a string, together with the signed
            // parameters and the time taken from RequestSigner.
            mPresenter.search(content, page + "", buildSearchUrl(content), RequestSigner.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化搜索地址
     */
    public String buildSearchUrl(String content) {
        // A TreeMap hands the parameters to the signer in key order, with "content" before "page".
        Map<String, String> params = new TreeMap<>();
        params.put("content", content);
        params.put("page", page + "");
        // Reads the current page field, so for load-more the value has already been incremented.
        String url = RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
        return url;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so the keyboard opened for that field is the one
        // dismissed.
        imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(View view, String content) {
        keyword = content;
        saveHistory(content);
        loadingView.setVisibility(View.VISIBLE);
        search(keyword);
        //上报热搜索词
        Map<String, Object> map = new HashMap<>();
        map.put("query", keyword);
        map.put("uid", SpUtils.getString(SearchActivity.this, "uid"));
        Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Popular Searches").putProperties(map).build(),
                AppConstant.PlatformIds.AF.name(),
                AppConstant.PlatformIds.CT.name(),
                AppConstant.PlatformIds.GA.name());
    }

    @Override
    public void onLoadMore(View view) {
        // A page is assumed full at 12 items. For example, 24 results pass the check and page 3 is
        // requested, while 17 results show the "no more" toast. An empty list also passes, since 0
        // % 12 == 0.
        int totalInt = resultList.size();
        if (totalInt % 12 == 0) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            page += 1;
            mPresenter.search(keyword, page + "", buildSearchUrl(keyword),RequestSigner.getInstance().getTime());
            // Load-more stays off until showSearchResult gets a non-empty page and turns it back
            // on, which blocks overlapping requests.
            irc.setLoadMoreEnabled(false);
        } else {
            Toast.makeText(this, R.string.no_more, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The contract callbacks with empty bodies here and below do nothing on this screen.
     */
    @Override
    public void onSearchStatus(String str) {

    }

    @Override
    public void onSearchFinished() {

    }

    @Override
    public void showCountry(CountryBean country) {

    }

    @Override
    public void showHotSearch(List<SearchHotTextBean.DataBean> list) {
        // A null list leaves the grid without an adapter, so no hot terms appear.
        if (list != null) {
            SearchHotAdapter hotAdapter = new SearchHotAdapter(SearchActivity.this, list);
            hotAdapter.setItemClickListener(SearchActivity.this);
            gridRecycler.setAdapter(hotAdapter);
        }

    }

    @Override
    public void showSearchResult(SearchBean searchBean) {
        // The loading view is hidden for every outcome, including an empty or null response.
        loadingView.setVisibility(View.GONE);
        // A null bean, null data and an empty list are all handled the same way: on page 1 the
        // empty view is shown, on later pages a toast. In these cases load-more is not re-enabled,
        // so paging stops.
        if (searchBean == null) {
            if (page == 1) {
                showEmptyView();
            } else {
                Toast.makeText(SearchActivity.this, getString(R.string.no_more), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (searchBean.getData() == null) {
                if (page == 1) {
                    showEmptyView();
                } else {
                    Toast.makeText(SearchActivity.this, getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // getList() is assumed non-null once getData() is non-null.
            if (searchBean.getData().getList().size() == 0) {
                if (page == 1) {
                    showEmptyView();
                } else {
                    Toast.makeText(SearchActivity.this, getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Appended, not replaced, so the pages build up in order: page 2 adds its rows after
            // the 12 from page 1.
            resultList.addAll(searchBean.getData().getList());
            searchResultAdapter.notifyDataSetChanged();

            // A short page, under 12 items, marks the end in the adapter's page bean.
            if (searchBean.getData().getList().size() < 12) {
                searchResultAdapter.getPageBean().setRefresh(false);
            }
            // Re-enables the load-more call turned off in onLoadMore and hides the loading footer.
            irc.setLoadMoreEnabled(true);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }

    }

    private void showEmptyView() {
        // The result panel is hidden so that only the empty view shows.
        searchResultRl.setVisibility(View.GONE);
        searchEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTip(String msg) {

    }

    @Override
    public void onMessage(Message message) {

    }

    /**
     * Exact, case-sensitive match against the in-memory list only. That list holds the 20 newest
     * rows from startup plus terms saved since, so a term older than those can be inserted again.
     */
    private boolean isInHistory(String keyword) {
        for (int i = 0; i < historyList.size(); i++) {
            if (keyword.equals(historyList.get(i))) {
                return true;
            }
        }
        return false;
    }

    private void saveHistory(String history) {
        try {
            // Duplicate and empty terms are skipped; a new term goes at the end of the list, while
            // loadHistory returns newest first.
            if (!isInHistory(history) && !TextUtils.isEmpty(history)) {
                historyList.add(history);
                ContentValues values = new ContentValues();
                values.put("search_content", history);
                // The insert result is not checked, and any exception is printed and ignored, so
                // the list can hold a term that was never stored.
                database.insert("search_history", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearHistory() {
        try {
            // The table is cleared before the list; if the SQL throws, the list keeps its entries.
            database.execSQL("delete from search_history");
            historyList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取数据库的列表显示历史数据
     */
    public List<String> loadHistory() {
        List<String> histroys = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Newest first by _id, capped at 20 rows.
            cursor = database.rawQuery("select search_content from search_history order by _id desc limit 20", null);
            while (cursor.moveToNext()) {
                histroys.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path; after a failure the method returns whatever rows
            // it read before it.
            if (cursor != null) {
                cursor.close();
            }
        }

        return histroys;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database obtained in initViews; history methods must not run after this.
        DatabaseManager.releaseDatabase();
    }
}
