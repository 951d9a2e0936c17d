/*
 * Sends two requests through the model and passes each result to the view: share info, and a paged
 * un-sub data list. Each Observable is subscribed with an RxSubscriber built from the presenter's
 * context. The subscription is handed to rxManager, so it is held with the presenter's other
 * subscriptions. A success goes to a view callback, and a failure message goes to view.showError.
 */
package tv.elvodex.elvodex.ui.active.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.active.contract.ActiveContract;

public class ActiveSharePresenter extends ActiveContract.ActiveSharePresenterBase {
    @Override
    public void requestShareInfo(String aid, String acType, String type, String cid, String activityName, String accessToken, String expiresTime, String mpOpenid, String token, String time, String sig, String uid) {
        // The twelve request values go straight to the model. On success the view gets the bean
        // and then hideLoading; on failure only showError is called.
        rxManager.addSubscription(model.requestShareInfo(aid,acType,type,cid,activityName,accessToken,expiresTime,mpOpenid,token,time,sig,uid)
                .subscribe(new RxSubscriber<ShareInfoBean>(context,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(ShareInfoBean t) {
                        view.onShareInfo(t);
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void requestUnSubData(String refer1, int page, String accessToken, String channelId, String channelUid, String expiresTime, String mpOpenid, String refer, String token, String time, String uid) {

        // Unlike requestShareInfo, success here calls only onUnSubData, without hideLoading. The
        // int page value goes to the model unchanged along with the strings.
        rxManager.addSubscription(model.requestUnSubData(refer1,page,accessToken,channelId,channelUid,expiresTime,mpOpenid,refer,time,token,uid)
                .subscribe(new RxSubscriber<UnSubDataBean>(context,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(UnSubDataBean t) {
                        view.onUnSubData(t);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showError(message);
                    }
                }));
    }


}
