/*
 * Gives the player screen its server calls. Each method forwards its arguments by position to one
 * ApiClient request and returns an Observable that the caller must subscribe to. Most requests
 * start with ApiClient.getCacheControlHeader() and end with ElvodexApplication.appVersionCode and
 * deviceId. Most chains then add onBackpressureBuffer, pass the response through an anonymous
 * Func1 whose call forwards to a map helper, and finish with RxSchedulers.applySchedulers(). The
 * class has no fields, so the methods share no state, and nothing here checks, builds or signs the
 * sign and time values.
 */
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
     * The literal "android" goes right after the header, followed by the six caller values in
     * signature order.
     */
    @Override
    public Observable<FansInfo> fetchFansInfo(String accessToken, String expiresTime, String uid,String cid,String sign,String time) {
        // Nothing subscribes here. The returned chain is inert until the caller subscribes to it.
        return ApiClient.getDefault()
                .getFansInfo(ApiClient.getCacheControlHeader(), "android",accessToken,expiresTime,uid,cid,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<FansInfo, FansInfo>() {
                    // map is a plain helper that RxJava never calls directly. Only call runs, and
                    // it forwards here, so the subscriber gets the same FansInfo reference that
                    // the request emitted.
                    public FansInfo map(FansInfo fansInfo) {

                        return  fansInfo;
                    }

                    // call is the Func1 entry point RxJava invokes. Any transform added to map
                    // therefore applies to every emission.
                    @Override
                    public FansInfo call(final FansInfo fansInfo) {
                        return map(fansInfo);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Differs from getFansInfo only by type, sent right after cid.
     */
    @Override
    public Observable<FansInfo> fetchFansInfoDetail(String accessToken, String expiresTime,String uid, String cid, String type, String sign, String time) {
        // The arguments match fetchFansInfo except that type comes after cid, and they go to
        // setFanPlatform instead of getFansInfo. type is forwarded as given, with no check.
        return ApiClient.getDefault()
                .setFanPlatform(ApiClient.getCacheControlHeader(), "android",accessToken,expiresTime,uid,cid,type,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<FansInfo, FansInfo>() {
                    // Identity step. The FansInfo emitted by setFanPlatform reaches the subscriber
                    // as is.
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
     * the server receives. sign, time and uid pass through as given.
     */
    @Override
    public Observable<SendMsgBackBean> sendMessage( String accessToken,String expiresTime, String cid,
                                                                   String color, String message,
                                                                   String hotWord, String guardBarrage,
                                                                   String sign, String time, String uid) {
        // No encoding, trimming or length check is applied to message, color, hotWord or
        // guardBarrage before they are sent.
        return ApiClient.getDefault()
                .sendMsg(ApiClient.getCacheControlHeader(), "android",accessToken,expiresTime,cid,color,message,hotWord,guardBarrage,sign,time,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<SendMsgBackBean, SendMsgBackBean>() {
                    // The server's SendMsgBackBean passes through unchanged. Any error status
                    // inside it is left to the subscriber to inspect.
                    public SendMsgBackBean map(SendMsgBackBean sendMsgBackBean) {

                        return  sendMsgBackBean;
                    }

                    // Forwards to map, so any transform added there applies here too.
                    @Override
                    public SendMsgBackBean call(final SendMsgBackBean sendMsgBackBean) {
                        return map(sendMsgBackBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The literal "android" is sent twice, once before and once after mpOpenId.
     */
    @Override
    public Observable<DanmuColorBean> fetchDanmuColors(String accessToken, String expiresTime, String mpOpenId, String sign, String time,String uid) {

        // Unlike sendGift, no cid is included. Apart from the two literals, the request carries
        // only the viewer and signature values.
        return ApiClient.getDefault()
                .getUserFontColor(ApiClient.getCacheControlHeader(), "android",accessToken,expiresTime,mpOpenId,"android",sign,time,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<DanmuColorBean, DanmuColorBean>() {
                    // Identity map. The DanmuColorBean reaches the subscriber unchanged.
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
     * The seven caller values follow "android" in signature order. No gift id or count is sent,
     * which is what separates this call from sendGiftWithDetails.
     */
    @Override
    public Observable<SendBean> sendGift(String accessToken, String expiresTime, String cid, String mpOpenId, String sign, String time,String uid) {
        // The request goes to sendBeans, while sendGiftWithDetails goes to sendGift.
        return ApiClient.getDefault()
                .sendBeans(ApiClient.getCacheControlHeader(), "android",accessToken,expiresTime,cid,mpOpenId,sign,time,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<SendBean, SendBean>() {
                    // Passes SendBean through unchanged for the subscriber.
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
     * The ten caller strings go out in signature order. count, isBag, mpOpenId
     * and uid are sent as strings with no range or format check here.
     */
    @Override
    public Observable<SendGiftBean> sendGiftWithDetails(String accessToken, String expiresTime, String cid, String giftId, String count, String isBag, String mpOpenId, String sign, String time,String uid) {
        // Example: with giftId "12" and count "3", the request carries "12" then "3" directly
        // after cid, followed by isBag.
        return ApiClient.getDefault()
                .sendGift(ApiClient.getCacheControlHeader(), "android",accessToken,expiresTime,cid,giftId,count,isBag,mpOpenId,sign,time,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<SendGiftBean, SendGiftBean>() {
                    // Identity map, so the SendGiftBean arrives exactly as the request emitted it.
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
     * Two "android" literals surround expiresTime, and sign and time are sent as separate values.
     */
    @Override
    public Observable<MoneyBean> fetchMoneyInfo(String accessToken, String expiresTime, String sign, String time, String uid) {
        // uid comes last among the caller values, after sign and time.
        return ApiClient.getDefault()
                .getUserMoneyInfo(ApiClient.getCacheControlHeader(),"android",accessToken,expiresTime,"android",sign,time,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<MoneyBean, MoneyBean>() {
                    // Passes MoneyBean through unchanged.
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
     * Mirrors fetchMoneyInfo argument for argument; only the endpoint and the bean type differ.
     */
    @Override
    public Observable<BackpackBean> fetchBackpack(String accessToken, String expiresTime,String sign,
                                         String time,String uid) {
        // Any change to the argument order in fetchMoneyInfo has to be repeated here to keep the
        // two requests aligned.
        return ApiClient.getDefault()
                .getBackpackBeen(ApiClient.getCacheControlHeader(),"android",accessToken,expiresTime,"android",sign,time,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BackpackBean, BackpackBean>() {
                    // Identity map on BackpackBean.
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
     * No platform literal is sent.
     */
    @Override
    public Observable<UserChestBean> fetchUserChest(String refer, String uid, String cid, String key,
                                           String mpOpenId, String accessToken, String expiresTime,String sign,String time) {
        // Every parameter is forwarded in signature order with no reordering: refer first, then
        // uid, cid, key, mpOpenId, accessToken, expiresTime, sign and time.
        return ApiClient.getDefault()
                .getTreasure(ApiClient.getCacheControlHeader(),refer,uid,cid,key,mpOpenId,accessToken,expiresTime,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<UserChestBean, UserChestBean>() {
                    // Passes UserChestBean through unchanged.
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
     * uid goes first after the platform literal, and sign and time go last, before the appended
     * app fields.
     */
    @Override
    public Observable<ChestBeanInfo> fetchChestInfo(String uid, String cid, String mpOpenId,
                                                  String accessToken , String expiresTime,String sign,String time) {
        // Unlike fetchUserChest, this sends no refer or key, only the viewer and signature values
        // after "android".
        return ApiClient.getDefault()
                .isHaveTreasure(ApiClient.getCacheControlHeader(),"android",uid, cid,  mpOpenId,
                        accessToken ,  expiresTime, sign, time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<ChestBeanInfo, ChestBeanInfo>() {
                    // Identity map on ChestBeanInfo.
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
     * No viewer id is sent; the request carries only anchorUid, sign and time.
     */
    @Override
    public Observable<GuardListBean> fetchGuardList(String anchorUid, String sign, String time) {
        // The request has five fields: header, "android", anchorUid, sign and time, with the two
        // app fields appended after them.
        return  ApiClient.getDefault()
                .getGuardListBean(ApiClient.getCacheControlHeader(),"android",anchorUid,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GuardListBean, GuardListBean>() {
                    // Passes GuardListBean through unchanged.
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
     * This and fetchGuardList return GuardListBean.
     */
    @Override
    public Observable<GuardListBean> fetchGuardListPage(String uid, String sign, String time) {
        // Same request layout as fetchGuardList, with uid in the position anchorUid takes there.
        // Only the endpoint, getGuardListByUid, differs.
        return  ApiClient.getDefault()
                .getGuardListByUid(ApiClient.getCacheControlHeader(),"android",uid,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GuardListBean, GuardListBean>() {
                    // Identity map on the paged GuardListBean.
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
     * The literal "1" is fixed in the slot after mpOpenId. This chain has no .onBackpressureBuffer() step, and its
     * function changes the type: PlayerBean goes in and PlayerInfo comes out.
     */
    @Override
    public Observable<PlayerInfo> fetchPlayerInfo(String cid, String accessToken, String expiresTime, String mpOpenId, String timelen, String action, String uid) {
        // Two literals are fixed before the caller's last values: "1" and then "android". Counting
        // the header as the first argument, timelen is the ninth, with action and uid after it.
        return ApiClient.getDefault()
                .getPlayersData(ApiClient.getCacheControlHeader(),"android",cid,accessToken,expiresTime,mpOpenId,"1","android",timelen,action,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .map(new Func1<PlayerBean, PlayerInfo>() {
                    // Unwraps the response: only playerBean.getData() is emitted, and everything
                    // else in PlayerBean is dropped here. If playerBean were null, this line would
                    // throw, and RxJava 1's map reports that throw to the subscriber's onError.
                    public PlayerInfo map(PlayerBean playerBean) {
                        return  playerBean.getData();
                    }

                    // call forwards to map, so the unwrapping above is what every subscriber
                    // receives.
                    @Override
                    public PlayerInfo call(final PlayerBean playerBean) {
                        return map(playerBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());

    }

    /**
     * This chain also has no .onBackpressureBuffer() step. Here the literal "android" comes after mpOpenId instead of
     * right after the header.
     */
    @Override
    public Observable<PersonCountBean> fetchPersonCount(String cid, String accessToken, String expiresTime, String mpOpenId,String time,String sign,String uid) {
        // time goes before sign here. That matches this signature but is the reverse of the
        // sign-then-time order used by most requests in this class.
        return ApiClient.getDefault()
                .getPersonCountBean(ApiClient.getCacheControlHeader(),cid,accessToken,expiresTime,mpOpenId,"android",time,sign,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .map(new Func1<PersonCountBean, PersonCountBean>() {
                    // Identity map on PersonCountBean.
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
     * Two empty strings follow "android", and the caller's values start after them. uid and sign
     * go near the end, in an order different from this signature.
     */
    @Override
    public Observable<ShareInfoBean> fetchShareInfo(String type, String cid, String activityName, String accessToken, String expiresTime, String mpOpenId, String sign, String time, String action, String uid) {
        // cid is sent before type, even though type is this method's first parameter. A second
        // "android" follows mpOpenId.
        return ApiClient.getDefault()
                .getShareChannel(ApiClient.getCacheControlHeader(),"android","","",cid,type,activityName,accessToken,expiresTime,mpOpenId,"android",time,sign,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<ShareInfoBean, ShareInfoBean>() {
                    // Passes ShareInfoBean through unchanged.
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

    /** The join message, with submitReport's arguments. */
    @Override
    public Observable<BaseBean> submitAction(String refer, String uid, String cid, String mpOpenId
            , String accessToken, String expiresTime, String sign, String time) {
        // refer fills two positions, the first and the one after expiresTime, so the same value
        // reaches both. The request is identical to submitReport's, and the chains differ only in
        // that this one skips onBackpressureBuffer.
        return ApiClient.getDefault()
                .joinMsgEnt(ApiClient.getCacheControlHeader(),refer,uid,cid,mpOpenId,accessToken,expiresTime,refer,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .map(new Func1<BaseBean, BaseBean>() {
                    // Identity map on BaseBean.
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
     * Only the cache header is sent, with no identity or app fields.
     */
    @Override
    public Observable<ImPort> refreshPlayerStateModel() {
        // The ImPort response goes straight to the scheduler transformer, with no buffering and no
        // map step.
        return ApiClient.getDefault().getImConfig(ApiClient.getCacheControlHeader()).compose(RxSchedulers.applySchedulers());
    }

    /**
     * refer goes in the first slot and refer1 comes later, after mpOpenId. The two are separate values
     * and must not be swapped.
     */
    @Override
    public Observable<UnSubDataBean> unsubscribe(String refer1, int roomId, String accessToken, String cid, String channelUid, String expiresTime, String mpOpenId, String refer,
                                          String data, String unsub_content, String uid) {
        // channelUid sits between cid and expiresTime. data and unsub_content follow refer1, and
        // uid is the last caller value.
        return ApiClient.getDefault()
                .doSubscribe(ApiClient.getCacheControlHeader(),refer,accessToken,cid,channelUid,expiresTime,mpOpenId,refer1,data,unsub_content,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<UnSubDataBean, UnSubDataBean>() {
                    // Passes UnSubDataBean through unchanged.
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

    /**
     * Sends the same joinMsgEnt request as submitAction, with refer again in two positions. This
     * chain adds onBackpressureBuffer before the identity map.
     */
    @Override
    public Observable<BaseBean> submitReport(String refer, String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        return ApiClient.getDefault()
                .joinMsgEnt(ApiClient.getCacheControlHeader(),refer,uid,cid,mpOpenId,accessToken,expiresTime,refer,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BaseBean, BaseBean>() {
                    // Identity map, so callers of submitAction and submitReport see the same
                    // BaseBean shape.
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
     * Arguments are reordered for ApiClient. uid comes after mpToken, accessToken and
     * expiresTime come before refer, and sign and time go last. All are strings, so a
     * misplaced value still compiles.
     */
    @Override
    public Observable<GetBeanBean> fetchBeanBalance(String uid, String cid, String key, String postData, String minTaskData,
                                     String mpToken, String sign,String time, String refer, String accessToken
                                     , String expiresTime) {
        // Example: fetchBeanBalance("7", "9", ...) sends "9" as the second request argument and
        // "7" as the seventh, after mpToken, counting the header as the first.
        return ApiClient.getDefault()
                .getGetBeanBean(ApiClient.getCacheControlHeader(),cid,key,postData,minTaskData,mpToken,uid,accessToken,expiresTime,refer,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GetBeanBean, GetBeanBean>() {
                    // Passes GetBeanBean through unchanged.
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
     * mpToken, accessToken and expiresTime go between anchorId and sign, in signature order.
     */
    @Override
    public Observable<CheckGuardBean> checkGuard(String uid, String anchorId, String mpToken, String accessToken, String expiresTime, String sign, String time) {
        // No cid is sent. uid and anchorId come right after "android", and the remaining five
        // values follow in signature order.
        return ApiClient.getDefault()
                .checkGurad(ApiClient.getCacheControlHeader(),"android",uid,anchorId,mpToken,accessToken,expiresTime,sign,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<CheckGuardBean, CheckGuardBean>() {
                    // Identity map on CheckGuardBean.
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
     * appVersionCode nor deviceId. rankOnly is sent as a boolean, not a string.
     */
    @Override
    public Observable<MyLeaderBoardPosition> fetchLeaderboardPosition(String connId, boolean rankOnly, String startDate, String endDate) {
        // The four caller values follow the header in signature order. startDate and endDate are
        // sent as given, with no format check.
        return ApiClient.getByEnvironment(1)
                .getLeaderBoardPosition(ApiClient.getCacheControlHeader(),connId,rankOnly,startDate,endDate)
                .onBackpressureBuffer()
                .map(new Func1<MyLeaderBoardPosition, MyLeaderBoardPosition>() {
                    // Passes MyLeaderBoardPosition through unchanged.
                    public MyLeaderBoardPosition map(MyLeaderBoardPosition myLeaderBoardPosition) {
                        return  myLeaderBoardPosition;
                    }

                    // call forwards to map, like every other chain in this class.
                    @Override
                    public MyLeaderBoardPosition call(final MyLeaderBoardPosition myLeaderBoardPosition) {
                        return map(myLeaderBoardPosition);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
