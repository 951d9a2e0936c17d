package tv.elvodex.elvodex.ui.player.api;

import rx.functions.Func1;
import rx.Observable;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BoutiqueBean;
import tv.elvodex.elvodex.ui.player.contract.BoutiqueContract;

/**
 * Boutique API
 */
public class BoutiqueApi implements BoutiqueContract.BoutiqueModel {
    /**
     * No platform literal is sent here. refer is passed after time even though it is this
     * method's first parameter. Keep that order, because ApiClient matches arguments by position.
     * The response passes through unchanged.
     */
    @Override
    public Observable<BoutiqueBean> fetchBoutique(String refer, String cid, String page, String sign, String time) {
        return ApiClient.getDefault()
                .getBoutiqueData(ApiClient.getCacheControlHeader(), cid,page,sign,time,refer,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BoutiqueBean, BoutiqueBean>() {
                    public BoutiqueBean map(BoutiqueBean boutiqueBean) {

                        return  boutiqueBean;
                    }

                    @Override
                    public BoutiqueBean call(final BoutiqueBean boutiqueBean) {
                        return map(boutiqueBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
