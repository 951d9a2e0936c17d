/*
 * Each method passes its arguments to the matching model request, wraps that request with
 * RoomRequest.send together with the view callback that takes the answer and the view itself, and
 * adds the result to rxManager. The methods share no state, so they can be called in any order and
 * their answers arrive independently of each other.
 */
package tv.elvodex.elvodex.ui.player.presenter;

import tv.elvodex.elvodex.ui.player.contract.ModeratorContract;

/**
 * Room moderation on a chat message (AlertDialogFragment): each request goes to RoomAdminApi and its
 * answer to the view's callback for that action: admin granted (onActionSucceeded) or taken back
 * (onBanDone), mute (onMuteDone), unmute (onUnmuteDone), report (onRemoveModeratorDone, which closes
 * the dialog). Arguments are handed on in the caller's order.
 */
public class ModeratorPresenter extends ModeratorContract.ModeratorPresenter {

    /**
     * Granting admin and removeModerator take the same six arguments in the same order and differ
     * only in model request and callback.
     */
    @Override
    public void sendModeratorAction(String uid, String userId, String accessToken, String expiresTime, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.sendModeratorAction(uid, userId, accessToken, expiresTime, sign, time), view::onActionSucceeded, view));
    }

    @Override
    public void sendModeratorActionWithId(String uid, String cid, String userId, String accessToken, String expiresTime, String sign, String time) {
        // Unmute carries the room's cid between uid and the target user, which the grant and
        // revoke requests do not.
        rxManager.add(RoomRequest.send(context, model.sendModeratorActionWithId(uid, cid, userId, accessToken, expiresTime, sign, time), view::onUnmuteDone, view));
    }

    @Override
    public void sendModeratorActionExtended(String uid, String cid, String userUid, String msg, String accessToken, String expiresTime, String sign, String time) {
        // The only request here that carries message text, msg, passed after userUid.
        rxManager.add(RoomRequest.send(context, model.sendModeratorActionExtended(uid, cid, userUid, msg, accessToken, expiresTime, sign, time), view::onRemoveModeratorDone, view));
    }

    @Override
    public void removeModerator(String uid, String userId, String accessToken, String expiresTime, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.removeModerator(uid, userId, accessToken, expiresTime, sign, time), view::onBanDone, view));
    }

    @Override
    public void removeModeratorExtended(String uid, String cid, String userId, String status, String accessToken, String expiresTime, String sign, String time) {
        // Mute is the only request here with a status argument, passed after userId.
        rxManager.add(RoomRequest.send(context, model.removeModeratorExtended(uid, cid, userId, status, accessToken, expiresTime, sign, time), view::onMuteDone, view));
    }

    @Override
    public void fetchModerators(String uid, String nickname, String accessToken, String expiresTime, String sign, String time) {
        // Outside the action list above: loads moderators matched by nickname into
        // onModeratorsLoaded.
        rxManager.add(RoomRequest.send(context, model.fetchModerators(uid, nickname, accessToken, expiresTime, sign, time), view::onModeratorsLoaded, view));
    }

    @Override
    public void deleteRoomAdmin(String uid, String nickname, String accessToken, String expiresTime, String sign, String time) {
        // Names the admin to delete by nickname rather than by user id; the answer goes to
        // onRoomAdminDeleted.
        rxManager.add(RoomRequest.send(context, model.deleteRoomAdmin(uid, nickname, accessToken, expiresTime, sign, time), view::onRoomAdminDeleted, view));
    }

    @Override
    public void fetchModeratorList(String uid, String accessToken, String expiresTime, String cid, String sign, String time) {
        // cid comes after expiresTime here, while the other methods that take cid put it second,
        // so callers must follow this order.
        rxManager.add(RoomRequest.send(context, model.fetchModeratorList(uid, accessToken, expiresTime, cid, sign, time), view::onModeratorsListLoaded, view));
    }
}
