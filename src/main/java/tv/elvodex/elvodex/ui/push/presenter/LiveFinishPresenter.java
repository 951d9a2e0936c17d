/*
 * Fetches the end-of-live summary through the model and drives the view. Loading shows when the
 * subscription starts, then either the summary or an error tip appears, and loading is stopped on
 * both paths. The subscription is added to rxManager.
 */
package tv.elvodex.elvodex.ui.push.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.ui.push.contract.LiveFinishContract;

public class LiveFinishPresenter extends LiveFinishContract.LiveFinishPresenter {

    @Override
    public void requestLiveFinish(String uid, String accessToken, String expiresTime, String mpOpenId, String cid, String startTime, String token, String time) {
        rxManager.add(mModel.requestLiveFinish(uid, accessToken, expiresTime, mpOpenId, cid, startTime, token, time).subscribe(new RxSubscriber<LiveFinishBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            // The summary is shown before the loading indicator is stopped.
            @Override
            protected void handleNext(LiveFinishBean liveFinishBean) {
                mView.showLiveFinish(liveFinishBean);
                mView.stopLoading();
            }

            @Override
            protected void handleError(String msg) {
                mView.stopLoading();
                mView.showErrorTip(msg);
            }
        }));
    }
}
