package tv.elvodex.elvodex.ui.player.api;

import rx.functions.Func1;
import rx.Observable;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.ui.player.contract.DanmuContract;

/**
 * Danmu API
 */
public class DanmuApi implements DanmuContract.DanmuModel {
    /**
     * The caller (DanmuBackFragment through DanmuPresenter) hands the time in page and the
     * signature in action: they go out as the request's time and token. No platform literal is
     * sent, and the bean passes through unchanged.
     */
    @Override
    public Observable<DanmuInfoBean> fetchDanmuInfo(String timelen, String token, String action, String page, String anchor_id) {
        return ApiClient.getDefault()
                .getVodBarrage(ApiClient.getCacheControlHeader(), timelen,  token,  action, page,  anchor_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<DanmuInfoBean, DanmuInfoBean>() {
                    public DanmuInfoBean map(DanmuInfoBean danmuInfoBean) {

                        return  danmuInfoBean;
                    }

                    @Override
                    public DanmuInfoBean call(final DanmuInfoBean danmuInfoBean) {
                        return map(danmuInfoBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
