/*
 * Declares user accounts as Model fetches for history, login, subscriptions, unsubscribing,
 * password change and reset, tokens, player info and watch-TV data, each an Observable. A View has
 * a show method per result, and the Presenter has a load method per fetch. Most presenter methods
 * take token before time while their fetches take time before token, so forwarding must swap them.
 * View2 adds no-op hooks for empty data and errors.
 */
package tv.elvodex.elvodex.ui.user.contract;

import java.util.List;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BaseTokenBean;
import tv.elvodex.elvodex.bean.HistoryBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.bean.WatchTvReturnBean;

public interface UserContract {

    interface Model extends BaseModel{
        /**
         * Takes only refer, cids, token and time, with no uid or access token; loadHistory passes
         * them in this same order.
         */
        Observable<List<HistoryBean.DataBean>> fetchHistory(String refer, String cids, String token, String time);

        /**
         * Same five strings in the same order as loginUser, and as LoginContract's fetchLogin.
         */
        Observable<LoginBean> fetchLogin(String area, String token, String password, String userName, String time);
        /**
         * loadReturn keeps this order, with token before time, so no swap is needed.
         */
        Observable<ReturnBean> fetchReturn(String refer, String uid, String notice, String accessToken, String expiresTime, String token, String time);

        Observable<List<UserSubscribeBean.DataBean>> fetchSubscribeList(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String refer1, String time, String token, String uid);

        /**
         * refer1 comes first and refer seventh; loadUnSub keeps those positions but takes token
         * before time.
         */
        Observable<UnSubDataBean> fetchUnSub(String refer1, String accessToken, String channelId, String channelUid, String expiresTime, String mpOpenId, String refer,String time, String token, String uid);

        /**
         * confirmPwd, newPwd and oldPwd are all strings in separate slots, so a mix-up compiles.
         * changePassword uses the same positions except token before time.
         */
        Observable<UpdatePasswordBean> fetchPasswordUpdate(String refer, String accessToken, String confirmPwd, String expiresTime, String mpOpenId, String newPwd, String oldPwd, String refer1, String time, String token, String uid);

        /**
         * loadToken takes token before time; this fetch takes time before token.
         */
        Observable<BaseTokenBean> fetchToken(String type, String idToken, String time, String token);
        /**
         * loadPlayerInfo swaps token and time relative to this order.
         */
        Observable<PlayerInfo> fetchPlayerInfo(String cid, String accessToken, String expiresTime, String mpOpenId, String time, String token, String uid);

        /**
         * Paged form of fetchHistory. Its result goes to showHistory, not showHistoryPage.
         */
        Observable<List<HistoryBean.DataBean>> fetchHistoryPage(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String refer1,String time,String token, String uid);

        /**
         * resetPassword puts mpOpenId and content before expiresTime, and token before time.
         * Example: resetPassword(r, a, w, m, c, e, r1, tk, tm, u) forwards as
         * fetchPasswordReset(r, a, w, e, m, c, r1, tm, tk, u).
         */
        Observable<UpdatePasswordBean> fetchPasswordReset(String refer, String accessToken, String way, String expiresTime, String mpOpenId, String content, String refer1, String time, String token, String uid);

        /**
         * loadWatchTv takes this same order, time before token, so it needs no swap.
         */
        Observable<WatchTvReturnBean> fetchWatchTv(String refer1, String accessToken, String cid, String expiresTime, String mpOpenId, String refer, String time, String token, String uid);

    }

    interface View extends BaseView{
        void showToken(BaseTokenBean bean);

        void showSubscribeList(List<UserSubscribeBean.DataBean> list);

        void showLogin(LoginBean bean);

        void showPlayerInfo(PlayerInfo playerInfo);

        void showReturn(ReturnBean bean);

        void showUnSub(UnSubDataBean bean);

        void showPasswordUpdate(UpdatePasswordBean bean);

        void showWatchTv(WatchTvReturnBean bean);

        /**
         * Takes the same list type as showHistoryPage, so the type alone does not tell which fetch
         * produced it.
         */
        void showHistory(List<HistoryBean.DataBean> bean);
        void showPasswordReset(UpdatePasswordBean bean);

        void showHistoryPage(List<HistoryBean.DataBean> bean);

    }

    /** The view interface the screens implement; onNoData and onError are their own hooks. */
    interface View2 extends View {
        /**
         * Default no-ops, so an implementer overrides only the hooks it uses.
         */
        default void onNoData() {
        }

        default void onError(String msg) {
        }
    }

    /**
     * Typed on View, not View2, so onNoData and onError are outside the presenter's declared view
     * type.
     */
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadHistory(String refer, String cids, String token,String time);

        public abstract void loginUser(String area, String token, String password, String userName, String time);

        public abstract void loadReturn(String refer, String uid, String notice, String accessToken, String expiresTime, String token, String time);

        public abstract void loadSubscribeList(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String refer1, String token, String time, String uid);

        public abstract void loadUnSub(String refer1, String accessToken, String channelId, String channelUid, String expiresTime, String mpOpenId, String refer,String token, String time, String uid);

        public abstract void changePassword(String refer, String accessToken, String confirmPwd, String expiresTime, String mpOpenId, String newPwd, String oldPwd, String refer1, String token, String time, String uid);

        public abstract void loadToken(String type, String idToken, String token, String time);

        public abstract void loadPlayerInfo(String cid, String accessToken, String expiresTime, String mpOpenId, String token, String time, String uid);

        public abstract void loadHistoryPage(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String refer1,String token,String time, String uid);
        public abstract void resetPassword(String refer, String accessToken, String way, String mpOpenId, String content, String expiresTime, String refer1, String token, String time, String uid);

        public abstract void loadWatchTv(String refer1, String accessToken, String cid, String expiresTime, String mpOpenId, String refer, String time, String token, String uid);

    }
}
