/*
 * Lets a logged-in user change their password and submits it through AnnouncementPresenter.
 * initView attaches the presenter and model, then calls setupTheme to load uid, expiry time and
 * access token from SpUtils. A tap on login_tx runs submitPassword, which checks the three fields
 * locally and only then calls presenter.updatePassword. That call carries the stored values, a
 * signature from buildSignedParams and a nonce. The reply arrives in onUpdateResult, while onError
 * hides the loading state and shows the message it receives.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.BaseTokenBean;
import tv.elvodex.elvodex.model.bean.HistoryBean;
import tv.elvodex.elvodex.model.bean.LoginBean;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.ReturnBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.model.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.model.bean.UserSubscribeBean;
import tv.elvodex.elvodex.model.bean.WatchTvReturnBean;
import tv.elvodex.elvodex.user.contract.UserContract;
import tv.elvodex.elvodex.user.model.AnnouncementModel;
import tv.elvodex.elvodex.user.presenter.AnnouncementPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

public class UpdatePasswordActivity extends BaseActivity<AnnouncementPresenter,AnnouncementModel> implements UserContract.AnnouncementView {
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.password_old_txt)
    CleanableEditText passwordOldTxt;
    @BindView(R.id.password_txt)
    CleanableEditText passwordTxt;
    @BindView(R.id.password_sumbit_txt)
    CleanableEditText passwordSumbitTxt;
    @BindView(R.id.login_tx)
    TextView loginTx;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * These session values are copied from SpUtils once, in setupTheme. submitPassword sends them
     * as they were read then, and the fields stay null until initView has run.
     */
    private String accessToken;
    private  String expiresTime;
    /**
     * Rebuilt on every buildSignedParams call. Because it is a TreeMap, iterating it yields the
     * keys in sorted order: confirm_pwd, mp_openid, new_pwd, old_pwd, uid.
     */
    private Map<String, String> params;

    private String uid;
    public static void start(Context context) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
    }
     @Override
    public void initView(){
         // Must come before any presenter call, because submitPassword relies on the presenter
         // already being attached to this view and the model.
         presenter.attach(this, model);
        setupTheme();
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.mobile_change_password_change_password));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
         //检测触摸事件隐藏键盘
         rootView.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 AppUtils.hideKeyboard(UpdatePasswordActivity.this);
                 // Returns false so the touch is not consumed, and rootView's normal handling
                 // still runs after the keyboard is hidden.
                 return false;
             }
         });
     }
    @Override
    public void onError(String msg) {
        hideLoading();
        showToast(msg);
    }

    public void setupTheme() {
        uid = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
    }
    /**
     * Puts the trimmed field values into params, passing only the old password through
     * AppUtils.encryptPassword, and returns what SignUtils.sign computes from them. uid is read
     * again from SpUtils here rather than taken from the field.
     */
    public String buildSignedParams() {
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(context, "uid"));
        params.put("old_pwd",  AppUtils.encryptPassword(passwordOldTxt.getText().toString().trim()));
        params.put("new_pwd",  passwordTxt.getText().toString().trim());
        params.put("confirm_pwd",passwordSumbitTxt.getText().toString().trim());
        params.put("mp_openid", SignUtils.getInstance().getOpenId(context));
        return SignUtils.getInstance().sign(context, params);
    }
    @OnClick({ R.id.login_tx})
    public void onClick(View view) {
        if (view.getId() == R.id.login_tx) {
            submitPassword();
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast: old password empty, new
     * or confirm empty, the two differ, then length and characters. They test the untrimmed text,
     * while the request sends trimmed text.
     */
    private void submitPassword() {
        String old_password = passwordOldTxt.getText().toString();
        String new_password = passwordTxt.getText().toString();
        String re_password = passwordSumbitTxt.getText().toString();
        if (TextUtils.isEmpty(old_password)){
            AppUtils.showToast(this, getString(R.string.password_isEmpty));
            return;
        }

        if (!TextUtils.isEmpty(new_password) && !TextUtils.isEmpty(re_password)) {
            if (!new_password.equals(re_password)) {
                AppUtils.showToast(this, getString(R.string.password_no_match));
                return;
            }
            // Both lengths must lie in 8..14 inclusive: 'abcd1234' (8 characters) passes, while
            // 'abcd123' (7) and any 15-character value are rejected. The equality check has
            // already passed, so the re_password bounds repeat the new_password ones.
            if (new_password.length() < 8 || new_password.length() > 14 || re_password.length() < 8 || re_password.length() > 14 || AppUtils.containsIllegalChar(new_password)) {
                AppUtils.showToast(this, getString(R.string.password_length_match));
                return;
            }
        }else {
            AppUtils.showToast(this, getString(R.string.password_isEmpty));
            return;
        }
        // Java evaluates arguments left to right, so buildSignedParams fills params and signs them
        // before getNonce is called. The confirm text, new text and encrypted old password are
        // also passed separately from the signature.
        presenter.updatePassword("android", accessToken, passwordSumbitTxt.getText().toString().trim(), expiresTime, SignUtils.getInstance().getOpenId(context), passwordTxt.getText().toString().trim(), AppUtils.encryptPassword(passwordOldTxt.getText().toString().trim()),"android", buildSignedParams(),SignUtils.getInstance().getNonce(),uid);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_password;
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    /**
     * From here to the end only onUpdateResult has a body; the rest are empty implementations of
     * UserContract.AnnouncementView methods.
     */
    @Override
    public void onUserSubscribeList(List<UserSubscribeBean.DataBean> users) {

    }

    @Override
    public void onLoginResult(LoginBean bean) {

    }
    @Override
    public void onComplete() {


    }

    @Override
    public void onHistoryList(List<HistoryBean.DataBean> users) {

    }

    @Override
    public void onHistoryListUpdated(List<HistoryBean.DataBean> users) {

    }

    @Override
    public void onUnSubscribeResult(UnSubDataBean bean) {

    }

    @Override
    public void onReturnResult(ReturnBean bean) {

    }

    @Override
    public void onBaseTokenResult(BaseTokenBean bean) {

    }

    @Override
    public void onPlayerInfo(PlayerInfo bean) {

    }




    /**
     * The server message is shown whatever the outcome. Only status 1 hides the keyboard and
     * closes the screen; any other value leaves the entered text in place for another try.
     */
    @Override
    public void onUpdateResult(UpdatePasswordBean bean) {
        showToast(bean.getMessage());
        if (bean.getStatus()==1){
            AppUtils.hideKeyboard(this);
            finish();
        }
    }

    @Override
    public void onPasswordResult(UpdatePasswordBean bean) {

    }

    @Override
    public void onWatchTvResult(WatchTvReturnBean bean) {

    }
}
