/*
 * Shows the user's tasks and daily-login state in a pull-to-refresh list. initView reads the uid
 * and tokens from storage, sets up the adapter and requests the first eight tasks. Every load is a
 * presenter call whose signature comes from setupTheme, and setupTheme signs different fields
 * depending on mode, so mode must be set before the call. Each onTasksLoaded then requests the
 * daily-login state, and the daily-login callbacks update the adapter's flag and hide the loading
 * indicator. The reward and failure callbacks reload the list in mode 1 when the status is 1.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.dailyLogin.contract.DailyLoginContract;
import tv.elvodex.elvodex.dailyLogin.model.DailyLoginModel;
import tv.elvodex.elvodex.dailyLogin.presenter.DailyLoginPresenter;
import tv.elvodex.elvodex.dailyLogin.view.DailyLoginDialogFragment;
import tv.elvodex.elvodex.model.bean.DailyLoginBean;
import tv.elvodex.elvodex.model.bean.TaskBean;
import tv.elvodex.elvodex.model.bean.TaskByDefaultBean;
import tv.elvodex.elvodex.user.adapter.TaskAdapter;
import tv.elvodex.elvodex.user.contract.TaskViewContract.TaskCallback;
import tv.elvodex.elvodex.user.model.TaskPresenter;
import tv.elvodex.elvodex.user.presenter.TaskContract;
import tv.elvodex.elvodex.utils.SignUtils;

public class TaskActivity extends BaseActivity<TaskContract, TaskPresenter> implements OnRefreshListener,
        OnLoadMoreListener, DailyLoginContract.DailyLoginCallback, TaskCallback {
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.irc)
    IRecyclerView irc;
    private String uid;
    private TaskAdapter adapter;
    private List<TaskBean.DataBean> taskList = new ArrayList<>();
    private int page = 1;
    private Map<String, String> params;
    private DailyLoginBean dailyLoginData;
    private DailyLoginDialogFragment dailyLoginDialog;
    private DailyLoginPresenter dailyLoginPresenter;
    private String expiresTime, accessToken, taskId;
    // 1: task list, 2: more tasks, 3: single task by id
    private int mode = 1;
    private String extraP, extraQ, extraR;

    public static void start(Context context) {
        Intent starter = new Intent(context, TaskActivity.class);
        context.startActivity(starter);
    }

    /**
     * Must run before any load: it fills in the credentials that every presenter call sends and
     * creates the adapter that onTasksLoaded and onError read.
     */
    private void initData() {
        uid = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        taskList.clear();
        adapter = new TaskAdapter(context, taskList);
        adapter.setCallback(this);
        irc.setAdapter(adapter);
        irc.setLayoutManager(new LinearLayoutManager(context));
        irc.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
        dailyLoginPresenter = new DailyLoginPresenter(this, this, new DailyLoginModel());
        initData();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.mobile_task_my_tasks));
        // mode is still 1 here, so the signature covers task_len 8, matching the "8" that is sent.
        presenter.loadTasks("android", accessToken, expiresTime, SignUtils.getInstance().getMpOpenId(context),
                "android", "8", setupTheme(), SignUtils.getInstance().getNonce(), uid);
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    /**
     * Builds params afresh on every call. uid (or "0" when none is stored) and mp_openid are
     * always included, plus task_len 8 in mode 1 or task_id in mode 3; mode 2 signs only the two
     * common keys.
     */
    public String setupTheme() {
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(context, "uid") == null ? "0" : SpUtils.getString(context, "uid"));
        params.put("mp_openid", SignUtils.getInstance().getMpOpenId(context));
        if (mode == 1) {
            params.put("task_len", "8");
        } else if (mode == 3) {
            params.put("task_id", taskId);
        }
        return SignUtils.getInstance().sign(context, params);
    }

    /**
     * Stores id and mode before the call, so setupTheme, which runs while the arguments are
     * evaluated, signs for the right mode; any other mode only updates the two fields.
     */
    public void requestTasks(final String id, final int mod) {
        taskId = id;
        mode = mod;
        if (mod == 3) {
            presenter.loadTaskById("android", accessToken, expiresTime, SignUtils.getInstance().getMpOpenId(context),
                    id, "android", setupTheme(), SignUtils.getInstance().getNonce(), uid);
        } else if (mod == 2) {
            presenter.loadMoreTasks("android", accessToken, expiresTime, SignUtils.getInstance().getMpOpenId(context), "android", setupTheme(), SignUtils.getInstance().getNonce(), uid);
        }
    }

    @Override
    public void onTasksLoaded(List<TaskBean.DataBean> list) {
        if (list != null) {
            // A refresh replaces the list. Otherwise a non-empty page is appended and hides the
            // footer, and an empty page marks the end.
            if (adapter.getState().isRefreshing()) {
                irc.setRefreshing(false);
                adapter.setData(list);
            } else {
                if (list.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addData(list);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
        // Runs even when the list is null; the loading indicator stays up until a daily-login
        // callback hides it.
        showLoading("Loading...");
        dailyLoginPresenter.requestDailyLogin();
    }

    @Override
    public void onTaskRewarded(TaskByDefaultBean s) {
        irc.setRefreshing(false);
        if (s != null) {
            if (s.getStatus() == 1) {
                // mode goes back to 1 before setupTheme runs, so the reload signs task_len instead
                // of a leftover task_id.
                mode = 1;
                showToast(getString(R.string.congrats) + s.getData().getCredits());
                presenter.loadTasks("android", accessToken, expiresTime, SignUtils.getInstance().getMpOpenId(context),
                        "android", "8", setupTheme(), SignUtils.getInstance().getNonce(), uid);
            } else {
                showToast("" + s.getMessage());
            }
            irc.setRefreshing(false);
            // hideLoading runs only when the result is not null.
            hideLoading();
        }
    }

    @Override
    public void onTaskFailed(TaskByDefaultBean s) {
        if (s != null) {
            irc.setRefreshing(false);
            hideLoading();
            // On this path too, a status of 1 reloads the full list; the message is shown either
            // way.
            if (s.getStatus() == 1) {
                mode = 1;
                presenter.loadTasks("android", accessToken, expiresTime, SignUtils.getInstance().getMpOpenId(context),
                        "android", "8", setupTheme(), SignUtils.getInstance().getNonce(), uid);
            }
            showToast(s.getMessage().trim());
        }
    }

    @Override
    public void onError(String text) {
        // The adapter's refresh state decides where the error appears: in the full-page tip during
        // a refresh, otherwise in the list footer.
        if (adapter.getState().isRefreshing()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(text);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onStateChanged(String state, boolean isEnd) {

    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {
        irc.setRefreshing(true);
        // Mode 1 makes setupTheme sign task_len 8 to match the request.
        mode = 1;
        presenter.loadTasks("android", accessToken, expiresTime, SignUtils.getInstance().getMpOpenId(context), "android", "8", setupTheme(), SignUtils.getInstance().getNonce(), uid);
    }
    @Override
    public void onDailyLoginLoaded(DailyLoginBean data) {
        hideLoading();
        this.dailyLoginData = data;
        // The daily-login state is 1 after a load and 0 after a clear; the adapter is null only if
        // initData has not run yet.
        if(adapter != null){
            adapter.setDailyLoginState(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDailyLoginCleared(DailyLoginBean data) {
        hideLoading();
        this.dailyLoginData = data;
        if(adapter != null){
            adapter.setDailyLoginState(0);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDailyLoginError(String msg, int code) {
        hideLoading();
        showToast("" + msg);
    }

    public void initStatusBar() {
        // Creates a new dialog only when none exists or the current one is not visible, so repeat
        // calls while it is showing do nothing. The dialog gets the dailyLoginData stored by the
        // last callback, which is null before the first one.
        if (dailyLoginDialog == null || !dailyLoginDialog.isVisible()) {
            dailyLoginDialog = DailyLoginDialogFragment.newInstance(dailyLoginData,"Profile");
            dailyLoginDialog.show(getFragmentManager(), "DailyLoginDialog");
        }
    }
}
