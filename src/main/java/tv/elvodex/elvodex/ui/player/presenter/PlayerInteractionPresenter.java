package tv.elvodex.elvodex.ui.player.presenter;

import tv.elvodex.elvodex.ui.player.contract.PlayerContract;

/**
 * The chat tab's (ChatFragment) and the vertical room's (LayerVerFragment) requests: each goes to
 * PlayerApi with the caller's arguments in the caller's order, and its answer to the PlayerView
 * callback for that kind of answer. The chat tab names its requests in its own words (sendDanmu,
 * requestUserBalance, ...); those run the same PlayerApi requests as the contract's names.
 */
public class PlayerInteractionPresenter extends PlayerContract.PlayerPresenter {

    @Override
    public void unsubscribe(String room_id, int type, String app_name, String app_version_name, String platform, String channel, String di, String nonce, String sign, String user_id, String token) {
        rxManager.add(RoomRequest.send(context, model.unsubscribe(room_id, type, app_name, app_version_name, platform, channel, di, nonce, sign, user_id, token), view::onUnsubscribed, view));
    }

    @Override
    public void fetchGuardList(String room_id, String app_name, String app_version_name) {
        rxManager.add(RoomRequest.send(context, model.fetchGuardList(room_id, app_name, app_version_name), view::onGuardListLoaded, view));
    }

    @Override
    public void fetchMoneyInfo(String anchor_id, String platform, String channel, String app_name, String app_version_name) {
        rxManager.add(RoomRequest.send(context, model.fetchMoneyInfo(anchor_id, platform, channel, app_name, app_version_name), view::onMoneyLoaded, view));
    }

    @Override
    public void fetchFansInfo(String anchor_id, String platform, String channel, String app_name, String app_version_name, String di) {
        rxManager.add(RoomRequest.send(context, model.fetchFansInfo(anchor_id, platform, channel, app_name, app_version_name, di), view::onFansInfoLoaded, view));
    }

    @Override
    public void fetchFansInfoDetail(String anchor_id, String platform, String channel, String app_name, String app_version_name, String user_id, String token) {
        rxManager.add(RoomRequest.send(context, model.fetchFansInfoDetail(anchor_id, platform, channel, app_name, app_version_name, user_id, token), view::onFansInfoRefreshed, view));
    }

    @Override
    public void submitAction(String anchor_id, String platform, String channel, String app_name, String app_version_name, String type, String content, String token) {
        rxManager.add(RoomRequest.send(context, model.submitAction(anchor_id, platform, channel, app_name, app_version_name, type, content, token), view::onActionDone, view));
    }

    @Override
    public void fetchUserChest(String room_id, String app_name, String app_version_name, String platform, String channel, String user_id, String token, String extra, String nonce) {
        rxManager.add(RoomRequest.send(context, model.fetchUserChest(room_id, app_name, app_version_name, platform, channel, user_id, token, extra, nonce), view::onUserChestLoaded, view));
    }

    @Override
    public void sendMessage(String room_id, String app_name, String app_version_name, String platform, String channel, String user_id, String token, String message, String nonce, String sign) {
        rxManager.add(RoomRequest.send(context, model.sendMessage(room_id, app_name, app_version_name, platform, channel, user_id, token, message, nonce, sign), view::onMessageSent, view));
    }

    @Override
    public void fetchBeanBalance(String room_id, String app_name, String app_version_name, String platform, String channel, String user_id, String token, String nonce, String di, String sign, String timestamp) {
        rxManager.add(RoomRequest.send(context, model.fetchBeanBalance(room_id, app_name, app_version_name, platform, channel, user_id, token, nonce, di, sign, timestamp), view::onBeanBalanceLoaded, view));
    }

    @Override
    public void fetchLeaderboardPosition(String room_id, boolean isGlobal) {
        rxManager.add(RoomRequest.send(context, model.fetchLeaderboardPosition(room_id, isGlobal, "", ""), view::onLeaderboardLoaded, view));
    }

    @Override
    public void fetchGuardListPage(String room_id, String app_name, String app_version_name) {
        rxManager.add(RoomRequest.send(context, model.fetchGuardListPage(room_id, app_name, app_version_name), view::onGuardListRefreshed, view));
    }

    @Override
    public void fetchBackpack(String room_id, String app_name, String app_version_name, String platform, String channel) {
        rxManager.add(RoomRequest.send(context, model.fetchBackpack(room_id, app_name, app_version_name, platform, channel), view::onBackpackLoaded, view));
    }

    @Override
    public void fetchDanmuColors(String room_id, String app_name, String app_version_name, String platform, String channel, String user_id) {
        rxManager.add(RoomRequest.send(context, model.fetchDanmuColors(room_id, app_name, app_version_name, platform, channel, user_id), view::onDanmuColorsLoaded, view));
    }

    @Override
    public void sendGift(String room_id, String app_name, String app_version_name, String send_gift_uid, String uniqid, String create_time, String gift_id) {
        rxManager.add(RoomRequest.send(context, model.sendGift(room_id, app_name, app_version_name, send_gift_uid, uniqid, create_time, gift_id), view::onGiftSent, view));
    }

    @Override
    public void sendGiftWithDetails(String gifts_list, String propsgifts_list, String giftroom_id, String anchor_id, String useruid, String operate_type, String app_name, String app_version_name, String di, String token) {
        rxManager.add(RoomRequest.send(context, model.sendGiftWithDetails(gifts_list, propsgifts_list, giftroom_id, anchor_id, useruid, operate_type, app_name, app_version_name, di, token), view::onGiftDetailsSent, view));
    }

    @Override
    public void refresh() {
        rxManager.add(RoomRequest.send(context, model.refreshPlayerStateModel(), view::onImLoaded, view));
    }

    @Override
    public void fetchChestInfo(String room_id, String app_name, String app_version_name, String platform, String channel, String user_id, String token) {
        rxManager.add(RoomRequest.send(context, model.fetchChestInfo(room_id, app_name, app_version_name, platform, channel, user_id, token), view::onChestInfoLoaded, view));
    }

    @Override
    public void fetchShareInfo(String user_id, String token, String app_name, String app_version_name, String di, String room_id, String platform, String channel, String nonce, String sign) {
        rxManager.add(RoomRequest.send(context, model.fetchShareInfo(user_id, token, app_name, app_version_name, di, room_id, platform, channel, nonce, sign), view::onShareInfoLoaded, view));
    }

    @Override
    public void fetchPlayerInfo(String room_id, String app_name, String app_version_name, String platform, String channel, String userId, String token) {
        rxManager.add(RoomRequest.send(context, model.fetchPlayerInfo(room_id, app_name, app_version_name, platform, channel, userId, token), view::onPlayerInfoLoaded, view));
    }

    @Override
    public void fetchPersonCount(String room_id, String app_name, String app_version_name, String platform, String channel, String userId, String token) {
        rxManager.add(RoomRequest.send(context, model.fetchPersonCount(room_id, app_name, app_version_name, platform, channel, userId, token), view::onPersonCountLoaded, view));
    }

    @Override
    public void checkGuard(String room_id, String app_name, String app_version_name, String app_platform, String app_channel, String userId, String token) {
        rxManager.add(RoomRequest.send(context, model.checkGuard(room_id, app_name, app_version_name, app_platform, app_channel, userId, token), view::onCheckGuardLoaded, view));
    }

    @Override
    public void refreshPlayerState(String room_id, String app_name, String app_version_name, String app_platform, String app_channel, String userId, String token) {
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
        rxManager.add(RoomRequest.send(context, model.sendGift(accessToken, expiresTime, cid, mpOpenId, sign, time, uid), view::onGiftSent, view));
    }

    /** Sends a gift (from the shop or the backpack) to the anchor. */
    public void sendGift(String accessToken, String expiresTime, String cid, String giftId, String count, String isBag, String mpOpenId, String sign, String time, String uid) {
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
        rxManager.add(RoomRequest.send(context, model.fetchFansInfoDetail(accessToken, expiresTime, uid, cid, type, sign, time), view::onFansInfoRefreshed, view));
    }

    /** The danmu colours the user's guard status allows. */
    public void checkGuard(String accessToken, String expiresTime, String mpOpenId, String sign, String time, String uid) {
        rxManager.add(RoomRequest.send(context, model.fetchDanmuColors(accessToken, expiresTime, mpOpenId, sign, time, uid), view::onDanmuColorsLoaded, view));
    }

    /** Reloads the room. */
    public void refresh(String cid, String accessToken, String expiresTime, String mpOpenId, String sign, String time, String uid) {
        rxManager.add(RoomRequest.send(context, model.fetchPlayerInfo(cid, accessToken, expiresTime, mpOpenId, sign, time, uid), view::onPlayerInfoLoaded, view));
    }

    /** Tells the room the user joined. */
    public void sendPlayerAction(String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.submitReport("android", uid, cid, mpOpenId, accessToken, expiresTime, sign, time), view::onReportDone, view));
    }
}
