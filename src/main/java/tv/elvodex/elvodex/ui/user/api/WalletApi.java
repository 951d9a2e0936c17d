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
    public Observable<RechargeDetailBean> fetchRechargeDetail(String androidId, String uid, String token, String versionName, String carrier, String phone, String model, String screenHeight, String screenWidth, String platform) {
        // androidId fills two slots: the first argument, and again between screenHeight and
        // screenWidth. The mapping function returns the RechargeDetailBean unchanged.
        return ApiClient.getDefault()
                .getDetail(ApiClient.getCacheControlHeader(),androidId,uid,token,versionName,carrier,phone,model,screenHeight,
                        androidId,screenWidth,platform,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<RechargeDetailBean, RechargeDetailBean>(){ @Override public RechargeDetailBean call(RechargeDetailBean bean){ return bean;}})
                .compose(RxSchedulers.<RechargeDetailBean>ioToMain());
    }

    @Override
    public Observable<ConsumeBean> fetchConsumeRecord(String androidId, String uid, String token, String versionName, String carrier, String phone, String model, String screenHeight, String screenWidth, String offset, String platform) {
        // androidId is sent twice here as well, this time after screenWidth and before offset.
        return ApiClient.getDefault()
                .showUserPayRecord(ApiClient.getCacheControlHeader(),androidId,uid,token,versionName,carrier,phone,model,screenHeight,screenWidth,
                        androidId,offset,platform,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ConsumeBean, ConsumeBean>(){ @Override public ConsumeBean call(ConsumeBean bean){ return bean;}})
                .compose(RxSchedulers.<ConsumeBean>ioToMain());
    }
}
