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
        /**
         * loadAvatar matches the first three slots. From the fourth on it has fileType, type and
         * userSubScheme where this has userInfo, id and userScheme.
         */
        Observable<UserInfoAvatorBean> fetchAvatar(String app_ver, String app_id, String token,String userInfo,String id,String userScheme);

        Observable<ThirdBean> fetchThird(String token, String nick_name, String birth, String gender, String user_info, String app_id, String app_ver);

        /**
         * Same first seven arguments as fetchThird plus user_id, and returns BaseBean instead of
         * ThirdBean.
         */
        Observable<BaseBean> fetchBase(String token, String nick_name, String birth, String gender, String user_info, String app_id, String app_ver, String user_id);

        /**
         * loadFanNick takes these six in the same order.
         */
        Observable<FanNickBean> fetchFanNick(String token, String fanClub_id, String nickName, String user_info, String app_id, String app_ver);
    }
    interface View extends BaseView{
        void showAvatar(UserInfoAvatorBean bean);

        void showThird(ThirdBean bean);

        void showBase(BaseBean bean);

        void showFanNick(FanNickBean bean);

    }

    /** The view interface the screens implement; onFailure is the profile screen's own hook. */
    interface View2 extends View {
        default void onFailure(String msg) {
        }
    }
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadAvatar(String app_ver, String appId, String token, String fileType, String type, String userSubScheme);

        public abstract void loadThird(String token, String nick_name, String birth, String gender, String userInfo, String app_id, String app_ver);

        public abstract void loadBase(String token, String nick_name, String birth, String gender, String userInfo, String app_id, String app_ver, String user_id);

        public abstract void loadFanNick(String token, String fanClub_id, String nickName, String userInfo, String app_id, String app_ver);
    }
}
