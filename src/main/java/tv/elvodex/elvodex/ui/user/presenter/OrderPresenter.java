/*
 * Drives the purchase flow against the model: fetching money, creating an order, verifying a
 * receipt and loading products. Each call subscribes to the model's observable and registers the
 * subscription with mRxManage. Successes go to a view show method plus hideLoading, and failures
 * go to showError. loadOrder, loadBaseResult and loadProducts show loading text in onStart, while
 * loadMoney does not. Receipt verification retries on error, counting attempts in a static field
 * shared by every instance of this class.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import android.util.Log;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.MoneyBean;
import tv.elvodex.elvodex.bean.OrderBean;
import tv.elvodex.elvodex.bean.ProductBean;
import tv.elvodex.elvodex.ui.user.contract.PurchaseContract;

public class OrderPresenter extends PurchaseContract.Presenter {

    /**
     * Counts failed verification attempts since the last reset. Because it is static, all
     * OrderPresenter instances share it and it outlives any one presenter. It returns to 0 after a
     * success or after the error is finally shown.
     */
    private static int retryCount = 0;


    /**
     * Sends no loading text in onStart, unlike the other purchase calls. The MoneyBean goes to
     * showMoney and then hideLoading.
     */
    @Override
    public void loadMoney(String user_type, String token, String action_id, String time, String device_id) {
        mRxManage.add(mModel.fetchMoney(user_type, token, action_id, time, device_id)
                .subscribe(new RxSubscriber<MoneyBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onNext(MoneyBean data) {
                        mView.showMoney(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));

    }

    /**
     * Forwards data_type, money, account and url_ext together with the user_type, token,
     * action_id, time and device_id set shared by the other purchase calls.
     */
    @Override
    public void loadOrder(String user_type, String token, String action_id, String data_type, String money, String account, String time, String device_id, String url_ext) {

        mRxManage.add(mModel.fetchOrder(user_type, token, action_id, data_type, money, account, time, device_id, url_ext)
                .subscribe(new RxSubscriber<OrderBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));

                    }

                    @Override
                    public void onNext(OrderBean data) {
                        mView.showOrder(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * Each retry reissues this same method with identical arguments, including the same time and
     * token. The new subscription's onStart therefore shows the loading text again.
     */
    @Override
    public void loadBaseResult(String user_type, String token, String action_id, String receipt, String money, String time, String device_id) {

        mRxManage.add(mModel.fetchBaseResult(user_type, token, action_id, receipt, money, time, device_id)
                .subscribe(new RxSubscriber<BaseBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));

                    }

                    @Override
                    public void onNext(BaseBean data) {
                        // Logs the status before the counter is reset and the view is updated.
                        Log.d("verifyOrder Return N", " Data " + data.getStatus());

                        // Reset so that the next verification starts with a full set of retries.
                        retryCount = 0;
                        mView.showBaseResult(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        Log.d("verifyOrder Return E", "Message " + msg);
                        // retry the same request up to three times before reporting the error
                        if (retryCount < 3) {
                            // Worked trace: the first failure sees 0, reissues the call and sets
                            // the count to 1, and failures seen at 1 and 2 do the same until it
                            // reaches 3. The fourth failure sees 3, resets to 0 and shows the
                            // error, so one original call plus three retries run before the view
                            // hears of it.
                            loadBaseResult(user_type, token, action_id, receipt, money, time, device_id);
                            retryCount++;
                        } else {
                            retryCount = 0;
                            mView.showError(msg);
                        }

                    }
                }));
    }

    /**
     * Takes no arguments, so fetchProducts receives no user or token data from this presenter.
     */
    @Override
    public void loadProducts() {
        mRxManage.add(mModel.fetchProducts()
                .subscribe(new RxSubscriber<ProductBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));

                    }

                    @Override
                    public void onNext(ProductBean data) {
                        mView.showProduct(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }
}
