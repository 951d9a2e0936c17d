/*
 * Declares a second view, model and presenter set. HomePresenter is typed over AboutView and
 * SubscriptionModel. Its loadHFiveUrl and loadUnSubData mirror the model's fetch methods, which
 * return rx Observables of the answers that AboutView's showHFive and showUnSubData take.
 */
package tv.elvodex.elvodex.ui.main.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.HFiveBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;

/**
 * The web (H5) page address of a screen (discovery, about) and the unsubscribe request.
 */
public interface HomeContract {
    interface SubscriptionModel extends BaseModel {
        /**
         * fetchHFive asks for one page type, passing token and time as given.
         */
        Observable<HFiveBean> fetchHFive(String type, String token, String time);

        /**
         * The model takes time before token, while the presenter's loadUnSubData takes token
         * before time. Both are Strings, so the order must be mapped by hand.
         */
        Observable<UnSubDataBean> fetchUnSubData(String refer1, int reason, String accessToken, String channelId, String channelUid,
                                                 String expiresTime, String mpOpenid, String refer, String time,
                                                 String token, String uid);
    }

    interface AboutView extends BaseView {
        void showHFive(HFiveBean bean);

        void showUnSubData(UnSubDataBean bean);
    }

    abstract class HomePresenter extends BasePresenter<AboutView, SubscriptionModel> {
        public abstract void loadHFiveUrl(String type, String token, String time);

        /**
         * The int is named reason here and in the model; the matching ActiveContract methods name
         * it page and ia.
         */
        public abstract void loadUnSubData(String refer1, int reason, String accessToken, String channelId, String channelUid,
                                           String expiresTime, String mpOpenid, String refer, String token,
                                           String time, String uid);
    }
}
