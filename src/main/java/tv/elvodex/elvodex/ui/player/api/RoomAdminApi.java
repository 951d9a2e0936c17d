/*
 * Wraps the room moderation requests as Observables. Each method passes its values by position to
 * one ApiClient request and returns the chain for the caller to subscribe to. Every chain buffers
 * with onBackpressureBuffer, hands the response through unchanged in an anonymous Func1 whose call
 * forwards to a map helper, and ends with RxSchedulers.applySchedulers(). The class holds no
 * fields, so its calls share no state and need no set order.
 */
package tv.elvodex.elvodex.ui.player.api;

import rx.functions.Func1;
import rx.Observable;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.DelRoomAdminBean;
import tv.elvodex.elvodex.bean.ModeratorsBean;
import tv.elvodex.elvodex.bean.ModeratorsListBean;
import tv.elvodex.elvodex.ui.player.contract.ModeratorContract;

/**
 * RoomAdmin API
 */
public class RoomAdminApi implements ModeratorContract.ModeratorModel{
    /**
     * Every request in this class puts the cache-control header first and appends
     * ElvodexApplication.appVersionCode and deviceId last. ApiClient takes its arguments by
     * position and they are all strings, so a swapped pair still compiles but sends each value in
     * the wrong slot. This six-argument overload sends the literal "android" in two separate
     * slots.
     */
    @Override
    public Observable<BaseBean> sendModeratorAction(String uid, String userId,String accessToken, String expiresTime, String sign, String time) {
        // The request goes to getModeratorsBeanVersionTwo, yet the result here is typed as
        // BaseBean. fetchModerators, by contrast, gets a ModeratorsBean.
        return ApiClient.getDefault()
                .getModeratorsBeanVersionTwo(ApiClient.getCacheControlHeader(), "android",  uid, userId,  accessToken,  expiresTime, "android",  sign,  time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
                    // Identity map. RxJava only runs call, which forwards here.
                    public BaseBean map(BaseBean baseBean) {

                        return baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean baseBean) {
                        return map(baseBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * sign and time go after the second "android".
     */
    @Override
    public Observable<BaseBean> removeModerator(String uid, String userId,String accessToken, String expiresTime, String sign, String time) {
        // Same argument layout as sendModeratorAction, sent to delRoomAdminById instead: uid and
        // then userId follow the first "android".
        return ApiClient.getDefault()
                .delRoomAdminById(ApiClient.getCacheControlHeader(), "android",  uid, userId,  accessToken,  expiresTime, "android",  sign,  time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
                    // Passes BaseBean through unchanged.
                    public BaseBean map(BaseBean baseBean) {

                        return baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean baseBean) {
                        return map(baseBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());

    }

    /**
     * Extends the action call with cid and msg, placed before the second
     * "android" slot. Both go out as strings with no format check here.
     */
    @Override
    public Observable<BaseBean> sendModeratorActionExtended(String uid, String cid, String userUid, String msg, String accessToken, String expiresTime, String sign, String time) {
        // Example: uid "5", cid "8", userUid "11" and msg "spam" go out as "android", "5", "8",
        // "11", "spam" right after the header.
        return ApiClient.getDefault()
                .report(ApiClient.getCacheControlHeader(), "android",  uid, cid,  userUid,  msg, accessToken,  expiresTime, "android",  sign,  time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
                    // Identity map on the report result.
                    public BaseBean map(BaseBean baseBean) {

                        return baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean baseBean) {
                        return map(baseBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Removal counterpart of the extended call.
     */
    @Override
    public Observable<BaseBean> removeModeratorExtended(String uid, String cid, String userId, String status, String accessToken, String expiresTime, String sign, String time) {
        // status takes the position that msg has in sendModeratorActionExtended and is forwarded
        // as given. The request goes to setCommChannelGag.
        return ApiClient.getDefault()
                .setCommChannelGag(ApiClient.getCacheControlHeader(), "android",  uid, cid,  userId,  status,  accessToken, expiresTime, "android",  sign,  time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
                    // Passes BaseBean through unchanged.
                    public BaseBean map(BaseBean baseBean) {

                        return baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean baseBean) {
                        return map(baseBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Seven-argument form: cid is sent between uid and userId, where the
     * six-argument sendModeratorAction sends nothing.
     */
    @Override
    public Observable<BaseBean> sendModeratorActionWithId(String uid, String cid, String userId, String accessToken, String expiresTime, String sign, String time) {
        // The request goes to delCommUserGag. accessToken and expiresTime follow userId, before
        // the second "android".
        return ApiClient.getDefault()
                .delCommUserGag(ApiClient.getCacheControlHeader(), "android",  uid, cid,  userId,  accessToken, expiresTime, "android",  sign,  time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
                    // Identity map on BaseBean.
                    public BaseBean map(BaseBean baseBean) {

                        return baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean baseBean) {
                        return map(baseBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The result is a ModeratorsBean, not the list
     * bean that fetchModeratorList returns.
     */
    @Override
    public Observable<ModeratorsBean> fetchModerators(String uid, String nickname, String accessToken, String expiresTime, String sign, String time) {
        // nickname takes the position after uid. Unlike the action calls, only one "android"
        // literal is sent.
        return ApiClient.getDefault()
                .getModeratorsBean(ApiClient.getCacheControlHeader(), "android",  uid, nickname,  accessToken,  expiresTime, sign,  time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<ModeratorsBean, ModeratorsBean>() {
                    // Passes ModeratorsBean through unchanged.
                    public ModeratorsBean map(ModeratorsBean moderatorsBean) {

                        return  moderatorsBean;
                    }

                    @Override
                    public ModeratorsBean call(final ModeratorsBean moderatorsBean) {
                        return map(moderatorsBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Only one "android" slot here, and the result is a DelRoomAdminBean.
     */
    @Override
    public Observable<DelRoomAdminBean> deleteRoomAdmin(String uid, String nickname, String accessToken, String expiresTime, String sign, String time) {
        // The argument layout matches fetchModerators exactly, so the two differ only in endpoint
        // and result type.
        return ApiClient.getDefault()
                .delRoomAdmin(ApiClient.getCacheControlHeader(), "android",uid,nickname,accessToken,expiresTime,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<DelRoomAdminBean, DelRoomAdminBean>() {
                    // Identity map on DelRoomAdminBean.
                    public DelRoomAdminBean map(DelRoomAdminBean delRoomAdminBean) {

                        return delRoomAdminBean;
                    }

                    @Override
                    public DelRoomAdminBean call(final DelRoomAdminBean delRoomAdminBean) {
                        return map(delRoomAdminBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Returns ModeratorsListBean.
     */
    @Override
    public Observable<ModeratorsListBean> fetchModeratorList(String uid, String accessToken, String expiresTime, String cid, String sign, String time) {
        // cid comes after accessToken and expiresTime here, not right after uid as in the extended
        // moderator calls.
        return ApiClient.getDefault()
                .getAdminUsers(ApiClient.getCacheControlHeader(), "android",  uid, accessToken,  expiresTime,  cid, sign,  time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<ModeratorsListBean, ModeratorsListBean>() {
                    // Passes ModeratorsListBean through unchanged.
                    public ModeratorsListBean map(ModeratorsListBean moderatorsListBean) {

                        return  moderatorsListBean;
                    }

                    // call is what RxJava invokes, and it forwards to map, so any transform added
                    // to map reaches every subscriber.
                    @Override
                    public ModeratorsListBean call(final ModeratorsListBean moderatorsListBean) {
                        return map(moderatorsListBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
