package tv.elvodex.elvodex.ui.push.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.ui.push.contract.LiveFinishContract;

/**
 * Presenter for the live-finish request. A loading message shows while the request runs and is
 * cleared on success and on error.
 */
public class LiveFinishPresenter extends LiveFinishContract.LiveFinishPresenter {

    @Override
    public void requestLiveFinish(String tapid, String roomid, String istrimmer, String status, String sign, String ts, String language, String probeid) {
        rxManager.add(mModel.requestLiveFinish(tapid, roomid, istrimmer, status, sign, ts, language, probeid).subscribe(new RxSubscriber<LiveFinishBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void handleNext(LiveFinishBean liveFinishBean) {
                // The view gets the result before the loading indicator stops.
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
