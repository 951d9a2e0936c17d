package tv.elvodex.elvodex.ui.player.presenter;

import tv.elvodex.elvodex.ui.player.contract.BoutiqueContract;

/**
 * The anchor's videos for AnchorInfoFragment: one page from BoutiqueApi goes to onBoutiqueLoaded.
 */
public class BoutiquePresenter extends BoutiqueContract.BoutiquePresenter {

    @Override
    public void fetchBoutique(String app_name, String app_version_name, String platform, String channel, String di) {
        rxManager.add(RoomRequest.send(context, model.fetchBoutique(app_name, app_version_name, platform, channel, di), view::onBoutiqueLoaded, view));
    }
}
