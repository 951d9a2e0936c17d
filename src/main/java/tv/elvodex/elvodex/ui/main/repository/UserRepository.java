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

    @Override
    public Observable<UserInfoData> fetchUserInfo(String appVersion, String locale, String country, String device, String brand, String osVersion) {
        // The order differs from the parameters: osVersion, brand, locale, "android", device,
        // appVersion, country.
        return ApiClient
                .getDefault()
                .getUserInfoData(ApiClient.getCacheControlHeader(),
                        "android",
                        osVersion,
                        brand,
                        locale,
                        "android",
                        device,
                        appVersion,
                        country,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .map(new Func1<UserInfoData, UserInfoData>() {
                    @Override
                    public UserInfoData call(UserInfoData result) {
                        // Passes the response through unchanged.
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Fetch live finish
     */
    @Override
    public Observable<LiveFinishBean> fetchLiveFinish(String appVersion, String locale, String endTime, String onlineCount, String token, String channel, String liveTime, String url_play) {
        // Arguments are reordered: url_play comes third and token follows the second "android".
        // Times and counts travel as strings.
        return ApiClient
                .getDefault()
                .closeLive(
                        ApiClient.getCacheControlHeader(),
                        "android",
                        appVersion,
                        url_play,
                        channel,
                        liveTime,
                        endTime,
                        "android",
                        token,
                        locale,
                        onlineCount,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .map(new Func1<LiveFinishBean, LiveFinishBean>() {
                    @Override
                    public LiveFinishBean call(LiveFinishBean bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<MineFragmentAdvertBean> fetchMineAdvert(String appVersion, String locale, String channel) {
        // Returns the bean whose top list AdvertListAdapter reads.
        return ApiClient
                .getDefault()
                .getMineFragmentAdvertBean(ApiClient.getCacheControlHeader(),
                        "android",
                        appVersion,
                        locale,
                        channel,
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

    @Override
    public Observable<MessageBean> fetchMessages(String appVersion, String locale, String country, String device, String brand, String osVersion, String channel, String secret, String time, String count) {
        // Parameters go in their declared order, with secret, time and count last before the
        // application fields. No platform value is sent.
        return ApiClient
                .getDefault()
                .getMessageList(ApiClient.getCacheControlHeader(),
                        appVersion,
                        locale,
                        country,
                        device,
                        brand,
                        osVersion,
                        channel,
                        secret,
                        time,
                        count,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .onBackpressureBuffer()
                .map(new Func1<MessageBean, MessageBean>() {
                    @Override
                    public MessageBean call(MessageBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
