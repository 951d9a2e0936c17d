/*
 * Wraps the main screen's network calls: IM configuration, the update check, subscribed tags and
 * device token registration. Each method starts from ApiClient.getDefault(), passes the response
 * through unchanged and applies the RxSchedulers transformer. The update, tag and token calls also
 * send the fixed "android" value and the app's channel and versionName from ElvodexApplication. No
 * fields are held, so the methods are independent and can be called in any order.
 */
package tv.elvodex.elvodex.ui.main.repository;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.DeviceTokenBean;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.TagBean;
import tv.elvodex.elvodex.bean.UpdateBean;
import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.ui.main.contract.MainDataContract;

/**
 * The type Main repository.
 *
 */
public class MainRepository implements MainDataContract.MainDataModel {
    @Override
    public Observable<ImPort> fetchImPort() {
        // Only the cache-control header is sent; no user or app fields go with this request.
        return ApiClient
                .getDefault()
                .getImConfig(ApiClient.getCacheControlHeader())
                .map(new Func1<ImPort, ImPort>() {
                    // Identity map: subscribers get the decoded ImPort exactly as the API returned
                    // it.
                    @Override
                    public ImPort call(ImPort result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UpdateBean> fetchUpdate(String sign, String time) {
        // "android" is sent twice, for two separate fields. The caller's time and sign are
        // sent alongside the application's own channel and versionName.
        return ApiClient
                .getDefault()
                .getUpdate(ApiClient.getCacheControlHeader(),
                        "android",
                        "android",
                        time,
                        sign,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName)
                .map(new Func1<UpdateBean, UpdateBean>() {
                    @Override
                    public UpdateBean call(UpdateBean bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * After the single "android" value the arguments keep this method's own order, followed by the
     * app's channel and versionName.
     */
    @Override
    public Observable<TagBean> fetchTags(String uid, String mpOpenid, String accessToken, String expiresTime, String sign, String time) {
        return ApiClient
                .getDefault()
                .getSubscribeList(
                        ApiClient.getCacheControlHeader(),
                        "android",
                        uid,
                        mpOpenid,
                        accessToken,
                        expiresTime,
                        sign,
                        time,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .map(new Func1<TagBean, TagBean>() {
                    @Override
                    public TagBean call(TagBean bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The body is built when this method is called, not when the Observable is subscribed, so the
     * Firebase token is read once per call.
     */
    @Override
    public Observable<DeviceTokenBean> fetchDeviceToken(String appVersion,
                                                        String deviceModel,
                                                        String uid,
                                                        String time,
                                                        String expiresTime,
                                                        String accessToken) {
        // The token and ids go in the request body.
        DeviceTokenBean deviceTokenBean = new DeviceTokenBean();
        deviceTokenBean.setDeviceType("android");
        // Firebase may return null when no token has been generated yet; that null is stored in
        // the body as is and still sent.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        // 不记录令牌本身
        Log.v(this.getClass().getCanonicalName(), "firebase token is set: " + (androidToken != null));
        deviceTokenBean.setDeviceToken(androidToken);
        // This id is a fixed string, the same for every device.
        deviceTokenBean.setClevertapId("431-105");
        // Unlike the other calls here, no cache-control header is passed, and the order differs
        // from the parameters: accessToken, expiresTime, appVersion, a second "android", time,
        // deviceModel, uid.
        return ApiClient
                .getDefault()
                .setDeviceToken(deviceTokenBean,
                        "android",
                        accessToken,
                        expiresTime,
                        appVersion,
                        "android",
                        time,
                        deviceModel,
                        uid,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .map(new Func1<DeviceTokenBean, DeviceTokenBean>() {
                    @Override
                    public DeviceTokenBean call(DeviceTokenBean bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
