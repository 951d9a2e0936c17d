/*
 * Fetches ranking lists through ApiClient. Each method sends one request with the caller's five
 * String values plus the app version code and device id. It buffers emissions, unwraps the
 * RankBean to its data list, and applies the RxSchedulers.ioMain transformer before returning the
 * Observable.
 */
package tv.elvodex.elvodex.ui.player.api;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.RankBean;
import tv.elvodex.elvodex.ui.player.contract.RankContract;

public class RankDataSource implements RankContract.RankModel {

    @Override
    public Observable<List<RankBean.DataBean>> fetchRankList(String refer, String cid, String refer1, String time, String sign) {
        // Arguments go to ApiClient in the same order as this method's parameters. All are
        // Strings, so a swap still compiles.
        return ApiClient.getDefault().getRankData(ApiClient.getCacheControlHeader(), refer, cid, refer1, time, sign,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<RankBean, List<RankBean.DataBean>>() {
                    // Only the data list is returned.
                    @Override
                    public List<RankBean.DataBean> call(RankBean baseRespRx) {
                        return baseRespRx.getData();
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<List<RankBean.DataBean>> fetchRankListByPeriod(String refer, String cid, String refer1, String time, String sign) {
        // Same inputs and unwrapping as fetchRankList. Only the request differs, getRankWeekData
        // instead of getRankData, so both callers get the same list type.
        return ApiClient.getDefault().getRankWeekData(ApiClient.getCacheControlHeader(), refer, cid, refer1, time, sign,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<RankBean, List<RankBean.DataBean>>() {
                    @Override
                    public List<RankBean.DataBean> call(RankBean baseRespRx) {
                        return baseRespRx.getData();
                    }
                }).compose(RxSchedulers.ioMain());

    }
}
