package tv.elvodex.elvodex.ui.push.contract;

import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.LiveFinishBean;

/**
 * Ties together the view, model and presenter for the end-of-live summary. The presenter and the
 * model take the same arguments in the same order.
 */
public interface LiveFinishContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface LiveFinishView extends BaseView {
        void showLiveFinish(LiveFinishBean liveFinishBean);

    }

    // Model层定义接口,外部只需关心model返回的数据
    interface LiveFinishModel extends BaseModel {
        /**
         * All values are passed as strings in the presenter's order. The implementation forwards
         * them by position, so reordering the parameters silently swaps fields.
         */
        rx.Observable<LiveFinishBean> requestLiveFinish(String uid, String accessToken, String expiresTime, String mpOpenId,
                                           String cid, String startTime, String token, String time);

    }

    // Presenter是V层与M沟通的桥梁
    abstract class LiveFinishPresenter extends BasePresenter<LiveFinishView, LiveFinishModel> {
        public abstract void requestLiveFinish(String uid, String accessToken, String expiresTime, String mpOpenId,
                                         String cid, String startTime, String token, String time);

    }

}
