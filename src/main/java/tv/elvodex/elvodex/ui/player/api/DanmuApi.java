/*
 * Wraps the barrage request for a video in an Observable of DanmuInfoBean for the caller to
 * subscribe to. After the caller's five values it appends ElvodexApplication.appVersionCode and
 * deviceId.
 */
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
     * No platform literal is
     * sent, and the bean passes through unchanged.
     */
    @Override
    public Observable<DanmuInfoBean> fetchDanmuInfo(String page, String refer, String sign, String time, String vid) {
        // page, refer, sign, time and vid reach the request in this method's own parameter order.
        return ApiClient.getDefault()
                .getVodBarrage(ApiClient.getCacheControlHeader(), page,  refer,  sign, time,  vid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<DanmuInfoBean, DanmuInfoBean>() {
                    public DanmuInfoBean map(DanmuInfoBean danmuInfoBean) {

                        return  danmuInfoBean;
                    }

                    // RxJava calls call for each bean, and call only forwards to map.
                    @Override
                    public DanmuInfoBean call(final DanmuInfoBean danmuInfoBean) {
                        return map(danmuInfoBean);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
