package tv.elvodex.elvodex.ui.main.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.HFiveBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.main.contract.HomeContract;

/**
 * Presenter for the web (H5) page request and the unsubscribe request. Each request is registered
 * with rxManager, and the result goes back to the attached view.
 */
public class HFiveUrlPresenter extends HomeContract.HomePresenter {

    @Override
    public void loadHFiveUrl(String type, String params, String time) {
        // The model must be a HomeContract.SubscriptionModel, or using it throws
        // ClassCastException.
        rxManager.add(model.fetchHFive(type, params,
                time).subscribe(new RxSubscriber<HFiveBean>(context, false) {
            @Override
            protected void onSuccess(HFiveBean bean) {
                // The page data is shown before stopLoading, so the view has the bean when loading
                // ends.
                view.showHFive(bean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String e) {
                // On failure only the error tip is shown and stopLoading is not called.
                view.showErrorTip(e);
            }
        }));
    }

    @Override
    public void loadUnSubData(String type, int uid, String appId, String title, String content,
                              String imageUrl, String lastmsg_id, String push_id,
                              String table_id, String creat_time, String unsubscribe_id) {

        rxManager.add(
                model.fetchUnSubData(type, uid, appId, title, content, imageUrl,
                        lastmsg_id, push_id, creat_time, table_id, unsubscribe_id).subscribe(
                        new RxSubscriber<UnSubDataBean>(context, false) {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }


                            @Override
                            protected void onSuccess(UnSubDataBean bean) {
                                view.showUnSubData(bean);
                            }

                            @Override
                            protected void onFailure(String e) {
                                view.showErrorTip(e);
                            }
                        }));

    }
}
