/*
 * Serves a UserContract view for account tasks: login, subscription and history lists,
 * unsubscribing, watch requests, password reset and change, and token, return and player-info
 * fetches. Each method passes its strings to one model fetch, subscribes with an RxSubscriber,
 * registers the subscription with rxManager, and sends the result to a view method, while failures
 * go to showError. Only loginUser shows a loading message in onStart. Several others call
 * hideLoading on success without having shown one. List results are delivered through a cast to
 * UserContract.View2, so the attached view must implement that interface before loadSubscribeList,
 * loadHistoryPage or loadHistory is called.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseTokenBean;
import tv.elvodex.elvodex.bean.HistoryBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.bean.WatchTvReturnBean;
import tv.elvodex.elvodex.ui.user.contract.UserContract;

/**
 * Several calls below send time ahead of token, the reverse of their own parameter lists; keep
 * each call's order in step with the model method it targets.
 */
public class UserDataPresenter extends UserContract.Presenter {

    @Override
    public void loginUser(String area,
                          String token,
                          String password,
                          String userName,
                          String time) {
        // Same fetchLogin call and argument order as login in ProfilePresenter.
        rxManager.add(model.fetchLogin(area,
                token,
                password,
                userName,
                time)
                .subscribe(new RxSubscriber<LoginBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(LoginBean newSubjects) {
                        // The indicator shown in onStart is not hidden here, so the view must
                        // clear it inside showLogin or later.
                        view.showLogin(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadSubscribeList(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String refer1, String token, String time, String uid) {
        // page travels as a string. Nothing here parses or bounds-checks it, so an empty
        // or negative value is forwarded as is.
        rxManager.add(model.fetchSubscribeList(refer, accessToken, expiresTime, mpOpenId, page, refer1, time, token, uid)
                .subscribe(new RxSubscriber<List<UserSubscribeBean.DataBean>>(mContext, false) {
                    // Only the base start handling runs, so no loading message appears for this
                    // request.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // The cast throws ClassCastException when the attached view does not implement
                    // View2, and hideLoading below is then skipped.
                    @Override
                    public void onNext(List<UserSubscribeBean.DataBean> newSubjects) {
                        ((UserContract.View2)view).showSubscribeList(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    /**
     * Takes the same nine values as loadSubscribeList and also sends time before token, but
     * returns history entries instead of subscriptions.
     */
    @Override
    public void loadHistoryPage(String refer,
                            String accessToken,
                            String expiresTime,
                            String mpOpenId,
                            String page,
                            String refer1,
                            String token,
                            String time,
                            String uid) {
        rxManager.add(model.fetchHistoryPage(refer,
                accessToken,
                expiresTime,
                mpOpenId,
                page,
                refer1,
                time,
                token,
                uid)
                .subscribe(new RxSubscriber<List<HistoryBean.DataBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<HistoryBean.DataBean> newSubjects) {
                        ((UserContract.View2)view).showHistory(newSubjects);
                        // hideLoading only runs once showHistory has returned normally.
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }



    /**
     * Takes both refer1 and refer. refer1 goes first and refer seventh, and time is sent before
     * token.
     */
    @Override
    public void loadUnSub(String refer1,
                                String accessToken,
                                String channelId,
                                String channelUid,
                                String expiresTime,
                                String mpOpenId,
                                String refer,
                                String token,
                                String time,
                                String uid) {


        rxManager.add(model.fetchUnSub(refer1,
                accessToken,
                channelId,
                channelUid,
                expiresTime,
                mpOpenId,
                refer, time , token, uid
                )
                .subscribe(new RxSubscriber<UnSubDataBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(UnSubDataBean newSubjects) {
                        // No hideLoading follows, unlike the list loaders above.
                        view.showUnSub(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    /**
     * Here time already precedes token in the parameter list, so the call passes every value in
     * declared order.
     */
    @Override
    public void loadWatchTv(String refer1,
                            String accessToken,
                            String cid,
                            String expiresTime,
                            String mpOpenId,
                            String refer,
                            String time,
                            String token,
                            String uid
                            ) {
                rxManager.add(model.fetchWatchTv( refer1,
                        accessToken,
                        cid,
                        expiresTime,
                        mpOpenId,
                        refer,
                        time,
                        token, uid
                )
                .subscribe(new RxSubscriber<WatchTvReturnBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(WatchTvReturnBean newSubjects) {
                        // Only the bean is delivered; the loading indicator is not touched on
                        // success or on failure.
                        view.showWatchTv(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    /**
     * As well as moving expiresTime ahead of mpOpenId, the call sends time before token.
     */
    @Override
    public void resetPassword(String refer,
                                String accessToken,
                                String way,
                                String mpOpenId,
                                String content,
                                String expiresTime,
                                String refer1,
                               String token,
                               String time,
                               String uid) {


        // The call follows fetchPasswordReset's own argument order, which puts expiresTime before mpOpenId.
        // Keep the two in step if either signature changes.
        rxManager.add(model.fetchPasswordReset(refer,
                accessToken,
                way,
                expiresTime,
                mpOpenId,
                content,
                refer1,time, token, uid
                )
                .subscribe(new RxSubscriber<UpdatePasswordBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(UpdatePasswordBean newSubjects) {
                        // No hideLoading follows on success.
                        view.showPasswordReset(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    /**
     * Sends oldPwd, newPwd and confirmPwd without comparing them here. Apart from time going
     * before token, all values keep their declared order.
     */
    @Override
    public void changePassword(String refer,
                                String accessToken,
                                String confirmPwd,
                                String expiresTime,
                                String mpOpenId,
                                String newPwd,
                                String oldPwd,
                                String refer1,String token,
                                String time,
                                String uid) {


        rxManager.add(model.fetchPasswordUpdate(refer,
                accessToken,
                confirmPwd,
                expiresTime,
                mpOpenId,
                newPwd,
                oldPwd,
                refer1,time,token, uid
                )
                .subscribe(new RxSubscriber<UpdatePasswordBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(UpdatePasswordBean newSubjects) {
                        // Uses the same UpdatePasswordBean type as resetPassword but reports to a
                        // separate view method, showPasswordUpdate.
                        view.showPasswordUpdate(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadHistory(String refer,
                            String cids,
                            String token,
                            String time) {
        // Unlike loadHistoryPage, this sends only refer, cids, token and time. The result still
        // goes to the same showHistory on View2.
        rxManager.add(model.fetchHistory(refer,
                cids,
                token,
                time

        )
                .subscribe(new RxSubscriber<List<HistoryBean.DataBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        // No loading message is shown for this request.
                        super.onStart();
                    }

                    // The cast to View2 has the same requirement as in loadHistoryPage.
                    @Override
                    public void onNext(List<HistoryBean.DataBean> newSubjects) {
                        ((UserContract.View2)view).showHistory(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);

                    }

                }));
    }

    /**
     * onStart is not overridden, so only RxSubscriber's default start handling runs and no loading
     * message is shown.
     */
    @Override
    public void loadToken(
                          String type,
                          String idToken,
                          String token,
                          String time) {
        // type and idToken keep their order, while time is passed before token.
        rxManager.add(model.fetchToken(
                type,
                idToken,
                time,
                token
        )
                .subscribe(new RxSubscriber<BaseTokenBean>(mContext, false) {


                    @Override
                    public void onNext(BaseTokenBean newSubjects) {
                        view.showToken(newSubjects);
                        // hideLoading is called even though this request never showed a loading
                        // message.
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {

                        view.showError(message);

                    }

                }));
    }

    /**
     * Calls the UserContract model's fetchReturn with seven strings, a different list from the one
     * ProfilePresenter.submitReturn sends to a fetchReturn of the same name. Here token still
     * precedes time.
     */
    @Override
    public void loadReturn(String refer,
                           String uid,
                           String notice,
                           String accessToken,
                           String expiresTime,
                           String token,
                           String time

    ) {
        rxManager.add(model.fetchReturn(refer,
                uid,
                notice,
                accessToken,
                expiresTime,
                token,
                time)
                .subscribe(new RxSubscriber<ReturnBean>(mContext, false) {


                    @Override
                    public void onNext(ReturnBean newSubjects) {
                        // The bean goes to showReturn before the indicator is hidden.
                        view.showReturn(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {

                        view.showError(message);

                    }

                }));
    }

    /**
     * cid is sent first, and time is passed before token.
     */
    @Override
    public void loadPlayerInfo(String cid,
                               String accessToken,
                               String expiresTime,
                               String mpOpenId,
                               String token,
                               String time,
                               String uid  ) {
        rxManager.add(model.fetchPlayerInfo(cid,
                accessToken,
               expiresTime,mpOpenId,
                time,
                token,
                uid
       )
                .subscribe(new RxSubscriber<PlayerInfo>(mContext, false) {


                    @Override
                    public void onNext(PlayerInfo newSubjects) {
                        // showPlayerInfo receives the bean before hideLoading runs; on failure
                        // only showError is called.
                        view.showPlayerInfo(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {

                        view.showError(message);

                    }

                }));
    }

}
