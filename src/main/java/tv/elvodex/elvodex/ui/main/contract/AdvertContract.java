/*
 * Declares the model, view and presenter types for fetching an advertisement. The model returns it
 * as an Observable from a signature, a time and a map of signed parameters. The view has callbacks
 * for the result, errors, completion and a status string.
 */
package tv.elvodex.elvodex.ui.main.contract;

import java.util.Map;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.AdvertisementStartBean;

public interface AdvertContract {
    interface AdvertModel extends BaseModel {
        Observable<AdvertisementStartBean> fetchAdvertisement(String sign, String time,
                                                      Map<String, String> signMap);
    }

    interface AdvertView extends BaseView {
        void showAdvertisement(AdvertisementStartBean advertisement);

        void onError(String message);

        void onDataLoaded();

        void onStatus(String status);
    }

    /**
     * A class nested in an interface is implicitly public and static, so subclasses can extend
     * AdvertContract.AdvertPresenter without an enclosing instance.
     */
    public abstract class AdvertPresenter extends BasePresenter<AdvertView, AdvertModel> {

        public abstract void loadAdvertisement(String sign, String time, Map<String, String> signMap);
    }


}
