/*
 * Shows and edits the list of chat moderators for the signed-in user's room. initView wires the
 * title bar and list, reads uid, token and expiry from shared preferences, then asks the presenter
 * for the current list; responses come back through the ModeratorsView callbacks. Typing a
 * nickname and tapping submit adds one, and tapping a row's cancel view removes one; each request
 * signs a sorted map of its parameters with SignUtils. The moderators list is the one the adapter
 * shows, and the count label is rebuilt from its size after each change.
 */
package tv.elvodex.elvodex.user.activity;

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

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.BaseBean;
import tv.elvodex.elvodex.model.bean.DelRoomAdminBean;
import tv.elvodex.elvodex.model.bean.ModeratorsBean;
import tv.elvodex.elvodex.model.bean.ModeratorsItem;
import tv.elvodex.elvodex.model.bean.ModeratorsListBean;
import tv.elvodex.elvodex.player.contract.PlayerContract;
import tv.elvodex.elvodex.player.presenter.ModeratorsPresenter;
import tv.elvodex.elvodex.user.model.ModerationApi;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

/**
 * The presenter is handed this view and the model through attach in initView before any request is
 * made.
 */
public class ModeratorsActivity extends BaseActivity<ModeratorsPresenter, ModerationApi>
        implements PlayerContract.ModeratorsView {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;

    @BindView(R.id.irc)
    IRecyclerView irc;

    @BindView(R.id.et_nick)
    CleanableEditText et_nick;

    @BindView(R.id.submit)
    TextView submit;

    @BindView(R.id.count)
    TextView count;

    ModeratorsAdapter adapter;

    /**
     * Read from shared preferences in setupTheme and passed unchanged to every presenter request.
     */
    private String userId, accessToken, expiresTime;
    private String inputNickname = "";
    private String targetNickname = "";
    /**
     * Set when a remove request goes out and cleared by onRemoveResult or showError; while set,
     * row taps are ignored so targetNickname cannot change before the response is matched against
     * it.
     */
    private boolean removing = false;

    /**
     * Shown as the denominator of the count label until onListLoaded replaces it with the server's
     * value; with 3 moderators the label ends in "(3/10)".
     */
    private String maxCount = "10";
    private String countText = "0";

    /**
     * Shared with the adapter: onAddResult and onRemoveResult change it in place, while
     * onListLoaded swaps in the list from the response.
     */
    List<ModeratorsItem> moderators;

    public static void start(Context context) {
        Intent starter = new Intent(context, ModeratorsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moderators;
    }

    @Override
    public void initView() {
        // Must run before setupTheme, which issues the first presenter request.
        presenter.attach(this, model);
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.chat_moderators));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        moderators = new ArrayList<>();
        adapter = new ModeratorsAdapter(this, moderators);
        adapter.setNicknameListener(new NicknameListener() {
            @Override
            public void onNicknameSelected(String nickname) {
                if (nickname != null && !removing) {
                    // onRemoveResult finds the row to drop by this nickname. Further taps are
                    // ignored until the response arrives.
                    ModeratorsActivity.this.targetNickname = nickname;
                    removeModerator();
                }
            }
        });
        irc.setAdapter(adapter);

        // All moderators arrive in one list response, so paging is switched off.
        irc.setLoadMoreEnabled(false);

        // Runs last so the adapter is already set when the list response calls setItems.
        setupTheme();
    }

    /**
     * Loads the session values, then requests the moderator list; the later add and remove
     * requests rely on these fields being set here.
     */
    private void setupTheme() {
        userId = SpUtils.getString(this, "uid");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        initStatusBar();
    }


    private void initStatusBar() {
        // A TreeMap keeps keys sorted, so the signature input has a fixed key order. The list
        // request signs uid and cid, both set to the user's own id, and passes userId again as an
        // extra argument.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", userId);
        params.put("cid", userId);
        presenter.getRoomAdminList(userId, accessToken,
                expiresTime,
                userId,
                SignUtils.getInstance().getSign(context, params), SignUtils.getInstance().getTime());
    }

    /**
     * Sends the nickname typed into et_nick; the new item is appended only if onAddResult sees
     * code "200".
     */
    private void addModerator() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", userId);//uid
        params.put("nickname", inputNickname);
        presenter.addRoomAdminByNick(userId, inputNickname, accessToken,
                expiresTime, SignUtils.getInstance().getSign(context, params), SignUtils.getInstance().getTime());
    }

    //移除当前房间管理员
    private void removeModerator() {
        // An empty target means no row was picked, so no request is sent and removing stays false.
        if (!"".equals(targetNickname)) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", userId);//uid
            params.put("nickname", targetNickname);
            removing = true;
            presenter.delRoomAdminByNick(userId, targetNickname, accessToken,
                    expiresTime, SignUtils.getInstance().getSign(context, params), SignUtils.getInstance().getTime());
        }
    }

    /**
     * Prefers the live list size; if moderators is null the last countText is kept. With 4 items
     * and maxCount "10" the label is the string resource followed by "(4/10)".
     */
    private void updateCount() {
        if (moderators != null) {
            countText = "" + moderators.size();
        }
        count.setText(getString(R.string.mobile_broadcasting_details_chat_moderators) + "(" + countText + "/" + maxCount + ")");
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // An empty field shows a toast instead of sending a request.
                if (!"".equals(et_nick.getText().toString())) {
                    // Copied into inputNickname, which addModerator reads; the field is cleared
                    // only after the request is built.
                    inputNickname = et_nick.getText().toString();
                    addModerator();
                    et_nick.setText("");
                    AppUtils.hideSoftInput(this);
                } else {
                    ToastUtils.show(this, getString(R.string.enter_a_nickname), 1000);
                }
                break;
        }
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void showError(String msg) {
        // Clears the removing flag so a failed remove does not block later taps; the refresh and
        // footer calls reset the list widget's indicators.
        removing = false;
        hideLoading();
        ToastUtils.show(this, msg, 0);
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void onMuteResult(BaseBean basedata) {

    }

    @Override
    public void onAddResult(ModeratorsBean data) {
        // A null response shows nothing; any non-null response shows its message whatever its
        // code.
        if (data != null) {
            ToastUtils.show(this, data.getMessage() + "", 1000);
            if ("200".equals(data.getCode())) {//添加成功
                // Appends the returned item to the shared list, then rebinds so the new row and
                // the count change together.
                moderators.add(data.getData());
                adapter.setItems(moderators);
                updateCount();
            }
        }
    }

    @Override
    public void onRemoveResult(DelRoomAdminBean data) {
        removing = false;
        if (data != null) {
            ToastUtils.show(this, data.getMessage() + "", 1000);
            // Only code "4000" removes a row; other codes just show the server message.
            if ("4000".equals(data.getCode())) {//移除成功
                if (moderators != null && moderators.size() > 0) {
                    int index = -1;
                    // Finds the first row whose nickname equals targetNickname; if none matches,
                    // the list and count stay unchanged.
                    for (int i = 0; i < moderators.size(); i++) {
                        if (targetNickname.equals(moderators.get(i).getNickname())) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        moderators.remove(index);
                        adapter.setItems(moderators);
                        updateCount();
                    }
                }
            }
        } else {
            ToastUtils.show(this, "returnDelRoomAdminByNick is null", 1000);
        }

    }

    @Override
    public void onBanResult(BaseBean basedata) {

    }

    @Override
    public void onUnbanResult(BaseBean messageData) {

    }

    @Override
    public void onRoomAction(BaseBean basedata) {

    }

    @Override
    public void onFollowResult(BaseBean usersBean) {

    }

    @Override
    public void onListLoaded(ModeratorsListBean data) {
        if (data != null) {
            // Only code "100" replaces the list; the adapter and later add and remove calls then
            // work on this new list object.
            if ("100".equals(data.getCode())) {//获取主播管理员成功
                moderators = data.getData();
                // The limit from the response replaces the default shown in the count label.
                maxCount = data.getMaxCount();
                countText = moderators.size() + "";
                updateCount();
                adapter.setItems(moderators);
            } else {
                ToastUtils.show(this, data.getMessage() + "", 1000);
            }
        }
    }

    /**
     * Binds each ModeratorsItem to a row; tapping a row's cancel view reports that item's nickname
     * through NicknameListener rather than removing anything itself.
     */
    class ModeratorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ModeratorsItem> items;
        private Context context;
        NicknameListener nicknameListener;

        /**
         * One listener is shared by all rows; the item is read back from the clicked view's tag
         * set in onBindViewHolder, so it matches the row's current data.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof ModeratorsItem) {
                    if (nicknameListener != null) {
                        nicknameListener.onNicknameSelected(((ModeratorsItem) v.getTag()).getNickname());
                    }
                }
            }
        };

        /**
         * Stores the list reference and redraws every row; the activity passes its own moderators
         * list, so both see the same data.
         */
        public void setItems(List<ModeratorsItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setNicknameListener(NicknameListener nicknameListener) {
            this.nicknameListener = nicknameListener;
        }

        ModeratorsAdapter(Context context, List<ModeratorsItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Expects items to be non-null; the constructor and setItems receive the activity's
            // list.
            return items.size();
        }

        class ModeratorsViewHolder extends RecyclerView.ViewHolder {

            TextView nicknameView;
            TextView addTimeView;
            TextView cancelView;

            public ModeratorsViewHolder(View itemView) {
                super(itemView);
                nicknameView = itemView.findViewById(R.id.nickname);
                addTimeView = itemView.findViewById(R.id.addTime);
                cancelView = itemView.findViewById(R.id.cancel);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.moderators_item, parent, false);

            return new ModeratorsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ModeratorsViewHolder) {
                ModeratorsViewHolder viewHolder = (ModeratorsViewHolder) holder;
                viewHolder.nicknameView.setText(items.get(position).getNickname());
                // Concatenating with "" turns whatever getAddTime returns into text.
                viewHolder.addTimeView.setText(items.get(position).getAddTime() + "");
                // The tag links the cancel view to its item for clickListener.
                viewHolder.cancelView.setTag(items.get(position));
                viewHolder.cancelView.setOnClickListener(clickListener);
            }
        }

    }

    /**
     * Implemented in initView to start a remove request for the chosen nickname.
     */
    public interface NicknameListener {
        void onNicknameSelected(String nick);
    }
}
