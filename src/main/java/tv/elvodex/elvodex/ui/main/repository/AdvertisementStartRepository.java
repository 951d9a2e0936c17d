package tv.elvodex.elvodex.ui.main.repository;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.AdvertisementStartBean;
import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.ui.main.contract.AdvertContract;

public class AdvertisementStartRepository implements AdvertContract.AdvertModel {

    @Override
    public Observable<AdvertisementStartBean> fetchAdvertisement(String sign, String time, Map<String, String> params) {
        // A missing key yields null, and that null is passed to getAdvertisementStartBean as is.
        String uid = params.get("uid");
        String countryCd = params.get("countryCd");

        // The application channel sits between sign and uid, and versionName comes last.
        // This order differs from the method's parameters.
        return ApiClient
                .getDefault()
                .getAdvertisementStartBean(
                        ApiClient.getCacheControlHeader(),
                        "android",
                        "android",
                        time,
                        sign,
                        ElvodexApplication.channel,
                        uid, // 用户uid
                        countryCd, // 国家代码
                        ElvodexApplication.versionName
                )
                .map(new Func1<AdvertisementStartBean, AdvertisementStartBean>() {
                    @Override
                    public AdvertisementStartBean call(AdvertisementStartBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
