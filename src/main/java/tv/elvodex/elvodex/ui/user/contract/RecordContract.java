/*
 * Declares live records as Model fetches for a survey, play records and gift records, each an
 * Observable, with one View show method per result type. The Presenter load methods match their
 * fetches' parameters in order, ending with token then time.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.GiftsRecordBean;
import tv.elvodex.elvodex.bean.PlayRecordBean;
import tv.elvodex.elvodex.bean.SurveyLiveBean;

public interface RecordContract {
    interface Model extends BaseModel{
        Observable<SurveyLiveBean> fetchSurveyLive(String uid,String accessToken, String expiresTime, String token, String time);

        /**
         * year and month are strings, so any number formatting is left to the caller.
         */
        Observable<PlayRecordBean> fetchPlayRecord(String uid, String accessToken, String expiresTime, String year, String month, String token, String time);

        /**
         * Same parameters as fetchPlayRecord; only the result type, GiftsRecordBean, differs.
         */
        Observable<GiftsRecordBean> fetchGiftsRecord(String uid, String accessToken, String expiresTime, String year, String month, String token, String time);
    }
    interface View extends BaseView{
        void showSurveyLive(SurveyLiveBean bean);

        void showPlayRecord(PlayRecordBean bean);

        void showGiftsRecord(GiftsRecordBean bean);
    }

    /** The view interface the screens implement; showContent is their hook for a list that has rows. */
    interface View2 extends View {
        /**
         * Default no-op; an implementer overrides it only if it needs the hook.
         */
        default void showContent() {
        }
    }

    /**
     * Typed on View, not View2, so showContent is outside the presenter's declared view type.
     */
    abstract class Presenter extends BasePresenter<View,Model>{

        public abstract void loadSurveyLive(String uid,String accessToken, String expiresTime, String token, String time);

        public abstract void loadPlayRecord(String uid, String accessToken, String expiresTime,String year, String month, String token, String time);

        public abstract void loadGiftsRecord(String uid, String accessToken, String expiresTime, String year, String month, String token, String time);


    }
}
