/*
 * Declares the moderator and room-admin calls for a room. ModeratorModel turns each request into
 * an rx Observable of a result bean, and ModeratorPresenter declares one void method for each
 * model call, with the same name and parameter order. ModeratorView receives results through eight
 * callbacks. Five model calls emit BaseBean and the view has five BaseBean callbacks, so the bean
 * type alone does not say which callback a result belongs to. Every call ends with sign then time,
 * and all but fetchModeratorList put accessToken and expiresTime just before them.
 */
package tv.elvodex.elvodex.ui.player.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.DelRoomAdminBean;
import tv.elvodex.elvodex.bean.ModeratorsBean;
import tv.elvodex.elvodex.bean.ModeratorsListBean;

public interface ModeratorContract {
    /**
     * Callers must pass the arguments by
     * position, since all of them are plain Strings and the compiler cannot catch a swap.
     */
    interface ModeratorModel extends BaseModel {
        /**
         * uid leads in every call and userId comes second here; the cid-taking variants below
         * insert cid between uid and the user argument.
         */
        Observable<BaseBean> sendModeratorAction(String uid, String userId,
                                                  String accessToken, String expiresTime,
                                                  String sign, String time);

        /**
         * Same as sendModeratorAction, with the room's cid added as a second argument.
         */
        Observable<BaseBean> sendModeratorActionWithId(String uid, String cid,
                                                        String userId, String accessToken,
                                                        String expiresTime, String sign, String time);

        /**
         * Adds msg after userUid. Both are Strings, so swapping them still compiles.
         */
        Observable<BaseBean> sendModeratorActionExtended(String uid, String cid,
                                                          String userUid, String msg,
                                                          String accessToken, String expiresTime, String sign, String time);

        /**
         * Takes exactly the same six arguments in the same order as sendModeratorAction and also
         * emits BaseBean, so calling one in place of the other still compiles and type-checks.
         */
        Observable<BaseBean> removeModerator(String uid, String userId,
                                              String accessToken, String expiresTime,
                                              String sign, String time);

        /**
         * Like sendModeratorActionWithId, but with a status String after userId, giving eight
         * arguments; userId and status are adjacent Strings, so swapping them still compiles.
         */
        Observable<BaseBean> removeModeratorExtended(String uid, String cid,
                                                       String userId, String status,
                                                       String accessToken, String expiresTime, String sign, String time);

        /**
         * fetchModerators and fetchModeratorList return different
         * bean types. Each result has its own view callback.
         */
        Observable<ModeratorsBean> fetchModerators(String uid, String nickname,
                                                    String accessToken, String expiresTime,
                                                    String sign, String time);

        /**
         * Has exactly the same argument list as fetchModerators, uid and nickname first, but emits
         * DelRoomAdminBean, for which the view has its own callback, onRoomAdminDeleted.
         */
        Observable<DelRoomAdminBean> deleteRoomAdmin(String uid, String nickname,
                                                      String accessToken, String expiresTime,
                                                      String sign, String time);

        /**
         * In the other cid-taking calls cid is second, but here it sits fourth, after accessToken
         * and expiresTime and just before sign.
         */
        Observable<ModeratorsListBean> fetchModeratorList(String uid, String accessToken,
                                                           String expiresTime, String cid,
                                                           String sign, String time);
    }

    /**
     * onModeratorsLoaded, onRoomAdminDeleted and onModeratorsListLoaded each take a distinct bean
     * type, while the other five all take BaseBean and differ only in which one is invoked.
     */
    interface ModeratorView extends BaseView {
        void onActionSucceeded(BaseBean result);
        void onModeratorsLoaded(ModeratorsBean result);
        void onRemoveModeratorDone(BaseBean result);
        void onMuteDone(BaseBean result);
        void onUnmuteDone(BaseBean result);
        void onBanDone(BaseBean result);
        void onRoomAdminDeleted(DelRoomAdminBean result);
        void onModeratorsListLoaded(ModeratorsListBean result);
    }

    /**
     * Each abstract method has the same parameters as the ModeratorModel call of the same name but
     * returns void, so a subclass cannot hand the outcome back to its caller and needs another
     * route, such as the ModeratorView callbacks.
     */
    abstract class ModeratorPresenter extends BasePresenter<ModeratorView, ModeratorModel> {
        public abstract void sendModeratorAction(String uid, String userId,
                                                  String accessToken, String expiresTime,
                                                  String sign, String time);

        public abstract void sendModeratorActionWithId(String uid, String cid,
                                                        String userId, String accessToken,
                                                        String expiresTime, String sign, String time);

        public abstract void sendModeratorActionExtended(String uid, String cid,
                                                          String userUid, String msg,
                                                          String accessToken, String expiresTime, String sign, String time);

        public abstract void removeModerator(String uid, String userId,
                                              String accessToken, String expiresTime,
                                              String sign, String time);

        public abstract void removeModeratorExtended(String uid, String cid,
                                                       String userId, String status,
                                                       String accessToken, String expiresTime, String sign, String time);

        public abstract void fetchModerators(String uid, String nickname,
                                              String accessToken, String expiresTime,
                                              String sign, String time);

        public abstract void deleteRoomAdmin(String uid, String nickname,
                                              String accessToken, String expiresTime,
                                              String sign, String time);

        public abstract void fetchModeratorList(String uid, String accessToken,
                                                 String expiresTime, String cid,
                                                 String sign, String time);
    }
}
