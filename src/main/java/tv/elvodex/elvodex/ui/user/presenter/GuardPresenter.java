package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.ui.user.contract.GuardContract;

/**
 * Presenter for guard lists and guard checks. Errors from all three requests go straight to
 * showError without a retry.
 */
public class GuardPresenter extends GuardContract.Presenter {
    @Override
    public void loadGuardList(String user_type, String token, String device_id) {
        // List requests send only user_type, token and device_id, with no action_id or time.
        mRxManage.add(mModel.fetchGuardList(user_type,token,device_id)
                .subscribe(new RxSubscriber<GuardListBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(GuardListBean data) {
                        // The list callbacks never call hideLoading. Only checkGuard hides it, and
                        // only on success.
                        mView.showGuardList(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    @Override
    public void loadGuardListByType(String user_type, String token, String device_id) {
        mRxManage.add(mModel.fetchGuardListByType(user_type,token,device_id)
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

    @Override
    public void checkGuard(String user_type, String token, String action_id, String time, String del, String device_id, String os_name) {
        // del is passed between time and device_id in the call to fetchCheckGuard.
        mRxManage.add(mModel.fetchCheckGuard(user_type,token,action_id,time,del,device_id,os_name)
                .subscribe(new RxSubscriber<CheckGuardBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(CheckGuardBean data) {
                        mView.showCheckGuard(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }


}
