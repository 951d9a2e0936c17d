/*
 * Shows and edits the signed-in user's profile: nickname, avatar, bound phone and linked Facebook
 * and Google accounts, plus a log-out action. initView reads the session and profile values from
 * SpUtils, and each edit signs its parameters with RequestSigner and hands them to the presenter.
 * The presenter answers through the ProfileContract.View2 callbacks (showBase, showAvatar,
 * showThird), which update the views and write the new values back to SpUtils. The gallery,
 * bind-phone and Google sign-in screens return through onActivityResult, which routes each result
 * by request code. The avatar picker also waits for the storage and camera permission check to
 * pass.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import tv.elvodex.common.GallaryPick.activity.GalleryPickActivity;
import tv.elvodex.common.GallaryPick.config.GalleryConfig;
import tv.elvodex.common.GallaryPick.config.GalleryConfig2;
import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.common.commonutils.GlideLoader;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.CircleImageView;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.common.gift.face.GiftConnectionManager;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.FanNickBean;
import tv.elvodex.elvodex.bean.ThirdBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.ui.user.api.ProfileRepository;
import tv.elvodex.elvodex.ui.user.contract.ProfileContract;
import tv.elvodex.elvodex.ui.user.presenter.ProfileExtraPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.UserInfoTracker;
import tv.elvodex.elvodex.utils.googlesignin.FacebookLoginHelper;
import tv.elvodex.elvodex.utils.googlesignin.GoogleSignInHelper;

/**
 * Acts as the View half of the presenter/model pair; loadData must bind itself to the presenter
 * before any click can send a request.
 */
public class UserInfoActivity extends BaseActivity<ProfileExtraPresenter, ProfileRepository> implements ProfileContract.View2 {

    public static final int REQUEST_CODE_LOGIN = 1000;


    /**
     * 跳转绑定手机页面的requestcode
     */
    public static final int REQUEST_CODE_BIND_PHONE = 1001;

    /**
     * onActivityResult treats any result under this code as a Google sign-in result, passing its
     * intent to GoogleSignInHelper.handleSignInResult to get an id token.
     */
    public static final int REQUEST_CODE_AVATAR_UPLOAD = 10001;


    public static final int MAX_NICK_LENGTH = 140;

    /**
     * Results under this code carry the picked image URI, which is uploaded only when the result
     * is RESULT_OK.
     */
    private static final int REQUEST_CODE_GALLERY = 100;

    @BindView(R.id.user_number)
    TextView userNumber;

    @BindView(R.id.userinfo_exit)
    TextView userinfoExit;

    @BindView(R.id.avatar_image)
    CircleImageView avatarImage;

    @BindView(R.id.nick_txt)
    EditText nickTxt;

    @BindView(R.id.mobile_txt)
    TextView mobileTxt;

    @BindView(R.id.birthday_btn)
    TextView birthdayBtn;

    @BindView(R.id.location_btn)
    TextView locationBtn;

    @BindView(R.id.gender_btn)
    TextView genderBtn;

    @BindView(R.id.check_user_btn)
    TextView checkUserBtn;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;

    @BindView(R.id.facebook_et)
    TextView facebookEt;

    @BindView(R.id.facebook_name)
    TextView facebook_name;

    @BindView(R.id.google_et)
    TextView googleEt;

    @BindView(R.id.google_name)
    TextView google_name;

    /**
     * The uid, accessToken and expiresTime below are read once in initView and sent with every
     * nickname, avatar and third-party request.
     */
    private String uid;

    private String avatar;

    private String phone;

    private String area;

    /**
     * Holds the last nickname known to be saved, so saveNickname can reject an unchanged value and
     * showBase can restore the text box after a failed update.
     */
    private String nickname;

    private String expiresTime;

    private String accessToken;

    /**
     * Passed to the gallery config as its path list; uploadAvatar empties it before each upload.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Set by uploadAvatar and read later by showAvatar, which loads this same image into the
     * avatar view once the server answers with code "200".
     */
    private String newAvatarUrl;

    private GalleryConfig galleryConfig;

    private LoginButton facebookLoginButton;

    /**
     * Its callbackManager is fed every activity result, so the Facebook SDK can finish the login
     * started in startFacebookLogin.
     */
    private FacebookLoginHelper facebookHelper=new FacebookLoginHelper();

    /**
     * A TreeMap, so the signer gets the keys in ascending order: mp_openid, nick_name, uid.
     */
    private Map<String, String> requestParams;

    /**
     * Set to "facebook" or "google" just before a sign-in starts, then sent with
     * presenter.loadThird when the id token arrives, so it has to be assigned before the sign-in
     * is launched.
     */
    private String thirdPartyType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * 启动UserInfoActivity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Ties this view and the model to the presenter; the presenter calls made from clicks depend
     * on this link.
     */
    @Override
    public void loadData() {
        presenter.setViewAndModel(this, model);
    }

    //初始化View
    @Override
    public void initView() {

        //设置Screen
        Analytics.getInstance().trackScreen(this, new Screen.Builder().setName("Profile Details").build(), AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());

        // Missing keys come back from SpUtils as whatever its default is; later checks compare
        // with "" and TextUtils.isEmpty rather than assume a value.
        nickname = SpUtils.getString(context, "nickname");
        phone = SpUtils.getString(context, "phone");
        area = SpUtils.getString(context, "area");
        avatar = SpUtils.getString(context, "avatar");
        uid = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");


        //手机号格式
        if (phone == null || "".equals(phone)) {
            mobileTxt.setText(getString(R.string.bound));
        } else {
            mobileTxt.setText(area + " " + phone);
        }


        //昵称
        if (!TextUtils.isEmpty(nickname)) {
            nickTxt.setText(nickname);
        }

        //加载用户头像
        Glide.with(context)
                .load(avatar)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .bitmapTransform(new AvatarTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarImage);

        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.userinfo_title));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.this.finish();
            }
        });

        //初始化相册配置
        initGalleryConfig();

        // GoogleSignInHelper must be set up here, before the Google row can call startSignIn.
        GoogleSignInHelper.initialize(this);
        //刷新绑定状态
        refreshBindState();

    }

    /**
     * The two numeric entries are raw view ids with no matching case below, so clicks on them only
     * reach the switch and do nothing.
     */
    @OnClick({R.id.avatar_image, R.id.nick_txt, R.id.mobile_txt, R.id.birthday_btn, R.id.location_btn, R
            .id.gender_btn, R.id.userinfo_exit, R.id.reset_pass_rl, R.id
            .facebook_et, R.id.google_et, 2131362035, 2131363340})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_image:
                pickAvatar();
                break;
            case R.id.nick_txt:
                enableNickEdit();
                break;
            // Opens the bind screen only while the stored phone is exactly ""; once a number is
            // saved the row does nothing.
            case R.id.mobile_txt:

                if ("".equals(SpUtils.getString(UserInfoActivity.this, "phone"))) {
                    Intent intent = new Intent();
                    intent.setClass(UserInfoActivity.this, BindActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_BIND_PHONE);
            }
                break;
            // Birthday, location and gender clicks are caught but not acted on.
            case R.id.birthday_btn:
                break;
            case R.id.location_btn:
                break;
            case R.id.gender_btn:
                break;
            case R.id.reset_pass_rl:
                UpdatePasswordActivity.start(context);
                break;
            // Log-out resets every stored session, profile, streaming and linked-account key to an
            // empty string, zero or false, then sends the analytics event.
            case R.id.userinfo_exit:
                SpUtils.put(context, "uid", "");
                SpUtils.put(context, "Access_token", "");
                SpUtils.put(context, "Expires_time", "");
                SpUtils.put(context, "Anchor_stream_address", "");
                SpUtils.put(context, "Player_Bean_Recive_status", false);
                SpUtils.put(context, "Player_Bean_Time", 0L);
                SpUtils.put(context, "gid", "");
                SpUtils.put(context, "id", "");
                SpUtils.put(context, "avatar", "");
                SpUtils.put(context, "phone", "");
                SpUtils.put(context, "nickname", "");
                SpUtils.put(context, "name", "");
                SpUtils.put(context, "Anchor_channel_img", "");
                SpUtils.put(context, "Anchor_room_id", "");
                SpUtils.put(context, "Anchor_channel", "");
                SpUtils.put(context, "Anchor_Subscriber_count", "");
                SpUtils.put(context, "Anchor_experience", "");
                SpUtils.put(context, "Anchor_fannick", "");
                SpUtils.put(context, "LiveKind", "");
                SpUtils.put(context, "LiveKindGid", "");
                SpUtils.put(context, "Ye", 0);
                SpUtils.put(context, "is_entertainment", 0);
                SpUtils.put(UserInfoActivity.this,"ORDER_NUM","");
                SpUtils.put(context,"user_google_id","");
                SpUtils.put(context,"user_facebook_id","");
                SpUtils.put(context,"user_facebook_name","");
                SpUtils.put(context,"user_google_name","");
                SpUtils.put(context,"message_count",0);
                Analytics.getInstance().trackEvent(new Event.Builder().setName("Clicked Log Out").build(), AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());

                //退出登录时断开连接
                GiftConnectionManager.getInstance().disconnect(this);

                finish();


                showToast(getString(R.string.you_have_logged_out));

                break;

            // Starts a Facebook link only when no Facebook id is stored yet; the Google case below
            // follows the same rule.
            case R.id.facebook_et:
                if ("".equals(SpUtils.getString(context, "user_facebook_id"))) {
                    thirdPartyType = "facebook";
                    startFacebookLogin();
                }
                break;

            case R.id.google_et:
                if ("".equals(SpUtils.getString(context, "user_google_id"))) {
                    thirdPartyType = "google";
                    GoogleSignInHelper.startSignIn();
                }
                break;
        }
    }


    /**
     * Turns the read-only nickname box into an editable field, forces the keyboard up, and shows a
     * "Done" title action that calls saveNickname.
     */
    private void enableNickEdit() {
        nickTxt.setFocusable(true);
        nickTxt.setFocusableInTouchMode(true);
        nickTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nickTxt, InputMethodManager.SHOW_FORCED);
        titleBar.setRightTitleVisibility(true);
        titleBar.setRightTitleColor(R.color.text_black);
        titleBar.setRightTitle("Done");
        titleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNickname();
            }
        });
    }

    /**
     * Trims the text, then stops at an empty value or one equal to the saved nickname, each time
     * with a toast. Otherwise it sends the signed update; the field goes back to read-only before
     * the request, and showBase handles the reply.
     */
    private void saveNickname() {
        String newNickname = nickTxt.getText().toString().trim();

        if ("".equals(newNickname)) {
            AppUtils.showToast(context, "nickname is null");
            return;
        }

        nickTxt.setFocusable(false);
        titleBar.setRightTitleVisibility(false);
        if (newNickname.equals(nickname)) {
            AppUtils.showToast(context, "New nickname can not be the same");
            AppUtils.hideKeyboard(this);
            return;
        }
        AppUtils.hideKeyboard(this);
        // The token is both a signed parameter and a separate argument, so the same value has to
        // go into the map and into loadBase.
        String mpOpenId = RequestSigner.getInstance().getToken(context);
        requestParams = new TreeMap<>();
        requestParams.put("uid", uid);
        requestParams.put("nick_name", newNickname);
        requestParams.put("mp_openid", mpOpenId);
        presenter.loadBase("android", uid, accessToken, expiresTime, newNickname, mpOpenId, RequestSigner.getInstance().signParamsWithSeconds(this, requestParams), RequestSigner.getInstance().getTime());
    }

    /**
     * 启动facebook登录，传入facebookEt和新建的facebook登录按钮
     */

    public void startFacebookLogin() {

        Analytics.getInstance().trackEvent(new Event.Builder().setName("Clicked Facebook Account Link").build(), AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());

        // A new LoginButton is made on each attempt and passed to the helper together with
        // facebookEt.
        facebookLoginButton = new LoginButton(this);
        facebookHelper.login(facebookEt, facebookLoginButton, null, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // A null result ends the callback without sending anything.
                if (loginResult == null) {
                    return;
                }

                AccessToken token = loginResult.getAccessToken();
                Log.i("ProfileFB", "获取到token");

                String id_token = token.getToken();
                // Only a non-empty Facebook access token is sent with presenter.loadThird, signed
                // by signFacebookParams and paired with the signer's current time.
                if (!id_token.equals("")) {
                    presenter.loadThird(accessToken, expiresTime, uid, thirdPartyType, id_token, signFacebookParams(id_token), RequestSigner.getInstance().getTime());
                }

                //查看脸书给予的权限
                Set<String> re = loginResult.getRecentlyGrantedPermissions();
                for (String permission : re) {
                    Log.i("ProfileFB", "被授予的权限是::" + permission);
                }

            }

            // Cancel and error both dismiss the loading HUD that onActivityResult shows while
            // forwarding the Facebook result.
            @Override
            public void onCancel() {
                Log.i("ProfileFB", "facebook登录被取消");
                SVProgressHUD.dismiss(UserInfoActivity.this);
            }

            @Override
            public void onError(FacebookException e) {
                SVProgressHUD.dismiss(UserInfoActivity.this);
                Log.i("ProfileFB", "facebook登录出现异常", e);
            }


        }, new Runnable() {
            @Override
            public void run() {
                Log.i("Profile", "点击了tv");
            }
        });
    }

    /**
     * Signs type, idToken and uid. The TreeMap gives the signer these keys in ascending order
     * (idToken, type, uid) because 'i' < 't' < 'u'. signGoogleParams differs only in the type
     * string resource.
     */
    public String signFacebookParams(String id_token) {
        Map<String, String> params = new TreeMap<>();
        params.put("type", getString(R.string.sign_type_fb));
        params.put("idToken", id_token);
        params.put("uid", SpUtils.getString(context, "uid"));
        String sign = RequestSigner.getInstance().signParamsWithSeconds(this, params);
        return sign;
    }


    public String signGoogleParams(String id_token) {
        Map<String, String> params = new TreeMap<>();
        params.put("type", getString(R.string.sign_type_gb));
        params.put("idToken", id_token);
        params.put("uid", SpUtils.getString(context, "uid"));
        String sign = RequestSigner.getInstance().signParamsWithSeconds(this, params);

        return sign;
    }


    /**
     * Not called from the shown code; on failure it logs the message and logs out of Facebook.
     */
    private void loadFacebookUserInfo() {
        FacebookLoginHelper.fetchUserInfo(new FacebookLoginHelper.FacebookUserInfoCallback() {
            @Override
            public void onSuccess(FacebookLoginHelper.FacebookUserInfo userInfo) {
                Log.i("Profile", "获取到的facebook用户信息是:::" + userInfo);
            }

            @Override
            public void onFailure(String msg) {
                Log.i("ProfileFB", "获取facebook用户信息失败::" + msg);
                FacebookLoginHelper.logOut();
            }
        });

    }

    /**
     * 下载facebook用户的高清图像
     */

    private void downloadHdAvatar(String avatar_url) {

        // On failure the Facebook session is logged out; a successful download is only logged.
        FacebookLoginHelper.downloadAvatar(avatar_url, new FacebookLoginHelper.AvatarLoadCallback() {

            @Override
            public void onLoaded(String path) {
                Log.i("Profile", "用户高清头像的下载url是" + path);
            }

            @Override
            public void onFailure(String fbErrorMsg) {
                FacebookLoginHelper.logOut();
                Log.i("ProfileFB", fbErrorMsg);
            }
        });
    }


    /**
     * 选择头像
     */
    public void pickAvatar() {
        // Sets the gallery builder to open without the camera, then checks permissions; the picker
        // opens either here or from onRequestPermissionsResult.
        galleryConfig.getBuilder()
                .isOpenCamera(false)
                .build();
        checkPickPermissions();
    }


    /**
     * Ties the permission request to its answer in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 8;

    /**
     * Gathers whichever of storage and camera permission is missing. If any are missing it asks
     * for them and returns false without opening the picker. With both granted it opens the
     * gallery at once and returns true.
     */
    private boolean checkPickPermissions() {
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(
                    this,
                    permissions.toArray(new String[0]),//权限列表
                    permissionRequestCode);//请求码
            return false;
        }

        openGalleryPicker();
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        //绑定手机成功
        if (requestCode == REQUEST_CODE_BIND_PHONE && resultCode == BindActivity.REQUEST_BIND_PHONE) {
            if (data.getStringExtra("phone") != null) {
                mobileTxt.setText(data.getStringExtra("phone"));
                SpUtils.put(context, "phone", data.getStringExtra("phone"));
            }
        }

        // The chain is an if/else-if, so a result is handled as a Google sign-in or a gallery
        // pick, never both. The phone check above runs on its own for any code.
        if (requestCode == REQUEST_CODE_AVATAR_UPLOAD) {
            String id_token = GoogleSignInHelper.handleSignInResult(data);
            // Only a non-empty id token shows the HUD and sends the Google link request, signed by
            // signGoogleParams.
            if (!id_token.equals("")) {
                SVProgressHUD.show(this, "Loading...");
                presenter.loadThird(accessToken, expiresTime, uid, thirdPartyType, id_token, signGoogleParams(id_token), RequestSigner.getInstance().getTime());
            }

        } else if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            Uri newUri = data.getData();
            uploadAvatar(newUri.toString());
        }

        // Runs for every request code while the helper has a callbackManager, showing the HUD and
        // passing the result on to the Facebook SDK.
        if(facebookHelper!=null&&facebookHelper.callbackManager!=null){
            SVProgressHUD.show(this, "Loading...");
            facebookHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 初始化相册配置
     */
    private void initGalleryConfig() {
        // Single-select with a 1:1 crop at 500 by 500, which matches the size uploadAvatar scales
        // to. The shared pathList is handed in here.
        galleryConfig = galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideLoader())
                .provider("tv.elvodex.elvodex.fileprovider")
                .pathList(pathList)
                .multiSelect(false)
                .crop(true, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/Gallery/Pictures")
                .build();
    }


    /**
     * 采样压缩图片
     *
     * @param imgPath   需要采样压缩的图片路径
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     */
    public Bitmap decodeSampledBitmap(String imgPath, int reqWidth, int reqHeight) {

        // First pass reads only the image bounds; second pass decodes with a sample size taken
        // from the larger ratio. Example: 2000x1500 at 500x500 gives ratios 4.0 and 3.0, so sample
        // size 4 yields about 500x375. createScaledBitmap then stretches that to exactly 500x500,
        // so the aspect ratio is not kept.
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只是获取图片的大小，而不是将其加载到内存中
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        float widthRadio = 0;
        float heightRadio = 0;

        //获取宽高的缩放系数
        if (width > reqWidth || height > reqHeight) {
            widthRadio = 1f * width / reqWidth;
            heightRadio = 1f * height / reqHeight;
        }
        options.inJustDecodeBounds = false;

        //选择宽高中的最大系数进行对图片采样压缩
        int inSampleSize = (int) Math.max(widthRadio, heightRadio);
        options.inSampleSize = inSampleSize;


        //通过路径和采样比例把文件加载到内存中

        WeakReference<Bitmap> bitmapWeakRef = new WeakReference<>(BitmapFactory.decodeFile(imgPath, options));
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmapWeakRef.get(), reqWidth, reqHeight, true);
        return bitmap;
    }

    /**
     * The config must be set on GalleryConfig2 before the picker starts, because the picker opens
     * with whatever config is current there.
     */
    private void openGalleryPicker() {
        //设置相册配置
        GalleryConfig2.getInstance().setGalleryConfig(galleryConfig).start();
        //跳转到相册界面
        openActivityForResult(GalleryPickActivity.class, REQUEST_CODE_GALLERY);
    }

    /**
     * Scales the picked image to 500 by 500, converts it to Base64, and sends it only when the
     * string is non-empty. The signed map has keys img and uid in that order, and the reply
     * arrives in showAvatar.
     */
    private void uploadAvatar(String newAvatarUrl) {

        pathList.clear();
        this.newAvatarUrl = newAvatarUrl;
        Bitmap bitmap = decodeSampledBitmap(this.newAvatarUrl, 500, 500);
        String baseImg = AppUtils.toBase64(bitmap);


        if (!"".equals(baseImg)) {

            Map<String, String> params = new TreeMap<>();
            params.put("uid", uid);
            params.put("img", baseImg);
            presenter.loadFanNick(uid, accessToken, expiresTime, baseImg, RequestSigner.getInstance().signParamsWithSeconds(context, params), RequestSigner.getInstance().getTime());
        }
    }

    /**
     * The message is ignored; the HUD always shows the same fixed text.
     */
    @Override
    public void showLoading(String msg) {
        SVProgressHUD.show(this, "Loading...");
    }

    @Override
    public void hideLoading() {
        SVProgressHUD.dismiss(this);
    }

    @Override
    public void onFailure(String msg) {
        SVProgressHUD.dismiss(this);
    }

    /**
     * Code "100" means success. The trimmed text becomes the stored nickname and the Done action
     * is hidden; any other code puts the last saved nickname back into the box. The server message
     * is shown as a toast either way.
     */
    @Override
    public void showBase(BaseBean bean) {
        if (bean != null) {
            AppUtils.showToast(context, bean.getMessage());
            if ("100".equals(bean.getCode())) {

                titleBar.setRightTitleVisibility(false);
                nickname = nickTxt.getText().toString().trim();
                SpUtils.put(context, "nickname", nickname);
            } else {
                //恢复原始值
                nickTxt.setText(nickname);
            }
        }
    }

    @Override
    public void showFanNick(FanNickBean bean) {

    }

    /**
     * The HUD is dismissed even for a null bean. Only code "200" loads the picked image into the
     * avatar view, while the server message is shown for any non-null bean.
     */
    @Override
    public void showAvatar(UserInfoAvatorBean bean) {

        SVProgressHUD.dismiss(this);
        if (bean != null) {
            if ("200".equals(bean.getCode())) {
                Glide.with(context)
                        .load(newAvatarUrl)
                        .asBitmap()
                        .transform(new AvatarTransform(context))
                        .into(avatarImage);
            }
            AppUtils.showToast(context, bean.getMessage());
        }
    }


    /**
     * Acts only on code "200" with data. A "facebook" type saves the Facebook id and name; any
     * other type saves them under the Google keys. refreshBindState then hides the button for the
     * account just linked.
     */
    @Override
    public void showThird(ThirdBean bean) {
        if (bean != null) {

            if ("200".equals(bean.getCode()) && bean.getData() != null) {

                if ("facebook".equals(bean.getData().getType())) {

                    // Passes the third-party id as the argument to downloadHdAvatar before the id
                    // and name are stored.
                    downloadHdAvatar(bean.getData().getThird_id());

                    SpUtils.put(context, "user_facebook_id", bean.getData().getThird_id());
                    SpUtils.put(context, "user_facebook_name", bean.getData().getThird_name());

                } else {
                    SpUtils.put(context, "user_google_id", bean.getData().getThird_id());
                    SpUtils.put(context, "user_google_name", bean.getData().getThird_name());
                }
                refreshBindState();
            }

        }
    }

    //未绑定的账号显示绑定按钮，已绑定的则隐藏
    private void refreshBindState() {
        facebook_name.setText(SpUtils.getString(context, "user_facebook_name"));
        google_name.setText(SpUtils.getString(context, "user_google_name"));
        if ("".equals(google_name.getText().toString())) {
            googleEt.setVisibility(View.VISIBLE);
        } else {
            googleEt.setVisibility(View.GONE);
        }

        if ("".equals(facebook_name.getText().toString())) {
            facebookEt.setVisibility(View.VISIBLE);
        } else {
            facebookEt.setVisibility(View.GONE);
        }

        //上报用户信息更新
        UserInfoTracker.getInstance().reportUserInfo();
    }


    @Override
    public void onMessage(Message msg) {

    }


    /**
     * 权限获取后打开相册
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first grant result is checked, so the picker opens when the first permission in
        // the requested list was granted.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGalleryPicker();

            }
        }
    }
}
