/*
 * Declares the web page screens' view, model and presenter. The presenter base is typed over View2
 * and ActiveShareModel. Its two request methods mirror the model's, which return rx Observables of
 * the answers that View2's onShareInfo and onUnSubData take.
 */
package tv.elvodex.elvodex.ui.active.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;

/**
 * The web page screens' share information (the "share" button) and the follow / unfollow request of the
 * page's JS bridge.
 */
public interface ActiveContract {
    /**
     * View2 receives each answer through its own callback, and onDataFinish carries no data.
     */
    interface View2 extends BaseView {
        void onShareInfo(ShareInfoBean shareInfoBean);

        void onUnSubData(UnSubDataBean unSubDataBean);

        void onDataFinish();
    }

    interface ActiveShareModel extends BaseModel {
        /**
         * The share request takes twelve strings in a fixed order; the presenter's
         * requestShareInfo repeats that order, so a new argument goes into both.
         */
        Observable<ShareInfoBean> requestShareInfo(String aid, String acType, String type, String cid, String activityName,
                                                   String accessToken, String expiresTime, String mpOpenid, String token, String time,
                                                   String sig, String uid);

        /**
         * Here time comes before token, while the presenter's requestUnSubData takes token before
         * time. Both are Strings, so the compiler cannot catch a swap when one is passed on to the
         * other.
         */
        Observable<UnSubDataBean> requestUnSubData(String refer1, int ia, String accessToken, String channelId, String channelUid,
                                                   String expiresTime, String mpOpenid, String refer, String time, String token,
                                                   String uid);
    }

    abstract class ActiveSharePresenterBase extends BasePresenter<View2, ActiveShareModel> {
        public abstract void requestShareInfo(String aid, String acType, String type, String cid,
                                              String activityName, String accessToken, String expiresTime, String mpOpenid,
                                              String token, String time, String sig, String uid);

        /**
         * Its int is named page, while the model's is named ia; only position links the two.
         */
        public abstract void requestUnSubData(String refer1, int page, String accessToken, String channelId,
                                              String channelUid, String expiresTime, String mpOpenid, String refer,
                                              String token, String time, String uid);
    }
}
