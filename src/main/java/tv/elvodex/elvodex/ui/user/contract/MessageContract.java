/*
 * Declares messaging as Model fetches for a ResponseBean and a MessageBean, the View methods that
 * receive them, and Presenter load methods that carry the same parameters. fetchResponse and
 * fetchResponseByType share one signature. loadResponse and loadResponseByType keep that order,
 * with token before time.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.ResponseBean;

public interface MessageContract {
    interface Model extends BaseModel{
        /**
         * versionCode is the only int here. loadResponse passes its versionCode in the same slot.
         */
        Observable<ResponseBean> fetchResponse(String accessToken,String expiresTime,String messageToken,String uid,String refer,int versionCode,String deviceId,String token,String time);

        /**
         * loadMessage takes token before time. Its order matches this method otherwise.
         */
        Observable<MessageBean> fetchMessage(String refer,String accessToken,String expiresTime,String mpOpenId,String page,String pageSize,String refer1,String time,String token, String uid);

        /**
         * Same parameters as fetchResponse, versionCode included as an int; only the method chosen
         * differs.
         */
        Observable<ResponseBean> fetchResponseByType(String accessToken, String expiresTime, String messageToken, String uid, String refer, int versionCode, String deviceId, String token, String time);
    }
    interface View extends BaseView{

        /**
         * The only View method that takes a ResponseBean, since the View declares none for the
         * by-type result.
         */
        void showResponse(ResponseBean bean);

        void showMessage(MessageBean bean);

    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadResponse(String accessToken, String expiresTime, String messageToken, String uid, String refer, int versionCode, String deviceId, String token, String time);

        /**
         * page and pageSize are passed as strings, so their number format is left to the caller.
         */
        public abstract void loadMessage(String refer, String accessToken, String expiresTime, String mpOpenId, String page, String pageSize, String refer1, String token, String time ,String uid);

        public abstract void loadResponseByType(String accessToken, String expiresTime, String messageToken, String uid, String refer, int versionCode, String deviceId, String token, String time);
    }
}
