/*
 * Shows a full-screen popup card for a channel's profile. The card is filled once from a
 * PlayerInfo when it is built and has a follow toggle, a report button and a close button. Both
 * constructors store their arguments and then run initView before bindListeners, because the
 * listeners attach to views that initView looks up. Follow and report taps reach the
 * LayerVerFragment singleton only when mode is 1. The caller can later flip the follow label
 * through setFollowState.
 */
package tv.elvodex.elvodex.widget.popup;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.player.fragment.LayerVerFragment;

public class AnchorInfoPopup2 extends PopupWindow implements OnClickListener {
	private Context context;
	private PlayerInfo playerInfo;
	private ImageView headImage, closeButton, reportButton;
	private TextView nicknameTv, roomIdTv, usernameTv, subscriberCountTv, experienceTv, followButton;
	private String uid;
	/**
	 * Only the value 1 lets follow and report taps reach LayerVerFragment; the follow label does
	 * not depend on it.
	 */
	private int mode = 1;
	/**
	 * 0 means the follow label comes from PlayerInfo, 2 forces the followed label, and any other
	 * value forces the not-followed label.
	 */
	private int followState = 0;
	private Activity activity;

	public AnchorInfoPopup2(Context context, PlayerInfo playerInfo, int followState, int mode, String uid, Activity mActivity) {
		super(context);
		this.context = context;
		this.playerInfo = playerInfo;
		this.uid = uid;
		this.mode = mode;
		this.followState = followState;
		this.activity = mActivity;
		initView();
		bindListeners();
	}
	/**
	 * followState keeps its default of 0, so the follow label comes from playerInfo.getIs_desrc().
	 */
	public AnchorInfoPopup2(Context context, PlayerInfo playerInfo,  int mode, String uid, Activity mActivity) {
		super(context);
		this.context = context;
		this.uid = uid;
		this.mode = mode;
		this.playerInfo = playerInfo;
		this.activity = mActivity;
		initView();
		bindListeners();
	}
	
	private void initView(){
		View view = LayoutInflater.from(context).inflate(R.layout.userinfo_by_anchor_pw, null);
		this.headImage = (ImageView) view.findViewById(R.id.userinfo_by_uid_user_headimg);
		this.closeButton = (ImageView) view.findViewById(R.id.userinfo_by_uid_closepw);
		this.reportButton = (ImageView) view.findViewById(R.id.userinfo_anchor_report);
		this.nicknameTv   	   = (TextView) view.findViewById(R.id.userinfo_anchor_nickname);
		this.roomIdTv  = (TextView) view.findViewById(R.id.userinfo_anchor_room_id);
		this.usernameTv = (TextView) view.findViewById(R.id.userinfo_by_uid_channel);
		this.subscriberCountTv = (TextView) view.findViewById(R.id.anchor_tv_DingyueNum);
		this.experienceTv = (TextView) view.findViewById(R.id.anchor_tv_XianNeng);
		this.followButton = (TextView) view.findViewById(R.id.userinfo_anchor_sub_iv);
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		
		//显示信息：
		Glide.with(context).load(playerInfo.getHeadimg())
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
				.transform( new AvatarTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(headImage);
		nicknameTv.setText(playerInfo.getChannel());
		roomIdTv.setText("房间号 : "+playerInfo.getRoom_number());
		usernameTv.setText(playerInfo.getUsername());
		// The numbers are turned into text with + "" because setText with a plain int would be
		// read as a string resource id.
		experienceTv.setText(playerInfo.getExperience() + "");
		subscriberCountTv.setText(playerInfo.getDesrc_count() + "");
        // Example: followState 0 with getIs_desrc() 1 gives a selected button labelled "已关注",
        // while getIs_desrc() 0, or followState 1, gives the unselected "未关注".
        if (followState == 0) {
            if (playerInfo.getIs_desrc() == 1) {
                followButton.setSelected(true);
                followButton.setText("已关注");
            } else {
                followButton.setSelected(false);
                followButton.setText("未关注");
            }
        } else if (followState == 2) {
            followButton.setSelected(true);
            followButton.setText("已关注");
        } else {
            followButton.setSelected(false);
            followButton.setText("未关注");
        }
	}
	/**
	 * This changes only the button's selected state and label; followState keeps the value it had
	 * at construction.
	 */
	public void setFollowState(boolean state){
		if(state){
			followButton.setSelected(true);
			followButton.setText("已关注");
		}else{
			followButton.setSelected(false);
			followButton.setText("未关注");
		}
	}
	private void bindListeners(){
        closeButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.userinfo_by_uid_closepw:  //关闭popup
                dismiss();
                break;

            case R.id.userinfo_anchor_sub_iv:  //关注或者取消关注

                // An empty stored uid counts as not logged in. In that case the popup closes first
                // and, in mode 1, the fragment shows its login prompt.
                if (!SpUtils.getString(context, "uid").equals("")) {

					//关注或者取消关注
					if (mode == 1){
						// The popup stays open after this call, so the label keeps its old text
						// until setFollowState is called.
						LayerVerFragment.getInstance().subscribeChannel();
					}
                } else {
					//未登录，提示登录
					dismiss();
					if (mode == 1){
						LayerVerFragment.getInstance().showSubscribeLogin();
					}

                }
				break;
				case R.id.userinfo_anchor_report:   //举报
					if (mode == 1){
						// The report popup is requested before this window is dismissed.
						LayerVerFragment.getInstance().showReportPopup();
					}
					dismiss();
				break;
			default:
				break;
		}
	}
}
