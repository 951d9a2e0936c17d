/*
 * Declares the model-view-presenter contract for the monthly account records. Model fetches one
 * page of top-ups or of spending as an RxJava Observable, and View has one display method for
 * each. Presenter's two methods take the same parameters in the same order as the Model requests.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ConsumeBean;
import tv.elvodex.elvodex.bean.RechargeDetailBean;

/**
 * The account records: top-ups (recharge detail) and spending (consume records) of a month.
 */
public interface WalletContract {
    interface Model extends BaseModel {
        Observable<RechargeDetailBean> fetchRechargeDetail(String refer, String uid, String accessToken, String expiresTime, String year, String month, String page, String mpOpenId, String token, String time);

        /**
         * Takes the same parameters as fetchRechargeDetail, with currency added between month and
         * page.
         */
        Observable<ConsumeBean> fetchConsumeRecord(String refer, String uid, String accessToken, String expiresTime, String year, String month, String currency, String page, String mpOpenId, String token, String time);
    }

    interface View extends BaseView {
        void showRechargeDetail(RechargeDetailBean bean);

        void showConsumeRecords(ConsumeBean bean);
    }

    /** The account records screen names the two answers showRechargeList and showConsumeList. */
    interface AccountDetailView extends View {
        /**
         * showMessage, showRechargeList and showConsumeList have no defaults, so every screen
         * implementing this interface must supply all three.
         */
        void showMessage(String message);

        void showRechargeList(RechargeDetailBean bean);

        void showConsumeList(ConsumeBean bean);

        /**
         * Forwards to the screen's name for the answer, so the screen need not implement View's
         * method itself.
         */
        @Override
        default void showRechargeDetail(RechargeDetailBean bean) {
            showRechargeList(bean);
        }

        @Override
        default void showConsumeRecords(ConsumeBean bean) {
            showConsumeList(bean);
        }
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadRechargeDetail(String refer, String uid, String accessToken, String expiresTime, String year, String month, String page, String mpOpenId, String token, String time);

        public abstract void loadConsumeRecords(String refer, String uid, String accessToken, String expiresTime, String year, String month, String currency, String page, String mpOpenId, String token, String time);
    }
}
