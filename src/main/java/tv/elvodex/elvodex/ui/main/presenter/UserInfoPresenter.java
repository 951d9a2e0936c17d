package tv.elvodex.elvodex.ui.main.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.bean.UserInfoData;
import tv.elvodex.elvodex.ui.main.contract.UserDataContract;

/**
 * Loads user-related data. Every failure is sent to showErrorTip, but only some successes call
 * stopLoading.
 */
public class UserInfoPresenter extends UserDataContract.UserDataPresenter {
    @Override
    public void loadUserInfo(String type, String uid, String lastmsg_id, String push_id, String table_id, String params) {
        // The model must be a UserDataContract.UserDataModel, or using it throws
        // ClassCastException.
        rxManager.add(model.fetchUserInfo(uid, type, lastmsg_id, push_id, table_id, params).subscribe(new RxSubscriber<UserInfoData>(context, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(UserInfoData bean) {
                // stopLoading comes after the data is shown. On failure it is not called.
                view.showUserInfo(bean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String e) {
                view.showErrorTip(e);
            }
        }));

    }

    @Override
    public void loadLiveFinish(String type, String creat_time, String push_id, String table_id, String params, String lastmsg_id, String appId, String room_id) {
        rxManager.add(model.fetchLiveFinish(type, creat_time, push_id, table_id, params, lastmsg_id, appId, room_id)
                .subscribe(new RxSubscriber<LiveFinishBean>(context, false){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only this request shows a loading indicator itself. It is raised in
                        // onStart, before the request runs, and is cleared only on success.
                        view.showLoading(UserInfoPresenter.this.context.getString(R.string.loading));
                    }

                    @Override
                    protected void onSuccess(LiveFinishBean bean) {
                        view.showLiveFinish(bean);
                        view.stopLoading();
                    }

                    @Override
                    protected void onFailure(String e) {
                        view.showErrorTip(e);
                    }
                }));

    }

    @Override
    public void loadMineAdvert(String type, String push_id, String table_id) {
        rxManager.add(model.fetchMineAdvert(type, push_id, table_id).subscribe(new RxSubscriber<MineFragmentAdvertBean>(context, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(MineFragmentAdvertBean bean) {
                // stopLoading is called even though this request never called showLoading.
                view.showMineAdvert(bean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String e) {
                view.showErrorTip(e);
            }
        }));

    }

    @Override
    public void loadMessages(String type, String uid, String lastmsg_id, String push_id, String table_id, String params, String time, String unsubscribe_id, String subscribe_id, String message_id) {
        // On success only showMessage is called. No loading state is changed.
        rxManager.add((model.fetchMessages(type,uid,lastmsg_id,push_id,table_id,params,time,subscribe_id,unsubscribe_id,message_id).subscribe(new RxSubscriber<MessageBean>(context,false) {
            @Override
            protected void onSuccess(MessageBean bean) {
                view.showMessage(bean);
            }

            @Override
            protected void onFailure(String e) {
                view.showErrorTip(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        })));
    }
}
