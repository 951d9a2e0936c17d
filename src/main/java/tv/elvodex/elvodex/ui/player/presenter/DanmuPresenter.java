package tv.elvodex.elvodex.ui.player.presenter;

import tv.elvodex.elvodex.ui.player.contract.DanmuContract;

/**
 * The replay's danmu list for DanmuBackFragment: one page from DanmuApi goes to onDanmuInfoLoaded.
 */
public class DanmuPresenter extends DanmuContract.DanmuPresenter {

    @Override
    public void fetchDanmuInfo(String page, String refer, String sign, String time, String vid) {
        rxManager.add(RoomRequest.send(context, model.fetchDanmuInfo(page, refer, sign, time, vid), view::onDanmuInfoLoaded, view));
    }
}
