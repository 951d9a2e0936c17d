package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.ResponseBean;
import tv.elvodex.elvodex.ui.user.contract.MessageContract;

/**
 * Presenter for the message list and for the response requests.
 */
public class MessagePresenter extends MessageContract.Presenter {


    @Override
    public void loadMessage(String user_type, String token, String action_id, String type, String page, String login_time, String time, String device_id, String os_name, String imsi) {
        // os_name is passed before device_id, the reverse of this method's parameter order.
        mRxManage.add(mModel.fetchMessage(user_type,token,action_id,type,page,login_time,time,os_name,device_id,imsi).subscribe(new RxSubscriber<MessageBean>(mContext,false) {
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

    @Override
    public void loadResponse(String user_type, String token, String action_id, String type, String user_ext_info, int today, String login_time, String device_id, String time) {
        // today stays an int all the way to the model. It is the only non-string value besides
        // check_list_id.
        mRxManage.add(mModel.fetchResponse(user_type,token,action_id,type,user_ext_info,today,login_time,device_id,time).subscribe(new RxSubscriber<ResponseBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ResponseBean data) {
                // The data goes to showResponse, but the loading indicator is not hidden here.
                mView.showResponse(data);
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }

    @Override
    public void loadResponseByType(String user_type, String token, String action_id, String type, String user_ext_info, int check_list_id, String login_time, String device_id, String time) {
        // On success the reply is not passed to the view. Only the loading indicator is hidden.
        mRxManage.add(mModel.fetchResponseByType(user_type,token,action_id,type,user_ext_info,check_list_id,login_time,device_id,time).subscribe(new RxSubscriber<ResponseBean>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ResponseBean data) {
                mView.hideLoading();
            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);
            }
        }));
    }
}
