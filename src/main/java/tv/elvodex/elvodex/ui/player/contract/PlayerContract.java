package tv.elvodex.elvodex.ui.player.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BackpackBean;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.ChestBeanInfo;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.MoneyBean;
import tv.elvodex.elvodex.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.bean.PersonCountBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.SendBean;
import tv.elvodex.elvodex.bean.SendGiftBean;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UserChestBean;

/**
 * Contract for the live player screen. The model returns Observables, the presenter methods return
 * void, and each result goes to its own typed callback on PlayerView.
 */
public interface PlayerContract {
    interface PlayerModel extends BaseModel {
        /**
         * Takes no arguments. Its result is what onImLoaded receives.
         */
        Observable<ImPort> refreshPlayerStateModel();
        /**
         * type is the only int here, and it sits second, between room_id and the string arguments.
         */
        Observable<UnSubDataBean> unsubscribe(String room_id, int type,
                                               String app_name, String app_version_name,
                                               String platform, String channel,
                                               String di, String nonce, String sign,
                                               String user_id, String token);
        /**
         * fetchGuardList and fetchGuardListPage have identical signatures and result types. The
         * view tells them apart only by which callback fires.
         */
        Observable<GuardListBean> fetchGuardList(String room_id, String app_name, String app_version_name);
        Observable<MoneyBean> fetchMoneyInfo(String anchor_id, String platform, String channel, String app_name, String app_version_name);
        Observable<FansInfo> fetchFansInfo(String anchor_id, String platform, String channel, String app_name, String app_version_name, String di);
        /**
         * This takes room_id first, while the presenter's fetchFansInfoDetail takes anchor_id
         * first. An implementation has to map the arguments by name.
         */
        Observable<FansInfo> fetchFansInfoDetail(String room_id, String app_name, String app_version_name, String di, String anchor_id,
                                                  String user_id, String token);
        Observable<BaseBean> submitAction(String room_id, String app_name, String app_version_name,
                                           String platform, String channel, String user_id, String token, String extra);

        Observable<UserChestBean> fetchUserChest(String room_id, String app_name, String app_version_name,
                                                   String platform, String channel, String user_id, String token, String extra,
                                                   String nonce);

        Observable<SendMsgBackBean> sendMessage(String room_id, String app_name, String app_version_name,
                                                String platform, String channel, String user_id, String token, String message,
                                                String nonce, String sign);

        /**
         * The order here is token, token2, di, nonce, sign. The presenter's version is ordered
         * token, nonce, di, sign, timestamp, so arguments must not be forwarded by position.
         */
        Observable<GetBeanBean> fetchBeanBalance(String room_id, String app_name, String app_version_name,
                                                 String platform, String channel, String user_id, String token, String token2,
                                                 String di, String nonce, String sign);

        /**
         * This is the only call that takes a boolean. The presenter's version takes just room_id
         * and isGlobal, so the app name and version have to come from somewhere other than its
         * arguments.
         */
        Observable<MyLeaderBoardPosition> fetchLeaderboardPosition(String room_id, boolean isGlobal,
                                                                     String app_name, String app_version_name);


        Observable<GuardListBean> fetchGuardListPage(String room_id, String app_name, String app_version_name);

        Observable<BackpackBean> fetchBackpack(String room_id, String app_name, String app_version_name,
                                               String platform, String channel);

        Observable<DanmuColorBean> fetchDanmuColors(String room_id, String app_name, String app_version_name,
                                                    String platform, String channel, String user_id);

        /**
         * Every argument is a String, including create_time and gift_id, so no type checking
         * guards their order.
         */
        Observable<SendBean> sendGift(String room_id, String app_name, String app_version_name,
                                      String send_gift_uid, String uniqid, String create_time, String gift_id);

        Observable<BaseBean> submitReport(String room_id, String app_name, String app_version_name,
                                           String platform, String channel, String user_id, String token, String content);

        /**
         * Takes gift and props lists as Strings, plus a separate giftroom_id and anchor_id, rather
         * than a single room_id.
         */
        Observable<SendGiftBean> sendGiftWithDetails(String gifts_list, String propsgifts_list,
                                                      String giftroom_id, String anchor_id,
                                                      String useruid, String operate_type,
                                                      String app_name, String app_version_name,
                                                      String di, String token);

        Observable<ChestBeanInfo> fetchChestInfo(String room_id, String app_name, String app_version_name,
                                                 String platform, String channel, String user_id, String token);

        Observable<ShareInfoBean> fetchShareInfo(String user_id, String token, String app_name, String app_version_name,
                                                  String di, String room_id, String platform, String channel,
                                                  String nonce, String sign);

        Observable<PlayerInfo> fetchPlayerInfo(String room_id, String app_name, String app_version_name,
                                               String platform, String channel, String userId, String token);

        Observable<PersonCountBean> fetchPersonCount(String room_id, String app_name, String app_version_name,
                                                     String platform, String channel, String userId, String token);

        /**
         * Uses app_platform and app_channel where other calls use platform and channel. They are
         * still passed in the same positions.
         */
        Observable<CheckGuardBean> checkGuard(String room_id, String app_name, String app_version_name,
                                              String app_platform, String app_channel, String userId, String token);
    }

    /**
     * Every method is a success callback that carries only its result bean.
     */
    interface PlayerView extends BaseView {
        void onImLoaded(ImPort result);
        void onUnsubscribed(UnSubDataBean result);
        /**
         * onGuardListLoaded and onGuardListRefreshed share the same type, so an implementation has
         * to route fetchGuardList and fetchGuardListPage to the matching one.
         */
        void onGuardListLoaded(GuardListBean result);
        void onMoneyLoaded(MoneyBean result);
        /**
         * onFansInfoLoaded and onFansInfoRefreshed both take FansInfo, since fetchFansInfo and
         * fetchFansInfoDetail return the same type.
         */
        void onFansInfoLoaded(FansInfo result);
        void onActionDone(BaseBean result);
        void onUserChestLoaded(UserChestBean result);
        void onMessageSent(SendMsgBackBean result);
        void onBeanBalanceLoaded(GetBeanBean result);
        void onLeaderboardLoaded(MyLeaderBoardPosition result);
        void onGuardListRefreshed(GuardListBean result);
        void onBackpackLoaded(BackpackBean result);
        void onDanmuColorsLoaded(DanmuColorBean result);
        void onGiftSent(SendBean result);
        void onGiftDetailsSent(SendGiftBean result);
        void onChestInfoLoaded(ChestBeanInfo result);
        void onShareInfoLoaded(ShareInfoBean result);
        void onPlayerInfoLoaded(PlayerInfo result);
        void onPersonCountLoaded(PersonCountBean result);
        void onCheckGuardLoaded(CheckGuardBean result);
        void onFansInfoRefreshed(FansInfo result);
        void onReportDone(BaseBean result);
    }

    /**
     * Typed with PlayerView and PlayerModel. Its signatures differ from the model's in places, so
     * implementations cannot forward arguments blindly.
     */
    abstract class PlayerPresenter extends BasePresenter<PlayerView, PlayerModel> {
        public abstract void unsubscribe(String room_id, int type, String app_name, String app_version_name,
                                          String platform, String channel, String di, String nonce, String sign,
                                          String user_id, String token);
        public abstract void fetchGuardList(String room_id, String app_name, String app_version_name);
        public abstract void fetchMoneyInfo(String anchor_id, String platform, String channel, String app_name, String app_version_name);
        public abstract void fetchFansInfo(String anchor_id, String platform, String channel, String app_name, String app_version_name,
                                            String di);
        public abstract void fetchFansInfoDetail(String anchor_id, String platform, String channel, String app_name, String app_version_name,
                                                  String user_id, String token);
        /**
         * The parameter list differs from the model's submitAction. This one has anchor_id, type
         * and content, while the model has room_id, user_id and extra.
         */
        public abstract void submitAction(String anchor_id, String platform, String channel, String app_name, String app_version_name, String type, String content,
                                           String token);

        public abstract void fetchUserChest(String room_id, String app_name, String app_version_name,
                                             String platform, String channel, String user_id, String token,
                                             String extra, String nonce);

        public abstract void sendMessage(String room_id, String app_name, String app_version_name,
                                          String platform, String channel, String user_id, String token, String message,
                                          String nonce, String sign);

        /**
         * timestamp appears here but is not a model argument, and the model's token2 has no
         * counterpart. The mapping between them has to be by name.
         */
        public abstract void fetchBeanBalance(String room_id, String app_name, String app_version_name,
                                               String platform, String channel, String user_id, String token, String nonce,
                                               String di, String sign, String timestamp);

        /**
         * Takes only the room and scope, unlike the model call, which also needs the app name and
         * version.
         */
        public abstract void fetchLeaderboardPosition(String room_id, boolean isGlobal);

        public abstract void fetchGuardListPage(String room_id, String app_name, String app_version_name);

        public abstract void fetchBackpack(String room_id, String app_name, String app_version_name,
                                            String platform, String channel);

        public abstract void fetchDanmuColors(String room_id, String app_name, String app_version_name,
                                               String platform, String channel, String user_id);

        public abstract void sendGift(String room_id, String app_name, String app_version_name,
                                       String send_gift_uid, String uniqid, String create_time, String gift_id);

        public abstract void sendGiftWithDetails(String gifts_list, String propsgifts_list,
                                                  String giftroom_id, String anchor_id,
                                                  String useruid, String operate_type,
                                                  String app_name, String app_version_name,
                                                  String di, String token);

        /**
         * Takes no arguments, unlike refreshPlayerState below.
         */
        public abstract void refresh();

        public abstract void fetchChestInfo(String room_id, String app_name, String app_version_name,
                                             String platform, String channel, String user_id, String token);

        public abstract void fetchShareInfo(String user_id, String token, String app_name, String app_version_name,
                                             String di, String room_id, String platform, String channel,
                                             String nonce, String sign);

        public abstract void fetchPlayerInfo(String room_id, String app_name, String app_version_name,
                                              String platform, String channel, String userId, String token);

        public abstract void fetchPersonCount(String room_id, String app_name, String app_version_name,
                                               String platform, String channel, String userId, String token);

        public abstract void checkGuard(String room_id, String app_name, String app_version_name,
                                         String app_platform, String app_channel, String userId, String token);

        /**
         * Takes room and user arguments, while the model's refreshPlayerStateModel takes none.
         */
        public abstract void refreshPlayerState(String room_id, String app_name, String app_version_name,
                                                  String app_platform, String app_channel, String userId, String token);
    }
}
