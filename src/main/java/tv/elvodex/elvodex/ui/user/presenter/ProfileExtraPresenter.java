package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.FanNickBean;
import tv.elvodex.elvodex.bean.ThirdBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.ui.user.contract.ProfileContract;

/**
 * Implements ProfileContract.Presenter. Every method forwards its strings to model in order,
 * registers the request with rxManager, and reports through view.
 */
public class ProfileExtraPresenter extends ProfileContract.Presenter {
    @Override
    public void loadAvatar(String session_token,
                           String timestamp,
                           String nonce_token,
                           String imageSmall,
                           String image,
                           String video) {
        // Despite the method name, this calls fetchFanNick and delivers a FanNickBean to
        // showFanNick. loadFanNick is the method that calls fetchAvatar.
        rxManager.add(model.fetchFanNick(session_token,
                timestamp,
                nonce_token,
                imageSmall,
                image,
                video
        )
                .subscribe(new RxSubscriber<FanNickBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(FanNickBean newSubjects) {
                        view.showFanNick(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadBase(String account,
                         String wishPublicKey,
                         String accountType,
                         String password,
                         String cousre,
                         String webx,
                         String pushToken,
                         String ostype) {
        // account, password and pushToken are sent as plain strings in the order given. Nothing
        // here checks them for null or empty values.
        rxManager.add(model.fetchBase(account,
                wishPublicKey,
                accountType,
                password,
                cousre,
                webx,
                pushToken,
                ostype)
                .subscribe(new RxSubscriber<BaseBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(BaseBean newSubjects) {
                        view.showBase(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadFanNick(String session_token,
                            String timestamp,
                            String nonce_token,
                            String id,
                            String newName,
                            String newAvator) {
        // The id, newName and newAvator arguments go to fetchAvatar, and the result goes to
        // showAvatar, the reverse of what the method name suggests.
        rxManager.add(model.fetchAvatar(session_token,
                timestamp,
                nonce_token,
                id,
                newName,
                newAvator)
                .subscribe(new RxSubscriber<UserInfoAvatorBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading text is a fixed literal here rather than the
                        // R.string.loading resource used by the other requests, so it is not
                        // localized with them.
                        view.showLoading("upload~~~");
                    }

                    @Override
                    public void onNext(UserInfoAvatorBean newSubjects) {
                        view.showAvatar(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);

                    }

                }));
    }

    @Override
    public void loadThird(String session_token,
                          String timestamp,
                          String nonce_token,
                          String id,
                          String fanOps,
                          String topicOps,
                          String topic) {
        rxManager.add(model.fetchThird(session_token,
                timestamp,
                nonce_token,
                id,
                fanOps,
                topicOps,
                topic)
                .subscribe(new RxSubscriber<ThirdBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(ThirdBean newSubjects) {
                        // hideLoading runs after showThird, so the view handles the result while
                        // the loading text is still shown.
                        view.showThird(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

}
