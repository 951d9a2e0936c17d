package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.GiftsRecordBean;
import tv.elvodex.elvodex.bean.PlayRecordBean;
import tv.elvodex.elvodex.bean.SurveyLiveBean;

/**
 * Model, view and presenter for live survey, play records and gift records. Each fetch has a
 * matching show callback.
 */
public interface RecordContract {
    interface Model extends BaseModel{
        /**
         * Argument order differs from loadSurveyLive, where token and userInfo come last. A
         * presenter forwarding values must reorder them.
         */
        Observable<SurveyLiveBean> fetchSurveyLive(String id,String userInfo, String token, String app_ver, String app_id);

        /**
         * num and offset are strings, so any number formatting is left to the caller.
         */
        Observable<PlayRecordBean> fetchPlayRecord(String room_id, String num, String offset, String userInfo, String token, String app_ver, String app_id);

        Observable<GiftsRecordBean> fetchGiftsRecord(String room_id, String num, String offset, String userInfo, String token, String app_ver, String app_id);
    }
    interface View extends BaseView{
        void showSurveyLive(SurveyLiveBean bean);

        void showPlayRecord(PlayRecordBean bean);

        void showGiftsRecord(GiftsRecordBean bean);
    }

    /** The view interface the screens implement; showContent is their hook for a list that has rows. */
    interface View2 extends View {
        default void showContent() {
        }
    }

    abstract class Presenter extends BasePresenter<View,Model>{

        public abstract void loadSurveyLive(String user_id,String app_ver, String app_id, String token, String userInfo);

        public abstract void loadPlayRecord(String room_id, String num, String offset,String user_info, String token, String app_ver, String app_id);

        public abstract void loadGiftsRecord(String room_id, String num, String offset, String user_info, String token, String app_ver, String app_id);


    }
}
