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
         * isMobile comes first here but last in loadHistory.
         */
        Observable<List<HistoryBean.DataBean>> fetchHistory(String isMobile, String userinfo, String token, String appSecret);

        Observable<LoginBean> fetchLogin(String account, String userinfo, String loginType, String token, String appSecret);
        /**
         * Ends with userId, where loadReturn ends with app_id.
         */
        Observable<ReturnBean> fetchReturn(String appKey, String mobile, String verification, String userInfo, String token, String appVer, String userId);

        Observable<List<UserSubscribeBean.DataBean>> fetchSubscribeList(String user_id, String num, String offset, String status, String self_user_id, String appKey, String appVer, String appId, String userInfo);

        /**
         * Only payPalToken, appKey and token share position and name with loadUnSub. The first
         * seven must be mapped individually.
         */
        Observable<UnSubDataBean> fetchUnSub(String app_user_id, String room_ids, String appVer, String userinfo, String appId, String contentType, String statusType,String payPalToken, String appKey, String token);

        /**
         * Eleven strings, including error and error_description. changePassword also takes eleven
         * but starts with app_id, so none line up by position.
         */
        Observable<UpdatePasswordBean> fetchPasswordUpdate(String user_id, String password_old, String password_new, String userFale_id, String userscheme, String appKey, String app_ver, String app_id, String user_token, String error, String error_description);

        /**
         * loadToken takes fcmToken and platform, names this method does not use.
         */
        Observable<BaseTokenBean> fetchToken(String userSubScheme, String appKey, String appVer, String appId);
        /**
         * loadPlayerInfo takes watchSecond and player_type, names this method does not use.
         */
        Observable<PlayerInfo> fetchPlayerInfo(String room_id, String user_info, String first_id_flag, String token, String user_scheme, String app_ver, String app_id);

        /**
         * Paged form of fetchHistory. Its result goes to showHistoryPage, not showHistory.
         * loadHistoryPage takes the same order.
         */
        Observable<List<HistoryBean.DataBean>> fetchHistoryPage(String num, String offset, String is_mobile, String userinfo, String token, String appSecret,String is_show,String type, String user_scheme);

        /**
         * resetPassword takes ten arguments starting with app_id. This method starts with user_id.
         */
        Observable<UpdatePasswordBean> fetchPasswordReset(String user_id, String user_scheme, String fb_id, String google_id, String password_old, String password_new, String appKey, String appVer, String appId, String user_token);

        /**
         * loadWatchTv uses this exact order.
         */
        Observable<WatchTvReturnBean> fetchWatchTv(String app_id, String app_ver, String user_info, String user_id, String pay_pal_token, String appleReceipt, String bean_price, String app_secret, String token);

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

        void showHistory(List<HistoryBean.DataBean> bean);
        /**
         * Update and reset both yield an UpdatePasswordBean but report through separate callbacks.
         */
        void showPasswordReset(UpdatePasswordBean bean);

        void showHistoryPage(List<HistoryBean.DataBean> bean);

    }

    /** The view interface the screens implement; onNoData and onError are their own hooks. */
    interface View2 extends View {
        default void onNoData() {
        }

        default void onError(String msg) {
        }
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadHistory(String userinfo, String token, String appSecret,String isMobile);

        public abstract void loginUser(String account, String userinfo, String loginType, String token, String appSecret);

        public abstract void loadReturn(String app_user_id, String mobile, String verification, String userInfo, String token, String app_ver, String app_id);

        public abstract void loadSubscribeList(String user_id, String num, String offset, String status, String share_user_id, String key, String app_ver, String app_id, String userInfo);

        public abstract void loadUnSub(String user_id, String num, String status, String user_info, String app_ver, String app_id, String currency_type,String payPalToken, String appKey, String token);

        public abstract void changePassword(String app_id, String app_ver, String token, String login_info, String fb_id, String google_id, String old_password, String new_password, String app_key, String user_scheme, String app_user_id);

        public abstract void loadToken(String app_user_id, String fcmToken, String platform, String user_info);

        public abstract void loadPlayerInfo(String room_id, String user_info, String token, String app_secret, String platform, String watchSecond, String player_type);

        public abstract void loadHistoryPage(String num, String offset, String is_mobile, String userinfo, String token, String appSecret,String is_show,String type, String user_scheme);
        public abstract void resetPassword(String app_id, String app_ver, String token, String userInfo, String user_id, String fb_id, String google_id, String old_password, String new_password, String app_key);

        public abstract void loadWatchTv(String app_id, String app_ver, String user_info, String user_id, String pay_pal_token, String appleReceipt, String bean_price, String app_secret, String token);

    }
}
