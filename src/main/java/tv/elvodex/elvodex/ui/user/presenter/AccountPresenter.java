package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.ui.user.contract.ReturnContract;

/**
 * Presenter for the return submissions. The extended, full and basic variants each report their
 * ReturnBean to a matching show method on the view.
 */
public class AccountPresenter extends ReturnContract.Presenter {
    @Override
    public void submitReturnExtended(String user_type, String token, String action_id, String time, String device_id, String os_name) {
        mRxManage.add(mModel.fetchReturnExtended(user_type,token,action_id,time,device_id,os_name).subscribe(new RxSubscriber<ReturnBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ReturnBean data) {
                mView.showReturnExtended(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);

            }
        }));
    }

    @Override
    public void submitReturnFull(String user_type, String token, String action_id, String type, String user_ext_info, String bank_card_no, String bank_name, String time, String device_id) {
        // bank_card_no and bank_name are forwarded as plain strings. This class does no formatting
        // or validation on them.
        mRxManage.add(mModel.fetchReturnFull(user_type,token,action_id,type,user_ext_info,bank_card_no,bank_name,time,device_id).subscribe(new RxSubscriber<ReturnBean>(mContext,false) {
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

    @Override
    public void submitReturnBasic(String user_type, String token, String action_id, String user_ext_info, String time) {
        // The basic variant sends no device_id. Only user_ext_info and time go along with
        // user_type, token and action_id.
        mRxManage.add(mModel.fetchReturnBasic(user_type,token,action_id,user_ext_info,time).subscribe(new RxSubscriber<ReturnBean>(mContext,false) {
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
