/*
 * Shows the signed-in user's messages in an IRecyclerView with pull-to-refresh, load-more and
 * swipe-to-delete, using the uid and token that the login screen stored. loadPage sends the signed
 * request for the current page, and the presenter answers in showMessage or showError. The
 * adapter's page bean carries a refresh flag that decides whether an answer replaces the list or
 * is appended to it. A tap on an unread row and a swipe each send a separate signed change
 * request. page, totalPage, loadingMore and the refresh flag are shared between the listeners and
 * callbacks, so each path sets them before calling loadPage.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.ResponseBean;
import tv.elvodex.elvodex.ui.user.adapter.MessageAdapter;
import tv.elvodex.elvodex.ui.user.api.MessageApi;
import tv.elvodex.elvodex.ui.user.contract.MessageContract;
import tv.elvodex.elvodex.ui.user.presenter.MessagePresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * Paged message list: a tap opens the message and marks it read, a swipe to the left deletes it.
 * Each page holds 10 items, pages count from 1, and totalPage comes from the last answer.
 */
public class MessageActivity extends BaseActivity<MessagePresenter, MessageApi>
        implements OnRefreshListener, OnLoadMoreListener, MessageAdapter.OnMessageClickListener, MessageContract.View {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Read once in initView from what saveSession stored, so a login made while this screen is
     * open is not picked up.
     */
    private String uid, expiresTime, accessToken;
    /**
     * Handed to the adapter when it is created; onSwiped indexes it by the row position minus two.
     */
    private List<MessageBean.DataBean.MessageListBean> messages = new ArrayList<>();
    private int page = 1;
    /** Stays 0 until the first answer, so load-more does nothing before then. */
    private int totalPage = 0;
    /** Set while a load-more request runs: only its failure steps page back. */
    private boolean loadingMore;
    private MessageAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        uid = SpUtils.getString(this, "uid");
        expiresTime = SpUtils.getString(this, "Expires_time");
        accessToken = SpUtils.getString(this, "Access_token");
        adapter = new MessageAdapter(this, messages, this);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        initSwipeDelete();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.mine_messages));
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The first load counts as a refresh, so its answer replaces the list and ends the
        // refreshing state.
        adapter.getPageBean().setRefresh(true);
        loadPage();
    }

    /** The page and size sent are the ones signed. */
    private void loadPage() {
        String openId = RequestSigner.getInstance().getToken(this);
        // TreeMap order: mp_openid, page, page_size, uid. The open id is both signed and sent as
        // its own argument.
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("mp_openid", openId);
        params.put("page", "" + page);
        params.put("page_size", "10");
        mPresenter.loadMessage("android", accessToken, expiresTime, openId, "" + page, "10", "android",
                RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime(), uid);
    }

    private void initSwipeDelete() {
        // Rows swipe left only, and dragging is off.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            private Drawable background;
            private Drawable deleteIcon;
            private int iconMargin;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // The wrapper adds two rows (refresh header and header) before the messages.
                int pos = viewHolder.getAdapterPosition() - 2;
                MessageBean.DataBean.MessageListBean message = messages.get(pos);
                requestMessageChange(message, true);
                messages.remove(pos);
                adapter.removeItem(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The drawables and the margin are built on the first draw and reused for every
                // later frame.
                if (background == null) {
                    background = new ColorDrawable(ContextCompat.getColor(MessageActivity.this, R.color.main_red));
                    deleteIcon = ContextCompat.getDrawable(MessageActivity.this, R.drawable.close_push);
                    deleteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    iconMargin = (int) getResources().getDimension(R.dimen.wh20_0dimens20_0dp);
                }
                View itemView = viewHolder.itemView;
                // The red strip grows from the right edge as the row slides left, with the delete
                // mark centred in it.
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);
                int iconSize = deleteIcon.getIntrinsicWidth();
                // Centres the icon vertically: with a row height of 200 and an icon of 48, the top
                // is the row top plus 76. The intrinsic width is used for both sides, so the icon
                // is drawn square.
                int iconTop = itemView.getTop() + (itemView.getHeight() - iconSize) / 2;
                deleteIcon.setBounds(itemView.getRight() - iconMargin - iconSize, iconTop, itemView.getRight() - iconMargin, iconTop + iconSize);
                deleteIcon.draw(c);
                // The super call runs after the strip is drawn, so the row is translated and drawn
                // over it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(irc);
    }

    /** Deletes a message (delete = true) or marks it read; both sign only the uid. */
    private void requestMessageChange(MessageBean.DataBean.MessageListBean message, boolean delete) {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        String sign = RequestSigner.getInstance().signParamsWithSeconds(this, params);
        String time = RequestSigner.getInstance().getTime();
        // The slots are access_token, expires_time, message token, uid, refer, version, an, token, time.
        if (delete) {
            mPresenter.loadResponse(accessToken, expiresTime, message.getToken(), uid, "android",
                    AppUtils.getVersionCode(this), AppUtils.getDeviceId(this), sign, time);
        } else {
            mPresenter.loadResponseByType(accessToken, expiresTime, message.getToken(), uid, "android",
                    AppUtils.getVersionCode(this), AppUtils.getDeviceId(this), sign, time);
        }
    }

    @Override
    public void onMessageClicked(MessageBean.DataBean.MessageListBean message) {
        // Only rows whose read status is exactly "no" send a read request; other rows send nothing
        // here.
        if ("no".equals(message.getReadStatus())) {
            requestMessageChange(message, false);
        }
    }

    @Override
    public void onRefresh() {
        // The page resets to 1 before loading. totalPage keeps the value from the last answer
        // until this one arrives.
        page = 1;
        irc.setRefreshing(true);
        adapter.getPageBean().setRefresh(true);
        loadPage();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The flag is set to false even when there is no further page. It stays false until
        // onRefresh, so later answers and errors take the append branches.
        adapter.getPageBean().setRefresh(false);
        // Stops at totalPage.
        if (page + 1 <= totalPage) {
            page++;
            loadingMore = true;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            loadPage();
        }
    }

    @Override
    public void showMessage(MessageBean message) {
        // Only code "100" is handled; deleted messages are dropped before they are shown.
        loadingMore = false;
        // loadingMore is already cleared above, so after a null or rejected answer a later
        // showError does not step the page back.
        if (message == null || !"100".equals(message.getCode())) return;
        // Deleted entries are removed from the answer's own list, so replaceAll, addAll and the
        // stored count all see only what remains.
        Iterator<MessageBean.DataBean.MessageListBean> iterator = message.getData().getMessageList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDeleted()) iterator.remove();
        }
        // Taken from every accepted answer, whether it came from a refresh or a load-more.
        totalPage = message.getData().getTotal_page();
        if (adapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
            adapter.replaceAll(message.getData().getMessageList());
        } else if (message.getData().getMessageList().size() > 0) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            adapter.addAll(message.getData().getMessageList());
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        // The Me tab's badge counts only messages beyond this number.
        if (adapter.getPageBean().isRefresh()) {
            // Stored only after a refresh, as the number of undeleted messages on page 1, which is
            // at most 10.
            SpUtils.putInt(this, "message_count", message.getData().getMessageList().size());
        }
    }

    @Override
    public void showResponse(ResponseBean bean) {
        // Shown for every answer that reaches this callback, whatever its code.
        ToastUtils.show(this, getString(R.string.message_deleted), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String msg) {
        // A failed first load or refresh shows the error in the tip. Other failures go to the
        // load-more footer instead.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        } else {
            if (loadingMore) {
                loadingMore = false;
                // Undoes the page++ of onLoadMore, so the next load-more asks for the same page
                // again.
                page--;
            }
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }
}
