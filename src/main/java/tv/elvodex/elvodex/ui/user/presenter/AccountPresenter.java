/*
 * Sends three kinds of return request (extended, full and basic) through the model and routes each
 * outcome back to the view. Each method passes its arguments unchanged, in the same order, to the
 * matching model fetch method. It subscribes with an RxSubscriber and hands the subscription to
 * mRxManage. A successful ReturnBean goes to the view's matching show method and then to
 * hideLoading. An error message goes only to showError.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.ui.user.contract.ReturnContract;

public class AccountPresenter extends ReturnContract.Presenter {
    /**
     * Forwards refer, type, mobile, areaCode, token and time to fetchReturnExtended. onStart adds
     * nothing beyond the superclass, so no loading text is shown when the request starts. The view
     * is only told to hide loading after a result arrives.
     */
    @Override
    public void submitReturnExtended(String refer, String type, String mobile, String areaCode, String token, String time) {
        mRxManage.add(mModel.fetchReturnExtended(refer,type,mobile,areaCode,token,time).subscribe(new RxSubscriber<ReturnBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ReturnBean data) {
                // The data reaches the view before hideLoading runs, so the view handles the
                // result while its loading state is still set.
                mView.showReturnExtended(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                // On failure only the message reaches the view, and hideLoading is not called on
                // this path.
                mView.showError(msg);

            }
        }));
    }

    /**
     * Carries all nine arguments to fetchReturnFull in the same order. password and
     * passwordConfirm both reach the model, and this method does not compare them.
     */
    @Override
    public void submitReturnFull(String refer, String act, String smsCode, String password, String passwordConfirm, String mobile, String areaCode, String token, String time) {
        // mobile and areaCode are forwarded as plain strings. This class does no formatting
        // or validation on them.
        mRxManage.add(mModel.fetchReturnFull(refer,act,smsCode,password,passwordConfirm,mobile,areaCode,token,time).subscribe(new RxSubscriber<ReturnBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ReturnBean data) {
                mView.showReturnFull(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);

            }
        }));
    }

    /**
     * Sends the shortest argument set of the three requests, with email in place of mobile and
     * areaCode. The result is reported through showReturnBasic.
     */
    @Override
    public void submitReturnBasic(String refer, String act, String email, String token, String time) {
        // Only token and time go along with refer, act and email.
        mRxManage.add(mModel.fetchReturnBasic(refer,act,email,token,time).subscribe(new RxSubscriber<ReturnBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ReturnBean data) {
                mView.showReturnBasic(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);

            }
        }));
    }
}
