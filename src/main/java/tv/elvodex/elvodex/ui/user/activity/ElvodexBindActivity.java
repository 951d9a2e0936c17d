/*
 * Runs the screen that binds a phone number to a third-party login and can then set a first
 * password. initView takes type, third_id and third_name from the intent extras. The "get code"
 * button calls requestCode, and next_txt calls submitBind; both read the input fields at click
 * time and send a TreeMap of parameters, signed by RequestSigner, to the presenter.
 * showLoginResult stores uid, phone, Access_token and Expires_time in SpUtils. On code "109" it
 * finishes the screen; on "110" it swaps to the password panel. submitPassword then reads those
 * stored values back, so it depends on an earlier login having written them, and
 * showPasswordResult closes the screen.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.ui.user.api.AccountApi;
import tv.elvodex.elvodex.ui.user.contract.PasswordContract;
import tv.elvodex.elvodex.ui.user.presenter.PasswordPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.UserInfoTracker;
import tv.elvodex.elvodex.widget.HourglassView;

public class ElvodexBindActivity extends BaseActivity<PasswordPresenter, AccountApi> implements PasswordContract.BindViewCallback {

    public static final int REQUEST_CODE = 1025;
    @BindView(R.id.next_txt)
    TextView next_txt;
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.code_txt)
    CleanableEditText code_txt;
    @BindView(R.id.phone_num)
    CleanableEditText phone_num;
    @BindView(R.id.area_code)
    TextView areaCode;
    @BindView(R.id.get_code)
    HourglassView get_code;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.pass_txt_2)
    CleanableEditText pass_txt_2;
    @BindView(R.id.pass_txt_1)
    CleanableEditText pass_txt_1;

    /**
     * Third-party identity taken from the starting intent's extras; submitBind stops if type or
     * thirdId is empty, but thirdName may stay null.
     */
    String type;
    String thirdId;
    String thirdName;
    /**
     * Snapshots of the input fields, refreshed just before each request; submitPassword replaces
     * phone with the number stored under "phone".
     */
    String areaCodeValue;
    String phone;
    String code;


    /**
     * Read from SpUtils in submitPassword and passed as-is to updatePassword.
     */
    String accessToken;
    String expiresTime;
    @BindView(R.id.bind_ll)
    LinearLayout bind_ll;
    @BindView(R.id.first_bind_ll)
    LinearLayout first_bind_ll;
    String mUid;




    /**
     * Starts the screen with no extras; the bind flow expects type, third_id and third_name to be
     * present in them.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ElvodexBindActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and the AccountApi model as its data
        // source before any request is made.
        presenter.attachView(this, model);
    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.bind_phone));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Gives get_code the phone and area-code fields as its inputs.
        get_code.setInputViews(phone_num, areaCode);
        get_code.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads both fields at click time so requestCode sends what is currently typed,
                // not values from an earlier click.
                areaCodeValue = areaCode.getText().toString();
                phone = phone_num.getText().toString();
                requestCode();
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the keyboard hides on any touch
                // of the root while child views still receive events.
                AppUtils.hideKeyboard(ElvodexBindActivity.this);
                return false;
            }
        });
        // With no extras the three identity fields stay null, and submitBind later stops at its
        // type check.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            type = b.getString("type");
            thirdId = b.getString("third_id");
            thirdName = b.getString("third_name");
        }
    }

    @Override
    public void showLoading(String message) {
        // Always shows the fixed text "Loading..."; the message argument is not used.
        SVProgressHUD.show(this, "Loading...");
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
        // Dismisses the progress HUD before showing the error so the toast is not hidden behind
        // it.
        SVProgressHUD.dismiss(this);
        showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Routes the four bound click targets. user_default finishes with RESULT_OK without setting a
     * password, and area_code opens CountryActivity with request code 2.
     */
    @OnClick({R.id.next_txt, R.id.area_code, R.id.user_default, R.id.set_txt})
    public void onClick(View view) {
        if (view.getId() == R.id.next_txt) {
            areaCodeValue = areaCode.getText().toString();
            code = code_txt.getText().toString();
            phone = phone_num.getText().toString();
            submitBind();
        } else if (view.getId() == R.id.area_code) {
            AppUtils.startActivityForResult(this, CountryActivity.class, 2);
        } else if (view.getId() == R.id.user_default) {
            setResult(RESULT_OK);
            finish();
        } else if (view.getId() == R.id.set_txt) {
            //提交密码
            submitPassword();
        }
    }

    /**
     * Sends the first password only when both entries are non-empty and equal, and a uid is
     * stored. The old password is the encrypted last six characters of the stored phone; for
     * example, "13800138000" gives substring(5, 11) = "138000".
     */
    private void submitPassword() {
        String newPassword = pass_txt_1.getText().toString();
        String confirmPassword = pass_txt_2.getText().toString();

        if (TextUtils.isEmpty(newPassword)||TextUtils.isEmpty(confirmPassword)){
            AppUtils.showToast(this, getString(R.string.password_isEmpty));
            return;
        }else {
            if (!newPassword.equals(confirmPassword)){
                AppUtils.showToast(this, getString(R.string.password_no_match));
                return;
            }
            mUid = SpUtils.getString(this, "uid");
            // Returns without a message when no uid is stored.
            if (TextUtils.isEmpty(mUid))return;
            phone =SpUtils.getString(this,"phone");
            accessToken =SpUtils.getString(this,"Access_token");
            expiresTime = SpUtils.getString(this, "Expires_time");
            // Without a stored phone no old password can be built, so nothing is sent.
            if (!TextUtils.isEmpty(phone)){
                // the old password is the last six digits of the phone number
                String phoneSu = phone.substring(phone.length()-6,phone.length());

                // The TreeMap keeps keys in sorted order for signing; the same values are also
                // passed positionally below.
                Map<String, String> map = new TreeMap<>();
                map.put("uid", mUid);
                map.put("old_pwd",AppUtils.encrypt(phoneSu));
                map.put("new_pwd",newPassword);
                map.put("confirm_pwd",confirmPassword);
                map.put("mp_openid", RequestSigner.getInstance().getToken(context));

                // The positional order must match the presenter signature (time before token, as
                // /user/edit_passwd declares them); "android" is passed twice, in two slots.
                presenter.updatePassword("android",
                        accessToken,
                        newPassword,
                        expiresTime,
                        RequestSigner.getInstance().getToken(context),
                        confirmPassword,
                        AppUtils.encrypt(phoneSu),
                        "android",
                        RequestSigner.getInstance().getTime(),
                        RequestSigner.getInstance().signParamsWithSeconds(context, map),mUid);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the result code 2, not the request code. The chosen code comes back under
        // "choose_country_code" and replaces the area field's text.
        if (resultCode == 2) {
            Bundle b = data.getExtras(); //数据
            String code = b.getString("choose_country_code");
            areaCode.setText(code);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showBindResult(ReturnBean obj) {

    }

    @Override
    public void showMessage(ReturnBean obj) {
        // Shows the server message for 1000 ms when a response arrives.
        if (obj != null) {
            ToastUtils.show(obj.getMessage(), 1000);
        }
    }

    @Override
    public void showLoginResult(LoginBean obj) {
        // The server message is toasted first, then the code decides the next step. Code "109"
        // stores the session, reports the user and closes the screen with RESULT_OK. Code "110"
        // stores the same values but keeps the screen open on the password panel, which
        // submitPassword relies on.
        if (obj != null) {
            AppUtils.showToast(this.context, obj.getMessage());
            if ("109".equals(obj.getCode())) {
                AppUtils.hideKeyboard(this);
                // uid and expiry are stored as strings by appending "", so SpUtils.getString can
                // read them back later.
                SpUtils.put(context, "uid", obj.getUid() + "");
                SpUtils.put(context, "phone", obj.getMobile());
                SpUtils.put(context, "Access_token", obj.getAccess_token());
                SpUtils.put(context, "Expires_time", obj.getExpires_time() + "");

                trackUserInfo(obj);

                setResult(RESULT_OK);
                finish();
            }else if ("110".equals(obj.getCode())){
                SpUtils.put(context, "uid", obj.getUid() + "");
                SpUtils.put(context, "phone", obj.getMobile());
                SpUtils.put(context, "Access_token", obj.getAccess_token());
                SpUtils.put(context, "Expires_time", obj.getExpires_time() + "");
                // Hides the bind form and shows the first-password form in the same activity.
                bind_ll.setVisibility(View.GONE);
                first_bind_ll.setVisibility(View.VISIBLE);
                trackUserInfo(obj);
            } else {
                ToastUtils.show("" + obj.getMessage(), 1000);
            }
        }
    }

    private void trackUserInfo(LoginBean obj){
        // Name comes from the "nickname" preference, which this screen never writes, so it
        // reflects whatever was stored earlier.
        Map<String, Object> map = new HashMap<>();
        // 用户ID
        map.put("Identity", obj.getUid());
        // 手机号
        map.put("Phone", obj.getMobile());
        // 用户名
        map.put("Name", SpUtils.getString(ElvodexBindActivity.this, "nickname"));
        UserInfoTracker.getInstance().sendEvent(map);
    }

    @Override
    public void showCodeResult(ReturnBean obj) {
        if (obj != null) {
            ToastUtils.show(obj.getMessage(), 1000);
        }
    }

    @Override
    public void showPasswordResult(UpdatePasswordBean obj) {
        // Only status 1 closes the screen; a null or failed result leaves the password panel open
        // and shows nothing.
        if (obj == null || obj.getStatus() != 1) return;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Checks run in this order: phone and area via AppUtils.validatePhone, then code, type and
     * thirdId, and the first failure stops the request. The area is sent without "+", so "+86"
     * becomes "86" in both the signed map and the positional arguments.
     */
    private void submitBind() {
        boolean validata = AppUtils.validatePhone(this, phone, areaCodeValue);
        if (!validata) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(this, "code is null");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            AppUtils.showToast(this, "type is error");
            return;
        }
        if (TextUtils.isEmpty(thirdId)) {
            AppUtils.showToast(this, "third_id is null");
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("type", type);
        map.put("mobile", phone);
        map.put("third_id", thirdId);
        map.put("third_name", thirdName);
        map.put("mobile_code", code);
        map.put("area", areaCodeValue.replace("+", ""));
        presenter.login("android", type, phone, areaCodeValue.replace("+", ""), code, thirdId, thirdName,
                RequestSigner.getInstance().signParamsWithSeconds(this, map),
                RequestSigner.getInstance().getTime());
    }

    /**
     * Requests a code with type "reg" through the presenter's updateEmail, signing mobile, type
     * and area with "+" stripped. Unlike submitBind, it does no validation first.
     */
    private void requestCode() {
        Map<String, String> map = new TreeMap<>();
        map.put("mobile", phone);
        map.put("type", "reg");
        map.put("area", areaCodeValue.replace("+", ""));
        presenter.updateEmail("android", "reg", phone, areaCodeValue.replace("+", ""),
                RequestSigner.getInstance().signParamsWithSeconds(this, map),
                RequestSigner.getInstance().getTime());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
