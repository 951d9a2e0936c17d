/*
 * Declares the fans feature as a Model whose fetch methods return RxJava Observables, a View that
 * receives each result, and a Presenter typed on View and Model with one load method per fetch.
 * Each fetch result type has exactly one View method that accepts it, such as HostBean and
 * showHost.
 */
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
         * loadFansInfo takes the same seven strings in the same order, ending with token then
         * time, so it can pass them straight through.
         */
        Observable<FansInfo> fetchFansInfo(String accessToken, String expiresTime,String uid, String cid, String type, String token,String time);

        /**
         * time comes before token here, but loadFansList takes token before time. Forwarding
         * must swap them.
         */
        Observable<List<FansBean>> fetchFansList(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String time, String token, String uid);

        /**
         * loadHost takes these nine arguments in the same order, except token before time.
         */
        Observable<HostBean> fetchHost(String refer, String accessToken, String cid, String expiresTime, String mpOpenId,  String refer1, String time, String token, String uid);

        /**
         * loadStartRemind matches this order, including isSend, except token before time.
         */
        Observable<StartRemindBean> fetchStartRemind(String refer, String accessToken, String cid, String expiresTime, String isSend, String mpOpenId,String refer1,String time,String token,String uid);

        /**
         * loadStartRemindData takes token before time, while this method takes time before token,
         * so a forwarder must swap the two.
         */
        Observable<List<StartRemindBean.DataBean>> fetchStartRemindData(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String time, String token, String uid);
    }

    interface View extends BaseView {
        void showFansInfo(FansInfo fansInfo);

        void showHost(HostBean host);

        void showFansList(List<FansBean> data);

        void showStartRemind(StartRemindBean bean);

        void showStartRemindData(List<StartRemindBean.DataBean> data);
    }

    /** The view interface the screens implement; showContent and onStringResult are their own hooks. */
    interface View2 extends View {
        /**
         * No-op by default, so an implementer overrides only the hooks it uses.
         */
        default void showContent() {
        }

        /**
         * Receives a plain string result, which is ignored unless overridden.
         */
        default void onStringResult(String result) {
        }
    }

    /**
     * Generic over View rather than View2, so View2's default hooks are not part of the type it is
     * declared against.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadFansInfo(String accessToken, String expiresTime, String uid, String cid, String type, String token,String time);

        public abstract void loadFansList(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String token, String time, String uid);

        public abstract void loadHost(String refer, String accessToken, String cid, String expiresTime, String mpOpenId, String refer1,  String token, String time, String uid);

        public abstract void loadStartRemind(String refer, String accessToken, String cid, String expiresTime, String isSend, String mpOpenId,String refer1,String token,String time,String uid);

        public abstract void loadStartRemindData(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String token, String time, String uid);
    }

}
