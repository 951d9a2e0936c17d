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

/**
 * Contract for the push setup screen. Each model request pairs with one presenter method and one
 * show callback on the view.
 */
public interface PushInfoContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface PushInfoView extends BaseView {

        void showUserInfoAvatar(UserInfoAvatorBean userInfoAvatorBean);

        void showLivePushInfo(LivePushBean livePushBean);

        void showLanguageAndStyle(LanguageAndStyleBean value);

        void showPlayerInfo(PlayerBean_t playerBean);

        void showGuardList(GuardListBean guardListBean);

        void showLeaderBoardPosition(MyLeaderBoardPosition myLeaderBoardPosition);

        /**
         * Uses the same bean type as showGuardList but is a separate callback, so results from the
         * two guard list requests stay apart.
         */
        void showGuardListExt(GuardListBean guardListBeanExt);

        void showDescription(DescriptionBean descriptionBean);

        void showSendMsgBack(SendMsgBackBean value);
    }

    // Model层定义接口,外部只需关心model返回的数据
    interface PushInfoModel extends BaseModel {

        rx.Observable<LanguageAndStyleBean> requestLanguageAndStyle();//获取语言标签

        /**
         * The implementation names these parameters differently (id, title, parentCateroryId, ...)
         * but passes them by position, so only the order counts.
         */
        rx.Observable<UserInfoAvatorBean> requestUserInfoAvatar(String channel_id, String userId, String token, String user_role, String language, String invite_code);

        rx.Observable<LivePushBean> requestLivePushInfo(String id, String title, String type, String background_id,
                                                 String language_tags, String style_tags, String longitude, String latitude, String userId, String token);

        rx.Observable<PlayerBean_t> requestPlayerInfo(String userId, String token, String type, String channel_id);

        rx.Observable<GuardListBean> requestGuardList(String userId, String token, String room_id);

        /**
         * Unlike the presenter's loadLeaderBoardPosition, this also needs user_id and token, which
         * the presenter has to supply itself.
         */
        rx.Observable<MyLeaderBoardPosition> requestLeaderBoardPosition(String mode, boolean isRefresh, String user_id, String token);

        rx.Observable<GuardListBean> requestGuardListExt(String userId, String token, String room_id);

        rx.Observable<DescriptionBean> requestDescription(String user_id, String token, String user_role, String language_lang, String mine_desc, String live_id);

        /**
         * Takes ten string arguments that are forwarded by position. Callers must keep this exact
         * order.
         */
        rx.Observable<SendMsgBackBean> requestSendMsgBack(String live_token, String channel,
                                                   String live_id, String user_id, String msg, String content, String group_msg_id, String class_type, String group_id, String ks_app_id);

    }


    // Presenter是V层与M沟通的桥梁
    abstract class PushInfoPresenter extends BasePresenter<PushInfoView, PushInfoModel> {
        /**
         * These names differ from the model's (channel_id, user_role, language, invite_code) and
         * line up only by position.
         */
        public abstract void requestUserInfoAvatar(String id, String title, String userId, String token, String parentCateroryId, String categoryId);

        public abstract void requestLivePushInfo(String id, String title, String type, String background_id,
                                                 String language_tags, String style_tags, String longitude, String latitude, String userId, String token);

        public abstract void loadLanguageAndStyle();

        public abstract void requestPlayerInfo(String userId, String token, String type, String channel_id);

        public abstract void requestGuardList(String userId, String token, String room_id);

        public abstract void loadLeaderBoardPosition(String mode, boolean isRefresh);

        public abstract void requestGuardListExt(String userId, String token, String room_id);

        public abstract void requestDescription(String user_id, String token, String user_role, String language_lang, String mine_desc, String live_id);

        public abstract void requestSendMsgBack(String live_token, String channel,
                                                String live_id, String user_id, String msg, String content, String group_msg_id, String class_type, String group_id, String ks_app_id);
    }

}
