package tv.elvodex.elvodex.ui.active.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.active.contract.ActiveContract;

/**
 * Presenter for the active share screen. Each load is added to rxManager so its subscription is
 * tracked with the others, and results go to the attached view.
 */
public class ActiveSharePresenter extends ActiveContract.ActiveSharePresenterBase {
    @Override
    public void requestShareInfo(String active, String activeid, String thumbImg, String address, String do_info, String matchcount, String matchid, String remark, String shared, String title, String type, String user_list) {
        rxManager.addSubscription(model.requestShareInfo(active,activeid,thumbImg,address,do_info,matchcount,matchid,remark,shared,title,type,user_list)
                .subscribe(new RxSubscriber<ShareInfoBean>(context,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(ShareInfoBean t) {
                        view.onShareInfo(t);
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void requestUnSubData(String category, int page, String beginTime, String meCancel, String rmapikey, String time, String token, String versionCode, String userList, String trigGroupId, String triggerType) {

        rxManager.addSubscription(model.requestUnSubData(category,page,beginTime,meCancel,rmapikey,time,token,versionCode,trigGroupId,userList,triggerType)
                .subscribe(new RxSubscriber<UnSubDataBean>(context,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(UnSubDataBean t) {
                        view.onUnSubData(t);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showError(message);
                    }
                }));
    }


}
