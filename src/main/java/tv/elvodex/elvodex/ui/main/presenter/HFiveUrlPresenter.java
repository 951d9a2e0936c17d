/*
 * Loads two server results for the home contract: the HFive page address and the unsubscribe data.
 * Each request goes through the model, is added to rxManager, and sends its result to a view
 * callback or its error text to showErrorTip.
 */
package tv.elvodex.elvodex.ui.main.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.HFiveBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.main.contract.HomeContract;

public class HFiveUrlPresenter extends HomeContract.HomePresenter {

    @Override
    public void loadHFiveUrl(String type, String token, String time) {
        // The model must be a HomeContract.SubscriptionModel, or using it throws
        // ClassCastException.
        rxManager.add(model.fetchHFive(type, token,
                time).subscribe(new RxSubscriber<HFiveBean>(context, false) {
            @Override
            protected void onSuccess(HFiveBean bean) {
                // showHFive runs before stopLoading, so the view gets the page address before its
                // loading state ends.
                view.showHFive(bean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String e) {
                view.showErrorTip(e);
            }
        }));
    }

    @Override
    public void loadUnSubData(String refer1, int reason, String accessToken, String channelId, String channelUid,
                              String expiresTime, String mpOpenid, String refer,
                              String token, String time, String uid) {

        // The model takes time before token, the reverse of this method's own parameter order, so
        // the two swap places when passed on. The other arguments keep their order.
        rxManager.add(
                model.fetchUnSubData(refer1, reason, accessToken, channelId, channelUid, expiresTime,
                        mpOpenid, refer, time, token, uid).subscribe(
                        new RxSubscriber<UnSubDataBean>(context, false) {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }


                            @Override
                            protected void onSuccess(UnSubDataBean bean) {
                                // On success only showUnSubData is called. stopLoading is not
                                // called here, unlike in loadHFiveUrl.
                                view.showUnSubData(bean);
                            }

                            @Override
                            protected void onFailure(String e) {
                                view.showErrorTip(e);
                            }
                        }));

    }
}
