package tv.elvodex.elvodex.ui.user.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.FansBean;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.HostBean;
import tv.elvodex.elvodex.bean.StartRemindBean;
import tv.elvodex.elvodex.ui.user.contract.FansContract;

/**
 * Presenter for fan lists, host info, start reminders and fan info. Each result is delivered to
 * its own show method on the view.
 */
public class FansPresenter extends FansContract.Presenter {
    @Override
    public void loadFansList(String user_name, String user_type, String token, String type_token, String user_ext_info, String device_id, String date, String phone_brand) {
        // date goes in ahead of device_id here, the reverse of this method's own parameter order.
        // Reorder only together with fetchFansList.
        mRxManage.add(mModel.fetchFansList(user_name,user_type,token,type_token,user_ext_info,date,device_id,phone_brand)
                .subscribe(new RxSubscriber<List<FansBean>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<FansBean> data) {
                        mView.showFansList(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    @Override
    public void loadHost(String user_type,String user_name,String token,String use_token,String type,String android_id,String device_id,String date,String phone_brand) {
        // date also precedes device_id in the call to fetchHost. android_id and device_id are sent
        // as separate values.
        mRxManage.add(mModel.fetchHost(user_type,user_name,token,use_token,type,android_id,date,device_id,phone_brand).
                subscribe(new RxSubscriber<HostBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(HostBean data) {
                        // This success path does not call hideLoading, and neither does the one in
                        // loadStartRemind.
                        mView.showHost(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    @Override
    public void loadStartRemindData(String user_type, String user_name, String token, String type, String android_id, String device_id, String phone_brand, String date) {
        // phone_brand moves ahead of device_id and date when calling fetchStartRemindData. The
        // model yields the DataBean list directly, so the view gets the list rather than the
        // StartRemindBean wrapper.
        mRxManage.add(mModel.fetchStartRemindData(user_type,user_name,token,type,android_id,phone_brand,device_id,date)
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

    @Override
    public void loadStartRemind(String user_type, String anchor_id, String token, String use_token, String notify, String type, String android_id, String ip, String device_id, String date) {
        // device_id and ip are passed in the reverse of this method's parameter order when calling
        // fetchStartRemind.
        mRxManage.add(mModel.fetchStartRemind(user_type,anchor_id,token,use_token,notify,type,android_id,device_id,ip,date)
                .subscribe(new RxSubscriber<StartRemindBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(StartRemindBean data) {
                        mView.showStartRemind(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    @Override
    public void loadFansInfo(String user_type, String user_name, String token, String use_token, String type, String android_id, String date) {
        // Sends no device_id or phone_brand, unlike the other fan requests.
        mRxManage.add(mModel.fetchFansInfo(user_type,user_name,token,use_token,type,android_id,date)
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
