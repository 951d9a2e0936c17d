/*
 * Shows the user's task list in a pull-to-refresh IRecyclerView and runs default-task actions.
 * initView first loads uid, token and expiry from SpUtils, then asks the presenter for the list;
 * onRefresh repeats that request. loadTaskByType sends type 2 or 3 task requests. requestType is
 * shared state: it decides which keys buildSignedParams adds, so it is set before every signed
 * request. Responses come back through showTaskList, showDefaultTask and showDefaultTaskByType,
 * and errors through showError.
 */
package tv.elvodex.elvodex.ui.user.activity;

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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.TaskBean;
import tv.elvodex.elvodex.bean.TaskByDefaultBean;
import tv.elvodex.elvodex.ui.user.adapter.TaskAdapter;
import tv.elvodex.elvodex.ui.user.api.TaskApi;
import tv.elvodex.elvodex.ui.user.contract.TaskContract;
import tv.elvodex.elvodex.ui.user.presenter.TaskPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

public class TaskActivity extends BaseActivity<TaskPresenter, TaskApi> implements OnRefreshListener, OnLoadMoreListener, TaskContract.View2 {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.irc)
    IRecyclerView irc;
    private TaskAdapter adapter;
    /**
     * The same list instance is handed to the adapter; initAdapter empties it before creating the
     * adapter.
     */
    private List<TaskBean.DataBean> dataList = new ArrayList<>();
    private int page = 1;
    //请求类型,，默认请求任务
    private int requestType = 1;

    /**
     * Rebuilt on every buildSignedParams call, so it holds only the parameters of the latest
     * request.
     */
    private Map<String, String> params;
    /**
     * Set by loadTaskByType; it enters the signed parameters only while requestType is 3.
     */
    private String taskId;
    private String uid;
    private String extraValue;
    private String extraLabel;
    private String extraNote;
    private String accessToken;
    private String expiresTime;


    @Override
    public void initPresenter() {
        presenter.attachView(this, model);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Must run before the first request in initView because it fills uid, expiresTime and
     * accessToken, which every request passes on.
     */
    private void initAdapter() {
        uid = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        dataList.clear();
        adapter = new TaskAdapter(context, dataList);
        adapter.setActivity(this);
        irc.setAdapter(adapter);
        irc.setLayoutManager(new LinearLayoutManager(context));
        irc.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        initAdapter();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.task_tv));
        // Asks for eight tasks: "8" is passed here and also signed as task_len because requestType
        // starts at 1.
        presenter.loadTaskList("android",
                accessToken,
                expiresTime,
                RequestSigner.getInstance().getToken(context),
                "android",
                "8",
                buildSignedParams(),
                RequestSigner.getInstance().getTime(),uid);
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds and signs the parameters for the current requestType. A missing uid is sent as "0".
     * Type 1 adds task_len "8", type 3 adds task_id, and type 2 adds neither; for example, type 3
     * with task "42" signs mp_openid, task_id and uid, in that key order.
     */
    public String buildSignedParams() {
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(context, "uid") == null ? "0" : SpUtils.getString(context, "uid"));
        params.put("mp_openid", RequestSigner.getInstance().getToken(context));
        if (requestType == 1) {
            params.put("task_len", "8");
        } else if (requestType == 3) {
            params.put("task_id", taskId);
        }
        return RequestSigner.getInstance().signParamsWithSeconds(context, params);
    }


    /**
     * Both fields must be set before buildSignedParams runs, since it reads them. A type other
     * than 2 or 3 updates the fields but sends nothing.
     */
    public void loadTaskByType(String taskId, int type) {
        this.taskId = taskId;
        requestType = type;

        if (type == 3) {
            // Type 3 passes the task id both positionally and inside the signed parameters.
            presenter.loadDefaultTaskByType("android",
                    accessToken,
                    expiresTime,
                    RequestSigner.getInstance().getToken(context),
                    taskId,
                    "android",
                    buildSignedParams(),
                    RequestSigner.getInstance().getTime(),uid);
        } else if (type == 2) {
            presenter.loadDefaultTask("android",
                    accessToken,
                    expiresTime,
                    RequestSigner.getInstance().getToken(context),
                    "android",
                    buildSignedParams(),
                    RequestSigner.getInstance().getTime(),uid);
        }
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
        // Marks the loading tip finished; default-task responses also call this directly.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }


    @Override
    public void showError(String message) {
        // The adapter's refresh flag picks the target: during a refresh the error goes to the
        // loading tip and stops the spinner, otherwise the load-more footer shows the error.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(message);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }


    // pull-to-refresh: reload the task list
    @Override
    public void onRefresh() {
        // Resets requestType to 1 so a task_id from an earlier type 3 call is not signed into the
        // list request.
        irc.setRefreshing(true);
        requestType = 1;
        presenter.loadTaskList("android",
                accessToken,
                expiresTime,
                RequestSigner.getInstance().getToken(context),
                "android",
                "8",
                buildSignedParams(),
                RequestSigner.getInstance().getTime(),uid);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showTaskList(List<TaskBean.DataBean> dataList) {
        // A null list is ignored. During a refresh the list is replaced; otherwise a non-empty
        // page is appended and an empty one marks the footer THE_END.
        if (dataList != null) {
            if (adapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                adapter.replaceAll(dataList);
            } else if (dataList.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(dataList);
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void showDefaultTask(TaskByDefaultBean data) {
        // On status 1, toasts the congratulation text with the credits and reloads the list as
        // type 1; otherwise it toasts the server message.
        irc.setRefreshing(false);
        if (data != null) {
            if (data.getStatus() == 1) {
                requestType = 1;
                showToast(getString(R.string.congrats) + data.getData().getCredits());
                presenter.loadTaskList("android",
                        accessToken,
                        expiresTime,
                        RequestSigner.getInstance().getToken(context),
                        "android",
                        "8",
                        buildSignedParams(),
                        RequestSigner.getInstance().getTime(),uid);
            } else {
                showToast("" + data.getMessage());
            }
            // Only reached with a non-null response, so a null one leaves the loading tip
            // unchanged.
            irc.setRefreshing(false);
            hideLoading();
        }
    }


    @Override
    public void showDefaultTaskByType(TaskByDefaultBean data) {
        // Stops refreshing and finishes the tip first; status 1 then reloads the list as type 1.
        if (data != null) {
            irc.setRefreshing(false);
            hideLoading();
            if (data.getStatus() == 1) {
                requestType = 1;
                presenter.loadTaskList("android",
                        accessToken,
                        expiresTime,
                        RequestSigner.getInstance().getToken(context),
                        "android",
                        "8",
                        buildSignedParams(),
                        RequestSigner.getInstance().getTime(),uid);
            }
            // Shown, when present, for both success and failure, and trimmed first.
            if (data.getMessage() != null) {
                showToast(data.getMessage().trim());
            }

        }
    }
}
