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
    interface View2 extends BaseView {
        void onShareInfo(ShareInfoBean shareInfoBean);

        void onUnSubData(UnSubDataBean unSubDataBean);

        void onDataFinish();
    }

    interface ActiveShareModel extends BaseModel {
        Observable<ShareInfoBean> requestShareInfo(String channelId, String ia, String actId, String refer, String uid,
                                                   String token, String mpOpenid, String tm, String mCid, String mpToken,
                                                   String sig, String usn);

        Observable<UnSubDataBean> requestUnSubData(String cid, int ia, String rid, String uid, String token,
                                                   String mpOpenid, String tm, String mCid, String mpToken, String usn,
                                                   String sig);
    }

    abstract class ActiveSharePresenterBase extends BasePresenter<View2, ActiveShareModel> {
        public abstract void requestShareInfo(String active, String activeid, String thumbImg, String address,
                                              String doInfo, String matchcount, String matchid, String remark,
                                              String shared, String title, String type, String userList);

        public abstract void requestUnSubData(String category, int page, String beginTime, String meCancel,
                                              String rmapikey, String time, String token, String versionCode,
                                              String userList, String trigGroupId, String triggerType);
    }
}
