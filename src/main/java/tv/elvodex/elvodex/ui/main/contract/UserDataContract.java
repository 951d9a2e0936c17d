/*
 * Declares the model, view and presenter types for user data: the mine advert, user info, a
 * live-finish record and a page of messages. The presenter has one abstract loader per request,
 * the model returns each result as an RxJava Observable, and the view has one show callback per
 * result type.
 */
package tv.elvodex.elvodex.ui.main.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.bean.UserInfoData;

public interface UserDataContract {
    interface UserDataModel extends BaseModel {
        Observable<MineFragmentAdvertBean> fetchMineAdvert(String uid, String sign, String time);

        /**
         * The order here is sign then mpOpenId, while loadUserInfo takes mpOpenId then sign, so an
         * implementation must map these arguments by name rather than by position.
         */
        Observable<UserInfoData> fetchUserInfo(String sign, String mpOpenId, String uid,
                                                      String time, String expiresTime, String accessToken);

        /**
         * loadLiveFinish takes the same eight strings in the same order, with refer1 and token
         * alongside accessToken.
         */
        Observable<LiveFinishBean> fetchLiveFinish(String uid, String time, String cid, String refer1,
                                                              String token, String expiresTime, String mpOpenId, String accessToken);

        /**
         * This method ends with time, sign, uid, while loadMessages ends with sign, time, uid, so
         * the same mapping by name applies.
         */
        Observable<MessageBean> fetchMessages(String refer, String accessToken, String expiresTime, String mpOpenId,
                                                             String page, String pageSize, String refer1, String time, String sign, String uid);

    }

    interface UserDataView extends BaseView {
        void showMineAdvert(MineFragmentAdvertBean advertBean);

        void showUserInfo(UserInfoData userInfo);

        void showLiveFinish(LiveFinishBean liveFinish);

        void showMessage(MessageBean messageBean);
    }

    public abstract class UserDataPresenter extends BasePresenter<UserDataView, UserDataModel> {

        public abstract void loadMineAdvert(String uid, String sign, String time);

        public abstract void loadUserInfo(String mpOpenId, String sign, String uid, String time,
                                          String expiresTime, String accessToken);

        public abstract void loadLiveFinish(String uid, String time, String cid, String refer1,
                                              String token, String expiresTime, String mpOpenId, String accessToken);

        public abstract void loadMessages(String refer, String accessToken, String expiresTime, String mpOpenId,
                                          String page, String pageSize, String refer1, String sign, String time, String uid);
    }


}
