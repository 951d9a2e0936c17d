package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ConsumeBean;
import tv.elvodex.elvodex.bean.RechargeDetailBean;
import tv.elvodex.elvodex.ui.user.contract.WalletContract;
import tv.elvodex.common.baserx.RxSchedulers;

/**
 * Wallet model. Every request here takes the cache-control header first and appVersionCode and
 * deviceId from ElvodexApplication last. The other arguments are positional and must match the
 * ApiClient signature.
 */
public class WalletApi implements WalletContract.Model {
    @Override
    public Observable<RechargeDetailBean> fetchRechargeDetail(String refer, String uid, String accessToken, String expiresTime, String year, String month, String page, String mpOpenId, String token, String time) {
        // refer fills two slots: the first argument, and again between mpOpenId and
        // token. The mapping function returns the RechargeDetailBean unchanged.
        return ApiClient.getDefault()
                .getDetail(ApiClient.getCacheControlHeader(),refer,uid,accessToken,expiresTime,year,month,page,mpOpenId,
                        refer,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<RechargeDetailBean, RechargeDetailBean>(){ @Override public RechargeDetailBean call(RechargeDetailBean bean){ return bean;}})
                .compose(RxSchedulers.<RechargeDetailBean>ioToMain());
    }

    @Override
    public Observable<ConsumeBean> fetchConsumeRecord(String refer, String uid, String accessToken, String expiresTime, String year, String month, String currency, String page, String mpOpenId, String token, String time) {
        // refer is sent twice here as well, this time after mpOpenId and before token.
        return ApiClient.getDefault()
                .showUserPayRecord(ApiClient.getCacheControlHeader(),refer,uid,accessToken,expiresTime,year,month,currency,page,mpOpenId,
                        refer,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ConsumeBean, ConsumeBean>(){ @Override public ConsumeBean call(ConsumeBean bean){ return bean;}})
                .compose(RxSchedulers.<ConsumeBean>ioToMain());
    }
}
