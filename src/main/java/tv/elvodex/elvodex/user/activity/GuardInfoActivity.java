/*
 * Shows a pull-to-refresh list of VIP or guard entries, chosen by the "mode" extra the caller
 * passes to start. initView attaches the presenter and calls initData, which reads the mode and
 * stored credentials, starts the first load and sets up the adapter over the shared guards list.
 * Both presenter callbacks feed handleGuardList, which either replaces or appends rows depending
 * on the adapter's refresh flag and shows an empty panel when a refresh brings nothing. onRefresh
 * sets that flag and reloads.
 */
package tv.elvodex.elvodex.user.activity;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.CheckGuardBean;
import tv.elvodex.elvodex.model.bean.GuardListBean;
import tv.elvodex.elvodex.user.adapter.GuardListAdapter2;
import tv.elvodex.elvodex.user.contract.GuardContract;
import tv.elvodex.elvodex.user.model.GuardInfoModel;
import tv.elvodex.elvodex.user.presenter.GuardInfoPresenter;
import tv.elvodex.elvodex.utils.SignUtils;

public class GuardInfoActivity extends BaseActivity<GuardInfoPresenter, GuardInfoModel> implements OnRefreshListener, GuardContract.GuardView {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_title)
    TextView emptyTitle;

    /**
     * Handed to the adapter at creation, so the adapter is given this list as its data.
     */
    private List<GuardListBean.GuardListInfo> guards = new ArrayList<>();
    private GuardListAdapter2 adapter;
    private int count;
    private String guardType, page, guardId;
    /**
     * Starts at 1 and grows by one on each non-null result; onRefresh sets it back to 1.
     */
    private String listType = "2";
    private String uid;
    private int pageIndex = 1;
    private boolean hasMore = false;
    List items;
    String pendingKey;
    private Map<String, String> params;
    private String expiresTime;
    private String accessToken;
    /**
     * Read from the intent in initData; selects both which list is loaded and the title and empty
     * text shown.
     */
    private int mode;
    public static final int MODE_VIP = 0;
    public static final int MODE_GUARD = 1;


    /**
     * The mode should be MODE_VIP or MODE_GUARD; an absent extra falls back to MODE_VIP.
     */
    public static void start(Context context, int mode) {

        Intent starter = new Intent(context, GuardInfoActivity.class);

        starter.putExtra("mode", mode);

        context.startActivity(starter);
    }

    @Override
    public void initView() {

        presenter.attach(this, model);

        initData();

        ntb.setTvLeftVisiable(true);

        ntb.setRightTitleVisibility(true);

        // Relies on initData having already read the mode, since the title depends on it.
        ntb.setTitleText(getString(mode == MODE_VIP ? R.string.vip : R.string.mobile_broadcasting_details_my_vip));

        ntb.setLeftImagSrc(R.drawable.back_icon);

        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GuardInfoActivity.this.finish();

            }
        });
    }

    private void initData() {

        // Read first, because loadList and the adapter both depend on the mode.
        mode = getIntent().getIntExtra("mode", MODE_VIP);


        uid = SpUtils.getString(context, "uid");

        expiresTime = SpUtils.getString(context, "Expires_time");

        accessToken = SpUtils.getString(context, "Access_token");

        loadList();

        guards.clear();

        // The adapter also receives the mode, so it can show rows differently for each list type.
        adapter = new GuardListAdapter2(this, guards, mode);

        irc.setAdapter(adapter);

        irc.setOnRefreshListener(this);

        irc.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * A mode of 0 (MODE_VIP) calls loadGuardList, and any other mode calls loadVipList.
     */
    private void loadList() {

        if (mode == 0) {

            loadGuardList();

        } else {

            loadVipList();
        }
    }

    /**
     * 获取守护列表
     */

    public void loadVipList() {

        // Only the uid is sent, encoded with encodeParams.
        Map<String, String> params = new TreeMap<>();

        params.put("uid", uid);

        String mReqStr = SignUtils.getInstance().encodeParams(this, params);

        presenter.requestVipList(uid, mReqStr, SignUtils.getInstance().getTimestamp());

    }

    @Override
    public void onVipList(GuardListBean result) {

        handleGuardList(result);
    }

    /**
     * Stops the refresh spinner first so it clears on every response, including a null one.
     */
    private void handleGuardList(GuardListBean result) {

        irc.setRefreshing(false);

        if (result != null) {


            pageIndex++;

            // During a refresh the rows are replaced; otherwise the new page is appended.
            if (adapter.getPageBean().isRefresh()) {// isRefreshing

                irc.setRefreshing(false);

                if (result.getData().size() > 0) {

                    // A blank entry goes in front of the rows, so a reply with 3 items gives the
                    // adapter 4, with the blank one first.
                    result.getData().add(0, new GuardListBean.GuardListInfo());

                    empty_rl.setVisibility(View.GONE);

                    adapter.replaceAll(result.getData());

                } else {

                    // An empty refresh leaves the old rows in place and shows the empty panel with
                    // text matching the mode.
                    emptyTitle.setText(mode == MODE_VIP ? "You are not a VIP of anyone yet" : "You don't have a VIP yet");

                    empty_rl.setVisibility(View.VISIBLE);

                }

            } else {

                if (result.getData().size() > 0) {

                    emptyTitle.setVisibility(View.GONE);

                    empty_rl.setVisibility(View.GONE);

                    // Each appended page also gets its own blank entry in front; an empty page
                    // changes nothing.
                    result.getData().add(0, new GuardListBean.GuardListInfo());

                    adapter.addAll(result.getData());

                }
            }

        }

    }

    @Override
    public void onGuardList(GuardListBean result) {

        handleGuardList(result);

    }

    @Override
    public void onCheckGuard(CheckGuardBean beans) {

    }

    public void loadGuardList() {

        // Same request shape as loadVipList, but sent through requestGuardList.
        Map<String, String> params = new TreeMap<>();

        params.put("uid", uid);

        String mReqStr = SignUtils.getInstance().encodeParams(this, params);

        presenter.requestGuardList(uid, mReqStr, SignUtils.getInstance().getTimestamp());


    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    /**
     * The error text is shown in the empty panel only when the list has no rows, so a failed
     * refresh keeps what is already on screen.
     */
    @Override
    public void onError(String msg) {

        irc.setRefreshing(false);

        if (adapter.getItemCount() == 0) {

            emptyTitle.setText(msg);

            emptyTitle.setVisibility(View.VISIBLE);

            empty_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {

        // The refresh flag makes the next handleGuardList replace the list instead of appending to
        // it.
        adapter.getPageBean().setRefresh(true);

        pageIndex = 1;

        irc.setRefreshing(true);

        loadList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_info;
    }
}
