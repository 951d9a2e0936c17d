/*
 * Resets an account password by phone. The area code starts from the device's country code, and
 * the area row opens CountryActivity to change it. The get-code button sends a signed SMS request
 * for the entered phone. The reset button copies every input into fields, validates them in a
 * fixed order and sends a signed save request. areaCode is stored without a plus sign, while the
 * label shows it with one. showResetResult closes the screen only when the response code is "100".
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

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.ui.user.api.FeedbackApi;
import tv.elvodex.elvodex.ui.user.contract.ReturnContract;
import tv.elvodex.elvodex.ui.user.presenter.AccountPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.HourglassView;

public class ForgotPasswordActivity extends BaseActivity<AccountPresenter, FeedbackApi> implements ReturnContract.View2 {
    @BindView(R.id.title_bar)
    NormalTitleBar mTitleBar;
    @BindView(R.id.area_txt)
    TextView mCountryCodeTv;
    @BindView(R.id.phone_num)
    CleanableEditText mPhoneNumTv;
    @BindView(R.id.get_code)
    HourglassView mGetCodeBtn;
    @BindView(R.id.code_txt)
    CleanableEditText mSMSCodeTv;
    @BindView(R.id.pass_txt_1)
    CleanableEditText mPasswordTv;
    @BindView(R.id.pass_txt_2)
    CleanableEditText mPasswordConfirmTv;
    @BindView(R.id.rootView)
    LinearLayout mRootViewLl;
    /**
     * These fields hold copies of the inputs taken when a button is clicked, not live values.
     * submitNewPassword reads these copies.
     */
    private String phone;
    private String areaCode;
    private String smsCode;
    private String password;
    private String passwordConfirm;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void initView() {
        // Stored as digits only. The label adds the plus sign, for example 60 is shown as "+60".
        areaCode = String.valueOf(AppUtils.getCountryCode(this));
        mCountryCodeTv.setText("+" + areaCode);
        mTitleBar.setTvLeftVisiable(true);
        mTitleBar.setTitleText(getString(R.string.findPass));
        mTitleBar.setLeftImagSrc(R.drawable.back_icon);
        mTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(ForgotPasswordActivity.this);
                finish();
            }
        });

        // Hands the phone input and the area label to the code button before its click handler is
        // set.
        mGetCodeBtn.bindInputs(mPhoneNumTv, mCountryCodeTv);
        mGetCodeBtn.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is re-read here. The area code comes from the field that initView
                // and onActivityResult keep up to date.
                phone = mPhoneNumTv.getText().toString();
                requestSmsCode();
            }
        });

        mRootViewLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppUtils.hideKeyboard(ForgotPasswordActivity.this);
                // Returning false leaves the touch unconsumed, so views inside the root still
                // receive it after the keyboard is hidden.
                return false;
            }
        });
    }

    private void requestSmsCode() {
        // The sorted map is signed. The same raw values are also passed to the presenter as
        // separate arguments.
        Map<String ,String> params = new TreeMap<>() ;
        params.put("mobile",phone) ;
        params.put("type","find_pwd") ;
        params.put("mArea",areaCode);
        mPresenter.submitReturnExtended("android","find_pwd",phone,areaCode, RequestSigner.getInstance().signParamsWithSeconds(this,params),RequestSigner.getInstance().getTime()) ;
    }

    @OnClick({R.id.phone_find_tx, R.id.area_ll})
    public void onClick(View view) {
        if (view.getId() == R.id.phone_find_tx) {
            // The label is parsed back into digits, for example "+60" becomes "60".
            areaCode = mCountryCodeTv.getText().toString();
            areaCode = areaCode.replace("+", "");
            smsCode = mSMSCodeTv.getText().toString();
            phone = mPhoneNumTv.getText().toString();
            password = mPasswordTv.getText().toString();
            passwordConfirm = mPasswordConfirmTv.getText().toString();
            submitNewPassword();
        } else if (view.getId() == R.id.area_ll) {
            // CountryActivity replies with result code 2 when a country is confirmed.
            AppUtils.startForResult(this, CountryActivity.class, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code. CountryActivity sets code 2 only
        // together with an Intent carrying both extras, so data is present here.
        if (resultCode == 2) {
            String countryCode = data.getExtras().getString("choose_country_code");
            if (countryCode != null) {
                // For example, a returned "+60" is stored as "60" while the label keeps "+60".
                areaCode = countryCode.replace("+", "");
                mCountryCodeTv.setText(countryCode);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitNewPassword() {
        // The checks run in this order: phone, SMS code, both passwords present, passwords equal,
        // then length and content. The first failure shows a toast and stops the request.
        if (!AppUtils.checkPhone(this, phone, areaCode)) return;
        if (TextUtils.isEmpty(smsCode)) {
            AppUtils.showToast(this, getString(R.string.SMS_NULL));
            return;
        }

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)) {
            AppUtils.showToast(this, getString(R.string.password_isEmpty));
            return;
        }
        if (!password.equals(passwordConfirm)) {
            AppUtils.showToast(this, getString(R.string.password_no_match));
            return;
        }

        // The allowed length is 8 to 14 characters inclusive. For example, 7 characters is
        // rejected and 14 is accepted. isPasswordInvalid adds a content check on the first
        // password.
        if (password.length() < 8
                || password.length() > 14
                || passwordConfirm.length() < 8
                || passwordConfirm.length() > 14
                || AppUtils.isPasswordInvalid(password)) {

            AppUtils.showToast(this, getString(R.string.password_length_match));
            return;
        }
        // The map sorts the keys before signing. The presenter again receives the same values as
        // plain arguments next to the signature and time.
        Map<String, String> params = new TreeMap<>();
        params.put("act", "save_mobile");
        params.put("mobile_yzm", smsCode);
        params.put("tel_pwd", password);
        params.put("tel_pwd2", passwordConfirm);
        params.put("mobile", phone);
        params.put("areacode", areaCode);
        mPresenter.submitReturnFull("android", "save_mobile", smsCode, password, passwordConfirm, phone, areaCode, RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime());
    }


    @Override
    public void showLoading(String title) {
        // hideLoading is empty, so the spinner is dismissed only by showError.
        SVProgressHUD.show(this, "Loading...");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        SVProgressHUD.dismiss(this);
        showShortToast(msg);
    }

    @Override
    public void handleMessage(Message msg) {

    }


    @Override
    public void showResetResult(ReturnBean entity) {
        if (entity != null) {
            ToastUtils.show((CharSequence) entity.getMessage(), 1000);
            // Code "100" means success: the keyboard is hidden and the screen closes. Any other
            // code shows the message and keeps the form.
            if ("100".equals(entity.getCode())) {
                AppUtils.hideKeyboard(this);
                finish();
            }
        }
    }

    @Override
    public void showCodeResult(ReturnBean entity) {
        if (entity != null) {
            AppUtils.showToast(this, entity.getMessage());
            // On success the screen stays open, so the user can type the SMS code. Only the
            // keyboard is hidden.
            if ("100".equals(entity.getCode()))
                AppUtils.hideKeyboard(this);
        }
    }

    @Override
    public void showReturnMessage(ReturnBean entity) {
        // Shows the message only. A missing message is skipped.
        if (entity != null && entity.getMessage() != null)
            ToastUtils.show((CharSequence) entity.getMessage(), 1000);

    }
}
