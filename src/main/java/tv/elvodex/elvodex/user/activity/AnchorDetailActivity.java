/*
 * Shows the anchor's stored profile values and lets the anchor rename the fan nickname in place.
 * initView reads the uid, token and display values from shared preferences. Tapping the nickname
 * row makes the edit field editable and opens the keyboard, and an editor action sends a non-empty
 * name through the presenter. The presenter's reply shows its message and, on success, copies the
 * edited text into the nickname label; onFansNickFinished locks the field again and restores the
 * old text if nothing was sent. Other rows open further screens, two of them only when a uid is
 * stored.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.TreeMap;

import tv.elvodex.common.helper.ActionHelper;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.BaseBean;
import tv.elvodex.elvodex.model.bean.DescriptionBean;
import tv.elvodex.elvodex.model.bean.FanNickBean;
import tv.elvodex.elvodex.model.bean.ThirdBean;
import tv.elvodex.elvodex.model.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.user.contract.AnchorDetailContract;
import tv.elvodex.elvodex.user.model.AnchorDetailModel;
import tv.elvodex.elvodex.user.presenter.AnchorDetailPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

public class AnchorDetailActivity extends BaseActivity<AnchorDetailPresenter,AnchorDetailModel> implements ActionHelper.ApiCallback, AnchorDetailContract.AnchorDetailView {



    @BindView(R.id.rl_fans_detail)
    RelativeLayout rl_fans_detail;

    @BindView(R.id.et_fans_detail)
    EditText et_fans_detail;

    @BindView(R.id.rl_announcement)
    RelativeLayout rl_announcement;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;

    @BindView(R.id.tv_room)
    TextView tv_room;

    @BindView(R.id.tv_followers)
    TextView tv_followers;

    @BindView(R.id.tv_exp)
    TextView tv_exp;

    @BindView(R.id.fans_nick)
    TextView fans_nick;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @BindView(R.id.tv_record)
    TextView tv_record;

    private String uid;
    private String accessToken;
    private String expiresTime;
    /**
     * Set once a non-empty nickname is sent from the editor action; onFansNickFinished checks it
     * before restoring the old text.
     */
    private boolean nickSubmitted = false;
    /**
     * Text of the edit field when editing began, kept so an edit that is not sent can be put back.
     */
    private String originalFansNick = "";
    ActionHelper actionHelper;
    
    public static void start(Context context) {
        Intent starter = new Intent(context, AnchorDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_detail;
    }

    @Override
    public void initView() {
        presenter.attach(this,model);
        // uid, token and expiry are read once here and reused for the nickname update.
        uid = SpUtils.getString(context, "uid");
        accessToken = SpUtils.getString(context,"Access_token");
        expiresTime = SpUtils.getString(context,"Expires_time");
        
        titleBar.setTvLeftVisiable(true);

        titleBar.setTitleText(getString(R.string.mobile_broadcasting_details_broadcasting_details));

        titleBar.setLeftImagSrc(R.drawable.back_icon);

        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnchorDetailActivity.this.finish();
            }
        });

        tv_room.setText(SpUtils.getString(AnchorDetailActivity.this, "Anchor_room_id")+"");

        tv_followers.setText(SpUtils.getString(AnchorDetailActivity.this, "Anchor_Subscriber_count")+"");

        tv_exp.setText(SpUtils.getString(AnchorDetailActivity.this, "Anchor_experience")+"");


        // The edit field and the label start with the same stored nickname; only a successful
        // update changes the label.
        et_fans_detail.setText(SpUtils.getString(AnchorDetailActivity.this, "Anchor_fannick")+"");

        fans_nick.setText(SpUtils.getString(AnchorDetailActivity.this, "Anchor_fannick")+"");

        tv_record.setText(getString(R.string.broadcast_days,SpUtils.getString(AnchorDetailActivity.this, "allDay")));

        // Runs for any editor action. An empty field only shows a toast and stays editable;
        // returning false leaves the action unconsumed.
        et_fans_detail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(!"".equals(et_fans_detail.getText().toString())) {
                    submitFansNick(et_fans_detail.getText().toString());
                    AppUtils.hideSoftInput(AnchorDetailActivity.this);
                    et_fans_detail.setFocusable(false);
                    nickSubmitted = true;
                }else {

                    ToastUtils.show(AnchorDetailActivity.this,"Fans name is null",1000);
                }
                return false;
            }
        });
        actionHelper = new ActionHelper(this);
        actionHelper.setCallback(this);

    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @OnClick({R.id.rl_fans_detail,R.id.rl_moderators, R.id.rl_yourvip, R.id.rl_anchor_record, R.id.rl_anchor_income, R.id.rl_announcement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fans_detail:
                showFansNickInput();
                break;
            case R.id.rl_moderators:
                ModeratorsActivity.start(this);
                break;
            case R.id.rl_yourvip:
                // Guard info, and below the announcement editor, need a stored uid; an empty one
                // sends the user to login instead.
                if (!SpUtils.getString(this,"uid").equals("")) {
                    GuardInfoActivity.start(this, 1);

                } else {
                    LoginActivity.startLogin(this);
                }

                break;
            case R.id.rl_anchor_record:
                ShowDetailActivity.start(this);
                break;
            case R.id.rl_anchor_income:
                InComeActivity.start(this);
                break;
            case R.id.rl_announcement:
                if (!SpUtils.getString(this,"uid").equals("")) {
                    EditAnnouncementActivity.start(this);
                } else {
                    LoginActivity.startLogin(this);
                }

                break;
        }
    }

    private void showFansNickInput() {
        // Saves the current text first so onFansNickFinished can restore it, then enables focus in
        // both modes before requesting it and puts the caret at the end.
        originalFansNick = et_fans_detail.getText().toString();
        et_fans_detail.setFocusable(true);
        et_fans_detail.setFocusableInTouchMode(true);
        et_fans_detail.requestFocus();
        et_fans_detail.setSelection(et_fans_detail.getText().length());
        et_fans_detail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is opened with SHOW_FORCED for the edit field.
        imm.showSoftInput(et_fans_detail, InputMethodManager.SHOW_FORCED);
    }

    private void submitFansNick(String nick) {
        // Only uid and fansName are signed, the two values the update carries besides the token
        // and expiry.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("uid",uid);
        params.put("fansName",nick);
        presenter.updateFansNick(uid,accessToken,expiresTime,nick,SignUtils.getInstance().sign(context,params),SignUtils.getInstance().getSignKey());
    }

    @Override
    public void onCountResult(int count) {

    }

    @Override
    public void onBaseResult(BaseBean bean) {

    }

    @Override
    public void onDescriptionResult(DescriptionBean bean) {

    }

    @Override
    public void onThirdResult(ThirdBean bean) {

    }

    @Override
    public void onAvatarResult(UserInfoAvatorBean bean) {

    }

    @Override
    public void showLoading(String s) {
        // The message argument is not used; only the loading state is shown.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String s) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(s);
    }


    @Override
    public void onFansNickFinished(int position) {
        // Locks the field again once editing ends.
        if (et_fans_detail!=null){
            et_fans_detail.setFocusable(false);
        }
        // put the previous nickname back if no new one was submitted
        if (!nickSubmitted&&!"".equals(originalFansNick)){
            et_fans_detail.setText(originalFansNick);
        }
    }

    @Override
    public void onFanNickResult(FanNickBean bean) {
        if (bean!=null){
            // The server message is shown for both outcomes. On success the label takes the edit
            // field's current text, not a value from the response.
            ToastUtils.show(this,bean.getMessage(),1000);
            if (bean.isStatus()){
                fans_nick.setText(et_fans_detail.getText().toString());
            }

        }

    }


}
