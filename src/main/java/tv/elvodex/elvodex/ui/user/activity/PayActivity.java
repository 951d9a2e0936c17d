/*
 * Runs the recharge screen, where the user picks a product and pays for it through in-app billing.
 * initView starts billing setup and asks the presenter for products. showProduct stores the list
 * and queries the store inventory. onInventoryLoaded fills in prices and marks each product
 * buyable or owned. Tapping a cell sets selectedProduct, and the pay button calls submitOrder; the
 * server's order reply reaches showOrder, which launches the purchase flow with the order id as
 * payload. purchaseListener checks that payload and consumes the item, consumeListener reports the
 * receipt, and showBaseResult refreshes the balance or retries. Every billing callback returns
 * early once onDestroy has set billingHelper to null.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.MoneyBean;
import tv.elvodex.elvodex.bean.OrderBean;
import tv.elvodex.elvodex.bean.ProductBean;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.user.api.PaymentApi;
import tv.elvodex.elvodex.ui.user.contract.PurchaseContract;
import tv.elvodex.elvodex.ui.user.presenter.OrderPresenter;
import tv.elvodex.elvodex.ui.user.service.ShipmentServices;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.googlePlay.IabBroadcastReceiver;
import tv.elvodex.elvodex.utils.googlePlay.IabHelper;
import tv.elvodex.elvodex.utils.googlePlay.IabResult;
import tv.elvodex.elvodex.utils.googlePlay.Inventory;
import tv.elvodex.elvodex.utils.googlePlay.IabPurchase;

/**
 * Implements the presenter's View2 callbacks (showProduct, showOrder, showBaseResult, showMoney)
 * and the purchases-updated broadcast listener, so server replies and billing events both arrive
 * here.
 */
public class PayActivity extends BaseActivity<OrderPresenter, PaymentApi> implements View.OnClickListener, PurchaseContract.View2, IabBroadcastReceiver.OnPurchasesUpdatedListener {
    /**
     * Static, so one counter is shared by every instance. It is reset on a "200" reply and after
     * the receipt is handed to ShipmentServices.
     */
    private static int verifyRetries = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    static final String TAG = "PayActivity";

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }


    @Override
    public void onBackPressed() {
        // When nothing sits below this screen in its task, back opens MainActivity with its parent
        // stack instead of just finishing, so the user stays in the app.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(intent).startActivities();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            playerIntent = bundle.getInt("PLAYER_INTENT_KEY", 0);
            userId = bundle.getString("uid");
            paySource = bundle.getString("paySource");
            // A missing or zero amount falls back to MIN_CHARGE (10). Anything above 9999, such as
            // 12000, is capped at 9999 and a toast is shown.
            chargeAmount = bundle.getInt("CHARGE_REQUIRE_MONEY", MIN_CHARGE);
            if (chargeAmount == 0) {
                chargeAmount = MIN_CHARGE;
            } else if (chargeAmount > 9999) {
                chargeAmount = 9999;
                showShortToast("Maximum topup amount is 9999MYR~");
            }

            exactAmount = bundle.getBoolean("CHARGE_REQUIRE_EXACT", false);
        }
        // Setup is asynchronous; a failure surfaces only through showError, and success registers
        // the purchases-updated receiver.
        initBilling();


        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.pay_tv));
        ntb.applyDefaultStyle();

        adapter = new MyAdapter();
        pay_grid.setAdapter(adapter);

        pay.setOnClickListener(this);
        // Shows the balance cached by the last showMoney until the loadMoney request from
        // refreshPayState returns.
        coin.setText("" + SpUtils.getString(this, "money_one"));
        // Must run before refreshPayState, which sends accessToken and expiresTime in its request.
        loadUserInfo();
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayActivity.this.finish();
            }
        });
        //  订单产品loading tips
        presenter.loadProducts();
        // Stays visible until onInventoryLoaded hides it; showErrorTip switches it to the error
        // state instead.
        loadedTip.setVisibility(View.VISIBLE);
        refreshPayState();
    }

    private String userId;
    private String accessToken;
    private String expiresTime;

    @Override
    public void handleMessage(Message message) {
    }

//--------------------------------------------------------------------------------------------------------------------------
    /**
     * loading
     */
    @Override
    public void showLoading(String msg) {
        Log.e("SAX","showLoading: ");
        SVProgressHUD.showWithStatus(this, "Loading ...");
    }

    @Override
    public void stopLoading() {
        SVProgressHUD.dismiss(this);
    }

    /**
     * showProduct()请求失败,在页面中显示占位图
     */
    @Override
    public void showErrorTip(String s) {
        // Leaves the tip in its error state with the server's text, so the grid stays covered.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(s);
    }


    //余额数据
    @Override
    public void showMoney(MoneyBean moneyBean) {
        // Caches the coin balance under "money_one", which initView reads on the next open, and
        // freebean under "Ye".
        if (moneyBean == null) return;
        SpUtils.putString(this, "money_one", moneyBean.getData().getCoin() + "");
        SpUtils.putInt(this, "Ye", moneyBean.getData().getFreebean());
        coin.setText(moneyBean.getData().getCoin() + "");
    }

    //订单页面
    @Override
    public void showOrder(OrderBean orderBean) {
        if (orderBean != null) {
            // Only a "200" reply starts a purchase; any other code just shows a toast.
            if ("200".equals(orderBean.getCode())) {
                String payload = orderBean.getOrderId();
                // Stored so verifyPayload can match the purchase that comes back against this
                // order.
                orderPayload = payload;
                try {
                    // The result returns through onActivityResult, then handleActivityResult, then
                    // purchaseListener, all keyed by REQUEST_PURCHASE.
                    billingHelper.launchPurchaseFlow(PayActivity.this, selectedProduct.getProduct_id(), REQUEST_PURCHASE, purchaseListener, payload);
                } catch (IabHelper.IabAsyncInProgressException ex) {
                    showError("Error launching purchase flow. Another async operation in progress.");
                }
            } else {
                showError("拉取订单失败.");
            }

        }
    }

    //充值
    IabPurchase purchase;

    // developer payload (order id) of the purchase flow currently in progress
    private String orderPayload;

    /**
     * Handles replies to every loadBaseResult call, from both reportPurchase and
     * consumeOwnedPurchases. A failure resends the purchase field, which only reportPurchase sets.
     * Worked count: the counter goes 0→1, 1→2 and 2→3 with a resend each time. On the fourth
     * failure it is back to 0 and the receipt goes to ShipmentServices, so the server sees at most
     * four attempts before the hand-off.
     */
    @Override
    public void showBaseResult(BaseBean bbr) {
        if (bbr != null) {
            if ("200".equals(bbr.getCode())) {
                verifyRetries = 0;
                refreshPayState();
            } else {
                Crashlytics.log("returnVerify code " + bbr.getCode());
                if (verifyRetries < 3) {
                    verifyRetries++;
                    reportPurchase(purchase);
                } else {
                    verifyRetries = 0;
                    // The receipt still unreported goes to the shipment service, which sends it once more.
                    if (purchase != null) {
                        // Passes the token, expiry, uid, SKU and raw purchase JSON: the same
                        // values reportPurchase signs and sends.
                        startService(new Intent(this, ShipmentServices.class).setAction(ShipmentServices.ACTION_REQUEST_GOODS_START)
                                .putExtra("access_token", accessToken).putExtra("expires_time", expiresTime).putExtra("uid", userId)
                                .putExtra("pc_id", purchase.getSku()).putExtra("inapp_purchase_data", purchase.getOriginalJson()));
                    }
                }

            }
            // Runs for success and failure alike, so each server reply produces a toast.
            ToastUtils.show((CharSequence) (bbr.getMessage() + ""), 1000);

        }
    }

    //产品信息
    @Override
    public void showProduct(ProductBean pb) {
        // If the product list is empty, no inventory query is made and loadedTip stays visible.
        if (pb != null) {
            if ("200".equals(pb.getCode())) {
                products = pb.getData();
                ArrayList<String> skuList = new ArrayList<>();
                if (products != null && products.size() > 0) {
                    ((MyAdapter) pay_grid.getAdapter()).notifyDataSetChanged();
                    for (int i = 0; i < products.size(); i++) {
                        skuList.add(products.get(i).getProduct_id());
                    }
                    // Prices arrive later, in onInventoryLoaded; until then each cell shows
                    // whatever number the server sent.
                    queryInventory(skuList);
                }
            } else {
                ToastUtils.show((CharSequence) (pb.getMessage() + ""), 1000);
            }

        }
    }

    @Override
    public void onPurchasesUpdated() {
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------


    private MyAdapter adapter;
    /**
     * Starts empty so the adapter can count it before any load; showProduct replaces the whole
     * list.
     */
    private List<ProductBean.Product> products = new ArrayList<>();


    int playerIntent = 0;
    // The helper object
    IabHelper billingHelper;

    // request purchase flag
    static final int REQUEST_PURCHASE = 10001;

    /**
     * Time of the last accepted or dropped pay tap, used by the throttle in submitOrder.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        if (view.getId() == pay.getId()) {
            // Only products with canBuy set can become selected; see itemClickListener.
            if (selectedProduct == null) {
                AppUtils.showToast((Context) this, "Please select the amount of recharge!");
                return;
            }

            submitOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy the helper is null, and the result is dropped without reaching super.
        if (billingHelper == null)
            return;

        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Taps closer than 2000 ms to the previous tap are dropped, and a dropped tap also resets the
     * window. Taps at 0, 1500 and 3000 ms: the first sends an order, the second is dropped and
     * sets the time to 1500, and the third is only 1500 ms later, so it is dropped too.
     */
    private void submitOrder() {
        if ((System.currentTimeMillis() - lastClickTime) < 2000) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        pay.setClickable(false);


        // TreeMap keeps the parameters sorted by key for getSign. The values must match those
        // passed to loadOrder in the next call.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("uid", userId);
        // By this point number holds the store price string that onInventoryLoaded wrote, not the
        // server's original value.
        map.put("number", selectedProduct.getNumber());
        map.put("source", paySource);
        map.put("content", selectedProduct.getName());
        map.put("product_id", selectedProduct.getProduct_id());

        presenter.loadOrder(accessToken, expiresTime, selectedProduct.getProduct_id(), paySource, selectedProduct.getNumber(),
                selectedProduct.getName(), RequestSigner.getInstance().getSign(this, map), RequestSigner.getInstance().getTimestamp(), userId);

        pay.setClickable(true);
    }


    /**
     * Sent as "source". initView overwrites it with the "paySource" extra whenever the intent has
     * any extras.
     */
    private String paySource = "";
    /**
     * In-app purchase callback
     */
    IabHelper.OnPurchaseFinishedListener purchaseListener
            = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, IabPurchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (billingHelper == null)
                return;

            if (result.isFailure()) {
                showError("Error purchasing: " + result);
                return;
            }
            if (!verifyPayload(purchase)) {
                showError("Error purchasing. Authenticity verification failed.");
                return;
            }

            if (purchase.getSku().equals(selectedProduct.getProduct_id())) {
                try {
                    // Consumption lets the item be bought again, and reporting to the server waits
                    // for it in consumeListener.
                    billingHelper.consumeAsync(purchase, consumeListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    showError("Error consuming egg. Another async operation in progress.");
                    return;
                }
            }

        }
    };

    /**
     * 拉取库存信息回调
     */
    IabHelper.OnInventoryQueryListener inventoryListener
            = new IabHelper.OnInventoryQueryListener() {
        @Override
        public void onInventoryQueryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            // Have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                showError("Failed to query inventory: " + result);
                return;
            }

            // Update UI
            onInventoryLoaded(inventory);
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };


    // provisioning
    IabHelper.OnConsumeFinishedListener consumeListener
            = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(IabPurchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");

                //report base server
                reportPurchase(purchase);
            }

            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * Created and registered only after setup succeeds; onDestroy unregisters it if it exists.
     */
    IabBroadcastReceiver broadcastReceiver;

    //---------------------------------------------------------------------------------------------------------------------
    public static void start(Context paramContext, String uid) {
        Intent localIntent = new Intent(paramContext, PayActivity.class);
        localIntent.putExtra("uid", uid);
        paramContext.startActivity(localIntent);
    }

    /**
     * init billing
     */
    private void initBilling() {
        billingHelper = new IabHelper(this, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        // Debug logging is always on for this helper.
        billingHelper.enableDebugLogging(true);

        billingHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    showError("Problem setting up in-app billing: " + result);
                    return;
                }
                // Covers onDestroy having run while setup was still pending; no receiver is then
                // registered.
                if (billingHelper == null) return;

                // The notification that the purchase status has occurred.
                broadcastReceiver = new IabBroadcastReceiver(PayActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(broadcastReceiver, broadcastFilter);
            }
        });
    }

    /**
     * Keeps the purchase so showBaseResult can resend it on failure. It signs uid, the raw
     * purchase JSON and the SKU, and the reply arrives in showBaseResult.
     */
    private void reportPurchase(IabPurchase purchase) {
        if (purchase == null)
            return;
        this.purchase = purchase;
        Map<String, String> map = new TreeMap<String, String>();
        map.put("uid", userId);
        map.put("inapp_purchase_data", purchase.getOriginalJson());
        map.put("pc_id", purchase.getSku());
        presenter.loadBaseResult(accessToken, expiresTime, userId, purchase.getSku(), purchase.getOriginalJson(),
                RequestSigner.getInstance().getSign(this, map), RequestSigner.getInstance().getTimestamp());

    }

    private void queryInventory(ArrayList<String> skuList) {
        try {
            // The same list is passed as both item and subscription SKUs, and the first argument
            // asks for SKU details so prices can be shown.
            billingHelper.queryInventoryAsync(true, skuList, skuList, inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    // load user info
    private void loadUserInfo() {
        // Reads the same "uid" extra as initView; the token and expiry come from SpUtils under
        // "Access_token" and "Expires_time".
        userId = getIntent().getStringExtra("uid");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
    }


    /**
     * onInventoryLoaded
     */
    private void onInventoryLoaded(Inventory inventory) {
        // Walks each product: a store SKU detail sets the price text and makes it buyable;
        // otherwise it reads "Out of stock " and canBuy is left as it was. An owned purchase
        // overrides both with "Owned" and not buyable.
        loadedTip.setVisibility(View.GONE);
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                ProductBean.Product product = products.get(i);
                // if item exist
                if (inventory.hasSkuDetails(product.getProduct_id())) {
                    product.setNumber(inventory.getSkuDetails(product.getProduct_id()).getPrice());
                    product.setCanBuy(true);
                } else {
                    product.setNumber("Out of stock ");
                }
                if (inventory.getPurchase(product.getProduct_id()) != null) {
                    // Runs once per owned product, and each run walks the full owned list. Two
                    // owned products therefore consume and report twice over.
                    consumeOwnedPurchases();
                    product.setNumber("Owned");
                    product.setCanBuy(false);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            showError("Product list is null.");
        }
    }

    /**
     * Consumes each owned purchase synchronously by the purchaseToken in its "detail" JSON. Each
     * success is reported with the same signed fields as reportPurchase, but the purchase field is
     * not set, so a failed reply cannot resend it. Any exception for one item goes to Crashlytics
     * and the loop continues.
     */
    private boolean consumeOwnedPurchases() {
        ArrayList<HashMap<String, String>> owned = new ArrayList<HashMap<String, String>>();
        // If context is null, owned stays an empty list and nothing is consumed.
        if (context != null)
            owned = billingHelper.getOwnedPurchases();

        JSONObject jo = null;
        if (owned.size() > 0) {
            for (HashMap<String, String> purchaseItem : owned) {
                try {
                    jo = new JSONObject(purchaseItem.get("detail"));
                    int response = billingHelper.consumeByToken(jo.getString("purchaseToken"));//consume
                    if (response == 0) {//consume success

                        TreeMap<String, String> map = new TreeMap<>();
                        Crashlytics.log("item_consume uid:" + userId + ", SKU:" + jo.getString("productId"));
                        map.put("uid", userId);
                        map.put("inapp_purchase_data", purchaseItem.get("detail"));
                        map.put("pc_id", jo.getString("productId"));
                        presenter.loadBaseResult(accessToken, expiresTime, userId, jo.getString("productId"), purchaseItem.get("detail"),
                                RequestSigner.getInstance().getSign(this, map), RequestSigner.getInstance().getTimestamp());
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
            return true;
        }
        return true;
    }

    // Reads the developer payload and accepts the purchase only if it matches the order id of the current purchase flow.
    boolean verifyPayload(IabPurchase purchase) {
        String payload = purchase.getDeveloperPayload();
        // With no order placed yet, orderPayload is null and every purchase fails this check.
        return payload != null && payload.equals(orderPayload);
    }


    // Displays an error message
    public void showError(String message) {
        Log.e(TAG, "****  " + message);
        ToastUtils.show((CharSequence) message, 1000);
    }

    // Show alert box
    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public void onDestroy() {
        // Unregistering is wrapped because the receiver may never have been registered. Nulling
        // billingHelper makes every pending billing callback return early.
        super.onDestroy();
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "Destroying helper.");
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            billingHelper = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void refreshPayState() {
        // Uses the uid stored in SpUtils rather than the userId field, and does nothing when that
        // value is empty. The reply reaches showMoney.
        if (!"".equals(SpUtils.getString(this, "uid"))) {
            Map<String, String> map = new TreeMap<String, String>();
            map.put("uid", SpUtils.getString(this, "uid"));
            presenter.loadMoney(accessToken, expiresTime, RequestSigner.getInstance().getSign(this, map), RequestSigner.getInstance().getTimestamp(),
                    SpUtils.getString(this, "uid"));
        }

    }


    /**
     * One grid cell per entry in products; a cell is highlighted when its product equals
     * selectedProduct.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            // New views are inflated with a ViewHolder in their tag; recycled views reuse that
            // holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(PayActivity.this).inflate(R.layout.pay_item, null);
                holder.num = (TextView) view.findViewById(R.id.num);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.pay_tag = (ImageView) view.findViewById(R.id.pay_tag);
                holder.pay_rl = (RelativeLayout) view.findViewById(R.id.pay_rl);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            ProductBean.Product product = (ProductBean.Product) getItem(position);
            holder.num.setText(product.getNumber());
            holder.name.setText(product.getName());
            // Tags carry the product so itemClickListener and the selection checks below can
            // identify the cell.
            holder.pay_tag.setTag(product);
            holder.pay_rl.setTag(product);

            if (holder.pay_rl.getTag().equals(selectedProduct)) {
                holder.pay_rl.setSelected(true);
            } else {
                holder.pay_rl.setSelected(false);
            }

            // Until something is selected, pay_tag visibility is left as inflated or as last set
            // on a recycled view.
            if (selectedProduct != null) {
                if (selectedProduct.equals(holder.pay_tag.getTag())) {
                    holder.pay_tag.setVisibility(View.VISIBLE);
                } else
                    holder.pay_tag.setVisibility(View.GONE);
            }

            holder.pay_rl.setOnClickListener(itemClickListener);

            return view;
        }


        /**
         * Ignores products that cannot be bought. Otherwise it selects the product and redraws
         * every cell so only that one is highlighted.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof ProductBean.Product)
                    if (((ProductBean.Product) v.getTag()).isCanBuy()) {
                        selectedProduct = (ProductBean.Product) v.getTag();
                        MyAdapter.this.notifyDataSetChanged();
                    }
            }
        };

        private class ViewHolder {
            private TextView num;
            private TextView name;
            private ImageView pay_tag;
            private RelativeLayout pay_rl;
        }
    }

    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.pay)
    LinearLayout pay;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.pay_grid)
    GridView pay_grid;
    /**
     * Default charge amount when the intent supplies none or zero.
     */
    public static final int MIN_CHARGE = 10;
    private int chargeAmount;
    private boolean exactAmount;
    String payChannel;
    ProductBean.Product selectedProduct;


    //--------------------------------------------------------------------------------------------------------------------------
    private void clearState() {
    }
}
