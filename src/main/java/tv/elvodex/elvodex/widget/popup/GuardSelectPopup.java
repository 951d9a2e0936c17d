/*
 * Shows the streamer's avatar, nickname and guard list like GuardListPopup, but reports the user's
 * choice back through GuardCallback. Tapping a row passes that GuardListBean entry to
 * onGuardListInfo, and tapping the open button calls onGuardListShow. The popup closes after any
 * callback, and the close icon and outer area also close it. The constructors differ only in which
 * fields they store before initViews and bindListeners run, and the callback may be null, in which
 * case taps only dismiss.
 */
package tv.elvodex.elvodex.widget.popup;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.player.adapter.GuardByUidListAdapter;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * 守护列表页面
 */

public class GuardSelectPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Set only by the second and third constructors; it stays null with the first.
     */
    private PlayerInfo playerInfo;
    private ImageView avatarView, closeButton;
    private RelativeLayout openButton;
    private ListView guardListView;

    private String nickname, avatarUrl, anchorId;

    /**
     * May be null; every use below checks before calling it.
     */
    private GuardCallback listener;
    private GuardByUidListAdapter listAdapter;
    private GuardListBean guardList;
    private TextView nicknameView;
    private Activity activity;


    public GuardSelectPopup(GuardCallback listener, Context context, GuardListBean guardList, String anchorId, String nickname, String avatarUrl, Activity activity) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.guardList = guardList;
        this.anchorId = anchorId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.activity = activity;
        initViews();
        bindListeners();
    }

    /**
     * Same as the first constructor, but it also stores playerInfo.
     */
    public GuardSelectPopup(GuardCallback listener, Context context, GuardListBean guardList, String anchorId, String nickname, String avatarUrl, Activity activity, PlayerInfo playerInfo) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.guardList = guardList;
        this.anchorId = anchorId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.activity = activity;
        this.playerInfo = playerInfo;
        initViews();
        bindListeners();
    }

    public GuardSelectPopup(GuardCallback listener, View rootView, Context context, GuardListBean guardList, String anchorId, String nickname, String avatarUrl, Activity activity, PlayerInfo playerInfo, boolean fullScreen) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.guardList = guardList;
        this.anchorId = anchorId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.activity = activity;
        this.playerInfo = playerInfo;
        initViews();
        bindListeners();
    }


    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.guard_by_uid_pw, null);
        openButton = (RelativeLayout) view.findViewById(R.id.guard_by_uid_open);
        closeButton = (ImageView) view.findViewById(R.id.guard_by_uid_closepw);
        avatarView = (ImageView) view.findViewById(R.id.guard_by_uid_user_headimg);
        nicknameView = (TextView) view.findViewById(R.id.guard_by_uid_nickname);
        guardListView = (ListView) view.findViewById(R.id.guard_by_uid_listview);
        RelativeLayout pw_rel = (RelativeLayout) view.findViewById(R.id.guard_by_uid_pw_rl);
        FrameLayout fl = (FrameLayout) view.findViewById(R.id.fl_guardby_uid);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        this.setFocusable(true);// 设置PopupWindow可获得焦点
        this.setTouchable(true);// 设置PopupWindow可触摸
        this.setBackgroundDrawable(new BitmapDrawable());

        // Loads the avatar with the default drawable while loading and on error, plus
        // AvatarTransform.
        Glide.with(context).load(avatarUrl)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarView);

        nicknameView.setText(nickname);
        // Built once from guardList, the same list the item click indexes into.
        listAdapter = new GuardByUidListAdapter(context, guardList);
        guardListView.setAdapter(listAdapter);

        guardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中守护项
                if (listener != null) {
                    // position indexes guardList.getData() directly, so the adapter must show that
                    // same list in the same order with no extra rows.
                    listener.onGuardListInfo(guardList.getData().get(position));
                }
                // Closing after the callback means the callback runs while the popup is still
                // showing; a null listener still closes it.
                dismiss();
            }
        });

        // Tapping the outer container closes the popup without any callback.
        pw_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    /**
     * Starts LoginActivity for a result with request code 9 and PLAYER_INTENT_KEY set to 9,
     * delivered to the stored activity. Nothing in this class calls it.
     */
    public void openLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("PLAYER_INTENT_KEY", 9);
        AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 9);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guard_by_uid_closepw:
                dismiss();
                break;
            case R.id.guard_by_uid_open:
                //点击开通守护
                if (listener != null) {
                    //弹出守护信息
                    listener.onGuardListShow();
                }
                // Closes whether or not a listener was given.
                dismiss();
                break;
            default:
                break;
        }
    }
}
