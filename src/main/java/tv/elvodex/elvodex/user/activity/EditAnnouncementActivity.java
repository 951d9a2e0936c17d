/*
 * Lets a signed-in user edit a notice text and send it to the server. initView attaches the
 * presenter, then loadInfo reads the stored uid, expiry time and access token and asks the
 * presenter for the player's info, whose notice, if any, fills the edit box in onInfoLoaded. The
 * submit button checks that the text is not blank, builds a signed parameter string from the
 * current text and calls submitNotice; onSubmitResult closes the screen only when the server
 * reports success. The credentials that loadInfo stores are reused by the submit call, so loadInfo
 * must run before any submit. Most other view callbacks are left empty.
 */
package tv.elvodex.elvodex.user.activity;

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

public class EditAnnouncementActivity extends BaseActivity<AnnouncementPresenter, AnnouncementModel> implements UserContract.AnnouncementView {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.commit_rl)
    RelativeLayout commitRl;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Reassigned by each build method, so it only ever holds the parameters of the most recent
     * request.
     */
    private Map<String, String> params;
    /**
     * Filled from preferences in loadInfo and sent again with the submit request.
     */
    private String expiresTime;
    private String accessToken;
    private String uid;

    /**
     * Opens the editor with no extras, because everything it needs is read from preferences.
     */
    public static void start(Context context) {

        Intent starter = new Intent(context, EditAnnouncementActivity.class);


        context.startActivity(starter);
    }

    @Override
    public void initView() {

        // Must come before loadInfo, which issues a presenter request straight away.
        presenter.attach(this, model);

        loadInfo();

        titleBar.setTvLeftVisiable(true);

        titleBar.setTitleText(getString(R.string.mobile_VIP_announcement));

        titleBar.setLeftImagSrc(R.drawable.back_icon);

        // The back icon hides the keyboard before closing, so it does not stay open over the
        // previous screen.
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.hideSoftKeyboard(EditAnnouncementActivity.this);
                EditAnnouncementActivity.this.finish();

            }
        });

    }

    /**
     * Reads the uid before building parameters, because buildLoadParams puts the uid field into
     * both the cid and uid entries.
     */
    public void loadInfo() {

        uid = SpUtils.getString(context, "uid");

        expiresTime = SpUtils.getString(context, "Expires_time");

        accessToken = SpUtils.getString(context, "Access_token");
        String buildParams = buildLoadParams();


        // The uid is passed twice: once as the user and once in the trailing position, matching
        // the cid entry of the signed parameters.
        presenter.loadPlayerInfo(uid, accessToken, expiresTime, SignUtils.getInstance().getOpenId(this), buildParams, SignUtils.getInstance().getTimestamp(), uid);

    }

    @Override
    public void onError(String msg) {

        // Clears any loading indicator first so a failed request does not leave the screen
        // blocked.
        hideLoading();

        showToast(msg);

    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    /**
     * A TreeMap keeps the keys in sorted order (cid, mp_openid, post_data, uid) before signParams
     * turns them into the request string.
     */
    public String buildLoadParams() {

        params = new TreeMap<>();

        params.put("cid", uid);

        params.put("post_data", "1");

        params.put("uid", uid);

        params.put("mp_openid", SignUtils.getInstance().getOpenId(this));

        String realParams = SignUtils.getInstance().signParams(this, params);
        return realParams;

    }

    /**
     * Reads the uid from preferences again instead of using the field, and signs the trimmed
     * notice text. The same trimmed text is also passed on its own to submitNotice.
     */
    public String buildSubmitParams() {

        params = new TreeMap<>();

        params.put("uid", SpUtils.getString(context, "uid"));

        params.put("notice", contentEt.getText().toString().trim());

        String realParams = SignUtils.getInstance().signParams(context, params);
        return realParams;

    }

    @OnClick(R.id.submit)
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.submit) {

            AppUtils.hideSoftKeyboard(this);

            // A blank or whitespace-only entry is rejected here before any request, so the server
            // never receives an empty notice.
            if (contentEt.getText().toString().trim().equals("") || contentEt.getText().toString().trim() == null) {

                showLongToast("Notice info cannot be empty.");

                return;
            }


            presenter.submitNotice("android", uid, contentEt.getText().toString().trim(), accessToken, expiresTime, buildSubmitParams(), SignUtils.getInstance().getTimestamp());

        }

    }

    /**
     * The server message is always shown, but the screen closes only when the status is true, so
     * the user keeps the text to retry after a failure.
     */
    @Override
    public void onSubmitResult(ReturnBean result) {

        hideLoading();

        showToast(result.getMessage());

        if (result.isStatus()) {

            finish();

        }

    }

    /**
     * Prefills only a non-null, non-empty notice, so an empty server value leaves whatever the
     * user has typed.
     */
    @Override
    public void onInfoLoaded(PlayerInfo infoBean) {

        Log.e("SAX", "PLAY" + infoBean);

        if (infoBean != null) {

            if (infoBean.getNotice() != null && !"".equals(infoBean.getNotice())) {

                contentEt.setText(infoBean.getNotice() + "");

                // Moves the cursor to the end of the loaded text so typing continues after it.
                contentEt.setSelection(contentEt.length());

            }

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribeList(List<UserSubscribeBean.DataBean> list) {

    }

    @Override
    public void onUnsubscribe(UnSubDataBean unSubDataBean) {

    }

    @Override
    public void onHistoryList(List<HistoryBean.DataBean> list) {

    }

    @Override
    public void onMoreHistoryList(List<HistoryBean.DataBean> list) {

    }

    @Override
    public void onSetPassword(UpdatePasswordBean updatePasswordBean) {

    }

    @Override
    public void onUpdatePassword(UpdatePasswordBean updatePasswordBean) {

    }

    @Override
    public void onWatchTv(WatchTvReturnBean watchTvReturnBean) {

    }

    @Override
    public void onBaseToken(BaseTokenBean baseToken) {

    }

    @Override
    public void onLogin(LoginBean loginBean) {

    }
}
