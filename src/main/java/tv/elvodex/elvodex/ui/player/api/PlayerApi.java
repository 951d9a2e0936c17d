package tv.elvodex.elvodex.ui.player.api;

import rx.functions.Func1;
import rx.Observable;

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
    public Observable<FansInfo> fetchFansInfo(String userID, String token, String timelen,String action,String room_id,String page) {
        return ApiClient.getDefault()
                .getFansInfo(ApiClient.getCacheControlHeader(), "android",userID,token,timelen,action,room_id,page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<FansInfo, FansInfo>() {
                    public FansInfo map(FansInfo fansInfo) {

                        return  fansInfo;
                    }

                    @Override
                    public FansInfo call(final FansInfo fansInfo) {
                        return map(fansInfo);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Differs from getFansInfo only by user_id, sent right after token. userID and user_id are
     * separate values and must not be merged.
     */
    @Override
    public Observable<FansInfo> fetchFansInfoDetail(String userID, String token,String user_id, String timelen, String action, String room_id, String page) {
        return ApiClient.getDefault()
                .setFanPlatform(ApiClient.getCacheControlHeader(), "android",userID,token,user_id,timelen,action,room_id,page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<FansInfo, FansInfo>() {
                    public FansInfo map(FansInfo fansInfo) {

                        return  fansInfo;
                    }

                    @Override
                    public FansInfo call(final FansInfo fansInfo) {
                        return map(fansInfo);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Parameters go out one-to-one in signature order, so reordering this signature changes what
     * the server receives. m, from and receiver pass through as given.
     */
    @Override
    public Observable<SendMsgBackBean> sendMessage( String userID,String token, String data,
                                                                   String room_id, String anchor_id,
                                                                   String action, String timelen,
                                                                   String from, String receiver, String m) {
        return ApiClient.getDefault()
                .sendMsg(ApiClient.getCacheControlHeader(), "android",userID,token,data,room_id,anchor_id,action,timelen,from,receiver,m,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<SendMsgBackBean, SendMsgBackBean>() {
                    public SendMsgBackBean map(SendMsgBackBean sendMsgBackBean) {

                        return  sendMsgBackBean;
                    }

                    @Override
                    public SendMsgBackBean call(final SendMsgBackBean sendMsgBackBean) {
                        return map(sendMsgBackBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * timelen and timeLen differ only in case and fill different positions. The literal "android"
     * is sent twice, once before and once after data. Swapping the two time arguments compiles and
     * goes unnoticed.
     */
    @Override
    public Observable<DanmuColorBean> fetchDanmuColors(String userID, String token, String data, String timelen, String action,String timeLen) {

        return ApiClient.getDefault()
                .getUserFontColor(ApiClient.getCacheControlHeader(), "android",userID,token,data,"android",timelen,action,timeLen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<DanmuColorBean, DanmuColorBean>() {
                    public DanmuColorBean map(DanmuColorBean danmuColorBean) {

                        return  danmuColorBean;
                    }

                    @Override
                    public DanmuColorBean call(final DanmuColorBean danmuColorBean) {
                        return map(danmuColorBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());

    }

    /**
     * Unlike most calls in this class, token comes before userID here. beanNum is sent as a
     * string, and no numeric check happens here.
     */
    @Override
    public Observable<SendBean> sendGift(String token, String action, String userID, String beanNum, String timelen, String room_id,String anchorID) {
        return ApiClient.getDefault()
                .sendBeans(ApiClient.getCacheControlHeader(), "android",token,action,userID,beanNum,timelen,room_id,anchorID,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<SendBean, SendBean>() {
                    public SendBean map(SendBean sendBean) {

                        return  sendBean;
                    }

                    @Override
                    public SendBean call(final SendBean sendBean) {
                        return map(sendBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The ten caller strings go out in signature order. multi, multi_click_start, multi_click_end
     * and count are sent as strings with no range or format check here.
     */
    @Override
    public Observable<SendGiftBean> sendGiftWithDetails(String token, String gift_id, String userID, String anchorID, String multi, String multi_click_start, String multi_click_end, String m, String room_id,String count) {
        return ApiClient.getDefault()
                .sendGift(ApiClient.getCacheControlHeader(), "android",token,gift_id,userID,anchorID,multi,multi_click_start,multi_click_end,m,room_id,count,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<SendGiftBean, SendGiftBean>() {
                    public SendGiftBean map(SendGiftBean sendGiftBean) {

                        return  sendGiftBean;
                    }

                    @Override
                    public SendGiftBean call(final SendGiftBean sendGiftBean) {
                        return map(sendGiftBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Two "android" literals surround token, and timelen and timeLen are sent as separate values.
     */
    @Override
    public Observable<MoneyBean> fetchMoneyInfo(String userID, String token, String timelen, String action, String timeLen) {
        return ApiClient.getDefault()
                .getUserMoneyInfo(ApiClient.getCacheControlHeader(),"android",userID,token,"android",timelen,action,timeLen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<MoneyBean, MoneyBean>() {
                    public MoneyBean map(MoneyBean moneyBean) {

                        return  moneyBean;
                    }

                    @Override
                    public MoneyBean call(final MoneyBean moneyBean) {
                        return map(moneyBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Mirrors getMoney argument for argument; only the endpoint and the bean type differ.
     */
    @Override
    public Observable<BackpackBean> fetchBackpack(String userID, String token,String timelen,
                                         String action,String timeLen) {
        return ApiClient.getDefault()
                .getBackpackBeen(ApiClient.getCacheControlHeader(),"android",userID,token,"android",timelen,action,timeLen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BackpackBean, BackpackBean>() {
                    public BackpackBean map(BackpackBean backpackBean) {

                        return  backpackBean;
                    }

                    @Override
                    public BackpackBean call(final BackpackBean backpackBean) {
                        return map(backpackBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * No platform literal is sent. chest_time and tt_nano pass through unchanged, so any timing
     * format is up to the caller.
     */
    @Override
    public Observable<UserChestBean> fetchUserChest(String token, String chest_time, String tt_nano, String room_id,
                                           String user_id, String session_id, String m,String timelen,String action) {
        return ApiClient.getDefault()
                .getTreasure(ApiClient.getCacheControlHeader(),token,chest_time,tt_nano,room_id,user_id,session_id,m,timelen,action,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<UserChestBean, UserChestBean>() {
                    public UserChestBean map(UserChestBean userChestBean) {

                        return  userChestBean;
                    }

                    @Override
                    public UserChestBean call(final UserChestBean userChestBean) {
                        return map(userChestBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * day goes first after the platform literal, and uid and room_id go last, before the appended
     * app fields.
     */
    @Override
    public Observable<ChestBeanInfo> fetchChestInfo(String day, String userID, String token,
                                                  String action , String timeLen,String uid,String room_id) {
        return ApiClient.getDefault()
                .isHaveTreasure(ApiClient.getCacheControlHeader(),"android",day, userID,  token,
                        action ,  timeLen, uid, room_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<ChestBeanInfo, ChestBeanInfo>() {
                    public ChestBeanInfo map(ChestBeanInfo chestBeanInfo) {
                        return  chestBeanInfo;
                    }

                    @Override
                    public ChestBeanInfo call(final ChestBeanInfo chestBeanInfo) {
                        return map(chestBeanInfo);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * No user id is sent; the request carries only action, token and room_id.
     */
    @Override
    public Observable<GuardListBean> fetchGuardList(String action, String token, String room_id) {
        return  ApiClient.getDefault()
                .getGuardListBean(ApiClient.getCacheControlHeader(),"android",action,token,room_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GuardListBean, GuardListBean>() {
                    public GuardListBean map(GuardListBean guardListBean) {
                        return  guardListBean;
                    }

                    @Override
                    public GuardListBean call(final GuardListBean guardListBean) {
                        return map(guardListBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Page is sent in the slot that room_id holds in getGuardList. Both methods return
     * GuardListBean.
     */
    @Override
    public Observable<GuardListBean> fetchGuardListPage(String action, String token, String Page) {
        return  ApiClient.getDefault()
                .getGuardListByUid(ApiClient.getCacheControlHeader(),"android",action,token,Page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GuardListBean, GuardListBean>() {
                    public GuardListBean map(GuardListBean guardListBean) {
                        return  guardListBean;
                    }

                    @Override
                    public GuardListBean call(final GuardListBean guardListBean) {
                        return map(guardListBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The literal "1" is fixed in the slot after data. This chain has no .onBackpressureBuffer() step, and its
     * function changes the type: PlayerBean goes in and PlayerInfo comes out.
     */
    @Override
    public Observable<PlayerInfo> fetchPlayerInfo(String p, String userID, String token, String data, String timelen, String action, String timeLen) {
        return ApiClient.getDefault()
                .getPlayersData(ApiClient.getCacheControlHeader(),"android",p,userID,token,data,"1","android",timelen,action,timeLen,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .map(new Func1<PlayerBean, PlayerInfo>() {
                    // Only getData() reaches callers, never the PlayerBean fields around it. If
                    // getData() returns null, that null is what gets passed on.
                    public PlayerInfo map(PlayerBean playerBean) {
                        return  playerBean.getData();
                    }

                    @Override
                    public PlayerInfo call(final PlayerBean playerBean) {
                        return map(playerBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());

    }

    /**
     * This chain also has no .onBackpressureBuffer() step. Here the literal "android" comes after timelen instead of
     * right after the header.
     */
    @Override
    public Observable<PersonCountBean> fetchPersonCount(String userID, String token, String roomId, String timelen,String action,String timeLen,String page) {
        return ApiClient.getDefault()
                .getPersonCountBean(ApiClient.getCacheControlHeader(),userID,token,roomId,timelen,"android",action,timeLen,page,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .map(new Func1<PersonCountBean, PersonCountBean>() {
                    public PersonCountBean map(PersonCountBean personCountBean) {
                        return  personCountBean;
                    }

                    @Override
                    public PersonCountBean call(final PersonCountBean personCountBean) {
                        return map(personCountBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Two empty strings follow "android", and the caller's values start after them. user_id and p
     * go near the end, in an order different from this signature.
     */
    @Override
    public Observable<ShareInfoBean> fetchShareInfo(String room_id, String m, String uid, String token, String pos, String timeLen, String p, String data, String action, String user_id) {
        return ApiClient.getDefault()
                .getShareChannel(ApiClient.getCacheControlHeader(),"android","","",m,room_id,uid,token,pos,timeLen,"android",data,p,user_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<ShareInfoBean, ShareInfoBean>() {
                    public ShareInfoBean map(ShareInfoBean shareInfoBean) {
                        return  shareInfoBean;
                    }

                    @Override
                    public ShareInfoBean call(final ShareInfoBean shareInfoBean) {
                        return map(shareInfoBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /** The join message (the first commit's sendPlayerAction), with submitReport's arguments. */
    @Override
    public Observable<BaseBean> submitAction(String token, String action, String anchor_id, String room_id
            , String uid, String position, String timelen, String location) {
        return ApiClient.getDefault()
                .joinMsgEnt(ApiClient.getCacheControlHeader(),token,action,anchor_id,room_id,uid,position,token,timelen,location,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .map(new Func1<BaseBean, BaseBean>() {
                    public BaseBean map(BaseBean baseBean) {
                        return  baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean baseBean) {
                        return map(baseBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ImPort> refreshPlayerStateModel() {
        return ApiClient.getDefault().getImConfig(ApiClient.getCacheControlHeader()).compose(RxSchedulers.applySchedulers());
    }

    /**
     * uid goes in the first slot and userID comes later, after page. The two are separate values
     * and must not be swapped.
     */
    @Override
    public Observable<UnSubDataBean> unsubscribe(String userID, int roomId, String action, String timelen, String token, String loc, String page, String uid,
                                          String data, String unsub_content, String anchor_id) {
        return ApiClient.getDefault()
                .doSubscribe(ApiClient.getCacheControlHeader(),uid,action,timelen,token,loc,page,userID,data,unsub_content,anchor_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<UnSubDataBean, UnSubDataBean>() {
                    public UnSubDataBean map(UnSubDataBean unSubDataBean) {
                        return  unSubDataBean;
                    }

                    @Override
                    public UnSubDataBean call(final UnSubDataBean unSubDataBean) {
                        return map(unSubDataBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseBean> submitReport(String token, String action, String anchor_id, String room_id, String userID, String position, String timelen, String location) {
        return ApiClient.getDefault()
                .joinMsgEnt(ApiClient.getCacheControlHeader(),token,action,anchor_id,room_id,userID,position,token,timelen,location,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
                    public BaseBean map(BaseBean baseBean) {
                        return  baseBean;
                    }

                    @Override
                    public BaseBean call(final BaseBean baseBean) {
                        return map(baseBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Arguments are reordered for ApiClient. token comes after timestamp, file_base64 and
     * charge_to_uid come before file_ext_name, and sign and uid go last. All are strings, so a
     * misplaced value still compiles.
     */
    @Override
    public Observable<GetBeanBean> fetchBeanBalance(String token, String action, String language, String pay_channel, String pay_product_id,
                                     String timestamp, String sign,String uid, String file_ext_name, String file_base64
                                     , String charge_to_uid) {
        return ApiClient.getDefault()
                .getGetBeanBean(ApiClient.getCacheControlHeader(),action,language,pay_channel,pay_product_id,timestamp,token,file_base64,charge_to_uid,file_ext_name,sign,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GetBeanBean, GetBeanBean>() {
                    public GetBeanBean map(GetBeanBean getBeanBean) {
                        return  getBeanBean;
                    }

                    @Override
                    public GetBeanBean call(final GetBeanBean getBeanBean) {
                        return map(getBeanBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * guard_uid, guard_type and guard_content go between token and timelen, in signature order.
     */
    @Override
    public Observable<CheckGuardBean> checkGuard(String admin_id, String token, String guard_uid, String guard_type, String guard_content, String timelen, String action) {
        return ApiClient.getDefault()
                .checkGurad(ApiClient.getCacheControlHeader(),"android",admin_id,token,guard_uid,guard_type,guard_content,timelen,action,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<CheckGuardBean, CheckGuardBean>() {
                    public CheckGuardBean map(CheckGuardBean checkGuardBean) {
                        return  checkGuardBean;
                    }

                    @Override
                    public CheckGuardBean call(final CheckGuardBean checkGuardBean) {
                        return map(checkGuardBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Uses ApiClient.getByEnvironment(1) instead of getDefault(), and appends neither
     * appVersionCode nor deviceId. withoutPassToken is sent as a boolean, not a string.
     */
    @Override
    public Observable<MyLeaderBoardPosition> fetchLeaderboardPosition(String connId, boolean withoutPassToken, String timelen, String action) {
        return ApiClient.getByEnvironment(1)
                .getLeaderBoardPosition(ApiClient.getCacheControlHeader(),connId,withoutPassToken,timelen,action)
                .onBackpressureBuffer()
                .map(new Func1<MyLeaderBoardPosition, MyLeaderBoardPosition>() {
                    public MyLeaderBoardPosition map(MyLeaderBoardPosition myLeaderBoardPosition) {
                        return  myLeaderBoardPosition;
                    }

                    @Override
                    public MyLeaderBoardPosition call(final MyLeaderBoardPosition myLeaderBoardPosition) {
                        return map(myLeaderBoardPosition);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
