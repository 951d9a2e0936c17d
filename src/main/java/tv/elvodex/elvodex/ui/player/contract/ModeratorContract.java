package tv.elvodex.elvodex.ui.player.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.DelRoomAdminBean;
import tv.elvodex.elvodex.bean.ModeratorsBean;
import tv.elvodex.elvodex.bean.ModeratorsListBean;

/**
 * Contract that ties the moderator screen's model, view and presenter together. The model returns
 * Observables, the presenter methods return void, and results reach the screen only through the
 * view callbacks.
 */
public interface ModeratorContract {
    /**
     * Every call takes the same six leading strings in the same order. Callers must pass them by
     * position, since all of them are plain Strings and the compiler cannot catch a swap.
     */
    interface ModeratorModel extends BaseModel {
        Observable<BaseBean> sendModeratorAction(String deviceId, String timestamp,
                                                  String platform, String channel,
                                                  String userId, String token);

        /**
         * Same as sendModeratorAction, with the user being acted on added as a seventh argument.
         */
        Observable<BaseBean> sendModeratorActionWithId(String deviceId, String timestamp,
                                                        String platform, String channel,
                                                        String userId, String token, String targetUserId);

        /**
         * Adds a reason after targetUserId. Both are Strings, so swapping them still compiles.
         */
        Observable<BaseBean> sendModeratorActionExtended(String deviceId, String timestamp,
                                                          String platform, String channel,
                                                          String userId, String token, String targetUserId, String reason);

        /**
         * This removal call takes no target id, unlike removeModeratorExtended, which does.
         */
        Observable<BaseBean> removeModerator(String deviceId, String timestamp,
                                              String platform, String channel,
                                              String userId, String token);

        Observable<BaseBean> removeModeratorExtended(String deviceId, String timestamp,
                                                       String platform, String channel,
                                                       String userId, String token, String targetUserId, String reason);

        /**
         * fetchModerators and fetchModeratorList take identical arguments but return different
         * bean types. Each result has its own view callback.
         */
        Observable<ModeratorsBean> fetchModerators(String deviceId, String timestamp,
                                                    String platform, String channel,
                                                    String userId, String token);

        Observable<DelRoomAdminBean> deleteRoomAdmin(String deviceId, String timestamp,
                                                      String platform, String channel,
                                                      String userId, String token);

        Observable<ModeratorsListBean> fetchModeratorList(String deviceId, String timestamp,
                                                           String platform, String channel,
                                                           String userId, String token);
    }

    /**
     * All callbacks here receive only a successful result type, and none carries an error.
     */
    interface ModeratorView extends BaseView {
        void onActionSucceeded(BaseBean result);
        void onModeratorsLoaded(ModeratorsBean result);
        void onRemoveModeratorDone(BaseBean result);
        /**
         * The model has no mute, unmute or ban method. The presenter decides which model result is
         * reported through these three callbacks.
         */
        void onMuteDone(BaseBean result);
        void onUnmuteDone(BaseBean result);
        void onBanDone(BaseBean result);
        void onRoomAdminDeleted(DelRoomAdminBean result);
        void onModeratorsListLoaded(ModeratorsListBean result);
    }

    /**
     * Typed with this contract's view and model, so an implementation is bound to ModeratorView
     * and ModeratorModel.
     */
    abstract class ModeratorPresenter extends BasePresenter<ModeratorView, ModeratorModel> {
        public abstract void sendModeratorAction(String deviceId, String timestamp,
                                                  String platform, String channel,
                                                  String userId, String token);

        public abstract void sendModeratorActionWithId(String deviceId, String timestamp,
                                                        String platform, String channel,
                                                        String userId, String token, String targetUserId);

        public abstract void sendModeratorActionExtended(String deviceId, String timestamp,
                                                          String platform, String channel,
                                                          String userId, String token, String targetUserId, String reason);

        public abstract void removeModerator(String deviceId, String timestamp,
                                              String platform, String channel,
                                              String userId, String token);

        public abstract void removeModeratorExtended(String deviceId, String timestamp,
                                                       String platform, String channel,
                                                       String userId, String token, String targetUserId, String reason);

        public abstract void fetchModerators(String deviceId, String timestamp,
                                              String platform, String channel,
                                              String userId, String token);

        public abstract void deleteRoomAdmin(String deviceId, String timestamp,
                                              String platform, String channel,
                                              String userId, String token);

        public abstract void fetchModeratorList(String deviceId, String timestamp,
                                                 String platform, String channel,
                                                 String userId, String token);
    }
}
