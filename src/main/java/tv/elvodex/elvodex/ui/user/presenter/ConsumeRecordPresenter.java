/*
 * Loads wallet data for the user screen: a recharge detail for a given year, month and page, and
 * consume records that are also filtered by currency. Both methods forward their strings unchanged
 * to the model, subscribe, and register the subscription with mRxManage. Results go to the view's
 * show method followed by hideLoading, and failures go to showError.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ConsumeBean;
import tv.elvodex.elvodex.bean.RechargeDetailBean;
import tv.elvodex.elvodex.ui.user.contract.WalletContract;

public class ConsumeRecordPresenter extends WalletContract.Presenter {
    /**
     * Recharge details start without a loading indicator, because onStart only calls the
     * superclass. loadConsumeRecords, by contrast, shows one.
     */
    @Override
    public void loadRechargeDetail(String refer, String uid, String accessToken, String expiresTime, String year, String month, String page, String mpOpenId, String token, String time) {

        mRxManage.add(mModel.fetchRechargeDetail(refer,uid,accessToken,expiresTime,year,month,page,mpOpenId,token,time).subscribe(new RxSubscriber<RechargeDetailBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(RechargeDetailBean data) {
                mView.showRechargeDetail(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }

    /**
     * currency sits between month and page, and page travels as a string. Paging state is
     * therefore kept by the caller, not by this class.
     */
    @Override
    public void loadConsumeRecords(String refer, String uid, String accessToken, String expiresTime, String year, String month, String currency, String page, String mpOpenId, String token, String time) {
        mRxManage.add(mModel.fetchConsumeRecord(refer,uid,accessToken,expiresTime,year,month,currency,page,mpOpenId,token,time).subscribe(new RxSubscriber<ConsumeBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading text before the request runs. onNext hides it again after the
                // records are displayed, while the error path does not call hideLoading.
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            public void onNext(ConsumeBean data) {
                mView.showConsumeRecords(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));

    }
}
