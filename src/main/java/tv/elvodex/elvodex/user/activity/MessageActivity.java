/*
 * Shows the user's paged message list in a pull-to-refresh, load-more recycler, with swipe-left
 * deletion drawn over a red strip. initView connects the presenter, reads the stored credentials,
 * sets up the adapter, the swipe helper and the gap decoration, and then requests page 1.
 * onRefresh resets to page 1 and onLoadMore advances the page while it stays within totalPage.
 * Both request through presenter.getMessageList with a signature from setupTheme. Results come
 * back through onMessagesLoaded or onError, and the adapter's page bean refresh flag decides
 * whether a result replaces the list or is appended to it.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.MessageBean;
import tv.elvodex.elvodex.model.bean.ResponseBean;
import tv.elvodex.elvodex.user.adapter.MessageAdapter;
import tv.elvodex.elvodex.user.contract.MessageContract;
import tv.elvodex.elvodex.user.model.MessageModel;
import tv.elvodex.elvodex.user.presenter.MessagePresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

public class MessageActivity extends BaseActivity<MessagePresenter, MessageModel>
        implements OnRefreshListener,
        OnLoadMoreListener, MessageAdapter.OnMessageListener,
        MessageContract.View {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    private int loadedCount;
    /**
     * Read once in initStatusBar and passed to every list, delete and change request.
     */
    private String uid, expiresTime, accessToken;
    /**
     * The same list instance is given to the adapter, and onSwiped reads and removes entries from
     * it by the same index it passes to adapter.removeItem.
     */
    private List<MessageBean.DataBean.MessageListBean> messages = new ArrayList<>();
    /**
     * Rebuilt from scratch on every setupTheme call.
     */
    private Map<String, String> params;
    private String lastQuery = "";
    /**
     * One-based page number. It is decremented again when a load-more request fails.
     */
    private int page = 1;
    /**
     * True only while a load-more request is outstanding, so onError knows whether page must be
     * rolled back.
     */
    private boolean isLoadingMore = false;
    /**
     * Stays 0 until the first successful response, so onLoadMore requests nothing before then:
     * page 1 + 1 <= 0 is false.
     */
    private int totalPage = 0;
    private MessageAdapter adapter;


    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    /**
     * Must run before the first getMessageList call, because it fills uid, expiresTime and
     * accessToken, which every request passes.
     */
    private void initStatusBar() {
        uid = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        // Emptied before the adapter wraps it, so the list starts blank even if this runs a second
        // time.
        messages.clear();
        adapter = new MessageAdapter(context, messages, this);
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new LinearLayoutManager(context));
        initSwipeDelete();
        initItemDecoration();
    }

    /**
     * 处理侧滑删除
     */
    private void initSwipeDelete() {
        // No drag directions and swipe only to the left.
        ItemTouchHelper.SimpleCallback touchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            private Drawable background;
            private Drawable deleteIcon;
            private int iconMargin;
            private boolean initialized;

            // Created lazily on the first draw rather than in the callback's constructor. The icon
            // is tinted white so it shows on the red background.
            private void initDrawables() {

                background = new ColorDrawable(getResources().getColor(R.color.main_red));
                deleteIcon = ContextCompat.getDrawable(MessageActivity.this, R.drawable.close_push);
                deleteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                iconMargin = (int) MessageActivity.this.getResources().getDimension(R.dimen.wh20_0dimens20_0dp);
                initialized = true;
            }


            @Override

            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The offset of 2 maps the recycler's adapter position to an index in messages and
                // the MessageAdapter, so adapter position 5 is message 3.
                int pos = viewHolder.getAdapterPosition() - 2;
                // Returning 0 turns off swiping for an item that is already selected in edit mode.
                if (adapter.isEditMode() && adapter.isItemSelected(pos)) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Reordering is disabled, so no move is ever accepted.
                return false;

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

                int pos = viewHolder.getAdapterPosition() - 2;
                // In edit mode a swipe toggles the item's selection and deletes nothing.
                if (adapter.isEditMode()) {
                    adapter.toggleItem(pos);
                } else {
                    // The message is read before it is removed. The server delete is sent with its
                    // token while the list drops the row at once, without waiting for the result.
                    MessageBean.DataBean.MessageListBean deleteMessage = messages.get(pos);
                    deleteMessage(deleteMessage);
                    adapter.removeItem(pos);
                    messages.remove(pos);
                }


            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound to an
                // adapter item, so nothing is drawn for it.
                if (viewHolder.getAdapterPosition() == -1) {
                    return;
                } else {
                    if (!initialized) {
                        initDrawables();
                    }
                    // draw red background
                    background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    // dX is negative for a left swipe, so the bounds set just above cover the
                    // revealed strip: with right 1080 and dX -300 the red area spans x 780 to
                    // 1080.
                    background.draw(c);
                    // draw x mark
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int iconWidth = deleteIcon.getIntrinsicWidth();
                    int iconHeight = deleteIcon.getIntrinsicHeight();

                    int iconRight = itemView.getRight() - iconMargin;
                    int iconLeft = itemView.getRight() - iconMargin - iconWidth;
                    // Centres the icon vertically and keeps it iconMargin from the right edge:
                    // with item height 200 and icon height 48 the icon's top is item top + 76.
                    int iconTop = itemView.getTop() + ((itemHeight - iconHeight) / 2);
                    int iconBottom = iconTop + iconHeight;

                    deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                    deleteIcon.draw(c);
                    // The superclass translates the item view by dX after the background and icon
                    // are painted, so they show in the space the item leaves behind.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                }
            }

        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(irc);
    }

    /**
     * While the item animator runs, for example after a swipe removal, this paints the gap between
     * the rows that are still sliding back into place.
     */
    private void initItemDecoration() {
        irc.addItemDecoration(new RecyclerView.ItemDecoration() {
            private Drawable background;
            private boolean initialized;

            private void initDrawables() {
                background = new ColorDrawable(Color.RED);
                initialized = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
//填充溢出的空间
                if (!initialized) {
                    initDrawables();
                }
                // Only draws while an animation runs. Otherwise only the superclass draw happens.
                if (parent.getItemAnimator().isRunning()) {
                    int left = 0;
                    int right = parent.getWidth();

                    int top = 0;
                    int bottom = 0;
//获取正在更改的RecyclerView的子元素
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    int childCount = parent.getLayoutManager().getChildCount();
                    // Keeps the last child drawn above its layout position (negative translation)
                    // and the first child drawn below it (positive translation). The gap lies
                    // between those two.
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getLayoutManager().getChildAt(i);
                        if (child.getTranslationY() < 0) {
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    // For example, a bottom of 600 with translation -100 gives top 500, and a top
                    // of 600 with translation 150 gives bottom 750, so 500 to 750 is filled. When
                    // neither child is found, top and bottom stay 0 and the rectangle is empty.
                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        top = firstViewComingUp.getTop();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    background.setBounds(left, top, right, bottom);
                    background.draw(c);

                }
                super.onDraw(c, parent, state);
            }

        });

    }

    @Override
    public void initView() {
        // The presenter has to receive the view and model before any request below is made.
        presenter.setVM(this, model);
        initStatusBar();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.mobile_profile_message));
        ntb.setLeftImagSrc(R.drawable.back_icon);
        // Page size is fixed at "10", the same value setupTheme signs as page_size. ""+page is
        // evaluated before setupTheme, and both read the same page.
        presenter.getMessageList("android", accessToken, expiresTime,
                SignUtils.getInstance().getOpenId(context), "" + page, "10", "android",
                setupTheme(), SignUtils.getInstance().getTimestamp(), uid);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.this.finish();
            }
        });
    }

    /**
     * The TreeMap keeps the keys sorted before signing. The signature covers uid, mp_openid, the
     * current page and page_size, so page must be set before this is called.
     */
    public String setupTheme() {
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(context, "uid"));
        params.put("mp_openid", SignUtils.getInstance().getOpenId(context));
        params.put("page", "" + page);
        params.put("page_size", "10");
        return SignUtils.getInstance().sign(context, params);
    }

    private void deleteMessage(MessageBean.DataBean.MessageListBean deleteMessage) {
        // Only uid is signed for a delete, although more values are passed to the presenter.
        Map<String, String> params = new TreeMap<>();
        params.put("uid", SpUtils.getString(this, "uid"));
        presenter.deleteMessage(accessToken, expiresTime, deleteMessage.getToken(),
                uid, "android", AppUtils.getVersionName(this), AppUtils.getDeviceId(this),
                SignUtils.getInstance().sign(context, params), SignUtils.getInstance().getTimestamp());

    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
        // Also called when loading ends, and shows the finished state on the loading tip.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void onError(String msg) {
        // The refresh flag picks the error UI: a failed refresh shows the error tip and its
        // message, and a failed load-more marks the footer as an error.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        } else {
            if (isLoadingMore) {
                // Rolling back means the next load-more asks for the same page again: if page 3
                // fails, page returns to 2 and the next attempt requests 3.
                page--;
                isLoadingMore = false;
            }
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reset before setupTheme runs, so the signed page and the page argument are both 1.
        page = 1;
        irc.setRefreshing(true);
        adapter.getPageBean().setRefresh(true);
        presenter.getMessageList("android", accessToken, expiresTime,
                SignUtils.getInstance().getOpenId(context), "" + page, "10", "android",
                setupTheme(), SignUtils.getInstance().getTimestamp(), uid);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        adapter.getPageBean().setRefresh(false);
        // With page 2 and totalPage 3, page 3 is requested. At page 3 nothing is sent, and the
        // footer status is left unchanged.
        if (page + 1 <= totalPage) {
            page++;
            isLoadingMore = true;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            presenter.getMessageList("android", accessToken, expiresTime,
                    SignUtils.getInstance().getOpenId(context), "" + page, "10", "android",
                    setupTheme(), SignUtils.getInstance().getTimestamp(), uid);
        }


    }

    /**
     * 消息列表查询成功
     *
     * @param message
     */
    @Override
    public void onMessagesLoaded(MessageBean message) {
        // Cleared on any response, including a null one or one whose code is not "100".
        isLoadingMore = false;
        if (message != null) {
            // Only code "100" is processed. Any other code, or a null message, changes nothing
            // else here.
            if ("100".equals(message.getCode())) {
                // Removes deleted messages from the response list in place, so the display, the
                // end-of-list check and the stored count all use the filtered list.
                Iterator<MessageBean.DataBean.MessageListBean> iterator = message.getData().getMessageList().iterator();
                while (iterator.hasNext()) {
                    MessageBean.DataBean.MessageListBean mail = iterator.next();
                    if (mail.isDeleted()) {
                        iterator.remove();
                    }
                }
                totalPage = message.getData().getTotal_page();
                if (adapter.getPageBean().isRefresh()) {
                    //如果是下拉刷新就停止刷新，然后用新的列表替换原有数据
                    irc.setRefreshing(false);
                    adapter.replaceAll(message.getData().getMessageList());
                } else {
                    //添加item
                    if (message.getData().getMessageList().size() > 0) {
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        adapter.addAll(message.getData().getMessageList());
                    } else {
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
                //将没有删除的信息数量存在本地
                SpUtils.putInt(this, "message_count", message.getData().getMessageList().size());
            }
        }


    }

    @Override
    public void onDeleteResult(ResponseBean deleteResult) {
        //提示删除成功
        ToastUtils.show(this, "Message deleted", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDeleteMessage(MessageBean.DataBean.MessageListBean deleteMessage) {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", SpUtils.getString(this, "uid"));
        presenter.changeMessage(accessToken, expiresTime, deleteMessage.getToken(),
                uid, "android", AppUtils.getVersionName(this), AppUtils.getDeviceId(this),
                SignUtils.getInstance().sign(context, params), SignUtils.getInstance().getTimestamp());
    }

    @Override
    public void dispatchHandler(Message msg) {

    }


}
