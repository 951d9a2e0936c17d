/*
 * Collects a contact entry and a question, refuses to send if either is blank after trimming, and
 * otherwise passes both to presenter.b along with the stored uid, Expires_time and Access_token
 * values and the string from buildFeedbackParams. initView must run first: it hands this view and
 * model to presenter.a and loads the stored values into the fields that onClick reads. onError and
 * onPasswordUpdated hide loading and show a toast, and the screen closes only when the status is
 * 1.
 */
package tv.elvodex.elvodex.user.activity;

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

import tv.elvodex.common.commonutils.SpUtils;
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

public class HelpSuggestionActivity extends BaseActivity<AnnouncementPresenter, AnnouncementModel> implements UserContract.AnnouncementView {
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

    private Map<String, String> params;
    /**
     * userId, expiresTime and accessToken are set only by setupTheme, which initView calls before
     * any click can arrive.
     */
    private String userId;
    private String expiresTime;
    private String accessToken;

    public static void start(Context context) {
        Intent intent = new Intent(context, HelpSuggestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter.a(this, model);
        setupTheme();
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.mobile_helpandsupport_help_and_support));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(HelpSuggestionActivity.this);
                finish();
            }
        });
    }

    /**
     * Despite the name, no styling happens here: the method copies three stored strings into
     * fields for onClick.
     */
    public void setupTheme() {
        userId = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    /**
     * This callback and the other empty ones exist because UserContract.AnnouncementView declares
     * them, and this screen ignores them.
     */
    @Override
    public void onTokenResult(BaseTokenBean bean) {

    }

    @Override
    public void onLoginResult(LoginBean bean) {

    }

    @Override
    public void onWatchTvResult(WatchTvReturnBean bean) {

    }

    @Override
    public void onError(String error) {
        // A failure leaves both fields as typed, so the same form can be sent again.
        hideLoading();
        showToast(error);
    }

    @Override
    public void onPlayerInfo(PlayerInfo info) {

    }

    @Override
    public void onReturnResult(ReturnBean bean) {

    }

    @Override
    public void onHistoryLoaded(List<HistoryBean.DataBean> data) {

    }

    @Override
    public void onHistoryMore(List<HistoryBean.DataBean> data) {

    }

    @Override
    public void onSubscribeList(List<UserSubscribeBean.DataBean> list) {

    }

    @Override
    public void onUnSubscribeResult(UnSubDataBean bean) {

    }

    @Override
    public void initStatusBar() {

    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    /**
     * Builds a new sorted map on each call. A TreeMap orders its keys alphabetically, so the
     * entries run content, mp_openid, uid, way. uid is read again from SpUtils rather than taken
     * from userId. The result is whatever SignUtils.a().b returns for this map.
     */
    public String buildFeedbackParams() {
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(context, "uid"));
        params.put("way", phoneInputEt.getText().toString().trim());
        params.put("content", contentEt.getText().toString().trim());
        params.put("mp_openid", SignUtils.a().a(context));
        return SignUtils.a().b(context, params);
    }

    @OnClick({R.id.help_sumbitFeedback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_sumbitFeedback:
                AppUtils.hideKeyboard(this);
                // Input made only of spaces trims to empty and is rejected, and both fields must
                // pass before anything is sent.
                if (phoneInputEt.getText().toString().trim().equals("") || phoneInputEt.getText().toString().trim() == null || contentEt.getText().toString().trim().equals("") || contentEt.getText().toString().trim() == null) {
                    showLongToast("Contact and question info cannot be empty.");
                } else {
                    // The contact and content go both as plain arguments and inside the map. Java
                    // evaluates arguments left to right, so buildFeedbackParams runs after the
                    // earlier arguments are read.
                    presenter.b("android", accessToken, phoneInputEt.getText().toString().trim(), SignUtils.a().a(context), contentEt.getText().toString().trim(), expiresTime, "android", buildFeedbackParams(), SignUtils.a().c(), userId);
                }
                break;
        }
    }

    @Override
    public void onPasswordUpdated(UpdatePasswordBean bean) {
        hideLoading();
        showToast(bean.getMessage());
        // Any other status keeps the screen open with the typed text, after the message has been
        // shown.
        if (bean.getStatus() == 1) {
            finish();
        }
    }

    @Override
    public void onPasswordUpdateEmpty(UpdatePasswordBean bean) {

    }
}
