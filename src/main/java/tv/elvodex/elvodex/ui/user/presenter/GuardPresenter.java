/*
 * Requests guard data from the model: a guard list, the same kind of list fetched by type, and a
 * guard check for a uid and an anchorId. Each method forwards its arguments unchanged, subscribes
 * with an RxSubscriber and registers the subscription with mRxManage. The two list calls deliver a
 * GuardListBean to separate view methods and do not touch the loading state. checkGuard hides
 * loading after showing its CheckGuardBean, and errors from all three go to showError.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.ui.user.contract.GuardContract;

public class GuardPresenter extends GuardContract.Presenter {
    @Override
    public void loadGuardList(String uid, String token, String time) {
        // List requests send only uid, token and time, with no mpToken or accessToken.
        mRxManage.add(mModel.fetchGuardList(uid,token,time)
                .subscribe(new RxSubscriber<GuardListBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(GuardListBean data) {
                        // No hideLoading here, unlike checkGuard.
                        mView.showGuardList(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * Uses the same arguments and result type as loadGuardList. The two differ only in which model
     * method runs and which view method receives the data, so the view can tell the two lists
     * apart.
     */
    @Override
    public void loadGuardListByType(String uid, String token, String time) {
        mRxManage.add(mModel.fetchGuardListByType(uid,token,time)
                .subscribe(new RxSubscriber<GuardListBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(GuardListBean data) {
                        mView.showGuardListByType(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * Unlike the list calls, this sends mpToken, accessToken and expiresTime along with uid and
     * anchorId. Arguments keep the method's own order.
     */
    @Override
    public void checkGuard(String uid, String anchorId, String mpToken, String accessToken, String expiresTime, String token, String time) {
        // expiresTime is passed between accessToken and token in the call to fetchCheckGuard.
        mRxManage.add(mModel.fetchCheckGuard(uid,anchorId,mpToken,accessToken,expiresTime,token,time)
                .subscribe(new RxSubscriber<CheckGuardBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(CheckGuardBean data) {
                        mView.showCheckGuard(data);
                        // This is the only guard request that clears the loading state after
                        // success.
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }


}
