/*
 * Message list, delete and read requests for MessageContract.Model. fetchMessage follows the usual
 * pattern of caller strings, then ElvodexApplication.appVersionCode and deviceId. fetchResponse
 * and fetchResponseByType take versionCode and deviceId from their caller instead and put refer,
 * token and time last. Every result goes through an identity map and RxSchedulers.ioToMain(). No
 * fields are held.
 */
package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.ResponseBean;
import tv.elvodex.elvodex.ui.user.contract.MessageContract;
import tv.elvodex.common.baserx.RxSchedulers;

public class MessageApi implements MessageContract.Model {
    /**
     * page and pageSize are Strings sent as given. Nothing here checks that they are numeric or
     * positive, so the caller must format them, for example "1" and "20".
     */
    @Override
    public Observable<MessageBean> fetchMessage(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String pageSize, String refer1, String time, String token, String uid) {
        return ApiClient.getDefault()
                .getMessageList(ApiClient.getCacheControlHeader(),refer,accessToken,expiresTime,mpOpenId,page,pageSize,refer1,time,token,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<MessageBean, MessageBean>(){ @Override public MessageBean call(MessageBean bean){ return bean;}})
                .compose(RxSchedulers.<MessageBean>ioToMain());
    }

    @Override
    public Observable<ResponseBean> fetchResponse(String accessToken, String expiresTime, String messageToken, String uid, String refer, int versionCode, String deviceId, String token, String time) {
        // messageToken goes first, then accessToken and expiresTime, and refer moves after deviceId.
        // versionCode is converted to decimal text, so 3 is sent as "3". Unlike the other requests,
        // ElvodexApplication's appVersionCode and deviceId are not appended.
        return ApiClient.getDefault()
                .delMessage(ApiClient.getCacheControlHeader(),messageToken,accessToken,expiresTime,uid,""+versionCode,deviceId,refer,token,time)
                .asObservable().map(new Func1<ResponseBean, ResponseBean>(){ @Override public ResponseBean call(ResponseBean bean){ return bean;}})
                .compose(RxSchedulers.<ResponseBean>ioToMain());
    }

    /**
     * Uses the same argument order and int-to-text conversion as fetchResponse, but calls
     * readMessage. A versionCode of 12 goes out as "12", and a negative value keeps its sign, so
     * -1 becomes "-1".
     */
    @Override
    public Observable<ResponseBean> fetchResponseByType(String accessToken, String expiresTime, String messageToken, String uid, String refer, int versionCode, String deviceId, String token, String time) {
        return ApiClient.getDefault()
                .readMessage(ApiClient.getCacheControlHeader(),messageToken,accessToken,expiresTime,uid,""+versionCode,deviceId,refer,token,time)
                .asObservable().map(new Func1<ResponseBean, ResponseBean>(){ @Override public ResponseBean call(ResponseBean bean){ return bean;}})
                .compose(RxSchedulers.<ResponseBean>ioToMain());
    }
}
