/*
 * Shows the anchor's stored profile stats and lets the anchor edit their fan nickname in place.
 * initView fills the screen from shared preferences and sets up the edit box. Tapping the fans row
 * runs focusFansDetail, which unlocks the box and saves its current text. The keyboard action then
 * submits the name through submitFansNick to the presenter. showFanNick updates the label, and
 * onFansNickEditCanceled rolls the box back. The other rows open further screens, and two of them
 * first check the stored uid for a login.
 */
package tv.elvodex.elvodex.ui.user.activity;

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

import tv.elvodex.common.event.EventHelper;
import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.FanNickBean;
import tv.elvodex.elvodex.bean.ThirdBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.ui.user.api.ProfileRepository;
import tv.elvodex.elvodex.ui.user.contract.ProfileContract;
import tv.elvodex.elvodex.ui.user.presenter.ProfileExtraPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

public class AnchorDetailActivity extends BaseActivity<ProfileExtraPresenter, ProfileRepository> implements EventHelper.Listener, ProfileContract.View2 {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.tv_room)
    TextView tv_room;
    @BindView(R.id.tv_followers)
    TextView tv_followers;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.rl_fans_detail)
    RelativeLayout rl_fans_detail;
    @BindView(R.id.rl_announcement)
    RelativeLayout rl_announcement;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.fans_nick)
    TextView fans_nick;
    @BindView(R.id.et_fans_detail)
    EditText et_fans_detail;
    /**
     * Session values read once in initView and sent with every submit, so initView must run before
     * any submit.
     */
    private String uid;
    private String accessToken;
    private String expiresTime;
    /**
     * Set true by a non-empty submit and never reset in this class. After one submit,
     * onFansNickEditCanceled no longer restores the old text.
     */
    private boolean fansNickEdited = false;
    /**
     * Text of the edit box saved when editing starts. An empty value means there is nothing to
     * roll back to.
     */
    private String originalFansNick = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_detail;
    }

    @Override
    public void initPresenter() {
        // The presenter gets this view and the model before any request is made.
        presenter.attachView(this,model);    }

    @Override
    public void initView() {
        uid = SpUtils.get(context, "uid");
        accessToken = SpUtils.get(context, "Access_token");
        expiresTime = SpUtils.get(context, "Expires_time");
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.my_anchor));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each stored value is joined with "" so setText receives a String.
        tv_room.setText(SpUtils.get(this, "Anchor_room_id") + "");
        tv_followers.setText(SpUtils.get(this, "Anchor_Subscriber_count") + "");
        tv_exp.setText(SpUtils.get(this, "Anchor_experience") + "");
        // The edit box and the label start with the same stored nickname. Only showFanNick changes
        // the label, after the server accepts a name.
        et_fans_detail.setText(SpUtils.get(this, "Anchor_fannick") + "");
        fans_nick.setText(SpUtils.get(this, "Anchor_fannick") + "");
        tv_record.setText(getString(R.string.broadcast_days, SpUtils.get(this, "allDay")));
        // Runs for any editor action, including the Done action set in focusFansDetail. Empty text
        // only shows a toast and leaves the box editable.
        et_fans_detail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!"".equals(et_fans_detail.getText().toString())) {
                    submitFansNick(et_fans_detail.getText().toString());
                    AppUtils.hideKeyboard(AnchorDetailActivity.this);//システムキーボードを閉じる
                    // Locking the box ends editing until the fans row is tapped again.
                    et_fans_detail.setFocusable(false);
                    fansNickEdited = true;
                } else {
                    ToastUtils.show((CharSequence) "Fans name is null", 1000);
                }
                // Returning false lets the system also apply its default handling for the action.
                return false;
            }
        });
        // Registers this activity as an EventHelper listener. Its handleMessage does nothing.
        EventHelper.register(this, this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Starts the screen from any Context with no extras, because all data comes from preferences.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AnchorDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Routes the six rows by view id. The VIP and announcement rows read uid from preferences at
     * click time, not from the field, and send a user with an empty uid to login.
     */
    @OnClick({R.id.rl_moderators, R.id.rl_anchor_income, R.id.rl_yourvip, R.id.rl_anchor_record, R.id.rl_fans_detail, R.id.rl_announcement})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_fans_detail) {
            focusFansDetail();
        } else if (id == R.id.rl_moderators) {
            ModeratorsActivity.start(this);
        } else if (id == R.id.rl_yourvip) {
            // 未ログインならログイン画面へ
            if (!SpUtils.get(this, "uid").equals("")) {
                GuardInfoActivity.start(this, 1);
            } else {
                LoginActivity.start(this);
            }
        } else if (id == R.id.rl_anchor_income) {
            InComeActivity.launch(this);
        } else if (id == R.id.rl_anchor_record) {
            ShowDetailActivity.start(this);
        } else if (id == R.id.rl_announcement) {
            // 未ログインならログイン画面へ
            if (!SpUtils.get(this, "uid").equals("")) {
                EditAnnouncementActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
        }
    }

    /**
     * ファン名の編集を開始する
     */
    private void focusFansDetail() {
        // 取消・アウトフォーカス処理のために、編集前の履歴を保持する
        originalFansNick = et_fans_detail.getText().toString();
        // Both focus flags are needed so the box can take focus from requestFocus and from a
        // touch.
        et_fans_detail.setFocusable(true);
        et_fans_detail.setFocusableInTouchMode(true);
        et_fans_detail.requestFocus();
        // Puts the cursor after the last character, for example at 5 for "Stars".
        et_fans_detail.setSelection(et_fans_detail.getText().length());
        et_fans_detail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // SHOW_FORCED opens the keyboard even though focus came from a row tap, not a touch on the
        // box.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_fans_detail, InputMethodManager.SHOW_FORCED);
    }

    /**
     * ファン名を送信する
     */
    private void submitFansNick(String s) {
        // TreeMap keeps the keys sorted ("fansName" before "uid"), so the signature covers them in
        // a fixed order. The map must hold the same uid and name passed to loadAvatar (which sends it to /user/setFansName).
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("fansName", s);
        // Java evaluates arguments left to right, so the signature is computed before getTime is
        // read.
        presenter.loadAvatar(uid, accessToken, expiresTime, s, RequestSigner.getInstance().signParamsWithSeconds(context, params), RequestSigner.getInstance().getTime());
    }

    @Override
    public void onCountResult(int result) {

    }

    @Override
    public void showBase(BaseBean result) {

    }

    @Override
    public void showLoading(String loadText) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);

    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String errorMsg) {
        // Puts the loading tip in its error state, with the server message as its text.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(errorMsg);
    }

    @Override
    public void onFansNickEditCanceled(int result) {
        et_fans_detail.setFocusable(false);
        // Keeps the current text after a submit, or when there was no original name. Otherwise it
        // restores the saved text: typing "Abc" over "Stars" and cancelling puts "Stars" back.
        if (fansNickEdited || "".equals(originalFansNick)) {
            return;
        }
        et_fans_detail.setText(originalFansNick);
    }

    @Override
    public void showFanNick(FanNickBean result) {
        // The server message always shows as a toast. Only a true status copies the box text to
        // the label, so a rejected name stays in the box but not in the label.
        if (result != null) {
            ToastUtils.show((CharSequence) result.getMessage(), 1000);
            if (result.isStatus())
                fans_nick.setText(et_fans_detail.getText().toString());
        }
    }

    @Override
    public void showThird(ThirdBean result) {

    }

    @Override
    public void showAvatar(UserInfoAvatorBean result) {

    }
}
