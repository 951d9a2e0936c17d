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
 * Implements UserContract.Presenter. The list results are delivered through UserContract.View2 by
 * casting view, so an attached view must implement View2 as well as the base view.
 */
public class UserDataPresenter extends UserContract.Presenter {

    @Override
    public void loginUser(String session_token,
                          String timestamp,
                          String login_account,
                          String nonce_token,
                          String login_password) {
        // This is the same login request as ProfilePresenter.login. Success calls showLogin and
        // does not call hideLoading.
        rxManager.add(model.fetchLogin(session_token,
                timestamp,
                login_account,
                nonce_token,
                login_password)
                .subscribe(new RxSubscriber<LoginBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(LoginBean newSubjects) {
                        view.showLogin(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadSubscribeList(String session_token, String timestamp, String kind, String nonce_token, String skip, String limit, String id, String version, String key) {
        // skip and limit travel as strings. Nothing here parses or bounds-checks them, so an empty
        // or negative value is forwarded as is.
        rxManager.add(model.fetchSubscribeList(session_token, timestamp, kind, nonce_token, skip, limit, version, id, key)
                .subscribe(new RxSubscriber<List<UserSubscribeBean.DataBean>>(mContext, false) {
                    // This onStart shows no loading text, yet onNext calls hideLoading. The view
                    // must tolerate a hide with no matching show.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // The cast below throws ClassCastException if view does not implement
                    // UserContract.View2. In that case hideLoading is never reached.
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

    @Override
    public void loadHistoryPage(String session_token,
                            String timestamp,
                            String kind,
                            String nonce_token,
                            String skip,
                            String limit,
                            String id,
                            String version,
                            String key) {
        // This takes the same paging inputs as loadSubscribeList. The list is handed to
        // showHistory as received, with no filtering or copying here.
        rxManager.add(model.fetchHistoryPage(session_token,
                timestamp,
                kind,
                nonce_token,
                skip,
                limit,
                version,
                id,
                key)
                .subscribe(new RxSubscriber<List<HistoryBean.DataBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // The same View2 cast applies here as in loadSubscribeList.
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



    @Override
    public void loadUnSub(String session_token,
                                String timestamp,
                                String nonce_token,
                                String unsub_type,
                                String tocontract_id,
                                String logyn,
                                String zid,
                                String zversion,
                                String id,
                                String key) {


        // No loading text is shown or hidden for this request. The result goes straight to
        // showUnSub.
        rxManager.add(model.fetchUnSub(session_token,
                timestamp,
                nonce_token,
                unsub_type,
                tocontract_id,
                logyn,
                zid, id , zversion, key
                )
                .subscribe(new RxSubscriber<UnSubDataBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(UnSubDataBean newSubjects) {
                        view.showUnSub(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadWatchTv(String session_token,
                            String timestamp,
                            String nonce_token,
                            String oskey,
                            String osver,
                            String id,
                            String version,
                            String key,
                            String streamid
                            ) {
                // Like loadUnSub, this request shows no loading text and calls only showWatchTv on
                // success.
                rxManager.add(model.fetchWatchTv( session_token,
                        timestamp,
                        nonce_token,
                        oskey,
                        osver,
                        id,
                        version,
                        key, streamid
                )
                .subscribe(new RxSubscriber<WatchTvReturnBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(WatchTvReturnBean newSubjects) {
                        view.showWatchTv(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void resetPassword(String session_token,
                                String timestamp,
                                String nonce_token,
                                String spwd,
                                String newPassword,
                                String type,
                                String gesture,
                               String id,
                               String version,
                               String key) {


        // The call follows fetchPasswordReset's own argument order, which puts type before spwd.
        // Keep the two in step if either signature changes.
        rxManager.add(model.fetchPasswordReset(session_token,
                timestamp,
                nonce_token,
                type,
                spwd,
                newPassword,
                gesture,version, id, key
                )
                .subscribe(new RxSubscriber<UpdatePasswordBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(UpdatePasswordBean newSubjects) {
                        view.showPasswordReset(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    /**
     * Both this method and changePassword yield an UpdatePasswordBean. They report through
     * different view methods: showPasswordReset here and showPasswordUpdate there.
     */
    @Override
    public void changePassword(String session_token,
                                String timestamp,
                                String verCode,
                                String nonce_token,
                                String resetPassword,
                                String type,
                                String resetPayPassword,
                                String gesture,String id,
                                String version,
                                String key) {


        rxManager.add(model.fetchPasswordUpdate(session_token,
                timestamp,
                verCode,
                nonce_token,
                resetPassword,
                type,
                resetPayPassword,
                gesture,version,id, key
                )
                .subscribe(new RxSubscriber<UpdatePasswordBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(UpdatePasswordBean newSubjects) {
                        view.showPasswordUpdate(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadHistory(String oskey,
                            String osver,
                            String from,
                            String lang) {
        // Unlike loadHistoryPage, this sends only oskey, osver, from and lang. The result still
        // goes to the same showHistory on View2.
        rxManager.add(model.fetchHistory(oskey,
                osver,
                from,
                lang

        )
                .subscribe(new RxSubscriber<List<HistoryBean.DataBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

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
     * There is no onStart override below, so only the base start logic runs. No loading text is
     * shown before showToken and hideLoading.
     */
    @Override
    public void loadToken(
                          String oskey,
                          String osver,
                          String zversion,
                          String zid) {
        rxManager.add(model.fetchToken(
                oskey,
                osver,
                zid,
                zversion
        )
                .subscribe(new RxSubscriber<BaseTokenBean>(mContext, false) {


                    @Override
                    public void onNext(BaseTokenBean newSubjects) {
                        // showToken runs before hideLoading, so the view sees the token while any
                        // loading text is still up.
                        view.showToken(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {

                        view.showError(message);

                    }

                }));
    }

    @Override
    public void loadReturn(String oskey,
                           String osver,
                           String id,
                           String appBack,
                           String version,
                           String key,
                           String lang

    ) {
        // No onStart override here, so nothing shows loading text for this request. onNext still
        // calls hideLoading after showReturn.
        rxManager.add(model.fetchReturn(oskey,
                osver,
                id,
                appBack,
                version,
                key,
                lang)
                .subscribe(new RxSubscriber<ReturnBean>(mContext, false) {


                    @Override
                    public void onNext(ReturnBean newSubjects) {
                        view.showReturn(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {

                        view.showError(message);

                    }

                }));
    }

    @Override
    public void loadPlayerInfo(String oskey,
                               String osver,
                               String playerid,
                               String id,
                               String version,
                               String key,
                               String lang  ) {
        // PlayerInfo arrives through showPlayerInfo, followed by hideLoading. Errors reach only
        // showError.
        rxManager.add(model.fetchPlayerInfo(oskey,
                osver,
               playerid,id,
                key,
                version,
                lang
       )
                .subscribe(new RxSubscriber<PlayerInfo>(mContext, false) {


                    @Override
                    public void onNext(PlayerInfo newSubjects) {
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
