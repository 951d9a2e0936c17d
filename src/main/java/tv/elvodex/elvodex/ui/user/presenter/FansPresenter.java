/*
 * Fetches fan-related data and passes each result to a matching view method: the fan list, a host
 * record, start-remind data, a start-remind setting, and fan info. Each call forwards its
 * arguments to a model fetch method, subscribes with an RxSubscriber and adds the subscription to
 * mRxManage. Several calls move time ahead of token on the way to the model, so parameter order
 * here differs from the model's. Only loadFansList, loadStartRemindData and loadFansInfo call
 * hideLoading after success. loadHost and loadStartRemind only show their result, and every
 * failure goes to showError.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.FansBean;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.HostBean;
import tv.elvodex.elvodex.bean.StartRemindBean;
import tv.elvodex.elvodex.ui.user.contract.FansContract;

public class FansPresenter extends FansContract.Presenter {
    /**
     * refer and refer1 are separate arguments and both are forwarded. uid comes last in both this
     * method and the model call.
     */
    @Override
    public void loadFansList(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String token, String time, String uid) {
        // time goes in ahead of token here, the reverse of this method's own parameter order.
        // Reorder only together with fetchFansList.
        mRxManage.add(mModel.fetchFansList(refer,accessToken,expiresTime,mpOpenId,refer1,time,token,uid)
                .subscribe(new RxSubscriber<List<FansBean>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<FansBean> data) {
                        // The list arrives already typed as FansBean items, so the view gets it
                        // without any unwrapping here.
                        mView.showFansList(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * Adds cid to the fan-list argument set. The view gets the HostBean, but this request never
     * calls hideLoading.
     */
    @Override
    public void loadHost(String refer,String accessToken,String cid,String expiresTime,String mpOpenId,String refer1,String token,String time,String uid) {
        // time also precedes token in the call to fetchHost.
        mRxManage.add(mModel.fetchHost(refer,accessToken,cid,expiresTime,mpOpenId,refer1,time,token,uid).
                subscribe(new RxSubscriber<HostBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(HostBean data) {
                        // No hideLoading follows, so any loading state the view set stays in place
                        // after the host is shown.
                        mView.showHost(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * Takes the same arguments as loadFansList but reaches a different model method with a
     * different result type.
     */
    @Override
    public void loadStartRemindData(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String token, String time, String uid) {
        // time moves ahead of token and uid when calling fetchStartRemindData. The
        // model yields the DataBean list directly, so the view gets the list rather than the
        // StartRemindBean wrapper.
        mRxManage.add(mModel.fetchStartRemindData(refer,accessToken,expiresTime,mpOpenId,refer1,time,token,uid)
                .subscribe(new RxSubscriber<List<StartRemindBean.DataBean>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<StartRemindBean.DataBean> data) {
                        mView.showStartRemindData(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * isSend goes between expiresTime and mpOpenId. The whole StartRemindBean reaches
     * showStartRemind, whereas loadStartRemindData passes on only the DataBean list.
     */
    @Override
    public void loadStartRemind(String refer, String accessToken, String cid, String expiresTime, String isSend, String mpOpenId, String refer1, String token, String time, String uid) {
        // time and token are passed in the reverse of this method's parameter order when calling
        // fetchStartRemind.
        mRxManage.add(mModel.fetchStartRemind(refer,accessToken,cid,expiresTime,isSend,mpOpenId,refer1,time,token,uid)
                .subscribe(new RxSubscriber<StartRemindBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(StartRemindBean data) {
                        // No hideLoading follows the result.
                        mView.showStartRemind(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * Parameter order matches fetchFansInfo exactly, with token before time, so nothing is
     * reordered here.
     */
    @Override
    public void loadFansInfo(String accessToken, String expiresTime, String uid, String cid, String type, String token, String time) {
        // Sends no mpOpenId or refer1, unlike the other fan requests.
        mRxManage.add(mModel.fetchFansInfo(accessToken,expiresTime,uid,cid,type,token,time)
                .subscribe(new RxSubscriber<FansInfo>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(FansInfo data) {
                        mView.showFansInfo(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

}
