package tv.elvodex.elvodex.ui.player.presenter;

import tv.elvodex.elvodex.ui.player.contract.ModeratorContract;

/**
 * Room moderation on a chat message (AlertDialogFragment): each request goes to RoomAdminApi and its
 * answer to the view's callback for that action: admin granted (onActionSucceeded) or taken back
 * (onBanDone), mute (onMuteDone), unmute (onUnmuteDone), report (onRemoveModeratorDone, which closes
 * the dialog). Arguments are handed on in the caller's order.
 */
public class ModeratorPresenter extends ModeratorContract.ModeratorPresenter {

    @Override
    public void sendModeratorAction(String deviceId, String timestamp, String platform, String channel, String userId, String token) {
        rxManager.add(RoomRequest.send(context, model.sendModeratorAction(deviceId, timestamp, platform, channel, userId, token), view::onActionSucceeded, view));
    }

    @Override
    public void sendModeratorActionWithId(String deviceId, String timestamp, String platform, String channel, String userId, String token, String targetUserId) {
        rxManager.add(RoomRequest.send(context, model.sendModeratorActionWithId(deviceId, timestamp, platform, channel, userId, token, targetUserId), view::onUnmuteDone, view));
    }

    @Override
    public void sendModeratorActionExtended(String deviceId, String timestamp, String platform, String channel, String userId, String token, String targetUserId, String reason) {
        rxManager.add(RoomRequest.send(context, model.sendModeratorActionExtended(deviceId, timestamp, platform, channel, userId, token, targetUserId, reason), view::onRemoveModeratorDone, view));
    }

    @Override
    public void removeModerator(String deviceId, String timestamp, String platform, String channel, String userId, String token) {
        rxManager.add(RoomRequest.send(context, model.removeModerator(deviceId, timestamp, platform, channel, userId, token), view::onBanDone, view));
    }

    @Override
    public void removeModeratorExtended(String deviceId, String timestamp, String platform, String channel, String userId, String token, String targetUserId, String reason) {
        rxManager.add(RoomRequest.send(context, model.removeModeratorExtended(deviceId, timestamp, platform, channel, userId, token, targetUserId, reason), view::onMuteDone, view));
    }

    @Override
    public void fetchModerators(String deviceId, String timestamp, String platform, String channel, String userId, String token) {
        rxManager.add(RoomRequest.send(context, model.fetchModerators(deviceId, timestamp, platform, channel, userId, token), view::onModeratorsLoaded, view));
    }

    @Override
    public void deleteRoomAdmin(String deviceId, String timestamp, String platform, String channel, String userId, String token) {
        rxManager.add(RoomRequest.send(context, model.deleteRoomAdmin(deviceId, timestamp, platform, channel, userId, token), view::onRoomAdminDeleted, view));
    }

    @Override
    public void fetchModeratorList(String deviceId, String timestamp, String platform, String channel, String userId, String token) {
        rxManager.add(RoomRequest.send(context, model.fetchModeratorList(deviceId, timestamp, platform, channel, userId, token), view::onModeratorsListLoaded, view));
    }
}
