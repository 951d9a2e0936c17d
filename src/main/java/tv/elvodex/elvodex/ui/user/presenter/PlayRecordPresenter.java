/*
 * Loads three user history views: play records and gift records for a year and month, and a live
 * survey. Each method forwards its strings unchanged to the model, subscribes with an RxSubscriber
 * and adds the subscription to mRxManage. All three show the loading text in onStart and hide it
 * after the result reaches the view. Errors go to showError.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GiftsRecordBean;
import tv.elvodex.elvodex.bean.PlayRecordBean;
import tv.elvodex.elvodex.bean.SurveyLiveBean;
import tv.elvodex.elvodex.ui.user.contract.RecordContract;

public class PlayRecordPresenter extends RecordContract.Presenter {
    /**
     * Argument order matches fetchPlayRecord exactly: uid, accessToken and expiresTime, then year
     * and month, then token and time.
     */
    @Override
    public void loadPlayRecord(String uid, String accessToken, String expiresTime, String year, String month, String token, String time) {
        // year is passed through as a string, and this class keeps no paging state of its own.
        mRxManage.add(mModel.fetchPlayRecord(uid,accessToken,expiresTime,year,month,token,time).subscribe(new RxSubscriber<PlayRecordBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                // Loading is shown before the request. onNext clears it, while the error path does
                // not call hideLoading.
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            public void onNext(PlayRecordBean data) {
                mView.showPlayRecord(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }

    /**
     * Needs no year or month, only the account fields with token and time.
     */
    @Override
    public void loadSurveyLive(String uid, String accessToken, String expiresTime, String token, String time) {
        mRxManage.add(mModel.fetchSurveyLive(uid,accessToken,expiresTime,token,time).subscribe(new RxSubscriber<SurveyLiveBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            public void onNext(SurveyLiveBean data) {
                mView.showSurveyLive(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }

    /**
     * Takes the same arguments as loadPlayRecord but calls a different model method, and its
     * GiftsRecordBean goes to showGiftsRecord.
     */
    @Override
    public void loadGiftsRecord(String uid, String accessToken, String expiresTime, String year, String month, String token, String time) {
        // year comes before month in the call to fetchGiftsRecord, matching this method's own
        // parameter order.
        mRxManage.add(mModel.fetchGiftsRecord(uid,accessToken,expiresTime,year,month,token,time).subscribe(new RxSubscriber<GiftsRecordBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            public void onNext(GiftsRecordBean data) {
                mView.showGiftsRecord(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }
}
