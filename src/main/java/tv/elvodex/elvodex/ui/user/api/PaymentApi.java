/*
 * Balance, product-list, order and payment-notify requests for PurchaseContract.Model. Each method
 * calls one ApiClient endpoint and passes the parsed object through a raw Func1 whose call casts
 * it to the expected bean and returns it, then composes with RxSchedulers.ioToMain(). Because
 * Func1 is raw, the compiler does not check that type. A mismatched object surfaces at run time as
 * a ClassCastException, which map delivers through onError. The class holds no state.
 */
package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.MoneyBean;
import tv.elvodex.elvodex.bean.OrderBean;
import tv.elvodex.elvodex.bean.ProductBean;
import tv.elvodex.elvodex.ui.user.contract.PurchaseContract;
import tv.elvodex.common.baserx.RxSchedulers;

public class PaymentApi implements PurchaseContract.Model {

    /**
     * "android" fills two slots, right after the cache header and again after user_id, with the
     * caller's platform between them. versionName comes just before appVersionCode.
     */
    @Override
    public Observable<MoneyBean> fetchMoney(String platform, String user_id, String token, String gid, String versionName) {
        return ApiClient.getDefault()
                .getUserMoneyInfo(ApiClient.getCacheControlHeader(),"android",platform,user_id,"android",token,gid,
                        versionName,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1(){ @Override public Object call(Object obj){ return map((MoneyBean)obj);} public MoneyBean map(MoneyBean bean){ return bean;}})
                .compose(RxSchedulers.<MoneyBean>ioToMain());
    }

    /**
     * Sends only the cache-control header, with no user, version or device fields, so it needs no
     * login values from the caller.
     */
    @Override
    public Observable<ProductBean> fetchProducts() {
        return ApiClient.getDefault()
                .getProductList(ApiClient.getCacheControlHeader())
                .asObservable().map(new Func1(){ @Override public Object call(Object obj){ return map((ProductBean)obj);} public ProductBean map(ProductBean bean){ return bean;}})
                .compose(RxSchedulers.<ProductBean>ioToMain());
    }

    /**
     * The nine caller values go first in signature order. The fixed "android" follows payType,
     * just ahead of the appended version fields, and price is a String passed as given.
     */
    @Override
    public Observable<OrderBean> fetchOrder(String userId, String token, String purchaseId, String productId, String gid, String price, String version, String name, String payType) {
        return ApiClient.getDefault()
                .getOrderBean(ApiClient.getCacheControlHeader(),userId,token,purchaseId,productId,gid,price,version,name,payType,
                        "android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1(){ @Override public Object call(Object obj){ return map((OrderBean)obj);} public OrderBean map(OrderBean bean){ return bean;}})
                .compose(RxSchedulers.<OrderBean>ioToMain());
    }

    /**
     * Ends the same way as fetchOrder: the caller values, then "android", appVersionCode and
     * deviceId. receiptData follows user_id as a single String, with no encoding applied here.
     */
    @Override
    public Observable<BaseBean> fetchBaseResult(String platform, String user_id, String receiptData, String gid, String order_id, String token, String pkg) {
        return ApiClient.getDefault()
                .notifypay(ApiClient.getCacheControlHeader(),platform,user_id,receiptData,gid,order_id,token,pkg,
                        "android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1(){ @Override public Object call(Object obj){ return map((BaseBean)obj);} public BaseBean map(BaseBean bean){ return bean;}})
                .compose(RxSchedulers.<BaseBean>ioToMain());
    }
}
