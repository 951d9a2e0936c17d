/*
 * Declares the live-player room's data calls in a model, view and presenter split. PlayerModel
 * returns each response as an rx Observable, PlayerPresenter declares void methods that mostly
 * mirror the model calls by name, and PlayerView has twenty-two callbacks, one per result kind.
 * Some presenter methods differ from their model counterparts in arguments: refreshPlayerState
 * takes seven Strings while refreshPlayerStateModel takes none, and sendGift and
 * fetchFansInfoDetail take different fields entirely. Almost every argument is a String, so these
 * mismatches only show when both signatures are read side by side.
 */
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

public interface PlayerContract {
    interface PlayerModel extends BaseModel {
        /**
         * Takes no arguments, unlike the presenter's refreshPlayerState, which takes room, app,
         * user and token Strings; none of those can reach the model through this call.
         */
        Observable<ImPort> refreshPlayerStateModel();
        /**
         * type is the only int here, and it sits second, between refer1 and the string arguments.
         */
        Observable<UnSubDataBean> unsubscribe(String refer1, int type,
                                               String accessToken, String cid,
                                               String channelUid, String expiresTime,
                                               String mpOpenId, String refer, String sign,
                                               String user_id, String uid);
        /**
         * fetchGuardList and fetchGuardListPage take the same three-String shape and both emit
         * GuardListBean; the view has two GuardListBean callbacks, onGuardListLoaded and
         * onGuardListRefreshed.
         */
        Observable<GuardListBean> fetchGuardList(String anchorUid, String sign, String time);
        Observable<MoneyBean> fetchMoneyInfo(String accessToken, String expiresTime, String sign, String time, String uid);
        /**
         * fetchFansInfo and fetchFansInfoDetail both emit FansInfo, and the view has two FansInfo
         * callbacks, onFansInfoLoaded and onFansInfoRefreshed; the detail call adds a type String
         * before sign.
         */
        Observable<FansInfo> fetchFansInfo(String accessToken, String expiresTime, String uid, String cid, String sign, String time);
        /**
         * This takes accessToken first, while the presenter's fetchFansInfoDetail takes anchor_id
         * first. An implementation has to map the arguments by name.
         */
        Observable<FansInfo> fetchFansInfoDetail(String accessToken, String expiresTime, String uid, String cid, String type,
                                                  String sign, String time);
        /**
         * submitAction and submitReport take identical argument lists and both emit BaseBean, so
         * the compiler cannot catch one being called for the other; the view has separate
         * onActionDone and onReportDone callbacks.
         */
        Observable<BaseBean> submitAction(String refer, String uid, String cid,
                                           String mpOpenId, String accessToken, String expiresTime, String sign, String time);

        /**
         * Starts with the same refer, uid and cid as submitAction and inserts a key String before
         * mpOpenId, making nine arguments.
         */
        Observable<UserChestBean> fetchUserChest(String refer, String uid, String cid,
                                                   String key, String mpOpenId, String accessToken, String expiresTime, String sign,
                                                   String time);

        /**
         * Ten Strings, with color, message, hotWord and guardBarrage side by side in the middle,
         * so any two of them can be swapped without a compile error; uid comes last, after time.
         */
        Observable<SendMsgBackBean> sendMessage(String accessToken, String expiresTime, String cid,
                                                String color, String message, String hotWord, String guardBarrage, String sign,
                                                String time, String uid);

        /**
         * Eleven Strings, the longest all-String list here; uid leads, and refer, accessToken and
         * expiresTime come last, after sign and time.
         */
        Observable<GetBeanBean> fetchBeanBalance(String uid, String cid, String key,
                                                 String postData, String minTaskData, String mpToken, String sign, String time,
                                                 String refer, String accessToken, String expiresTime);

        /**
         * This is the only call that takes a boolean. The presenter's version takes just room_id
         * and rankOnly, so the start and end dates have to come from somewhere other than its
         * arguments.
         */
        Observable<MyLeaderBoardPosition> fetchLeaderboardPosition(String room_id, boolean rankOnly,
                                                                     String startDate, String endDate);


        Observable<GuardListBean> fetchGuardListPage(String uid, String sign, String time);

        /**
         * fetchBackpack, fetchMoneyInfo and fetchDanmuColors share the accessToken, expiresTime
         * prefix and the trailing sign, time, uid; fetchDanmuColors alone adds mpOpenId before
         * sign.
         */
        Observable<BackpackBean> fetchBackpack(String accessToken, String expiresTime, String sign,
                                               String time, String uid);

        Observable<DanmuColorBean> fetchDanmuColors(String accessToken, String expiresTime, String mpOpenId,
                                                    String sign, String time, String uid);

        /**
         * Every argument is a String, including time and uid, so no type checking
         * guards their order.
         */
        Observable<SendBean> sendGift(String accessToken, String expiresTime, String cid,
                                      String mpOpenId, String sign, String time, String uid);

        Observable<BaseBean> submitReport(String refer, String uid, String cid,
                                           String mpOpenId, String accessToken, String expiresTime, String sign, String time);

        /**
         * Adds giftId, count and isBag after cid, compared with sendGift; count and isBag are
         * Strings, so a number or a flag is passed as text and nothing here checks its format.
         */
        Observable<SendGiftBean> sendGiftWithDetails(String accessToken, String expiresTime,
                                                      String cid, String giftId,
                                                      String count, String isBag,
                                                      String mpOpenId, String sign,
                                                      String time, String uid);

        /**
         * Uses the same uid, cid, mpOpenId, accessToken, expiresTime, sign, time sequence that
         * follows submitAction's leading refer.
         */
        Observable<ChestBeanInfo> fetchChestInfo(String uid, String cid, String mpOpenId,
                                                 String accessToken, String expiresTime, String sign, String time);

        /**
         * nonce sits between time and uid; type and activityName are free Strings, and their
         * allowed values are not limited here.
         */
        Observable<ShareInfoBean> fetchShareInfo(String type, String cid, String activityName, String accessToken,
                                                  String expiresTime, String mpOpenId, String sign, String time,
                                                  String nonce, String uid);

        /**
         * Takes neither sign nor time, unlike most calls here; userId and uid are separate
         * adjacent Strings.
         */
        Observable<PlayerInfo> fetchPlayerInfo(String cid, String accessToken, String expiresTime,
                                               String mpOpenId, String channel, String userId, String uid);

        /**
         * Puts time before sign, the reverse of the sign-then-time order most other calls here
         * use.
         */
        Observable<PersonCountBean> fetchPersonCount(String cid, String accessToken, String expiresTime,
                                                     String mpOpenId, String time, String sign, String uid);

        /**
         * Takes both mpToken and accessToken; anchorId follows uid, so the two ids can be swapped
         * without a compile error.
         */
        Observable<CheckGuardBean> checkGuard(String uid, String anchorId, String mpToken,
                                              String accessToken, String expiresTime, String sign, String time);
    }

    /**
     * GuardListBean, FansInfo and BaseBean each have two callbacks, so the bean type alone does
     * not decide which callback a result goes to.
     */
    interface PlayerView extends BaseView {
        void onImLoaded(ImPort result);
        void onUnsubscribed(UnSubDataBean result);
        void onGuardListLoaded(GuardListBean result);
        void onMoneyLoaded(MoneyBean result);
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

    abstract class PlayerPresenter extends BasePresenter<PlayerView, PlayerModel> {
        /**
         * Matches the model's unsubscribe argument for argument, including the int type in second
         * position.
         */
        public abstract void unsubscribe(String refer1, int type, String accessToken, String cid,
                                          String channelUid, String expiresTime, String mpOpenId, String refer, String sign,
                                          String user_id, String uid);
        public abstract void fetchGuardList(String anchorUid, String sign, String time);
        public abstract void fetchMoneyInfo(String accessToken, String expiresTime, String sign, String time, String uid);
        public abstract void fetchFansInfo(String accessToken, String expiresTime, String uid, String cid, String sign,
                                            String time);
        /**
         * None of its seven parameter names appears among the model fetchFansInfoDetail's seven,
         * so an implementation cannot forward its arguments one to one.
         */
        public abstract void fetchFansInfoDetail(String anchor_id, String platform, String channel, String app_name, String app_version_name,
                                                  String user_id, String token);
        public abstract void submitAction(String refer, String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign,
                                           String time);

        public abstract void fetchUserChest(String refer, String uid, String cid,
                                             String key, String mpOpenId, String accessToken, String expiresTime,
                                             String sign, String time);

        public abstract void sendMessage(String accessToken, String expiresTime, String cid,
                                          String color, String message, String hotWord, String guardBarrage, String sign,
                                          String time, String uid);

        public abstract void fetchBeanBalance(String uid, String cid, String key,
                                               String postData, String minTaskData, String mpToken, String sign, String time,
                                               String refer, String accessToken, String expiresTime);

        /**
         * Takes only the room and scope, unlike the model call, which also needs the start and end
         * dates.
         */
        public abstract void fetchLeaderboardPosition(String room_id, boolean rankOnly);

        public abstract void fetchGuardListPage(String uid, String sign, String time);

        public abstract void fetchBackpack(String accessToken, String expiresTime, String sign,
                                            String time, String uid);

        public abstract void fetchDanmuColors(String accessToken, String expiresTime, String mpOpenId,
                                               String sign, String time, String uid);

        /**
         * Like fetchFansInfoDetail, this shares no parameter names with the model's sendGift: it
         * takes room, app and gift fields such as send_gift_uid, uniqid and create_time, in place
         * of tokens, sign and uid.
         */
        public abstract void sendGift(String room_id, String app_name, String app_version_name,
                                       String send_gift_uid, String uniqid, String create_time, String gift_id);

        public abstract void sendGiftWithDetails(String accessToken, String expiresTime,
                                                  String cid, String giftId,
                                                  String count, String isBag,
                                                  String mpOpenId, String sign,
                                                  String time, String uid);

        /**
         * Takes no arguments; the model has no method named refresh, only refreshPlayerStateModel.
         */
        public abstract void refresh();

        public abstract void fetchChestInfo(String uid, String cid, String mpOpenId,
                                             String accessToken, String expiresTime, String sign, String time);

        public abstract void fetchShareInfo(String type, String cid, String activityName, String accessToken,
                                             String expiresTime, String mpOpenId, String sign, String time,
                                             String nonce, String uid);

        public abstract void fetchPlayerInfo(String cid, String accessToken, String expiresTime,
                                              String mpOpenId, String channel, String userId, String uid);

        public abstract void fetchPersonCount(String cid, String accessToken, String expiresTime,
                                               String mpOpenId, String time, String sign, String uid);

        public abstract void checkGuard(String uid, String anchorId, String mpToken,
                                         String accessToken, String expiresTime, String sign, String time);

        /**
         * None of these seven Strings can be passed on to refreshPlayerStateModel, which takes no
         * arguments; that call's ImPort result matches the view's onImLoaded.
         */
        public abstract void refreshPlayerState(String room_id, String app_name, String app_version_name,
                                                  String app_platform, String app_channel, String userId, String token);
    }
}
