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
        Observable<MineFragmentAdvertBean> fetchMineAdvert(String uid, String accessToken, String expiresTime);

        Observable<UserInfoData> fetchUserInfo(String uid, String mpOpenId, String accessToken,
                                                      String expiresTime, String timeStamp, String requestSign);

        Observable<LiveFinishBean> fetchLiveFinish(String timeStamp, String paramsSign, String uid, String platform,
                                                              String lang, String accessToken, String expiresTime, String mpOpenId);

        Observable<MessageBean> fetchMessages(String timeStamp, String paramsSign, String uid, String mpOpenID,
                                                             String tokenExpireTime, String accessToken, String pageSize, String lastAppearedMsgID, String platform, String lang);

    }

    interface UserDataView extends BaseView {
        void showMineAdvert(MineFragmentAdvertBean advertBean);

        void showUserInfo(UserInfoData userInfo);

        void showLiveFinish(LiveFinishBean liveFinish);

        void showMessage(MessageBean messageBean);
    }

    public abstract class UserDataPresenter extends BasePresenter<UserDataView, UserDataModel> {

        public abstract void loadMineAdvert(String user, String token, String time);

        public abstract void loadUserInfo(String timeStamp, String userId, String uid, String expireTime,
                                          String accessToken, String tokenRefreshTime);

        public abstract void loadLiveFinish(String uid, String expires, String token, String timeStamp,
                                              String accessToken, String openId, String secret, String userId);

        public abstract void loadMessages(String uid, String expires, String token, String timeStamp,
                                          String accessToken, String openId, String secret, String accessToken1, String userId, String s);
    }


}
