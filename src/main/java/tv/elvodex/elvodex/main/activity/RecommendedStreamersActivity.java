/*
 * Screen that lists recommended streamers and lets the user open one in the player or follow one
 * or all of them. The presenter loads the list and calls back into showStreamers, which refills
 * the shared streamers list and rebuilds the adapter. Follow requests go out through the
 * presenter, and their answers come back to showUnsubscribeResult, which corrects each row's
 * followed flag. Following needs a stored uid; without one a tip popup is shown and no request is
 * sent. The bottom bar's visibility is recomputed from those flags after each non-empty load and
 * each answer.
 */
package tv.elvodex.elvodex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.adapter.RecommendStreamersAdapter;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.contract.StreamerContract;
import tv.elvodex.elvodex.main.adapter.StreamerAdapter;
import tv.elvodex.elvodex.main.presenter.StreamerPresenter;
import tv.elvodex.elvodex.main.model.bean.RecommendStreamersBean;
import tv.elvodex.elvodex.main.model.StreamerModel;
import tv.elvodex.elvodex.model.bean.SearchBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.utils.EventTracker;
import tv.elvodex.elvodex.widget.popup.TipPopup;

/**
 * Shows recommended streamers with per-row follow and a "follow all" bar. Follow-all works through
 * a queue one streamer at a time: each showUnsubscribeResult call removes the answered entry from
 * selectedItems and subscribes the next.
 */
public class RecommendedStreamersActivity extends BaseActivity<StreamerPresenter, StreamerModel> implements OnRefreshListener,
        RecommendStreamersAdapter.OnSearchTermClickListener , StreamerContract.View {
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.layout_bottom)
    FrameLayout layoutBottom;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;

    private StreamerAdapter adapter;
    private TipPopup popup;
    /**
     * Streamers queued by follow-all and not yet answered by a showUnsubscribeResult call. The head
     * of the list is always the one subscribed next.
     */
    private List<RecommendStreamersBean.RecommendStreamerDataItem> selectedItems = new ArrayList<>();
    /**
     * Backing list handed to every StreamerAdapter built here; it is cleared and refilled in
     * place, so flag changes on its items appear once the adapter is notified.
     */
    private List<RecommendStreamersBean.RecommendStreamerDataItem> streamers = new ArrayList<>();
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecommendedStreamersActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommended_streamers;
    }

    @Override
    public void initView() {
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText("Featured");
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setRightImagVisibility(false);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter starts over an empty list, and the presenter gets this view and the model
        // before the first load is requested.
        irc.setLayoutManager(new LinearLayoutManager(this));
        streamers.clear();
        adapter = new StreamerAdapter(context, streamers);
        irc.setAdapter(adapter);
        presenter.setViewModel(this,model);
        presenter.loadRecommendedStreamers();
    }

    @Override
    public void onRefresh() {
        // The spinner turned on here is turned off again in showStreamers.
        irc.setRefreshing(true);
        presenter.loadRecommendedStreamers();
    }

    @Override
    public void showStreamers(RecommendStreamersBean recommendStreamersBean) {
        // Only a non-null response with code 100 is used. A code-100 response with an empty data
        // list shows the empty view and leaves the rows already shown untouched.
        if (recommendStreamersBean != null&&recommendStreamersBean.getCode()==100) {
            int length = recommendStreamersBean.getData().size();
            if (length > 0) {
                empty_rl.setVisibility(View.GONE);
                streamers.clear();
                streamers.addAll(recommendStreamersBean.getData());
                // Each non-empty load builds a new adapter over the same list, and pull-to-refresh
                // is only enabled from the first non-empty load onward.
                adapter=new StreamerAdapter(context,streamers);
                irc.setAdapter(adapter);
                irc.setRefreshEnabled(true);
                irc.setOnRefreshListener(this);
                irc.setRefreshHeaderView(R.layout.layout_irecyclerview_refresh_header);
                irc.smoothScrollToPosition(0);
                // Run after the rows are replaced so the bottom bar matches the new followed
                // flags.
                setupTheme();
            }else {
                empty_rl.setVisibility(View.VISIBLE);
            }
            irc.setRefreshing(false);
        }
    }


    // Shows the bottom "follow all" bar while any streamer is not followed yet.
    public void setupTheme() {
        // Starts hidden and turns visible at the first unfollowed streamer, so an empty list also
        // hides the bar.
        int visible = View.GONE;
        for (RecommendStreamersBean.RecommendStreamerDataItem item : streamers) {
            if (!item.getIs_subscribed()) {
                visible = View.VISIBLE;
                break;
            }
        }
        this.layoutBottom.setVisibility(visible);
    }

    @Override
    public void showToast3(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openPlayer(String gid, String uid, String userid,String thumbnail) {
        // PlayerActivity.start takes a search list bean, so one is built carrying only the four
        // ids and the thumbnail.
        SearchBean.DataBean.ListBean bean=new SearchBean.DataBean.ListBean();
        bean.setUid(uid);
        bean.setGid(gid);
        bean.setThumbnail(thumbnail);
        bean.setId(userid);
        PlayerActivity.start(this, bean);
    }

    @Override
    public void subscribeStreamer(String cid,String userid) {
        // A stored uid equal to the empty string is treated as not logged in: the tip popup is
        // shown and no request goes out.
        if (SpUtils.getString(this,"uid").equals("")) {
            showPopup(this, getResources().getString(R.string.txt_notlogin_sub_tip), "Follow");
        }else {
            // Every row with this cid is marked followed and redrawn at once, before any answer
            // arrives; showUnsubscribeResult later sets the flag from the answer.
            presenter.subscribe(cid,userid);
            for (RecommendStreamersBean.RecommendStreamerDataItem item : streamers) {
                if (item.getCid().equals(cid)) {
                    item.setIs_subscribed(true);
                    int index = this.streamers.indexOf(item);
                    this.adapter.notifyItemChanged(index);
                }
            }
        }
    }

    public void showPopup(Context context, String wording, String button) {
        this.popup = new TipPopup(context, wording);
        this.popup.showAtLocation(this.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        // Confirming the tip only records a tracking event named after this screen.
        this.popup.setTipPopupListener(new TipPopup.TipPopupListener() {
            @Override
            public void onConfirm() {
                EventTracker.track("RecommendedStreamers", RecommendedStreamersActivity.this);
            }
        });
    }

    @OnClick(R.id.follow_all)
    public void onClick(View v) {
        if(v.getId() == R.id.follow_all) {
            this.initStatusBar();
        }
    }

    /**
     * Every unfollowed streamer is queued and marked followed before any request is sent, then the
     * whole list is redrawn and the chain starts. For example, with rows A (followed), B and C,
     * the queue becomes [B, C]; B is sent first, its answer removes B and sends C, and C's answer
     * empties the queue so the chain stops.
     */
    private void initStatusBar() {
        if (SpUtils.getString(this,"uid").equals("")) {
            showPopup(this, getResources().getString(R.string.txt_notlogin_sub_tip), "Follow");
        }else {
            for (RecommendStreamersBean.RecommendStreamerDataItem item : streamers) {
                if (!item.getIs_subscribed()) {
                    this.selectedItems.add(item);
                    item.setIs_subscribed(true);
                }
            }
            this.adapter.notifyDataSetChanged();
            this.subscribeFirstPending();
        }
    }

    /**
     * Sends the head's cid and uid; an empty queue sends nothing, which ends the chain. Because
     * this goes through subscribeStreamer, the login check runs again for each request.
     */
    private void subscribeFirstPending() {
        if (this.selectedItems.size() > 0) {
            subscribeStreamer(selectedItems.get(0).getCid(),selectedItems.get(0).getUid());
        }
    }


    @Override
    public void showUnsubscribeResult(UnSubDataBean it) {
        if (it != null) {
            boolean visible = false;
            // The flag ends up true only for status 1 with code "130"; any other answer marks the
            // matching row as not followed.
            if (it.getStatus() == 1 && !it.getCode().equals("1300") && it.getCode().equals("130")) {
                visible = true;
            }
            ToastUtils.showShort(this,it.getMessage());
            // Rows are matched by comparing their cid with the answer's uid, and only the first
            // match is updated.
            for (RecommendStreamersBean.RecommendStreamerDataItem item : streamers) {
                if (item.getCid().equals(it.getUid())) {
                    item.setIs_subscribed(visible);
                    int index = this.streamers.indexOf(item);
                    this.adapter.notifyItemChanged(index);
                    break;
                }
            }
            // The queued entry matched by the result leaves the queue; with no match the head, whose
            // request this result answers, leaves it, so it is not subscribed again.
            if (this.selectedItems.size() > 0) {
                int done = 0;
                for (RecommendStreamersBean.RecommendStreamerDataItem item : this.selectedItems) {
                    if (item.getCid().equals(it.getUid())) {
                        done = this.selectedItems.indexOf(item);
                        break;
                    }
                }
                this.selectedItems.remove(done);
            }
            // Sending the next request before recomputing the bar lets the bar reflect the flags
            // set so far, including the optimistic ones.
            this.subscribeFirstPending();
            this.setupTheme();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 6666 reload the list; other codes are passed to the superclass
        // only.
        if (requestCode == 6666) {
            presenter.loadRecommendedStreamers();
        }
    }
    @Override
    public void dispatchHandler(Message msg) {

    }

}
