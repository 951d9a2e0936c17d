/*
 * Declares the contract for the live-push screen in three parts. The model turns each request into
 * an rx Observable of one response bean, the presenter exposes void methods with matching
 * arguments, and the view has one show method per response. Almost every argument is a String
 * passed by position. Most requests carry a uid plus a token and time pair, and the
 * language-and-style request takes none.
 */
package tv.elvodex.elvodex.ui.push.contract;

import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.DescriptionBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.bean.LivePushBean;
import tv.elvodex.elvodex.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.bean.PlayerBean_t;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;

public interface PushInfoContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface PushInfoView extends BaseView {

        void showUserInfoAvatar(UserInfoAvatorBean userInfoAvatorBean);

        void showLivePushInfo(LivePushBean livePushBean);

        void showLanguageAndStyle(LanguageAndStyleBean value);

        void showPlayerInfo(PlayerBean_t playerBean);

        /**
         * This and showGuardListExt both take a GuardListBean, so the two guard-list results can
         * be told apart only by which method receives them.
         */
        void showGuardList(GuardListBean guardListBean);

        void showLeaderBoardPosition(MyLeaderBoardPosition myLeaderBoardPosition);

        void showGuardListExt(GuardListBean guardListBeanExt);

        void showDescription(DescriptionBean descriptionBean);

        void showSendMsgBack(SendMsgBackBean value);
    }

    // Model层定义接口,外部只需关心model返回的数据
    interface PushInfoModel extends BaseModel {

        /**
         * The only model request with no arguments: it carries no uid, token or time.
         */
        rx.Observable<LanguageAndStyleBean> requestLanguageAndStyle();//获取语言标签

        rx.Observable<UserInfoAvatorBean> requestUserInfoAvatar(String uid, String accessToken, String expiresTime, String img, String token, String time);

        /**
         * The implementation forwards these ten strings by position, so swapping two parameters of
         * the same type silently swaps the fields sent.
         */
        rx.Observable<LivePushBean> requestLivePushInfo(String uid, String accessToken, String expiresTime, String coverImg,
                                                 String screenType, String categoryId, String liveId, String channelName, String token, String time);

        /**
         * The order here is time before token, the reverse of every other request in this
         * contract, which puts token first.
         */
        rx.Observable<PlayerBean_t> requestPlayerInfo(String uid, String accessToken, String time, String token);

        /**
         * Same parameters and result type as requestGuardListExt; the two differ only in the
         * endpoint the implementation calls.
         */
        rx.Observable<GuardListBean> requestGuardList(String uid, String token, String time);

        /**
         * Unlike the presenter's loadLeaderBoardPosition, this also needs startDate and endDate, which
         * the presenter has to supply itself.
         */
        rx.Observable<MyLeaderBoardPosition> requestLeaderBoardPosition(String uid, boolean rankOnly, String startDate, String endDate);

        rx.Observable<GuardListBean> requestGuardListExt(String uid, String token, String time);

        rx.Observable<DescriptionBean> requestDescription(String uid, String accessToken, String expiresTime, String content, String token, String time);

        /**
         * uid comes last here, after token and time, while every other request that takes a uid
         * takes it first.
         */
        rx.Observable<SendMsgBackBean> requestSendMsgBack(String accessToken, String expiresTime,
                                                   String cid, String colorBarrage, String text, String isHotWord, String guardBarrage, String token, String time, String uid);

    }


    // Presenter是V层与M沟通的桥梁
    abstract class PushInfoPresenter extends BasePresenter<PushInfoView, PushInfoModel> {
        public abstract void requestUserInfoAvatar(String uid, String accessToken, String expiresTime, String img, String token, String time);

        public abstract void requestLivePushInfo(String uid, String accessToken, String expiresTime, String coverImg,
                                                 String screenType, String categoryId, String liveId, String channelName, String token, String time);

        /**
         * Named load rather than request, like loadLeaderBoardPosition, even though the model
         * method it pairs with is requestLanguageAndStyle.
         */
        public abstract void loadLanguageAndStyle();

        public abstract void requestPlayerInfo(String uid, String accessToken, String time, String token);

        public abstract void requestGuardList(String uid, String token, String time);

        /**
         * rankOnly is the only boolean parameter in the contract; every other argument is a
         * String.
         */
        public abstract void loadLeaderBoardPosition(String uid, boolean rankOnly);

        public abstract void requestGuardListExt(String uid, String token, String time);

        public abstract void requestDescription(String uid, String accessToken, String expiresTime, String content, String token, String time);

        /**
         * Keeps exactly the model's parameter order, including uid at the end, so the presenter
         * can forward its arguments unchanged.
         */
        public abstract void requestSendMsgBack(String accessToken, String expiresTime,
                                                String cid, String colorBarrage, String text, String isHotWord, String guardBarrage, String token, String time, String uid);
    }

}
