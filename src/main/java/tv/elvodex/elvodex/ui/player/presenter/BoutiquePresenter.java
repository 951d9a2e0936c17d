package tv.elvodex.elvodex.ui.player.presenter;

import tv.elvodex.elvodex.ui.player.contract.BoutiqueContract;

/**
 * The anchor's videos for AnchorInfoFragment: one page from BoutiqueApi goes to onBoutiqueLoaded.
 */
public class BoutiquePresenter extends BoutiqueContract.BoutiquePresenter {

    @Override
    public void fetchBoutique(String refer, String cid, String page, String sign, String time) {
        rxManager.add(RoomRequest.send(context, model.fetchBoutique(refer, cid, page, sign, time), view::onBoutiqueLoaded, view));
    }
}
