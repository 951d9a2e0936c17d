/*
 * Declares profile editing as Model fetches for the avatar, a third-party link, base profile
 * fields and the fan nickname, each returning an Observable. A View has one show method per result
 * type, and the Presenter has load methods. Each load method has the same parameter count as its
 * fetch, ending with token then time.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.FanNickBean;
import tv.elvodex.elvodex.bean.ThirdBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;

public interface ProfileContract {
    interface Model extends BaseModel{
        Observable<UserInfoAvatorBean> fetchAvatar(String uid, String accessToken, String expiresTime,String img,String token,String time);

        Observable<ThirdBean> fetchThird(String accessToken, String expiresTime, String uid, String type, String idToken, String token, String time);

        /**
         * The only profile fetch that takes refer and mpOpenId.
         */
        Observable<BaseBean> fetchBase(String refer, String uid, String accessToken, String expiresTime, String nickName, String mpOpenId, String token, String time);

        Observable<FanNickBean> fetchFanNick(String uid, String accessToken, String expiresTime, String fansName, String token, String time);
    }
    interface View extends BaseView{
        void showAvatar(UserInfoAvatorBean bean);

        void showThird(ThirdBean bean);

        void showBase(BaseBean bean);

        void showFanNick(FanNickBean bean);

    }

    /** The view interface the screens implement; onFailure is the profile screen's own hook. */
    interface View2 extends View {
        /**
         * Default no-op taking a message string; implementers override it only if they react to
         * failures.
         */
        default void onFailure(String msg) {
        }
    }
    /**
     * Typed on View, so onFailure is not among the methods the presenter is declared against.
     */
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadAvatar(String uid, String accessToken, String expiresTime, String fansName, String token, String time);

        public abstract void loadThird(String accessToken, String expiresTime, String uid, String type, String idToken, String token, String time);

        public abstract void loadBase(String refer, String uid, String accessToken, String expiresTime, String nickName, String mpOpenId, String token, String time);

        public abstract void loadFanNick(String uid, String accessToken, String expiresTime, String img, String token, String time);
    }
}
