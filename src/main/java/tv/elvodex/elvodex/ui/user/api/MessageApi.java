package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.ResponseBean;
import tv.elvodex.elvodex.ui.user.contract.MessageContract;
import tv.elvodex.common.baserx.RxSchedulers;

/**
 * Message model. Both response methods send their arguments in a different order from their
 * parameters.
 */
public class MessageApi implements MessageContract.Model {
    @Override
    public Observable<MessageBean> fetchMessage(String host, String offset, String version, String os, String uid, String focuson, String queryType, String limit, String token, String gid) {
        return ApiClient.getDefault()
                .getMessageList(ApiClient.getCacheControlHeader(),host,offset,version,os,uid,focuson,queryType,limit,token,gid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<MessageBean, MessageBean>(){ @Override public MessageBean call(MessageBean bean){ return bean;}})
                .compose(RxSchedulers.<MessageBean>ioToMain());
    }

    @Override
    public Observable<ResponseBean> fetchResponse(String token, String os, String host, String offset, String version, int type, String uid, String limit, String gid) {
        // host goes first, then token and os, and version moves after uid. type is converted to
        // decimal text, so 3 is sent as "3". Unlike the other requests, appVersionCode and
        // deviceId are not appended.
        return ApiClient.getDefault()
                .delMessage(ApiClient.getCacheControlHeader(),host,token,os,offset,""+type,uid,version,limit,gid)
                .asObservable().map(new Func1<ResponseBean, ResponseBean>(){ @Override public ResponseBean call(ResponseBean bean){ return bean;}})
                .compose(RxSchedulers.<ResponseBean>ioToMain());
    }

    @Override
    public Observable<ResponseBean> fetchResponseByType(String token, String os, String host, String offset, String version, int type, String uid, String limit, String gid) {
        // Shaped the same way as fetchResponse, with the same reordering, int-to-text conversion
        // and no appended version fields.
        return ApiClient.getDefault()
                .readMessage(ApiClient.getCacheControlHeader(),host,token,os,offset,""+type,uid,version,limit,gid)
                .asObservable().map(new Func1<ResponseBean, ResponseBean>(){ @Override public ResponseBean call(ResponseBean bean){ return bean;}})
                .compose(RxSchedulers.<ResponseBean>ioToMain());
    }
}
