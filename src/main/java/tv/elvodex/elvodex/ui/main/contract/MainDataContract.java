/*
 * Declares the model, view and presenter types behind MainActivity's requests: the server port, an
 * update check, a tag list and device-token registration. Each model method returns an RxJava
 * Observable, the presenter has one abstract trigger per request, and the view has one callback
 * per result plus a shared onLoadError. MainActivity implements the view and calls the presenter's
 * triggers.
 */
package tv.elvodex.elvodex.ui.main.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.DeviceTokenBean;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.TagBean;
import tv.elvodex.elvodex.bean.UpdateBean;

public interface MainDataContract {
    interface MainDataModel extends BaseModel {
        Observable<ImPort> fetchImPort();

        Observable<UpdateBean> fetchUpdate(String sign, String time);

        /**
         * Takes the same six strings in the same order as loadTagList, so an implementation can
         * pass them straight through.
         */
        Observable<TagBean> fetchTags(String uid, String mpOpenid, String accessToken,
                               String expiresTime, String sign, String time);

        Observable<DeviceTokenBean> fetchDeviceToken(String type, String deviceToken, String uid,
                                      String time, String expiresTime, String accessToken);

    }

    interface MainDataView extends BaseView {
        void onImPortLoaded(ImPort importEntity);

        void onUpdateLoaded(UpdateBean update);

        void onTagLoaded(TagBean tagBean);

        void onLoadError();

        void onDeviceTokenRegistered();
    }

    public abstract class MainDataPresenter extends BasePresenter<MainDataView, MainDataModel> {
        public abstract void requestImPort();

        public abstract void checkUpdate(String sign, String time);

        public abstract void loadTagList(String uid, String mpOpenid, String accessToken,
                                         String expiresTime, String sign, String time);

        public abstract void registerDeviceToken(String type, String deviceToken, String uid, String time,
                                                 String expiresTime, String accessToken);

    }


}
