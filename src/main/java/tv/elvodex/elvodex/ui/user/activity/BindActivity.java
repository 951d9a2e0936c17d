/*
 * Binds a phone number to the signed-in account in two steps. The code button sends a signed
 * "bindmobile" request for a verification code for the entered number. The next button then sends
 * the number, code and area code as a signed bind request. The area code comes from
 * CountryActivity through onActivityResult. Both requests build a sorted map that holds the same
 * values passed to the presenter, so the signature matches what is sent. The presenter calls back
 * onVerifyCodeResult and onBindResult. On success the screen returns the bound number to its
 * caller.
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
import tv.elvodex.elvodex.widget.HourglassView;

public class BindActivity extends BaseActivity<PasswordPresenter, AccountApi> implements PasswordContract.BindViewCallback{

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.code_txt)
    CleanableEditText code_txt;
    @BindView(R.id.phone_num)
    CleanableEditText phone_num;
    @BindView(R.id.next_txt)
    TextView next_txt;
    @BindView(R.id.area_code)
    TextView areaCode;
    @BindView(R.id.get_code)
    HourglassView get_code;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * Session values read in initView and included in both requests.
     */
    String uid;
    String accessToken;
    String expiresTime ;
    /**
     * Used as the result code on success so the caller can recognise a bound phone.
     */
    public static final int REQUEST_BIND_PHONE = 0x400; // 1024
    /**
     * Filled from the inputs at click time, just before each request, because both request methods
     * read these fields, not the views.
     */
    String phoneNumber, countryCode, verifyCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this, model);
    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.bind_phone));
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(BindActivity.this);
                finish();
            }
        });
        uid = SpUtils.get(this, "uid");
        expiresTime = SpUtils.get(this, "Expires_time");
        accessToken = SpUtils.get(this, "Access_token");
        get_code.bindPhoneInput(phone_num, areaCode);
        // Captures the country code and number before requestVerifyCode builds its parameters.
        get_code.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryCode = areaCode.getText().toString();
                phoneNumber = phone_num.getText().toString();
                requestVerifyCode();
            }
        });
        // A touch anywhere on the root hides the keyboard. Returning false lets the touch be
        // handled normally.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppUtils.hideKeyboard(BindActivity.this);
                return false;
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showLoading(String loadText) {

    }

    @Override
    public void showError(String errorMsg) {
        // Closes any progress overlay before showing the error as a toast.
        SVProgressHUD.dismiss(this);
        showToast(errorMsg);
    }

    @OnClick({R.id.next_txt, R.id.area_code})
    public void onClick(View view) {
        // Next reads all three inputs fresh, so any edits made after requesting the code are used.
        if (view.getId() == R.id.next_txt) {
            countryCode = areaCode.getText().toString();
            verifyCode = code_txt.getText().toString();
            phoneNumber = phone_num.getText().toString();
            bindPhone();
        } else if (view.getId() == R.id.area_code) {
            // Opens the country picker with request code 2. Its answer arrives in
            // onActivityResult.
            AppUtils.startActivityForResult(this, CountryActivity.class, 2);
        }
    }

    @Override
    public void showLogin(LoginBean result) {

    }

    @Override
    public void showPasswordUpdate(UpdatePasswordBean result) {

    }

    @Override
    public void showReturn(ReturnBean result) {

    }

    @Override
    public void onVerifyCodeResult(ReturnBean result) {
        if (result != null) {
            ToastUtils.show((CharSequence) result.getMessage(), 1000);
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onBindResult(ReturnBean result) {
        // A null result is ignored. On success the number is saved under "phone" in preferences
        // and returned in the "phone" extra with result code REQUEST_BIND_PHONE, then the screen
        // closes. On failure only the toast shows.
        if (result != null) {
            AppUtils.showToast(context, result.getMessage());
            if (result.isStatus()) {
                AppUtils.hideKeyboard(this);
                Intent intent = new Intent();
                intent.putExtra("phone", phoneNumber);
                SpUtils.put(this, "phone", phoneNumber);
                setResult(REQUEST_BIND_PHONE, intent);
                finish();
            }
        }
    }

    private void bindPhone() {
        // Sends nothing when validatePhone returns false. An empty verification code also stops
        // the request, after a toast.
        if (!AppUtils.validatePhone(this, phoneNumber, countryCode)) {
            return;
        } else if (TextUtils.isEmpty(verifyCode)) {
            AppUtils.showToast(this, "验证码不能为空");
            return;
        }
        // The same openId goes into the map and to the presenter, so the signed values match the
        // sent ones.
        String openId = RequestSigner.getInstance().getToken(this);
        // TreeMap orders keys alphabetically, so the parameters are signed in a fixed order
        // whatever order they are put in.
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("expires_time", expiresTime);
        params.put("mobile", phoneNumber);
        params.put("mobile_code", verifyCode);
        // The area code is sent without its plus sign, for example "+44" becomes "44", in both the
        // map and the presenter call.
        params.put("areacode", countryCode.replace("+", ""));
        params.put("mp_openid", openId);
        presenter.updatePhone("android", uid, accessToken, expiresTime, phoneNumber, verifyCode, countryCode.replace("+", ""), openId, RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime());
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        // Follows the same signing pattern as bindPhone, with the request type "bindmobile"
        // included in the signed map.
        String openId = RequestSigner.getInstance().getToken(this);
        Map<String, String> params = new TreeMap<>();
        params.put("mobile", phoneNumber);
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("expires_time", expiresTime);
        params.put("mp_openid", openId);
        params.put("type", "bindmobile");
        params.put("areacode", countryCode.replace("+", ""));
        presenter.updateProfile("android", phoneNumber, uid, accessToken, expiresTime, openId, "bindmobile", countryCode.replace("+", ""), RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String chooseTv = null;
        String chooseCode = null;
        // Only the result code is checked, so any result with code 2 is taken as a country pick.
        // Its code is shown in the area field, and the "+" is stripped later when requests are
        // sent.
        if (resultCode == 2) {
            Bundle b = data.getExtras();
            chooseTv = b.getString("choose_country_tv");
            chooseCode = b.getString("choose_country_code");
            areaCode.setText(chooseCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
