/*
 * Loads a paged message list and sends two kinds of response request, passing results to the view.
 * Each method forwards its arguments to the model, subscribes with an RxSubscriber and adds the
 * subscription to mRxManage, and any failure reaches showError. loadMessage shows the MessageBean
 * and then hides loading. loadResponse shows the ResponseBean without hiding loading, and
 * loadResponseByType only hides loading and does not give the view its ResponseBean.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.ResponseBean;
import tv.elvodex.elvodex.ui.user.contract.MessageContract;

public class MessagePresenter extends MessageContract.Presenter {


    /**
     * page and pageSize are strings passed straight through, and this class keeps no page counter,
     * so the caller supplies each page.
     */
    @Override
    public void loadMessage(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String pageSize, String refer1, String token, String time, String uid) {
        // time is passed before token, the reverse of this method's parameter order.
        mRxManage.add(mModel.fetchMessage(refer,accessToken,expiresTime,mpOpenId,page,pageSize,refer1,time,token,uid).subscribe(new RxSubscriber<MessageBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(MessageBean data) {
                mView.showMessage(data);
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }

    /**
     * messageToken, deviceId and versionCode are forwarded exactly as given, with token before
     * time.
     */
    @Override
    public void loadResponse(String accessToken, String expiresTime, String messageToken, String uid, String refer, int versionCode, String deviceId, String token, String time) {
        // versionCode stays an int all the way to the model.
        mRxManage.add(mModel.fetchResponse(accessToken,expiresTime,messageToken,uid,refer,versionCode,deviceId,token,time).subscribe(new RxSubscriber<ResponseBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ResponseBean data) {
                mView.showResponse(data);
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }

    /**
     * Takes the same arguments as loadResponse, in the same order, but calls fetchResponseByType.
     */
    @Override
    public void loadResponseByType(String accessToken, String expiresTime, String messageToken, String uid, String refer, int versionCode, String deviceId, String token, String time) {
        mRxManage.add(mModel.fetchResponseByType(accessToken,expiresTime,messageToken,uid,refer,versionCode,deviceId,token,time).subscribe(new RxSubscriber<ResponseBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ResponseBean data) {
                // The ResponseBean is not passed on, so a successful call only clears the loading
                // state.
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }
}
