/*
 * Requests the start advertisement through the model, passing the given sign, time and parameter
 * map unchanged. A result goes to the view's showAdvertisement and an error text to showErrorTip.
 * The subscription is added to rxManager, the presenter's manager for its subscriptions.
 */
package tv.elvodex.elvodex.ui.main.presenter;

import java.util.Map;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.AdvertisementStartBean;
import tv.elvodex.elvodex.ui.main.contract.AdvertContract;

public class AdvertisementStartPresenter extends AdvertContract.AdvertPresenter {
    @Override
    public void loadAdvertisement(String sign, String time, Map<String, String> map) {
        // The model must be an AdvertContract.AdvertModel, or using it throws ClassCastException.
        rxManager.add(model.fetchAdvertisement(sign, time, map)
                .subscribe(new RxSubscriber<AdvertisementStartBean>(context, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(AdvertisementStartBean bean) {
                        // The bean is handed to the view as it arrives, without checking its code.
                        view.showAdvertisement(bean);
                    }

                    @Override
                    protected void onFailure(String e) {
                        view.showErrorTip(e);
                    }

                }));
    }
}
