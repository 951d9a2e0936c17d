package tv.elvodex.elvodex.ui.player.presenter;

import tv.elvodex.elvodex.ui.player.contract.DanmuContract;

/**
 * The replay's danmu list for DanmuBackFragment: one page from DanmuApi goes to onDanmuInfoLoaded.
 */
public class DanmuPresenter extends DanmuContract.DanmuPresenter {

    @Override
    public void fetchDanmuInfo(String room_id, String app_name, String app_version_name, String platform, String channel) {
        rxManager.add(RoomRequest.send(context, model.fetchDanmuInfo(room_id, app_name, app_version_name, platform, channel), view::onDanmuInfoLoaded, view));
    }
}
