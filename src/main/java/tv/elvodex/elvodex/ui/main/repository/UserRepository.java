/*
 * Wraps the user-related network calls: profile info, the closeLive call, the
 * MineFragmentAdvertBean advert data and the message list. Each builds its request from
 * ApiClient.getDefault() with the cache-control header first and the app's channel and versionName
 * from ElvodexApplication last, passes the decoded bean through an identity map and applies the
 * RxSchedulers transformer. Only fetchMessages adds onBackpressureBuffer. No fields are held, so
 * the calls are independent and can be made in any order.
 */
package tv.elvodex.elvodex.ui.main.repository;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.bean.UserInfoData;
import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.ui.main.contract.UserDataContract;

/**
 * The type User repository.
 *
 */
public class UserRepository implements UserDataContract.UserDataModel {

    /**
     * The fixed "android" value is sent twice, once as the first field and again just before time.
     */
    @Override
    public Observable<UserInfoData> fetchUserInfo(String sign, String mpOpenId, String uid, String time, String expiresTime, String accessToken) {
        // The order differs from the parameters: accessToken, expiresTime, mpOpenId, "android", time,
        // sign, uid.
        return ApiClient
                .getDefault()
                .getUserInfoData(ApiClient.getCacheControlHeader(),
                        "android",
                        accessToken,
                        expiresTime,
                        mpOpenId,
                        "android",
                        time,
                        sign,
                        uid,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .map(new Func1<UserInfoData, UserInfoData>() {
                    // Returns the same object, so subscribers see the UserInfoData exactly as
                    // decoded.
                    @Override
                    public UserInfoData call(UserInfoData result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Fetch live finish
     */
    @Override
    public Observable<LiveFinishBean> fetchLiveFinish(String uid, String time, String cid, String refer1, String token, String expiresTime, String mpOpenId, String accessToken) {
        // Arguments are reordered: accessToken comes third and token follows the second "android".
        return ApiClient
                .getDefault()
                .closeLive(
                        ApiClient.getCacheControlHeader(),
                        "android",
                        uid,
                        accessToken,
                        expiresTime,
                        mpOpenId,
                        cid,
                        "android",
                        token,
                        time,
                        refer1,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .map(new Func1<LiveFinishBean, LiveFinishBean>() {
                    // As in the other methods, the map step returns its input, so the
                    // LiveFinishBean arrives as decoded.
                    @Override
                    public LiveFinishBean call(LiveFinishBean bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Emits the bean type AdvertListAdapter is built from; that adapter shows the entries in the
     * bean's data top list.
     */
    @Override
    public Observable<MineFragmentAdvertBean> fetchMineAdvert(String uid, String sign, String time) {
        // uid, sign and time follow the single "android" value in the same order as this method's
        // parameters.
        return ApiClient
                .getDefault()
                .getMineFragmentAdvertBean(ApiClient.getCacheControlHeader(),
                        "android",
                        uid,
                        sign,
                        time,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .map(new Func1<MineFragmentAdvertBean, MineFragmentAdvertBean>() {
                    @Override
                    public MineFragmentAdvertBean call(MineFragmentAdvertBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * page and pageSize are strings and go to the API unchanged; no range or number check is made
     * here, so the caller must supply valid values.
     */
    @Override
    public Observable<MessageBean> fetchMessages(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String pageSize, String refer1, String time, String sign, String uid) {
        // Parameters go in their declared order, with time, sign and uid last before the
        // application fields.
        return ApiClient
                .getDefault()
                .getMessageList(ApiClient.getCacheControlHeader(),
                        refer,
                        accessToken,
                        expiresTime,
                        mpOpenId,
                        page,
                        pageSize,
                        refer1,
                        time,
                        sign,
                        uid,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .onBackpressureBuffer()
                .map(new Func1<MessageBean, MessageBean>() {
                    // Messages pass through unchanged after onBackpressureBuffer, which holds
                    // items until the subscriber requests them.
                    @Override
                    public MessageBean call(MessageBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
