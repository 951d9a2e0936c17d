/*
 * Connects profile screens to the model through four load methods. Each method passes its string
 * arguments unchanged to one model fetch call and subscribes with an RxSubscriber. It then hands
 * the resulting subscription to rxManager. Results come back through the view: onStart shows a
 * loading message, onNext passes the bean to a matching show method and then calls hideLoading,
 * and onError passes the message to showError. The model, view, mContext and rxManager fields are
 * inherited from ProfileContract.Presenter and are used without null checks, so they must be set
 * before any load method runs.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.FanNickBean;
import tv.elvodex.elvodex.bean.ThirdBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.ui.user.contract.ProfileContract;

/**
 * The load methods keep no state of their own between calls, so they can be called in any order
 * and more than once.
 */
public class ProfileExtraPresenter extends ProfileContract.Presenter {
    /**
     * Calls fetchFanNick, not fetchAvatar, and delivers a FanNickBean to showFanNick, the mirror
     * image of loadFanNick further down. fansName is the fourth value sent.
     */
    @Override
    public void loadAvatar(String uid,
                           String accessToken,
                           String expiresTime,
                           String fansName,
                           String token,
                           String time) {
        // The arguments follow the parameter order exactly. Every value is a String, so a swapped
        // pair would still compile and would send the wrong value without any error.
        rxManager.add(model.fetchFanNick(uid,
                accessToken,
                expiresTime,
                fansName,
                token,
                time
        )
                .subscribe(new RxSubscriber<FanNickBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        // super.onStart() runs first, so RxSubscriber's own start handling happens
                        // before the view is touched.
                        super.onStart();
                        // The text comes from the R.string.loading resource, so it follows the
                        // app's locale.
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(FanNickBean newSubjects) {
                        view.showFanNick(newSubjects);
                        // The bean reaches the view before the loading indicator is hidden.
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        // This is the only failure path, and it does not call hideLoading, so
                        // clearing the indicator after an error is up to showError or the view.
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadBase(String refer,
                         String uid,
                         String accessToken,
                         String expiresTime,
                         String nickName,
                         String mpOpenId,
                         String token,
                         String time) {
        // refer, expiresTime and token are sent as plain strings in the order given. Nothing
        // here checks them for null or empty values.
        rxManager.add(model.fetchBase(refer,
                uid,
                accessToken,
                expiresTime,
                nickName,
                mpOpenId,
                token,
                time)
                .subscribe(new RxSubscriber<BaseBean>(mContext, false) {
                    // Same lifecycle as loadAvatar: a localized loading message, then showBase and
                    // hideLoading on success, or showError on failure.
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
    public void loadFanNick(String uid,
                            String accessToken,
                            String expiresTime,
                            String img,
                            String token,
                            String time) {
        // The img, token and time arguments go to fetchAvatar, and the result goes to
        // showAvatar, the reverse of what the method name suggests.
        rxManager.add(model.fetchAvatar(uid,
                accessToken,
                expiresTime,
                img,
                token,
                time)
                .subscribe(new RxSubscriber<UserInfoAvatorBean>(mContext, false) {
                    // The loading text is the fixed literal "upload~~~" rather than a string
                    // resource, so unlike the other load methods it is not translated.
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("upload~~~");
                    }

                    @Override
                    public void onNext(UserInfoAvatorBean newSubjects) {
                        // showAvatar receives the bean before hideLoading runs.
                        view.showAvatar(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);

                    }

                }));
    }

    /**
     * Sends type and idToken along with the session values and reports the result through
     * showThird.
     */
    @Override
    public void loadThird(String accessToken,
                          String expiresTime,
                          String uid,
                          String type,
                          String idToken,
                          String token,
                          String time) {
        // accessToken comes first here, not uid as in the other three calls; the order matches
        // this method's own parameters.
        rxManager.add(model.fetchThird(accessToken,
                expiresTime,
                uid,
                type,
                idToken,
                token,
                time)
                .subscribe(new RxSubscriber<ThirdBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(ThirdBean newSubjects) {
                        view.showThird(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        // Failures reach the view only as a message string.
                        view.showError(message);
                    }
                }));
    }

}
