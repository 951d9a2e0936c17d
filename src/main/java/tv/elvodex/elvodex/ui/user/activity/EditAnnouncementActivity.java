/*
 * Lets the signed-in user view and edit a notice text. initView reads uid, access token and expiry
 * time from stored preferences and requests the player info. showPlayerInfo pre-fills the editor
 * with any notice that comes back. Submit checks that the text is not blank and sends it through
 * loadReturn together with signed parameters. showReturn closes the screen only when the server
 * reports success. The credential fields filled by requestAnnouncement are reused on submit, so
 * that request has to run first, which initView ensures.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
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

public class EditAnnouncementActivity extends BaseActivity<UserDataPresenter, SubscribeRepository> implements UserContract.View2 {
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.commit_rl)
    RelativeLayout commitRl;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Rebuilt by each build method. A TreeMap keeps the keys in sorted order when they are passed
     * to the signer.
     */
    private Map<String, String> params;
    private String uid;
    /**
     * Together with uid and accessToken, these are cached from preferences by requestAnnouncement
     * and read again by onClick.
     */
    private String expiresTime;
    private String accessToken;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditAnnouncementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement;
    }

    @Override
    public void initView() {
        // Runs before the title bar setup. Besides fetching the notice, it fills the credential
        // fields that submit depends on.
        requestAnnouncement();
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.announcement));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(EditAnnouncementActivity.this);
                finish();
            }
        });
    }

    public void requestAnnouncement() {
        uid = SpUtils.getString(mContext, "uid");
        expiresTime = SpUtils.getString(mContext, "Expires_time");
        accessToken = SpUtils.getString(mContext, "Access_token");
        // The signer's time value is passed separately from the signed query string built by
        // buildQueryParams.
        mPresenter.loadPlayerInfo(uid, accessToken, expiresTime, RequestSigner.getInstance().getToken(this), buildQueryParams(), RequestSigner.getInstance().getTime(), uid);

    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        SVProgressHUD.dismiss(this);
        showShortToast(msg);
    }

    /**
     * Signs cid and uid (both set to the stored uid), post_data "1" and the signer's token, and
     * returns the signer's output.
     */
    public String buildQueryParams() {
        params = new TreeMap<>();
        params.put("cid", uid);
        params.put("post_data", "1");
        params.put("uid", uid);
        params.put("mp_openid", RequestSigner.getInstance().getToken(this));
        return RequestSigner.getInstance().signParamsWithSeconds(this, params);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showSubscribeList(List<UserSubscribeBean.DataBean> data) {
        
    }

    @Override
    public void showHistory(List<HistoryBean.DataBean> data) {
     
    }

    @Override
    public void showToken(BaseTokenBean userBean) {
      
    }

    @Override
    public void showLogin(LoginBean loginEntity) {
       
    }

    @Override
    public void showUnSub(UnSubDataBean statusEntity) {
        
    }

    @Override
    public void showPasswordUpdate(UpdatePasswordBean passwordBean) {
        
    }

    @Override
    public void showWatchTv(WatchTvReturnBean watchReturnBean) {

    }

    @Override
    public void showPasswordReset(UpdatePasswordBean messageEntity) {
        
    }

    @Override
    public void showHistoryPage(List<HistoryBean.DataBean> entities) {

    }

    public String buildUpdateParams() {
        params = new TreeMap<>();
        // Unlike the query params, uid here is read from preferences again rather than taken from
        // the cached field.
        params.put("uid", SpUtils.getString(mContext, "uid"));
        // The notice is trimmed, matching the text that onClick validates and sends.
        params.put("notice", contentEt.getText().toString().trim());
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            AppUtils.hideKeyboard(this);
            // Text made only of whitespace trims to empty, so it also triggers the toast and
            // nothing is sent.
            if (contentEt.getText().toString().trim().equals("") || contentEt.getText().toString().trim() == null) {
                showLongToast("Notice info cannot be empty.");
                return;
            }
            // The trimmed notice is sent both as a plain argument and inside the signed parameters
            // from buildUpdateParams.
            mPresenter.loadReturn("android", uid, contentEt.getText().toString().trim(), accessToken, expiresTime, buildUpdateParams(), RequestSigner.getInstance().getTime());
        }
    }

    @Override
    public void showReturn(ReturnBean entity) {
        // Dismissed before the toast, so the spinner does not remain over the result message.
        SVProgressHUD.dismiss(this);
        showShortToast(entity.getMessage());
        // When status is false the screen stays open, so the user can edit the text and submit
        // again.
        if (entity.isStatus()) finish();
    }

    @Override
    public void showPlayerInfo(PlayerInfo entity) {
        Log.e("SAX","PLAY"+entity);
        // Only a non-null, non-empty notice overwrites the editor. The selection then puts the
        // cursor at the end of the pre-filled text.
        if (entity != null && entity.getNotice()!=null && !"".equals(entity.getNotice())) {
            contentEt.setText("" + entity.getNotice());
            contentEt.setSelection(contentEt.length());
        }
    }
}
