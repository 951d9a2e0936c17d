/*
 * Loads four kinds of user data: the profile, the live-finish result, the mine-page advertisement
 * and messages. Each request goes through the model, is added to rxManager, and sends a failure's
 * text to showErrorTip. Only loadLiveFinish shows a loading message when it starts. The first
 * three call stopLoading after their success callback.
 */
package tv.elvodex.elvodex.ui.main.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.bean.UserInfoData;
import tv.elvodex.elvodex.ui.main.contract.UserDataContract;

public class UserInfoPresenter extends UserDataContract.UserDataPresenter {
    @Override
    public void loadUserInfo(String mpOpenId, String sign, String uid, String time, String expiresTime, String accessToken) {
        // The model must be a UserDataContract.UserDataModel, or using it throws
        // ClassCastException.
        rxManager.add(model.fetchUserInfo(sign, mpOpenId, uid, time, expiresTime, accessToken).subscribe(new RxSubscriber<UserInfoData>(context, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(UserInfoData bean) {
                // The data is shown before stopLoading, so the view updates before its loading
                // state ends.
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
    public void loadLiveFinish(String uid, String time, String cid, String refer1, String token, String expiresTime, String mpOpenId, String accessToken) {
        rxManager.add(model.fetchLiveFinish(uid, time, cid, refer1, token, expiresTime, mpOpenId, accessToken)
                .subscribe(new RxSubscriber<LiveFinishBean>(context, false){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading text is the string resource named loading, read through the
                        // presenter's own context field.
                        view.showLoading(UserInfoPresenter.this.context.getString(R.string.loading));
                    }

                    @Override
                    protected void onSuccess(LiveFinishBean bean) {
                        view.showLiveFinish(bean);
                        // This ends the loading message shown in onStart. On failure only
                        // showErrorTip is called, and stopLoading is not.
                        view.stopLoading();
                    }

                    @Override
                    protected void onFailure(String e) {
                        view.showErrorTip(e);
                    }
                }));

    }

    @Override
    public void loadMineAdvert(String uid, String sign, String time) {
        // uid, sign and time reach the model in the same order they arrive.
        rxManager.add(model.fetchMineAdvert(uid, sign, time).subscribe(new RxSubscriber<MineFragmentAdvertBean>(context, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(MineFragmentAdvertBean bean) {
                view.showMineAdvert(bean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String e) {
                view.showErrorTip(e);
            }
        }));

    }

    /**
     * The model receives time before sign, the reverse of this method's order. page and pageSize
     * are passed on as the strings given.
     */
    @Override
    public void loadMessages(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String pageSize, String refer1, String sign, String time, String uid) {
        // On success only showMessage is called. No loading state is changed.
        rxManager.add((model.fetchMessages(refer,accessToken,expiresTime,mpOpenId,page,pageSize,refer1,time,sign,uid).subscribe(new RxSubscriber<MessageBean>(context,false) {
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
