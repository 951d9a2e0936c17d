/*
 * Every method builds one model request from its arguments, wraps it with RoomRequest.send
 * together with the view callback for that kind of answer and the view, and adds it to rxManager.
 * No method keeps state or checks its arguments. The public methods after the contract overrides
 * are second names: each sends the same model request and reaches the same callback as a contract
 * method. A change to one request's routing therefore has to be made in every name that uses it.
 * Java picks between the same-named pairs (sendGift, checkGuard, refresh) by argument count.
 */
package tv.elvodex.elvodex.ui.player.presenter;

import tv.elvodex.elvodex.ui.player.contract.PlayerContract;

/**
 * The chat tab's (ChatFragment) and the vertical room's (LayerVerFragment) requests: each goes to
 * PlayerApi with the caller's arguments in the caller's order, and its answer to the PlayerView
 * callback for that kind of answer. The chat tab names its requests in its own words (sendDanmu,
 * requestUserBalance, ...); those run the same PlayerApi requests as the contract's names.
 */
public class PlayerInteractionPresenter extends PlayerContract.PlayerPresenter {

    /**
     * Takes two refer values, refer1 first and refer last, and both user_id and uid. All eleven go
     * to the model unchanged, so the caller's order has to match the model's.
     */
    @Override
    public void unsubscribe(String refer1, int type, String accessToken, String cid, String channelUid, String expiresTime, String mpOpenId, String refer, String sign, String user_id, String uid) {
        rxManager.add(RoomRequest.send(context, model.unsubscribe(refer1, type, accessToken, cid, channelUid, expiresTime, mpOpenId, refer, sign, user_id, uid), view::onUnsubscribed, view));
    }

    @Override
    public void fetchGuardList(String anchorUid, String sign, String time) {
        // requestGuardList and getUserInfo send this same request to onGuardListLoaded.
        rxManager.add(RoomRequest.send(context, model.fetchGuardList(anchorUid, sign, time), view::onGuardListLoaded, view));
    }

    @Override
    public void fetchMoneyInfo(String accessToken, String expiresTime, String sign, String time, String uid) {
        // requestUserBalance sends this same request.
        rxManager.add(RoomRequest.send(context, model.fetchMoneyInfo(accessToken, expiresTime, sign, time, uid), view::onMoneyLoaded, view));
    }

    @Override
    public void fetchFansInfo(String accessToken, String expiresTime, String uid, String cid, String sign, String time) {
        // requestChannelInfo and fetchSubscribeStatus send this same request to the same callback.
        rxManager.add(RoomRequest.send(context, model.fetchFansInfo(accessToken, expiresTime, uid, cid, sign, time), view::onFansInfoLoaded, view));
    }

    @Override
    public void fetchFansInfoDetail(String anchor_id, String platform, String channel, String app_name, String app_version_name, String user_id, String token) {
        // updateFansWear also calls fetchFansInfoDetail and is answered in onFansInfoRefreshed.
        rxManager.add(RoomRequest.send(context, model.fetchFansInfoDetail(anchor_id, platform, channel, app_name, app_version_name, user_id, token), view::onFansInfoRefreshed, view));
    }

    @Override
    public void submitAction(String refer, String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        // Answered in onActionDone. sendPlayerAction looks much the same but calls submitReport
        // and is answered in onReportDone instead.
        rxManager.add(RoomRequest.send(context, model.submitAction(refer, uid, cid, mpOpenId, accessToken, expiresTime, sign, time), view::onActionDone, view));
    }

    @Override
    public void fetchUserChest(String refer, String uid, String cid, String key, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        // openTreasure sends this same chest request.
        rxManager.add(RoomRequest.send(context, model.fetchUserChest(refer, uid, cid, key, mpOpenId, accessToken, expiresTime, sign, time), view::onUserChestLoaded, view));
    }

    @Override
    public void sendMessage(String accessToken, String expiresTime, String cid, String color, String message, String hotWord, String guardBarrage, String sign, String time, String uid) {
        // sendDanmu sends this same request.
        rxManager.add(RoomRequest.send(context, model.sendMessage(accessToken, expiresTime, cid, color, message, hotWord, guardBarrage, sign, time, uid), view::onMessageSent, view));
    }

    @Override
    public void fetchBeanBalance(String uid, String cid, String key, String postData, String minTaskData, String mpToken, String sign, String time, String refer, String accessToken, String expiresTime) {
        rxManager.add(RoomRequest.send(context, model.fetchBeanBalance(uid, cid, key, postData, minTaskData, mpToken, sign, time, refer, accessToken, expiresTime), view::onBeanBalanceLoaded, view));
    }

    @Override
    public void fetchLeaderboardPosition(String room_id, boolean rankOnly) {
        // Only the room id and rankOnly come from the caller; the model's two trailing arguments
        // are passed as empty strings.
        rxManager.add(RoomRequest.send(context, model.fetchLeaderboardPosition(room_id, rankOnly, "", ""), view::onLeaderboardLoaded, view));
    }

    @Override
    public void fetchGuardListPage(String uid, String sign, String time) {
        // refreshGuardList sends this same request.
        rxManager.add(RoomRequest.send(context, model.fetchGuardListPage(uid, sign, time), view::onGuardListRefreshed, view));
    }

    @Override
    public void fetchBackpack(String accessToken, String expiresTime, String sign, String time, String uid) {
        // requestBackpack sends this same request.
        rxManager.add(RoomRequest.send(context, model.fetchBackpack(accessToken, expiresTime, sign, time, uid), view::onBackpackLoaded, view));
    }

    @Override
    public void fetchDanmuColors(String accessToken, String expiresTime, String mpOpenId, String sign, String time, String uid) {
        // syncMpOpenId and the six-argument checkGuard both send this same danmu-colour request.
        rxManager.add(RoomRequest.send(context, model.fetchDanmuColors(accessToken, expiresTime, mpOpenId, sign, time, uid), view::onDanmuColorsLoaded, view));
    }

    @Override
    public void sendGift(String room_id, String app_name, String app_version_name, String send_gift_uid, String uniqid, String create_time, String gift_id) {
        // The seven-argument sendGift. sendBean also reaches this model call and onGiftSent, while
        // the ten-argument sendGift goes to sendGiftWithDetails.
        rxManager.add(RoomRequest.send(context, model.sendGift(room_id, app_name, app_version_name, send_gift_uid, uniqid, create_time, gift_id), view::onGiftSent, view));
    }

    @Override
    public void sendGiftWithDetails(String accessToken, String expiresTime, String cid, String giftId, String count, String isBag, String mpOpenId, String sign, String time, String uid) {
        rxManager.add(RoomRequest.send(context, model.sendGiftWithDetails(accessToken, expiresTime, cid, giftId, count, isBag, mpOpenId, sign, time, uid), view::onGiftDetailsSent, view));
    }

    @Override
    public void refresh() {
        // Takes no arguments and asks for the model's player state; refreshPlayerState sends the
        // same request.
        rxManager.add(RoomRequest.send(context, model.refreshPlayerStateModel(), view::onImLoaded, view));
    }

    @Override
    public void fetchChestInfo(String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        // requestChestInfo sends this same request.
        rxManager.add(RoomRequest.send(context, model.fetchChestInfo(uid, cid, mpOpenId, accessToken, expiresTime, sign, time), view::onChestInfoLoaded, view));
    }

    @Override
    public void fetchShareInfo(String type, String cid, String activityName, String accessToken, String expiresTime, String mpOpenId, String sign, String time, String nonce, String uid) {
        // The only request here with a nonce, passed just before uid.
        rxManager.add(RoomRequest.send(context, model.fetchShareInfo(type, cid, activityName, accessToken, expiresTime, mpOpenId, sign, time, nonce, uid), view::onShareInfoLoaded, view));
    }

    @Override
    public void fetchPlayerInfo(String cid, String accessToken, String expiresTime, String mpOpenId, String channel, String userId, String uid) {
        // The seven-argument refresh also calls this model method and is answered in
        // onPlayerInfoLoaded.
        rxManager.add(RoomRequest.send(context, model.fetchPlayerInfo(cid, accessToken, expiresTime, mpOpenId, channel, userId, uid), view::onPlayerInfoLoaded, view));
    }

    @Override
    public void fetchPersonCount(String cid, String accessToken, String expiresTime, String mpOpenId, String time, String sign, String uid) {
        // Takes time before sign, the reverse of most methods here, so callers must pass them in
        // this order.
        rxManager.add(RoomRequest.send(context, model.fetchPersonCount(cid, accessToken, expiresTime, mpOpenId, time, sign, uid), view::onPersonCountLoaded, view));
    }

    @Override
    public void checkGuard(String uid, String anchorId, String mpToken, String accessToken, String expiresTime, String sign, String time) {
        // The seven-argument checkGuard; the six-argument checkGuard below asks for danmu colours
        // instead.
        rxManager.add(RoomRequest.send(context, model.checkGuard(uid, anchorId, mpToken, accessToken, expiresTime, sign, time), view::onCheckGuardLoaded, view));
    }

    @Override
    public void refreshPlayerState(String room_id, String app_name, String app_version_name, String app_platform, String app_channel, String userId, String token) {
        // Sends the same model request as refresh() and is answered in onImLoaded.
        rxManager.add(RoomRequest.send(context, model.refreshPlayerStateModel(), view::onImLoaded, view));
    }

    /** The chat tab's danmu colours for the signed-in user. */
    public void syncMpOpenId(String accessToken, String expiresTime, String mpOpenId, String sign, String time, String uid) {
        rxManager.add(RoomRequest.send(context, model.fetchDanmuColors(accessToken, expiresTime, mpOpenId, sign, time, uid), view::onDanmuColorsLoaded, view));
    }

    /** The user's fan level in this room. */
    public void requestChannelInfo(String accessToken, String expiresTime, String uid, String cid, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.fetchFansInfo(accessToken, expiresTime, uid, cid, sign, time), view::onFansInfoLoaded, view));
    }

    /** The user's fan level in this room. */
    public void fetchSubscribeStatus(String accessToken, String expiresTime, String uid, String cid, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.fetchFansInfo(accessToken, expiresTime, uid, cid, sign, time), view::onFansInfoLoaded, view));
    }

    /** Whether the room holds a treasure chest. */
    public void requestChestInfo(String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.fetchChestInfo(uid, cid, mpOpenId, accessToken, expiresTime, sign, time), view::onChestInfoLoaded, view));
    }

    /** Opens the room's treasure chest. */
    public void openTreasure(String refer, String uid, String cid, String key, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.fetchUserChest(refer, uid, cid, key, mpOpenId, accessToken, expiresTime, sign, time), view::onUserChestLoaded, view));
    }

    /** Sends a chat line (danmu) to the room. */
    public void sendDanmu(String accessToken, String expiresTime, String cid, String color, String message, String hotWord, String guardBarrage, String sign, String time, String uid) {
        rxManager.add(RoomRequest.send(context, model.sendMessage(accessToken, expiresTime, cid, color, message, hotWord, guardBarrage, sign, time, uid), view::onMessageSent, view));
    }

    /** Gives the anchor a bean. */
    public void sendBean(String accessToken, String expiresTime, String cid, String mpOpenId, String sign, String time, String uid) {
        // Uses the seven-argument model sendGift and onGiftSent, like the contract's
        // seven-argument sendGift.
        rxManager.add(RoomRequest.send(context, model.sendGift(accessToken, expiresTime, cid, mpOpenId, sign, time, uid), view::onGiftSent, view));
    }

    /** Sends a gift (from the shop or the backpack) to the anchor. */
    public void sendGift(String accessToken, String expiresTime, String cid, String giftId, String count, String isBag, String mpOpenId, String sign, String time, String uid) {
        // Same model request and callback as sendGiftWithDetails.
        rxManager.add(RoomRequest.send(context, model.sendGiftWithDetails(accessToken, expiresTime, cid, giftId, count, isBag, mpOpenId, sign, time, uid), view::onGiftDetailsSent, view));
    }

    /** The user's backpack. */
    public void requestBackpack(String accessToken, String expiresTime, String sign, String time, String uid) {
        rxManager.add(RoomRequest.send(context, model.fetchBackpack(accessToken, expiresTime, sign, time, uid), view::onBackpackLoaded, view));
    }

    /** The user's coin balance. */
    public void requestUserBalance(String accessToken, String expiresTime, String sign, String time, String uid) {
        rxManager.add(RoomRequest.send(context, model.fetchMoneyInfo(accessToken, expiresTime, sign, time, uid), view::onMoneyLoaded, view));
    }

    /** The anchor's guards. */
    public void requestGuardList(String anchorUid, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.fetchGuardList(anchorUid, sign, time), view::onGuardListLoaded, view));
    }

    /** The anchor's guards. */
    public void getUserInfo(String anchorUid, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.fetchGuardList(anchorUid, sign, time), view::onGuardListLoaded, view));
    }

    /** The guards a user holds. */
    public void refreshGuardList(String uid, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.fetchGuardListPage(uid, sign, time), view::onGuardListRefreshed, view));
    }

    /** Wears or takes off a fan badge. */
    public void updateFansWear(String accessToken, String expiresTime, String uid, String cid, String type, String sign, String time) {
        // Same model request and callback as fetchFansInfoDetail.
        rxManager.add(RoomRequest.send(context, model.fetchFansInfoDetail(accessToken, expiresTime, uid, cid, type, sign, time), view::onFansInfoRefreshed, view));
    }

    /** The danmu colours the user's guard status allows. */
    public void checkGuard(String accessToken, String expiresTime, String mpOpenId, String sign, String time, String uid) {
        rxManager.add(RoomRequest.send(context, model.fetchDanmuColors(accessToken, expiresTime, mpOpenId, sign, time, uid), view::onDanmuColorsLoaded, view));
    }

    /** Reloads the room. */
    public void refresh(String cid, String accessToken, String expiresTime, String mpOpenId, String sign, String time, String uid) {
        // Same model request as fetchPlayerInfo, answered in onPlayerInfoLoaded.
        rxManager.add(RoomRequest.send(context, model.fetchPlayerInfo(cid, accessToken, expiresTime, mpOpenId, sign, time, uid), view::onPlayerInfoLoaded, view));
    }

    /** Tells the room the user joined. */
    public void sendPlayerAction(String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        // The refer is fixed to "android" here instead of being taken from the caller.
        rxManager.add(RoomRequest.send(context, model.submitReport("android", uid, cid, mpOpenId, accessToken, expiresTime, sign, time), view::onReportDone, view));
    }
}
