/*
 * Lets the signed-in user change their password. initViews loads uid, token and expiry from
 * SpUtils into fields, and a tap on login_tx runs submitPasswordUpdate, which validates the three
 * inputs and passes them to the presenter together with a signed body from buildSignedBody. The
 * presenter answers through the UserContract.View2 callbacks; only showPasswordUpdate, onError and
 * showLoading act here, and the others are empty. initData must wire the presenter before any
 * submit, and initUserInfo must have run so the token fields are filled.
 */
package tv.elvodex.elvodex.ui.user.activity;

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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseTokenBean;
import tv.elvodex.elvodex.bean.HistoryBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.bean.WatchTvReturnBean;
import tv.elvodex.elvodex.ui.user.api.SubscribeRepository;
import tv.elvodex.elvodex.ui.user.contract.UserContract;
import tv.elvodex.elvodex.ui.user.presenter.UserDataPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * 修改密码页面
 * */

public class UpdatePasswordActivity extends BaseActivity<UserDataPresenter, SubscribeRepository> implements UserContract.View2 {

    @BindView(R.id.rootView)
    LinearLayout rootView;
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
    /**
     * Loaded once by initUserInfo and sent unchanged with each change request; they are not reread
     * if storage changes while the page is open.
     */
    private String accessToken;
    private String uid;

    private String expiresTime;
    /**
     * Rebuilt on every buildSignedBody call; the TreeMap keeps the keys in sorted order, which
     * gives the signer a fixed parameter order.
     */
    private Map<String, String> params;


    /**
     * 启动页面
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        // Connects the presenter to this view and the mModel repository before any request is
        // made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initViews() {
        initUserInfo();
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.update_password_tv));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fires for touches that reach the root layout and returns false, so normal touch handling
        // still runs after the keyboard is hidden.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideSoftInput(UpdatePasswordActivity.this);
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_password;
    }


    @Override
    public void showWatchTv(WatchTvReturnBean bean) {

    }

    @Override
    public void showPlayerInfo(PlayerInfo playerInfo) {

    }

    @Override
    public void showHistory(List<HistoryBean.DataBean> dataBean) {

    }

    @Override
    public void showHistoryPage(List<HistoryBean.DataBean> dataBean) {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void showUnSub(UnSubDataBean unSubDataBean) {

    }

    @Override
    public void showToken(BaseTokenBean bean) {

    }

    @Override
    public void showSubscribeList(List<UserSubscribeBean.DataBean> dataBeanList) {

    }

    @Override
    public void showLogin(LoginBean bean) {

    }

    @Override
    public void showReturn(ReturnBean bean) {

    }

    @Override
    public void showPasswordReset(UpdatePasswordBean bean) {

    }

    public void initUserInfo(){
        // Reads the stored values under the exact keys uid, Expires_time and Access_token.
        uid = SpUtils.getString(mContext, "uid");
        expiresTime = SpUtils.getString(mContext, "Expires_time");
        accessToken = SpUtils.getString(mContext, "Access_token");
    }

    @Override
    public void showLoading(String title) {
        SVProgressHUD.show(this, "Loading...");
    }


    @Override
    public void onError(String msg) {
        // Closes the loading HUD before showing the message, so the page is usable again after a
        // failure.
        SVProgressHUD.dismiss(this);
        showShortToast(msg);
    }

    public String buildSignedBody() {
        // Only the old password goes through AppUtils.encryptPassword; the new and confirm
        // passwords go in as trimmed text, and mp_openid carries the RequestSigner token. The uid
        // is read again from storage rather than taken from the field, and signParamsWithSeconds
        // turns the sorted map into the body string.
        params = new TreeMap<>();
        String uid = SpUtils.getString(mContext, "uid");
        params.put("uid", uid);
        params.put("old_pwd", AppUtils.encryptPassword(passwordOldTxt.getText().toString().trim()));
        params.put("new_pwd", passwordTxt.getText().toString().trim());
        params.put("confirm_pwd", passwordSumbitTxt.getText().toString().trim());
        String token = RequestSigner.getInstance().getToken(mContext);
        params.put("mp_openid", token);
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
    }

    @OnClick(R.id.login_tx)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tx:
                submitPasswordUpdate();
                break;
            default:
                break;
        }
    }

    private void submitPasswordUpdate() {
        String oldPassword = passwordOldTxt.getText().toString();
        String passwordNew = passwordTxt.getText().toString();
        String conformPassword = passwordSumbitTxt.getText().toString();
        // The checks run in order and stop at the first failure with a toast: empty old password,
        // empty new or confirm password, mismatch, then length and content.
        if (TextUtils.isEmpty(oldPassword)) {
            AppUtils.showToast((Context) this, getString(R.string.password_isEmpty));
            return;
        }

        if (TextUtils.isEmpty(passwordNew) || TextUtils.isEmpty(conformPassword)) {
            AppUtils.showToast((Context) this, getString(R.string.password_isEmpty));
            return;
        }

        //判断新密码和确认密码是否一致
        if (!passwordNew.equals(conformPassword)) {
            AppUtils.showToast((Context) this, getString(R.string.password_no_match));
            return;
        }
        //判断密码长度小于8位以及大于14位，或密码不合法
        if (passwordNew.length() < 8 || passwordNew.length() > 14
                || conformPassword.length() < 8 || conformPassword.length() > 14
                || AppUtils.isPasswordInvalid(passwordNew)) {
            // Reached when the length is outside 8 to 14 or isPasswordInvalid is true. A
            // 7-character new password fails here, while 8 to 14 characters pass if
            // isPasswordInvalid returns false; because new and confirm are already equal, the
            // confirm length tests give the same result.
            AppUtils.showToast((Context) this, getString(R.string.password_length_match));
            return;
        }
        // The checks above use the untrimmed text, but the values sent here are trimmed. Java
        // evaluates the arguments left to right, so buildSignedBody runs before getTime within
        // this one call.
        mPresenter.changePassword("android", accessToken, passwordSumbitTxt.getText().toString().trim(), expiresTime, RequestSigner.getInstance().getToken(mContext),
                passwordTxt.getText().toString().trim(), AppUtils.encryptPassword(passwordOldTxt.getText().toString().trim()),
                "android", buildSignedBody(), RequestSigner.getInstance().getTime(), uid);
    }


    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showPasswordUpdate(UpdatePasswordBean bean) {
        // Status 1 hides the keyboard and closes the page; any other status keeps the page open
        // with the server's message shown.
        SVProgressHUD.dismiss(this);
        showShortToast(bean.getMessage());
        if (bean.getStatus()==1){
            AppUtils.hideSoftInput(this);
            finish();
        }

    }

}
