/*
 * Lists VIP relations for the uid stored in preferences. The "mode" extra picks between the user's
 * own VIPs and the people the user is a VIP of. initView calls initPageData, which reads uid and
 * session values from preferences, sends the first request and then builds the adapter.
 * Pull-to-refresh goes through onRefresh, which marks the adapter's page as a refresh and sends
 * the request again. Both presenter callbacks pass their bean to showGuardPage. That method
 * replaces or extends the rows according to the refresh flag, and shows an empty panel when a
 * refresh brings no rows.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.ui.user.adapter.GuardAdapter;
import tv.elvodex.elvodex.ui.user.api.GuardApi;
import tv.elvodex.elvodex.ui.user.contract.GuardContract;
import tv.elvodex.elvodex.ui.user.presenter.GuardPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * Shows VIP relations for the logged-in uid in one of two modes. Responses from both request kinds
 * are drawn by showGuardPage.
 */
public class GuardInfoActivity extends BaseActivity<GuardPresenter, GuardApi> implements OnRefreshListener, GuardContract.View2 {


    @BindView(R.id.ntb)
    NormalTitleBar titleBar;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.irc)
    IRecyclerView recyclerView;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    // intent params
    private int mode;


    // request params
    private String uid;
    private String type = "2";
    /**
     * Page counter. It starts at 1, goes up by one for each non-null bean in showGuardPage, and
     * onRefresh sets it back to 1.
     */
    private int page = 1;
    private int total;

    /**
     * Backing list handed to GuardAdapter. It is cleared just before the adapter is built, so the
     * adapter starts with no rows.
     */
    private List<GuardListBean.GuardListInfo> guards = new ArrayList<>();
    private GuardAdapter adapter;
    private String expiresTime;
    private String accessToken;
    private Map<String, String> params;

    /**
     * Values for the "mode" extra. Only MODE_VIP is tested, so MODE_MINE or any other int takes
     * the loadGuardList path and the "your VIPs" title.
     */
    public static final int MODE_VIP = 0;
    public static final int MODE_MINE = 1;

    /**
     * Puts mode under the "mode" key, which initPageData reads back with MODE_VIP as the default.
     */
    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, GuardInfoActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }


    @Override
    public void initView() {
        initPageData();
        titleBar.setTvLeftVisiable(true);
        titleBar.setRightTitleVisibility(true);
        titleBar.setTitleText(getString(mode == MODE_VIP ? R.string.vip : R.string.your_vips));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initPageData() {
        // mode has to be set before loadGuardData and before the adapter is built, because both branch
        // on it. If the extra is missing, mode falls back to MODE_VIP.
        mode = getIntent().getIntExtra("mode", MODE_VIP);
        // uid is read once here and reused by both request builders. A change to the stored uid
        // while this screen is open is not seen until initPageData runs again.
        uid = SpUtils.getString(mContext, "uid");
        expiresTime = SpUtils.getString(mContext, "Expires_time");
        accessToken = SpUtils.getString(mContext, "Access_token");
        loadGuardData();

        guards.clear();
        adapter = new GuardAdapter(this, guards, mode);
        recyclerView.setAdapter(adapter);
        // Only a refresh listener is registered, so new data is requested only through
        // pull-to-refresh.
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private void loadGuardData() {
        // MODE_VIP sends loadGuardListByType through requestVipsOfMe. Any other value sends
        // loadGuardList.
        if (mode == MODE_VIP) {
            requestVipsOfMe();
        } else {
            requestVipList();
        }
    }

    /**
     * Left empty, together with showLoading and stopLoading. Of the presenter's tips, only
     * showError acts, and it also stops the spinner.
     */
    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void showError(String msg) {
        // Delegates to the base handling, then stops the refresh spinner so a failed request does
        // not leave it turning.
        super.showError(msg);
        recyclerView.setRefreshing(false);
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showGuardList(GuardListBean guardListBean) {
        // Shares showGuardPage with showGuardListByType, so both modes render their answers the
        // same way.
        showGuardPage(guardListBean);
    }


    /**
     * A null bean only stops the spinner. Otherwise page goes up, and the adapter's refresh flag
     * decides between replacing every row and appending to them.
     */
    private void showGuardPage(GuardListBean guardListBean) {
        recyclerView.setRefreshing(false);
        if (guardListBean != null) {
            page++;
            if (adapter.getPageBean().isRefresh()) {
                recyclerView.setRefreshing(false);
                if (guardListBean.getData().size() > 0) {
                    // the first item is an empty placeholder
                    guardListBean.getData().add(0, new GuardListBean.GuardListInfo());
                    empty_rl.setVisibility(View.GONE);
                    // Example: three rows from the server become four in the adapter, with the
                    // blank entry at index 0.
                    adapter.replaceAll(guardListBean.getData());
                } else {
                    // An empty refresh picks its message by mode and sets the footer to THE_END.
                    String title = "You don't have a VIP yet";
                    if (mode == MODE_VIP) {
                        title = "You are not a VIP of anyone yet";
                    }
                    emptyTitle.setText(title);
                    empty_rl.setVisibility(View.VISIBLE);
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                // Append path. An empty page changes nothing, including the footer. A non-empty
                // page gets its own blank entry at its start before it is added.
                if (guardListBean.getData().size() > 0) {
                    emptyTitle.setVisibility(View.GONE);
                    empty_rl.setVisibility(View.GONE);
                    guardListBean.getData().add(0, new GuardListBean.GuardListInfo());
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(guardListBean.getData());
                }
            }
        }
    }

    @Override
    public void showCheckGuard(CheckGuardBean checkGuardBean) {

    }

    @Override
    public void showGuardListByType(GuardListBean guardListBean) {
        showGuardPage(guardListBean);
    }

    /**
     * Signs a TreeMap holding only uid with signParamsWithMinutes. The signature and
     * RequestSigner's time are passed next to the uid. Java evaluates arguments left to right, so
     * the signature is built before getTime is read.
     */
    public void requestVipList() {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        mPresenter.loadGuardList(uid, RequestSigner.getInstance().signParamsWithMinutes(this, params), RequestSigner.getInstance().getTime());
    }


    /**
     * Same signed payload as requestVipList; only the presenter method called differs.
     */
    public void requestVipsOfMe() {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        mPresenter.loadGuardListByType(uid, RequestSigner.getInstance().signParamsWithMinutes(this, params), RequestSigner.getInstance().getTime());
    }

    @Override
    public void onRefresh() {
        // The refresh flag must be set before loadGuardData so that the response replaces the list
        // instead of appending to it.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        // Shows the spinner. showGuardPage and showError both turn it off again.
        recyclerView.setRefreshing(true);
        loadGuardData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_info;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
