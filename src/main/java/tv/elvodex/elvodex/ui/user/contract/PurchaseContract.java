/*
 * Declares purchasing as Model fetches for products, money, a purchase result and an order, each
 * an Observable, with matching View show methods. The Presenter load methods take the same
 * parameters in the same order. None of these calls takes a time value.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.MoneyBean;
import tv.elvodex.elvodex.bean.OrderBean;
import tv.elvodex.elvodex.bean.ProductBean;

public interface PurchaseContract {

    interface Model extends BaseModel {
        Observable<MoneyBean> fetchMoney(String app_ver, String app_id, String userInfo, String market, String token);

        /**
         * transactionReceipt travels as a plain string together with username, product_id and
         * orderid.
         */
        Observable<BaseBean> fetchBaseResult(String username, String product_id, String orderid, String token, String transactionReceipt, String appVer, String appId);

        /**
         * Takes appId before appVer, the reverse of fetchMoney and fetchBaseResult, which put the
         * version first.
         */
        Observable<OrderBean> fetchOrder(String way, String totalPrice, String appId, String appVer, String token, String note, String appKey, String payWay, String userInfo);

        /**
         * Takes no parameters, so loadProducts needs no user or token values to call it.
         */
        Observable<ProductBean> fetchProducts();
    }

    interface View extends BaseView {
        void showProduct(ProductBean bean);

        void showMoney(MoneyBean bean);

        void showBaseResult(BaseBean bean);
        void showOrder(OrderBean bean);
    }

    /** The view interface the screens implement: the same answers under the same names. */
    interface View2 extends View {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadProducts();

        public abstract void loadMoney(String app_ver, String app_id, String userInfo, String market, String token);

        public abstract void loadBaseResult(String username, String product_id, String orderid, String token, String transactionReceipt, String appVer, String appId);

        public abstract void loadOrder(String way, String totalPrice, String appId, String appVer, String token, String note, String appKey, String payWay, String userInfo);

    }

}
