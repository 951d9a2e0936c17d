package tv.elvodex.elvodex.ui.player.api;

import rx.a.o;
import rx.a_2;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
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
import tv.elvodex.elvodex.bean.PlayerBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.SendBean;
import tv.elvodex.elvodex.bean.SendGiftBean;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UserChestBean;
import tv.elvodex.elvodex.ui.player.contract.PlayerContract;

/**
 * Player API
 */
public class PlayerApi implements PlayerContract.PlayerModel {

    /**
     * Every request here follows one pattern. First comes the ApiClient call, with the
     * cache-control header first and appVersionCode plus deviceId appended. Then comes an identity
     * function: call forwards to map, and map returns its input. Last comes
     * RxSchedulers.applySchedulers(). Arguments are positional strings, so the order must match
     * ApiClient exactly.
     */
    @Override
    public a_2<FansInfo> getFansInfo(String userID, String token, String timelen,String action,String room_id,String page) {
        return ApiClient.getDefault()
                .getFansInfo(ApiClient.getCacheControlHeader(), "android",userID,token,timelen,action,room_id,page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<FansInfo, FansInfo>() {
                    public FansInfo map(FansInfo fansInfo) {

                        return  fansInfo;
                    }

                    @Override
                    public FansInfo call(final FansInfo database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * Differs from getFansInfo only by user_id, sent right after token. userID and user_id are
     * separate values and must not be merged.
     */
    @Override
    public a_2<FansInfo> getFansInfoWithTag(String userID, String token,String user_id, String timelen, String action, String room_id, String page) {
        return ApiClient.getDefault()
                .getFansInfoWithTag(ApiClient.getCacheControlHeader(), "android",userID,token,user_id,timelen,action,room_id,page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<FansInfo, FansInfo>() {
                    public FansInfo map(FansInfo fansInfo) {

                        return  fansInfo;
                    }

                    @Override
                    public FansInfo call(final FansInfo database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * Parameters go out one-to-one in signature order, so reordering this signature changes what
     * the server receives. m, from and receiver pass through as given.
     */
    @Override
    public a_2<SendMsgBackBean> sendMessageBack( String userID,String token, String data,
                                                                   String room_id, String anchor_id,
                                                                   String action, String timelen,
                                                                   String from, String receiver, String m) {
        return ApiClient.getDefault()
                .sendMessage(ApiClient.getCacheControlHeader(), "android",userID,token,data,room_id,anchor_id,action,timelen,from,receiver,m,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<SendMsgBackBean, SendMsgBackBean>() {
                    public SendMsgBackBean map(SendMsgBackBean danmuColorBean) {

                        return  danmuColorBean;
                    }

                    @Override
                    public SendMsgBackBean call(final SendMsgBackBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * timelen and timeLen differ only in case and fill different positions. The literal "android"
     * is sent twice, once before and once after data. Swapping the two time arguments compiles and
     * goes unnoticed.
     */
    @Override
    public a_2<DanmuColorBean> getDanmuColors(String userID, String token, String data, String timelen, String action,String timeLen) {

        return ApiClient.getDefault()
                .getDanmuColors(ApiClient.getCacheControlHeader(), "android",userID,token,data,"android",timelen,action,timeLen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<DanmuColorBean, DanmuColorBean>() {
                    public DanmuColorBean map(DanmuColorBean danmuColorBean) {

                        return  danmuColorBean;
                    }

                    @Override
                    public DanmuColorBean call(final DanmuColorBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());

    }

    /**
     * Unlike most calls in this class, token comes before userID here. beanNum is sent as a
     * string, and no numeric check happens here.
     */
    @Override
    public a_2<SendBean> sendBean(String token, String action, String userID, String beanNum, String timelen, String room_id,String anchorID) {
        return ApiClient.getDefault()
                .sendBean(ApiClient.getCacheControlHeader(), "android",token,action,userID,beanNum,timelen,room_id,anchorID,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<SendBean, SendBean>() {
                    public SendBean map(SendBean sendBean) {

                        return  sendBean;
                    }

                    @Override
                    public SendBean call(final SendBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * The ten caller strings go out in signature order. multi, multi_click_start, multi_click_end
     * and count are sent as strings with no range or format check here.
     */
    @Override
    public a_2<SendGiftBean> sendGift(String token, String gift_id, String userID, String anchorID, String multi, String multi_click_start, String multi_click_end, String m, String room_id,String count) {
        return ApiClient.getDefault()
                .sendGift(ApiClient.getCacheControlHeader(), "android",token,gift_id,userID,anchorID,multi,multi_click_start,multi_click_end,m,room_id,count,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<SendGiftBean, SendGiftBean>() {
                    public SendGiftBean map(SendGiftBean sendGiftBean) {

                        return  sendGiftBean;
                    }

                    @Override
                    public SendGiftBean call(final SendGiftBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * Two "android" literals surround token, and timelen and timeLen are sent as separate values.
     */
    @Override
    public a_2<MoneyBean> getMoney(String userID, String token, String timelen, String action, String timeLen) {
        return ApiClient.getDefault()
                .getMoney(ApiClient.getCacheControlHeader(),"android",userID,token,"android",timelen,action,timeLen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<MoneyBean, MoneyBean>() {
                    public MoneyBean map(MoneyBean moneyBean) {

                        return  moneyBean;
                    }

                    @Override
                    public MoneyBean call(final MoneyBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * Mirrors getMoney argument for argument; only the endpoint and the bean type differ.
     */
    @Override
    public a_2<BackpackBean> getBackpack(String userID, String token,String timelen,
                                         String action,String timeLen) {
        return ApiClient.getDefault()
                .getBackpack(ApiClient.getCacheControlHeader(),"android",userID,token,"android",timelen,action,timeLen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<BackpackBean, BackpackBean>() {
                    public BackpackBean map(BackpackBean backpackBean) {

                        return  backpackBean;
                    }

                    @Override
                    public BackpackBean call(final BackpackBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * No platform literal is sent. chest_time and tt_nano pass through unchanged, so any timing
     * format is up to the caller.
     */
    @Override
    public a_2<UserChestBean> getUserChest(String token, String chest_time, String tt_nano, String room_id,
                                           String user_id, String session_id, String m,String timelen,String action) {
        return ApiClient.getDefault()
                .getUserChest(ApiClient.getCacheControlHeader(),token,chest_time,tt_nano,room_id,user_id,session_id,m,timelen,action,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<UserChestBean, UserChestBean>() {
                    public UserChestBean map(UserChestBean userChestBean) {

                        return  userChestBean;
                    }

                    @Override
                    public UserChestBean call(final UserChestBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * day goes first after the platform literal, and uid and room_id go last, before the appended
     * app fields.
     */
    @Override
    public a_2<ChestBeanInfo> getChestInfo(String day, String userID, String token,
                                                  String action , String timeLen,String uid,String room_id) {
        return ApiClient.getDefault()
                .getChestInfo(ApiClient.getCacheControlHeader(),"android",day, userID,  token,
                        action ,  timeLen, uid, room_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<ChestBeanInfo, ChestBeanInfo>() {
                    public ChestBeanInfo map(ChestBeanInfo database) {
                        return  database;
                    }

                    @Override
                    public ChestBeanInfo call(final ChestBeanInfo database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * No user id is sent; the request carries only action, token and room_id.
     */
    @Override
    public a_2<GuardListBean> getGuardList(String action, String token, String room_id) {
        return  ApiClient.getDefault()
                .getGuardList(ApiClient.getCacheControlHeader(),"android",action,token,room_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<GuardListBean, GuardListBean>() {
                    public GuardListBean map(GuardListBean database) {
                        return  database;
                    }

                    @Override
                    public GuardListBean call(final GuardListBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * Page is sent in the slot that room_id holds in getGuardList. Both methods return
     * GuardListBean.
     */
    @Override
    public a_2<GuardListBean> getGuardListPage(String action, String token, String Page) {
        return  ApiClient.getDefault()
                .getGuardListPage(ApiClient.getCacheControlHeader(),"android",action,token,Page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<GuardListBean, GuardListBean>() {
                    public GuardListBean map(GuardListBean database) {
                        return  database;
                    }

                    @Override
                    public GuardListBean call(final GuardListBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * The literal "1" is fixed in the slot after data. This chain has no .j() step, and its
     * function changes the type: PlayerBean goes in and PlayerInfo comes out.
     */
    @Override
    public a_2<PlayerInfo> getPlayerInfo(String p, String userID, String token, String data, String timelen, String action, String timeLen) {
        return ApiClient.getDefault()
                .getPlayerInfo(ApiClient.getCacheControlHeader(),"android",p,userID,token,data,"1","android",timelen,action,timeLen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .p(new o<PlayerBean, PlayerInfo>() {
                    // Only getData() reaches callers, never the PlayerBean fields around it. If
                    // getData() returns null, that null is what gets passed on.
                    public PlayerInfo map(PlayerBean playerBean) {
                        return  playerBean.getData();
                    }

                    @Override
                    public PlayerInfo call(final PlayerBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());

    }

    /**
     * This chain also has no .j() step. Here the literal "android" comes after timelen instead of
     * right after the header.
     */
    @Override
    public a_2<PersonCountBean> getPersonCount(String userID, String token, String roomId, String timelen,String action,String timeLen,String page) {
        return ApiClient.getDefault()
                .getPersonCount(ApiClient.getCacheControlHeader(),userID,token,roomId,timelen,"android",action,timeLen,page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .p(new o<PersonCountBean, PersonCountBean>() {
                    public PersonCountBean map(PersonCountBean personCountBean) {
                        return  personCountBean;
                    }

                    @Override
                    public PersonCountBean call(final PersonCountBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * Two empty strings follow "android", and the caller's values start after them. user_id and p
     * go near the end, in an order different from this signature.
     */
    @Override
    public a_2<ShareInfoBean> getShareInfo(String room_id, String m, String uid, String token, String pos, String timeLen, String p, String data, String action, String user_id) {
        return ApiClient.getDefault()
                .getShareInfo(ApiClient.getCacheControlHeader(),"android","","",m,room_id,uid,token,pos,timeLen,"android",data,p,user_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<ShareInfoBean, ShareInfoBean>() {
                    public ShareInfoBean map(ShareInfoBean database) {
                        return  database;
                    }

                    @Override
                    public ShareInfoBean call(final ShareInfoBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    @Override
    public a_2<BaseBean> sendPlayerAction(String token, String action, String anchor_id, String room_id
            , String uid, String position, String timelen, String location) {
        return ApiClient.getDefault()
                .sendPlayerAction(ApiClient.getCacheControlHeader(),action,token,action,anchor_id,room_id,uid,"android",position,timelen,location,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .p(new o<BaseBean, BaseBean>() {
                    public BaseBean map(BaseBean database) {
                        return  database;
                    }

                    @Override
                    public BaseBean call(final BaseBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    @Override
    public a_2<ImPort> getImPort() {
        return null;
    }

    /**
     * uid goes in the first slot and userID comes later, after page. The two are separate values
     * and must not be swapped.
     */
    @Override
    public a_2<UnSubDataBean> unsubscribe(String userID, int roomId, String action, String timelen, String token, String loc, String page, String uid,
                                          String data, String unsub_content, String anchor_id) {
        return ApiClient.getDefault()
                .unsubscribe(ApiClient.getCacheControlHeader(),uid,action,timelen,token,loc,page,userID,data,unsub_content,anchor_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<UnSubDataBean, UnSubDataBean>() {
                    public UnSubDataBean map(UnSubDataBean unSubDataBean) {
                        return  unSubDataBean;
                    }

                    @Override
                    public UnSubDataBean call(final UnSubDataBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    @Override
    public a_2<BaseBean> reportPlayerEvent(String token, String action, String anchor_id, String room_id, String userID, String position, String timelen, String location) {
        return ApiClient.getDefault()
                .reportPlayerEvent(ApiClient.getCacheControlHeader(),token,action,anchor_id,room_id,userID,position,token,timelen,location,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<BaseBean, BaseBean>() {
                    public BaseBean map(BaseBean baseBean) {
                        return  baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * Arguments are reordered for ApiClient. token comes after timestamp, file_base64 and
     * charge_to_uid come before file_ext_name, and sign and uid go last. All are strings, so a
     * misplaced value still compiles.
     */
    @Override
    public a_2<GetBeanBean> getBeans(String token, String action, String language, String pay_channel, String pay_product_id,
                                     String timestamp, String sign,String uid, String file_ext_name, String file_base64
                                     , String charge_to_uid) {
        return ApiClient.getDefault()
                .getBeans(ApiClient.getCacheControlHeader(),action,language,pay_channel,pay_product_id,timestamp,token,file_base64,charge_to_uid,file_ext_name,sign,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<GetBeanBean, GetBeanBean>() {
                    public GetBeanBean map(GetBeanBean getBeanBean) {
                        return  getBeanBean;
                    }

                    @Override
                    public GetBeanBean call(final GetBeanBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * guard_uid, guard_type and guard_content go between token and timelen, in signature order.
     */
    @Override
    public a_2<CheckGuardBean> checkGuard(String admin_id, String token, String guard_uid, String guard_type, String guard_content, String timelen, String action) {
        return ApiClient.getDefault()
                .checkGuard(ApiClient.getCacheControlHeader(),"android",admin_id,token,guard_uid,guard_type,guard_content,timelen,action,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .j()
                .p(new o<CheckGuardBean, CheckGuardBean>() {
                    public CheckGuardBean map(CheckGuardBean checkGuardBean) {
                        return  checkGuardBean;
                    }

                    @Override
                    public CheckGuardBean call(final CheckGuardBean database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }

    /**
     * Uses ApiClient.getByEnvironment(1) instead of getDefault(), and appends neither
     * appVersionCode nor deviceId. withoutPassToken is sent as a boolean, not a string.
     */
    @Override
    public a_2<MyLeaderBoardPosition> getLeaderBoardPosition(String connId, boolean withoutPassToken, String timelen, String action) {
        return ApiClient.getByEnvironment(1)
                .getLeaderBoardPosition(ApiClient.getCacheControlHeader(),connId,withoutPassToken,timelen,action)
                .j()
                .p(new o<MyLeaderBoardPosition, MyLeaderBoardPosition>() {
                    public MyLeaderBoardPosition map(MyLeaderBoardPosition leaderBoardListBean) {
                        return  leaderBoardListBean;
                    }

                    @Override
                    public MyLeaderBoardPosition call(final MyLeaderBoardPosition database) {
                        return map(database);
                    }
                })
                .a(RxSchedulers.applySchedulers());
    }
}
