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
         * isAll is the only int here. loadResponse passes its int i in the same slot but ends with
         * app_id where this ends with appKey.
         */
        Observable<ResponseBean> fetchResponse(String user_info,String token,String messageId,String userId,String parentReplyId,int isAll,String num,String offset,String appKey);

        /**
         * loadMessage takes offset first and num last, and puts app_id before app_ver. Its order
         * differs from this method throughout.
         */
        Observable<MessageBean> fetchMessage(String userId,String userInfo,String token,String app_ver,String app_id,String messageType,String first_type,String activityType,String offset, String num);

        /**
         * loadResponseByType matches this by position only. Its third parameter is called num and
         * its seventh and eighth onpe and tow.
         */
        Observable<ResponseBean> fetchResponseByType(String user_info, String token, String userid, String messageId, String replyId, int type, String num, String offset, String appKey);
    }
    /**
     * Both response fetches report through showResponse, so the view cannot tell from the callback
     * which request produced the bean.
     */
    interface View extends BaseView{

        void showResponse(ResponseBean bean);

        void showMessage(MessageBean bean);

    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadResponse(String userinfo, String token, String message_id, String user_id, String parent_reply_id, int i, String num, String offset, String app_id);

        public abstract void loadMessage(String offset, String user_id, String user_info, String token, String app_id, String app_ver, String message_type, String first_type, String activityType ,String num);

        public abstract void loadResponseByType(String userinfo1, String token, String num, String message_id, String reply_id, int i, String onpe, String tow, String app_id);
    }
}
