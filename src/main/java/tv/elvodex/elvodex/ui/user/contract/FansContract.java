package tv.elvodex.elvodex.ui.user.contract;

import java.util.List;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.FansBean;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.HostBean;
import tv.elvodex.elvodex.bean.StartRemindBean;

public interface FansContract {

    interface Model extends BaseModel {
        /**
         * loadFansInfo passes token before user_info and has is_login_userScheme_in where this has
         * tag. Values must be mapped by name, not position.
         */
        Observable<FansInfo> fetchFansInfo(String room_id, String userinfo,String host_id, String app_ver, String app_id, String token,String tag);

        /**
         * appKey comes before offset here, but loadFansList takes offset before key. Forwarding
         * must swap them.
         */
        Observable<List<FansBean>> fetchFansList(String room_id, String num, String appKey, String offset, String appVer, String appId, String userInfo, String token);

        /**
         * loadHost takes these nine arguments in the same order.
         */
        Observable<HostBean> fetchHost(String hostId, String appVer, String appId, String userInfo, String token,  String appKey, String appSecret, String deviceId, String loginInfo);

        /**
         * loadStartRemind matches this order exactly, including is_show and status.
         */
        Observable<StartRemindBean> fetchStartRemind(String user_id, String num, String offset, String appKey, String appVer, String appId,String user_info,String token,String is_show,String status);

        Observable<List<StartRemindBean.DataBean>> fetchStartRemindData(String userId, String num, String offset, String appVer, String appId, String userInfo, String token, String appKey);
    }

    interface View extends BaseView {
        void showFansInfo(FansInfo fansInfo);

        void showHost(HostBean host);

        /**
         * List results arrive as lists. The other callbacks get a single bean.
         */
        void showFansList(List<FansBean> data);

        void showStartRemind(StartRemindBean bean);

        void showStartRemindData(List<StartRemindBean.DataBean> data);
    }

    /** The view interface the screens implement; showContent and onStringResult are their own hooks. */
    interface View2 extends View {
        default void showContent() {
        }

        default void onStringResult(String result) {
        }
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadFansInfo(String room_id, String host_id, String app_ver, String app_id, String token, String is_login_userScheme_in,String user_info);

        public abstract void loadFansList(String room_id, String num, String offset, String key, String app_ver, String app_id, String user_info, String token);

        public abstract void loadHost(String hostId, String appVer, String appId, String userInfo, String token, String appKey,  String appSecret, String deviceId, String loginInfo);

        public abstract void loadStartRemind(String user_id, String num, String offset, String appKey, String appVer, String appId,String user_info,String token,String is_show,String status);

        public abstract void loadStartRemindData(String user_id, String num, String offset, String app_ver, String app_id, String user_info, String token, String appKey);
    }

}
