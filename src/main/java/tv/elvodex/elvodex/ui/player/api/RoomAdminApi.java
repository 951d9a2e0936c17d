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
    public Observable<BaseBean> sendModeratorAction(String admin_id, String token,String roomId, String targetId, String timelen, String action) {
        return ApiClient.getDefault()
                .getModeratorsBeanVersionTwo(ApiClient.getCacheControlHeader(), "android",  admin_id, token,  roomId,  targetId, "android",  timelen,  action,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
                    // The function is an identity: the response bean is handed on unchanged. Any
                    // handling of each response would go here, before
                    // RxSchedulers.applySchedulers() is applied.
                    public BaseBean map(BaseBean baseBean) {

                        return baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean baseBean) {
                        // call only forwards to map, so both entry points return the same object.
                        return map(baseBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * siteId and timelen go after the second "android". Unlike the action calls, no action
     * argument is sent.
     */
    @Override
    public Observable<BaseBean> removeModerator(String admin_id, String token,String roomId, String targetId, String siteId, String timelen) {
        return ApiClient.getDefault()
                .delRoomAdminById(ApiClient.getCacheControlHeader(), "android",  admin_id, token,  roomId,  targetId, "android",  siteId,  timelen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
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
     * Extends the action call with expired_at and banned_reason, placed before the second
     * "android" slot. Both go out as strings with no format check here.
     */
    @Override
    public Observable<BaseBean> sendModeratorActionExtended(String admin_id, String token, String roomId, String targetId, String expired_at, String banned_reason, String timelen, String action) {
        return ApiClient.getDefault()
                .report(ApiClient.getCacheControlHeader(), "android",  admin_id, token,  roomId,  targetId, expired_at,  banned_reason, "android",  timelen,  action,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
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
     * Removal counterpart of the extended call: ban_id and devicetoken fill the slots that
     * expired_at and banned_reason hold there.
     */
    @Override
    public Observable<BaseBean> removeModeratorExtended(String admin_id, String token, String roomId, String targetId, String ban_id, String devicetoken, String timelen, String action) {
        return ApiClient.getDefault()
                .setCommChannelGag(ApiClient.getCacheControlHeader(), "android",  admin_id, token,  roomId,  targetId,  ban_id, devicetoken, "android",  timelen,  action,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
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
     * Seven-argument form: extra is sent between targetId and the second "android", where the
     * six-argument sendModeratorAction sends nothing.
     */
    @Override
    public Observable<BaseBean> sendModeratorActionWithId(String admin_id, String token, String roomId, String targetId, String extra, String timelen, String action) {
        return ApiClient.getDefault()
                .delCommUserGag(ApiClient.getCacheControlHeader(), "android",  admin_id, token,  roomId,  targetId, extra, "android",  timelen,  action,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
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
     * Paging uses the Page string, sent after action. The result is a ModeratorsBean, not the list
     * bean that fetchModeratorList returns.
     */
    @Override
    public Observable<ModeratorsBean> fetchModerators(String admin_id, String token, String roomId, String timelen, String action, String Page) {
        return ApiClient.getDefault()
                .getModeratorsBean(ApiClient.getCacheControlHeader(), "android",  admin_id, token,  roomId,  timelen, action,  Page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<ModeratorsBean, ModeratorsBean>() {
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
     * Only one "android" slot here. host_id takes the place that admin_id holds in the other
     * calls, and the result is a DelRoomAdminBean.
     */
    @Override
    public Observable<DelRoomAdminBean> deleteRoomAdmin(String host_id, String token, String uid, String room_id, String action, String timelen) {
        return ApiClient.getDefault()
                .delRoomAdmin(ApiClient.getCacheControlHeader(), "android",host_id,token,uid,room_id,action,timelen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<DelRoomAdminBean, DelRoomAdminBean>() {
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
     * Returns ModeratorsListBean. devicetoken goes in the last caller-supplied slot, where
     * fetchModerators sends Page.
     */
    @Override
    public Observable<ModeratorsListBean> fetchModeratorList(String host_id, String token, String room_id, String timelen, String action, String devicetoken) {
        return ApiClient.getDefault()
                .getAdminUsers(ApiClient.getCacheControlHeader(), "android",  host_id, token,  room_id,  timelen, action,  devicetoken,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<ModeratorsListBean, ModeratorsListBean>() {
                    public ModeratorsListBean map(ModeratorsListBean moderatorsListBean) {

                        return  moderatorsListBean;
                    }

                    @Override
                    public ModeratorsListBean call(final ModeratorsListBean moderatorsListBean) {
                        return map(moderatorsListBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
