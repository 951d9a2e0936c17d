/*
 * Shows the stored user's list of chat moderators, lets them add one by nickname and remove one by
 * tapping a row's cancel view. Stored credentials are read once at the end of initView, and every
 * request then goes through the presenter with a signature built from a sorted parameter map.
 * Presenter callbacks change the moderators list, pass it to ModeratorsAdapter and refresh the
 * count label. A removing flag blocks further remove taps from the moment a delete request is sent
 * until its response or an error arrives.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.DelRoomAdminBean;
import tv.elvodex.elvodex.bean.ModeratorsBean;
import tv.elvodex.elvodex.bean.ModeratorsItem;
import tv.elvodex.elvodex.bean.ModeratorsListBean;
import tv.elvodex.elvodex.ui.player.contract.ModeratorContract;
import tv.elvodex.elvodex.ui.player.api.RoomAdminApi;
import tv.elvodex.elvodex.ui.player.presenter.ModeratorPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

public class ModeratorsActivity extends BaseActivity<ModeratorPresenter, RoomAdminApi> implements ModeratorContract.ModeratorView {

    /**
     * Launches this screen with a plain intent that carries no extras, since everything the screen
     * needs is read from stored preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ModeratorsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.et_nick)
    CleanableEditText et_nick;
    @BindView(R.id.count)
    TextView count;
    ModeratorsAdapter adapter;
    /**
     * Backing list handed to the adapter; onModeratorsListLoaded replaces it with the server's
     * list, and later adds and removes edit that list in place before passing it back to the
     * adapter.
     */
    List<ModeratorsItem> moderators;
    private String nickname = "";
    private String targetNickname = "";
    /**
     * True while a delete request is pending; it is set in requestRemoveModerator and cleared by
     * onRoomAdminDeleted or showError.
     */
    private boolean removing = false;
    /**
     * Limit shown in the count label until the list response supplies its own value.
     */
    private String maxCount = "10";
    /**
     * Kept as a string because it only feeds the formatted count label.
     */
    private String moderatorCount = "0";
    private String uid, accessToken, expiresTime;

    @Override
    public void initPresenter() {
        // Hands this view and the inherited model to the presenter so that its callbacks reach
        // this activity.
        presenter.attachView(this, model);
    }

    @Override
    public void onHandleMessage(Message msg) {

    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.chat_moderators));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        // Starts empty so the adapter has a list to measure before the first response arrives.
        moderators = new ArrayList<ModeratorsItem>();
        adapter = new ModeratorsAdapter(this, moderators);
        adapter.setNicknameClickListener(new NicknameClickListener() {
            @Override
            public void onNicknameClick(String nickname) {
                // A null nickname from a row is ignored, so no delete request is sent for it. Further
                // taps are ignored until the pending removal's response arrives.
                if (nickname != null && !removing) {
                    targetNickname = nickname;
                    requestRemoveModerator();
                }
            }
        });
        irc.setAdapter(adapter);
        // Runs after the adapter is attached, so a response can already call setItems.
        loadUserInfo();
    }

    /**
     * 初始化用户屏系信息
     */
    private void loadUserInfo() {
        // All three values are sent with every request below, so they are read before the first
        // one.
        uid = SpUtils.getString(this, "uid");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        requestModerators();
    }

    private void requestModerators() {
        // TreeMap keeps its keys sorted, so the signer sees cid before uid whatever the insertion
        // order.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("uid", uid);
        // The user's own uid is sent as cid as well, and again as the fourth argument of the
        // fetch.
        map.put("cid", uid);
        presenter.fetchModeratorList(uid, accessToken, expiresTime, uid, RequestSigner.getInstance().signParamsWithSeconds(context, map), RequestSigner.getInstance().getTime());
    }


    private void requestAddModerator() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("uid", uid);
        // Uses the copy made in onClick; in the sorted map nickname comes before uid.
        map.put("nickname", nickname);

        presenter.fetchModerators(uid, nickname, accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(context, map), RequestSigner.getInstance().getTime());
    }

    private void requestRemoveModerator() {
        // An empty target sends nothing and leaves removing unset, so the next tap can try again.
        if (!"".equals(targetNickname)) {
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("uid", uid);
            map.put("nickname", targetNickname);
            // Set before the call so any tap made while the request is in flight is ignored by the
            // row listener.
            removing = true;
            presenter.deleteRoomAdmin(uid, targetNickname, accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(context, map), RequestSigner.getInstance().getTime());
        }
    }

    private void updateCount() {
        // If the list is null, the previous count string is kept. For example, three moderators
        // and a maxCount of "10" fill the label's two format arguments with "3" and "10".
        if (moderators != null) {
            moderatorCount = moderators.size() + "";
        }
        count.setText(getString(R.string.chat_moderators_count, moderatorCount, maxCount));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moderators;
    }

    @OnClick({R.id.submit})
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            // The text is copied into nickname before the box is cleared, since
            // requestAddModerator signs and sends that copy.
            if (!"".equals(et_nick.getText().toString())) {
                nickname = et_nick.getText().toString();
                requestAddModerator();
                et_nick.setText("");
                AppUtils.hideSoftInput(this);
            } else {
                ToastUtils.show((CharSequence) getString(R.string.enter_a_nickname), 1000);
            }
        }
    }

    @Override
    public void showLoading(String message) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }


    @Override
    public void showError(String message) {
        // Clears the pending-removal lock whichever request failed, so a failed delete does not
        // block later taps.
        removing = false;
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(message);
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void onModeratorsLoaded(ModeratorsBean moderator) {
        if (moderator != null) {
            ToastUtils.show((CharSequence) ("" + moderator.getMessage()), 1000);
            // The server message is shown for any code, but only "200" appends the returned item
            // and refreshes the rows and count.
            if ("200".equals(moderator.getCode())) {
                moderators.add(moderator.getData());
                adapter.setItems(moderators);
                updateCount();
            }
        }
    }

    @Override
    public void onRoomAdminDeleted(DelRoomAdminBean deletedResult) {
        // Cleared before the null check, so even a null response unlocks the remove taps.
        removing = false;
        if (deletedResult != null) {
            ToastUtils.show((CharSequence) ("" + deletedResult.getMessage()), 1000);
            // Only code "4000" removes a row, and the size check skips the search when the list is
            // empty.
            if ("4000".equals(deletedResult.getCode()) && moderators != null && moderators.size() > 0) {
                int position = -1;
                for (int i = 0; i < moderators.size(); i++) {
                    // Matches against the nickname sent with this request, which no click changes
                    // while it is pending. Only the first matching entry is removed.
                    if (targetNickname.equals(moderators.get(i).getNickname())) {
                        position = i;
                        break;
                    }
                }
                // If targetNickname is found at index 2, position becomes 2, that row is removed
                // and the count drops by one; position stays -1 when no row matches, and the list
                // is then left unchanged.
                if (position > -1) {
                    moderators.remove(position);
                    adapter.setItems(moderators);
                    updateCount();
                }
            }
        } else {
            ToastUtils.show((CharSequence) "returnDelRoomAdminByNick is null", 1000);
        }
    }

    @Override
    public void onActionSucceeded(BaseBean action) {

    }

    @Override
    public void onUnmuteDone(BaseBean action) {

    }

    @Override
    public void onRemoveModeratorDone(BaseBean action) {

    }

    @Override
    public void onMuteDone(BaseBean action) {

    }

    @Override
    public void onBanDone(BaseBean action) {

    }

    @Override
    public void onModeratorsListLoaded(ModeratorsListBean moderators) {
        if (moderators != null) {
            if ("100".equals(moderators.getCode())) {
                // Replaces the list object instead of copying into it, so the adapter is given the
                // new reference below.
                this.moderators = moderators.getData();
                // The server's limit overrides the default "10" from here on.
                maxCount = moderators.getMaxCount();
                // updateCount recomputes the same value from the list size.
                moderatorCount = this.moderators.size() + "";
                updateCount();
                adapter.setItems(this.moderators);
            } else {
                ToastUtils.show((CharSequence) ("" + moderators.getMessage()), 1000);
            }
        }
    }

    /**
     * Lets the adapter report which nickname's cancel view was tapped without knowing how removal
     * is requested.
     */
    public interface NicknameClickListener {
        void onNicknameClick(String nickname);
    }

    /**
     * Shows each ModeratorsItem as one row with nickname, add time and a cancel view; it holds
     * whichever list it was last given.
     */
    class ModeratorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<ModeratorsItem> items;
        NicknameClickListener listener;

        public void setItems(List<ModeratorsItem> items) {
            this.items = items;
            // Redraws every row, because callers pass the whole list after any change.
            notifyDataSetChanged();
        }

        public void setNicknameClickListener(NicknameClickListener nicknameClickListener) {
            this.listener = nicknameClickListener;
        }

        ModeratorsAdapter(Context context, List<ModeratorsItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holder = LayoutInflater.from(context).inflate(R.layout.moderators_item, parent, false);
            ModeratorViewHolder serviceViewHolder = new ModeratorViewHolder(holder);
            return serviceViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ModeratorViewHolder) {
                ModeratorViewHolder holder = (ModeratorViewHolder) viewHolder;

                holder.nicknameView.setText(items.get(position).getNickname());
                // The empty-string prefix makes whatever getAddTime returns into text; an int
                // passed straight to setText would be read as a string resource id.
                holder.addTimeView.setText("" + items.get(position).getAddTime());
                // The row's item is stored as the tag so the shared listener can tell which row
                // was tapped, even after the holder is reused for another position.
                holder.cancelView.setTag(items.get(position));
                holder.cancelView.setOnClickListener(itemClickListener);
            }
        }

        /**
         * One listener instance serves every row; the tag type check makes a view without an item
         * tag do nothing.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof ModeratorsItem) {
                    if (listener != null) {
                        listener.onNicknameClick(((ModeratorsItem) v.getTag()).getNickname());
                    }
                }
            }
        };

        /**
         * Finds the three row views once per inflated row, so binding does not search the layout
         * again.
         */
        class ModeratorViewHolder extends RecyclerView.ViewHolder {

            TextView nicknameView;
            TextView addTimeView;
            TextView cancelView;

            public ModeratorViewHolder(View itemView) {
                super(itemView);
                nicknameView = (TextView) itemView.findViewById(R.id.nickname);
                addTimeView = (TextView) itemView.findViewById(R.id.addTime);
                cancelView = (TextView) itemView.findViewById(R.id.cancel);
            }
        }
    }


}
