/*
 * Collects a contact string and a free-text question and sends them through the presenter's
 * resetPassword call, signed with the stored uid and token. initView caches uid and session values
 * from preferences and sets up the title bar. The submit click checks that both fields are
 * non-blank, builds the signature in buildParams, and passes it along with the raw values.
 * showPasswordReset and showErrorTip both dismiss the progress HUD and toast a message; the first
 * also closes the screen when status is 1. The remaining empty overrides satisfy
 * UserContract.View2 and do nothing here.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.SpUtils;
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

public class HelpSuggestionActivity extends BaseActivity<UserDataPresenter, SubscribeRepository> implements UserContract.View2 {


    /**
     * Replaced on every buildParams call, so it holds the payload that was signed last.
     */
    private Map<String, String> params;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.phone_input_et)
    EditText phoneInputEt;
    @BindView(R.id.commit_rl)
    RelativeLayout commitRl;
    @BindView(R.id.help_sumbitFeedback)
    TextView helpSumbitFeedback;

    // login params
    private String uid;
    private String accessToken;
    private String expiresTime;

    public static void start(Context context) {
        Intent intent = new Intent(context, HelpSuggestionActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void stopLoading() {

    }


    @Override
    public void showLoading(String message) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }


    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }


    @Override
    public void showHistory(List<HistoryBean.DataBean> historys) {

    }

    @Override
    public void showHistoryPage(List<HistoryBean.DataBean> historys) {

    }

    @Override
    public void showWatchTv(WatchTvReturnBean watchReturnBean) {

    }

    @Override
    public void showToken(BaseTokenBean baseToken) {

    }

    @Override
    public void showLogin(LoginBean returnBean) {

    }

    @Override
    public void showReturn(ReturnBean returnBean) {

    }

    @Override
    public void initView() {
        loadUserInfo();
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.help_suggestion));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before closing the screen.
                AppUtils.hideKeyboard(HelpSuggestionActivity.this);
                finish();
            }
        });
    }


    public void loadUserInfo() {
        uid = SpUtils.getString(mContext, "uid");
        expiresTime = SpUtils.getString(mContext, "Expires_time");
        accessToken = SpUtils.getString(mContext, "Access_token");
    }

    @Override
    public void showErrorTip(String message) {
        // Dismisses the progress HUD, then shows the message as a toast.
        SVProgressHUD.dismiss(this);
        showToast(message);
    }

    @Override
    public void showPlayerInfo(PlayerInfo playerInfo) {

    }

    @Override
    public void showUnSub(UnSubDataBean returnBean) {

    }

    @Override
    public void showPasswordUpdate(UpdatePasswordBean updatePasswordBean) {

    }

    @Override
    public void showPasswordReset(UpdatePasswordBean updatePasswordBean) {
        SVProgressHUD.dismiss(this);
        showToast(updatePasswordBean.getMessage());
        // On status 1 the screen closes. Any other status leaves both fields filled, so the user
        // can send again after reading the message.
        if (updatePasswordBean.getStatus() == 1) {
            finish();
        }
    }

    @Override
    public void showSubscribeList(List<UserSubscribeBean.DataBean> channelList) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Signs uid, way (the trimmed contact text), content (the trimmed question) and mp_openid. The
     * TreeMap keeps the keys in name order: content, mp_openid, uid, way. It returns the signature
     * from signParamsWithSeconds, not the map.
     */
    public String buildParams() {
        params = new TreeMap<>();
        // The signed uid is read straight from preferences, not taken from the cached uid field
        // that is passed as the last argument of resetPassword.
        params.put("uid", SpUtils.getString(mContext, "uid"));
        params.put("way", phoneInputEt.getText().toString().trim());
        params.put("content", contentEt.getText().toString().trim());
        params.put("mp_openid", RequestSigner.getInstance().getToken(mContext));
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
    }

    @OnClick({R.id.help_sumbitFeedback})
    public void onClick(View view) {
        // ButterKnife binds this method to the submit view only; the id check applies the same
        // filter again.
        if (view.getId() == R.id.help_sumbitFeedback) {
            AppUtils.hideKeyboard(this);
            // Both inputs are trimmed first, so a field holding only spaces counts as empty and
            // shows the warning instead of sending.
            if (phoneInputEt.getText().toString().trim().equals("") || phoneInputEt.getText().toString().trim() == null || contentEt.getText().toString().trim().equals("") || contentEt.getText().toString().trim() == null) {
                showWarningToast("Contact and question info cannot be empty.");
            } else {
                // The trimmed texts, token and cached session values also go as separate
                // arguments. The signature covers only the four keys built in buildParams.
                mPresenter.resetPassword("android", accessToken, phoneInputEt.getText().toString().trim(), RequestSigner.getInstance().getToken(mContext), contentEt.getText().toString().trim(), expiresTime, "android",buildParams(), RequestSigner.getInstance().getTime(), uid);
            }

        }
    }


}
