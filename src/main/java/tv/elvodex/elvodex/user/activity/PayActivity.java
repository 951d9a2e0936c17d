/*
 * Sells in-app coin products through the Play Billing library and has the app server credit each
 * purchase to the user. Startup runs in a chain: initView connects billing, which asks the
 * presenter for the server's product list, which is priced through Play in queryProducts, which
 * shows the grid and then starts an automatic restore. When the user buys a product,
 * onPurchasesUpdated consumes it, verifyPurchase sends it to the server, and the response
 * refreshes the balance or stores the record locally for a later retry. restorePurchases consumes
 * leftover store purchases and resends stored records, counting server replies in restoreTotal and
 * restoreDone. The purchaseInProgress and restoreInProgress flags block back navigation while
 * these asynchronous chains run.
 */
package tv.elvodex.elvodex.user.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.activity.MainActivity;
import tv.elvodex.elvodex.model.bean.BaseBean;
import tv.elvodex.elvodex.model.bean.MoneyBean;
import tv.elvodex.elvodex.model.bean.ProductBean;
import tv.elvodex.elvodex.model.storage.PurchaseRecord;
import tv.elvodex.elvodex.model.storage.ElvodexDatabase;
import tv.elvodex.elvodex.user.contract.PayContract;
import tv.elvodex.elvodex.user.presenter.PayPresenter;
import tv.elvodex.elvodex.user.view.PayView;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.WrappingGridView;

/**
 * Acts as its own Play purchase listener and as the presenter's purchase callback, so billing
 * results and server replies both arrive as methods on this activity.
 */
public class PayActivity extends BaseActivity<PayView, PayPresenter> implements View.OnClickListener, PurchasesUpdatedListener, PayContract.PurchaseCallback {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.refreshReminder)
    LinearLayout refreshReminder;
    @BindView(R.id.btn_refreshPurchase)
    LinearLayout btn_refreshPurchase;
    @BindView(R.id.img_restore)
    ImageView img_restorePurchase;
    @BindView(R.id.progressBar_restore)
    ProgressBar progressBar_restore;
    @BindView(R.id.pay)
    LinearLayout pay;
    @BindView(R.id.pay_grid)
    WrappingGridView pay_grid;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in setupBillingClient; every billing call in this class goes through this instance,
     * so none of them may run before that setup has happened.
     */
    private BillingClient billingClient;
    private RechargeAdapter adapter;
    /**
     * Replaced wholesale by onProductsLoaded; the same list object is later handed to
     * RechargeAdapter, and consume callbacks read prices from it.
     */
    private ArrayList<ProductBean.Product> products = new ArrayList<>();

    /**
     * Set only by the grid's click listener and only for products marked buyable, so a non-null
     * value always passed that check.
     */
    private ProductBean.Product selectedProduct;
    static final String LOG_TAG = "GOOGLEPAY";
    /**
     * accessToken and expiresTime are read once from preferences in initView and passed to every
     * presenter call; refreshMethod labels restore analytics, and the auto-refresh value
     * suppresses the "no purchase" toast.
     */
    private String userId, accessToken, expiresTime, refreshMethod;
    /**
     * Set once a billing flow launches and cleared when the consume/verify chain ends, fails or is
     * cancelled; while it is true, back navigation is refused.
     */
    private boolean purchaseInProgress = false;
    private boolean restoreInProgress = false;
    /**
     * restoreTotal is the number of server replies one restore expects and restoreDone is the
     * number received; the restore UI resets when the two are equal.
     */
    private int restoreTotal = 0;
    private int restoreDone = 0;
    private boolean reminderShown = false;

    /**
     * True only after a successful billing setup and before any disconnect; onDestroy ends the
     * connection only when this is set.
     */
    private boolean billingReady = false;

    /**
     * Static, so the count is shared by every instance of this activity and survives the activity
     * being recreated; it counts re-sends of one verification and is reset on success or after
     * giving up.
     */
    private static int verifyRetryCount = 0;

    /**
     * The uid extra becomes userId in initView and is sent with every verify and restore request.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Refuses to leave while a purchase, a restore or a loading dialog is active, so that an
        // asynchronous billing or server callback does not arrive after the screen is gone.
        if (purchaseInProgress){
            showError("Please wait until purchase completed.");
        }else if (restoreInProgress){
            showError("Please wait until restore completed");
        }else if (isLoading()){
            showError("Please wait until operation completed.");
        }else {
            // When this screen is the only one in its task, for example when opened from outside
            // the app, it rebuilds the stack with MainActivity so that back returns into the app
            // instead of closing it.
            if (isTaskRoot() ){
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                TaskStackBuilder.create(this).addNextIntentWithParentStack(intent).startActivities();
            }else{
                super.onBackPressed();
            }
        }

    }

    @Override
    public void initView() {

        // The uid comes from the launching intent, while refreshBalance reads the uid stored in
        // preferences instead.
        userId = getIntent().getStringExtra("uid");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");

        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.mobile_livestream_room_top_up));
        ntb.updateTitle();
        pay.setOnClickListener(this);

        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Swipe-to-refresh, the small restore icon and the large reminder button all run the same
        // restore and differ only in their analytics labels.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPurchases("RefreshSwipe", "RefreshPurchaseBySwipe");
            }
        });

        img_restorePurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPurchases("RefreshSmallButtonClicked", "RefreshPurchaseBySmallButton");
            }
        });

        btn_refreshPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPurchases("RefreshLargeButtonClicked", "RefreshPurchaseByLargeButton");
            }
        });

        // Posting defers billing setup and the balance request to a later main-thread message,
        // after initView has returned and the bound views are ready.
        img_restorePurchase.post(new Runnable() {
            @Override
            public void run() {
                setupBillingClient();
                refreshBalance();
            }
        });
    }

    /**
     * action names the trigger for analytics, and reason becomes refreshMethod, which
     * restorePurchases reads to decide whether to show the empty-result toast.
     */
    private void refreshPurchases(String action, String reason){
        Analytics2.getInstance().track(
                new AnalyticsEvent.Builder().setName("Google Payment").put("Action", action).build(),
                ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

        reminderShown = refreshReminder.isShown();
        refreshMethod = reason;
        restorePurchases();
    }

    @Override
    public void onClick(View v) {
        // Buying needs a selected product; selectedProduct can only be set once queryProducts has
        // marked products buyable.
        if (v.getId() == pay.getId()) {// 在线支付
            if (selectedProduct == null){
                AppUtils.showToast(this, getString(R.string.mobile_topup_topup_amount));
            }else{
                launchPurchase();
            }
        }
    }

    /**
     * Starts the Play purchase screen for the selected SKU; the result arrives later in
     * onPurchasesUpdated, not from this call.
     */
    private void launchPurchase(){
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(selectedProduct.getProduct_id())
                .setType(BillingClient.SkuType.INAPP)
                .build();

        int response = billingClient.launchBillingFlow(this, flowParams);

        Analytics2.getInstance().track(
                new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "PurchaseLaunched")
                        .put("Product", selectedProduct.getProduct_id()).put("ResponseCode", String.valueOf(response)).build(),
                ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

        // A result of 0 is the billing library's OK code; only then is purchaseInProgress set, so
        // a launch that failed does not lock the back button.
        if (response == 0){
            Log.i(LOG_TAG, "PurchaseStarted");
            purchaseInProgress = true;
        }else{
            showError("Something went wrong during purchase. Please try again.");
        }
    }

    /**
     * Shows loading until the connection callback fires; a failed setup leaves no product list, so
     * the user is sent back out through the alert.
     */
    private void setupBillingClient(){
        showLoading("Loading...");
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int resultCode) {
                hideLoading();
                Log.i(LOG_TAG, "BillingClientSetup" + resultCode);
                // On success the server product list is requested, and refreshMethod is preset to
                // the automatic value because queryProducts will later start a restore without
                // going through refreshPurchases.
                if (resultCode == 0){
                    presenter.loadProducts();
                    refreshMethod = "RefreshPurchaseByAutoInTopUpPage";
                    reminderShown = refreshReminder.isShown();
                    billingReady = true;
                }else{
                    // The alert cannot be dismissed, and its OK button finishes the activity,
                    // because nothing on this screen works without billing.
                    showAlertWithListener("Failed to load products. Please make sure you have a Google account setup on your device.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing billingReady stops onDestroy from ending a connection that has already
                // dropped.
                hideLoading();
                billingReady = false;
            }
        });
    }

    /**
     * Signs the uid and raw purchase JSON and sends them to the server; the record is passed
     * through so that the reply callback knows which purchase it belongs to.
     */
    private void verifyPurchase(PurchaseRecord purchase){
        if (purchase == null){
            return;
        }

        // A TreeMap keeps the keys sorted, so the parameters always go to signParams in the same
        // order, inapp_purchase_data before uid.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("uid", userId);
        params.put("inapp_purchase_data", purchase.purchaseData);

        Analytics2.getInstance().track(
                new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "VerifyPurchase")
                        .put("purchaseData", purchase.purchaseData)
                        .put("purchaseToken", purchase.purchaseToken).put("productID", purchase.productId).build(),
                ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

        presenter.verifyPurchase(accessToken, expiresTime, userId, "1",
                purchase.purchaseData, SignUtils.getInstance().signParams(this, params), SignUtils.getInstance().getTimeToken(), purchase);
    }

    /**
     * Handles the server's reply to verifyPurchase: success credits the balance and drops any
     * stored copy, while failure or no reply re-sends the request a few times before storing the
     * record.
     */
    @Override
    public void onVerifyPurchaseResponse(BaseBean purchaseResponse, PurchaseRecord record) {
        if (purchaseResponse != null){

            Analytics2.getInstance().track(
                    new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "VerifyPurchaseResponse")
                            .put("purchaseData", record.purchaseData)
                            .put("purchaseToken", record.purchaseToken)
                            .put("productID", record.productId)
                            .put("serverResponseCode", purchaseResponse.getCode())
                            .put("serverResponseMessage", purchaseResponse.getMessage())
                            .build(),
                    ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

            // The server reports success as the string code "200"; any other code counts as a
            // failed verification.
            if ("200".equals(purchaseResponse.getCode())){
                //update money here
                verifyRetryCount = 0;

                refreshBalance();
                if (record != null){
                    // The purchase token is the key for stored records; removing it keeps the next
                    // restore from sending an already-credited purchase again.
                    ElvodexDatabase.getInstance(this).purchaseDao().deleteByToken(record.purchaseToken);
                }
                purchaseInProgress = false;

            }else{
                Crashlytics.log("returnVerify code " + purchaseResponse.getCode() + " " + record.purchaseToken);

                // Re-sends up to three times: with the counter at 0, 1 and 2 each failure
                // increments it and retries, and the fourth failure, with the counter at 3, stores
                // the record and resets, so four attempts are made in all.
                if (verifyRetryCount < 3){
                    verifyRetryCount += 1;
                    verifyPurchase(record);
                }else{
                    // The stored record is picked up by restorePurchases through
                    // purchaseDao().getAll() and sent to the server again.
                    ElvodexDatabase.getInstance(this).purchaseDao().insertAll(record);
                    verifyRetryCount = 0;
                    purchaseInProgress = false;
                }
            }
            // The server's message is shown for both success and failure; the concatenation with
            // an empty string turns a null message into the text "null" rather than failing.
            ToastUtils.show(this, purchaseResponse.getMessage() + "", 1000);
        }else{
            Crashlytics.log("returnVerify code null " + record.purchaseToken);

            Analytics2.getInstance().track(
                    new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "VerifyPurchaseResponse")
                            .put("purchaseData", record.purchaseData)
                            .put("purchaseToken", record.purchaseToken)
                            .put("productID", record.productId)
                            .put("serverResponseCode", "Server response null")
                            .build(),
                    ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

            // No reply at all uses the same retry budget and the same fallback to local storage as
            // a rejected verification.
            if (verifyRetryCount < 3){
                verifyRetryCount += 1;
                verifyPurchase(record);
            }else{
                ElvodexDatabase.getInstance(this).purchaseDao().insertAll(record);
                verifyRetryCount = 0;
                purchaseInProgress = false;
            }


        }
    }

    /**
     * Builds the same signed request as verifyPurchase but sends it to the presenter's restore
     * call; replies come back to onRestorePurchaseResponse with no retry.
     */
    private void restorePurchase(PurchaseRecord purchase){
        if (purchase == null){
            return;
        }

        Map<String, String> params = new TreeMap<String, String>();
        params.put("uid", userId);
        params.put("inapp_purchase_data", purchase.purchaseData);

        Analytics2.getInstance().track(
                new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "RestorePurchase")
                        .put("purchaseData", purchase.purchaseData)
                        .put("purchaseToken", purchase.purchaseToken).put("productID", purchase.productId)
                        .put("UID", userId).build(),
                ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());


        presenter.restorePurchase(accessToken, expiresTime, userId, "1",
                purchase.purchaseData, SignUtils.getInstance().signParams(this, params), SignUtils.getInstance().getTimeToken(), purchase);
    }
    /**
     * Every reply, whether success, rejection or none, adds one to restoreDone, and when
     * restoreDone reaches restoreTotal the spinner, icon and swipe indicator are reset.
     */
    @Override
    public void onRestorePurchaseResponse(BaseBean purchaseResponse, PurchaseRecord record, String notes) {
        if (purchaseResponse != null){

            Analytics2.getInstance().track(
                    new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "RestorePurchaseResponse")
                            .put("RefreshMethod", refreshMethod)
                            .put("purchaseData", record.purchaseData)
                            .put("purchaseToken", record.purchaseToken)
                            .put("productID", record.productId)
                            .put("serverResponseCode", purchaseResponse.getCode())
                            .put("serverResponseMessage", purchaseResponse.getMessage())
                            .build(),
                    ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

            if ("200".equals(purchaseResponse.getCode())){
                //update money here
                verifyRetryCount = 0;
                refreshBalance();
                if (record != null){
                    // A rejected record is not deleted here, so one that came from the local
                    // database is sent again on the next restore.
                    ElvodexDatabase.getInstance(this).purchaseDao().deleteByToken(record.purchaseToken);
                }

                // On success the in-progress flag clears at once, while on failure it clears only
                // when the last expected reply is counted.
                restoreInProgress = false;

                restoreDone += 1;
                // With two store purchases and one stored record, restoreTotal is 3, and the UI
                // resets only on the third reply, whatever the outcomes.
                if (restoreDone == restoreTotal){
                    img_restorePurchase.setVisibility(View.VISIBLE);
                    progressBar_restore.setVisibility(View.GONE);
                    restoreTotal = 0;
                    restoreDone = 0;
                    refreshLayout.setRefreshing(false);
                }
            }else{
                Crashlytics.log("returnRestore code " + purchaseResponse.getCode() + " " + record.purchaseToken);

                restoreDone += 1;
                if (restoreDone == restoreTotal){
                    img_restorePurchase.setVisibility(View.VISIBLE);
                    progressBar_restore.setVisibility(View.GONE);
                    restoreTotal = 0;
                    restoreDone = 0;
                    refreshLayout.setRefreshing(false);
                    restoreInProgress = false;
                }
            }
            ToastUtils.show(this, purchaseResponse.getMessage() + "", 1000);

        }else{

            Analytics2.getInstance().track(
                    new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "RestorePurchaseResponse")
                            .put("RefreshMethod", refreshMethod)
                            .put("purchaseData", record.purchaseData)
                            .put("purchaseToken", record.purchaseToken)
                            .put("productID", record.productId)
                            .put("serverResponseCode", "Server response null")
                            .put("serverResponseMessage", "")
                            .build(),
                    ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

            restoreDone += 1;
            if (restoreDone == restoreTotal){
                img_restorePurchase.setVisibility(View.VISIBLE);
                progressBar_restore.setVisibility(View.GONE);
                restoreTotal = 0;
                restoreDone = 0;
                refreshLayout.setRefreshing(false);
                restoreInProgress = false;
            }
        }
    }



    @Override
    public void showToast4(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

    }

    /**
     * Grid adapter over the product list; the selection itself lives in the activity's
     * selectedProduct, so every cell compares itself against that one field.
     */
    class RechargeAdapter extends BaseAdapter {

        ArrayList<ProductBean.Product> products;

        public RechargeAdapter(ArrayList<ProductBean.Product> lst) {
            products = lst;

        }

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

        /**
         * Reuses recycled cells through a ViewHolder stored in the view tag, and tags both the
         * check mark and the cell with their product so the click listener can read it back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PayActivity.this).inflate(R.layout.pay_item, null);
                viewHolder.num = convertView.findViewById(R.id.num);
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.pay_tag = convertView.findViewById(R.id.pay_tag);
                viewHolder.pay_rl = convertView.findViewById(R.id.pay_rl);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ProductBean.Product product = products.get(position);

            viewHolder.num.setText(product.getDisplayPrice());
            viewHolder.name.setText(product.getName());

            viewHolder.pay_tag.setTag(product);
            viewHolder.pay_rl.setTag(product);

            // equals decides the highlight, so the comparison uses ProductBean.Product's own
            // equals, not identity.
            if (viewHolder.pay_rl.getTag().equals(selectedProduct)){
                viewHolder.pay_rl.setSelected(true);
            }else{
                viewHolder.pay_rl.setSelected(false);
            }

            // With no product selected the check mark's visibility is left untouched, keeping
            // whatever the layout or the recycled cell last had.
            if (selectedProduct!=null){
                if (selectedProduct.equals(viewHolder.pay_tag.getTag())) {
                    viewHolder.pay_tag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pay_tag.setVisibility(View.GONE);
                }
            }

            viewHolder.pay_rl.setOnClickListener(itemClickListener);

            return convertView;
        }

        /**
         * Shared by all cells; products whose canBuy stays false, such as ones Play did not
         * return, cannot be selected, and notifyDataSetChanged redraws every cell so the highlight
         * moves.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof ProductBean.Product) {
                    ProductBean.Product product = (ProductBean.Product) view.getTag();
                    if (product.isCanBuy()){
                        selectedProduct = ((ProductBean.Product) view.getTag());
                        notifyDataSetChanged();
                    }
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


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Uses the uid saved in preferences rather than the intent's uid, and does nothing when that
     * stored value is empty; the balance arrives in onMoneyLoaded.
     */
    private void refreshBalance() {
        if (!"".equals(SpUtils.getString(this, "uid"))) {
            Map<String, String> params = new TreeMap<String, String>();
            params.put("uid", SpUtils.getString(this, "uid"));
            presenter.getMoney(accessToken, expiresTime, SignUtils.getInstance().signParams(this, params), SignUtils.getInstance().getTimeToken(), SpUtils.getString(this, "uid"));
        }
    }

    /**
     * refreshMethod must be set before this runs, since it is compared without a null check;
     * refreshPurchases and setupBillingClient both set it first.
     */
    protected void restorePurchases(){
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The counters start from zero on each run, so replies from an earlier restore are not
        // mixed into this one's total.
        restoreTotal = 0;
        restoreDone = 0;

        Log.i(LOG_TAG, "RestorePurchaseStarted");
        restoreInProgress = true;

        showLoading("Restoring available purchases...");
        if (progressBar_restore != null){
            progressBar_restore.setVisibility(View.VISIBLE);
        }
        if (img_restorePurchase != null){
            img_restorePurchase.setVisibility(View.GONE);
        }
        if (refreshReminder != null){
            refreshReminder.setVisibility(View.GONE);
        }

        // queryPurchases returns synchronously from the billing client's cache of owned in-app
        // items, which still includes any that were bought but never consumed.
        Purchase.PurchasesResult queryResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchases = new ArrayList<>();
        if (queryResult != null)
            purchases = queryResult.getPurchasesList();

        // Local records are verifications that failed on the server and were saved by
        // onVerifyPurchaseResponse.
        List<PurchaseRecord> localPurchase = ElvodexDatabase.getInstance(this).purchaseDao().getAll();

        boolean emptyPurchase = purchases == null || purchases.isEmpty();
        boolean emptyLocalPurchase = localPurchase == null || localPurchase.isEmpty();

        hideLoading();

        // If no purchases, re-enable buttons.
        if (emptyPurchase && emptyLocalPurchase) {
            restoreInProgress = false;
            // The automatic restore after loading products stays silent when there is nothing to
            // restore, while user-triggered refreshes show the toast.
            if (!refreshMethod.equals("RefreshPurchaseByAutoInTopUpPage")){
                showError("No purchase(s) to restore");
            }
            refreshLayout.setRefreshing(false);

            progressBar_restore.setVisibility(View.GONE);
            img_restorePurchase.setVisibility(View.VISIBLE);
        }else{
            // Expects one server reply per store purchase and per stored record; for example, 3
            // store purchases and 2 stored records give restoreTotal 5.
            restoreTotal = localPurchase.size() + purchases.size();
            // Consume at most 10 store purchases per restore.
            int length = 10;
            // With 14 store purchases the loop handles the first 10; with 4 it handles all 4.
            if (purchases.size() < 10){
                length = purchases.size();
            }
            for (int i = 0; i < length; i++){
                Purchase purchase = purchases.get(i);
                try {
                    // Adds orderId and packageName to the purchase JSON and rebuilds the Purchase
                    // with its original signature, so the data later sent to the server carries
                    // both fields; if parsing fails, the original purchase is used unchanged.
                    JSONObject obj = new JSONObject(purchase.getOriginalJson());
                    obj.put("orderId", purchase.getOrderId());
                    obj.put("packageName", getPackageName());
                    purchase = new Purchase(obj.toString(), purchase.getSignature());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PurchaseRecord item = new PurchaseRecord();
                item.purchaseToken = purchase.getPurchaseToken();
                item.productId = purchase.getSku();
                item.purchaseData = purchase.getOriginalJson();
                item.purchaseTime = String.valueOf(purchase.getPurchaseTime());
                item.retryCount = 0;

                // Consuming is asynchronous, and each successful consume continues into
                // restorePurchase on its own.
                consumeRestoredPurchase(item);
            }

            // The database is read a second time here, and each stored record goes straight to the
            // server without consuming, since it was consumed before it was stored.
            List<PurchaseRecord> localPurchases = ElvodexDatabase.getInstance(this).purchaseDao().getAll();
            for (int i = 0; i < localPurchases.size(); i++){
                restorePurchase(localPurchases.get(i));
            }
        }
    }
    /**
     * Consumes a just-bought item so that it can be bought again, then hands it to verifyPurchase;
     * a failed consume retries itself, and at three failures it gives up and unlocks the back
     * button.
     */
    public void consumePurchase(final PurchaseRecord p){
        if (p.retryCount >= 3){
            purchaseInProgress = false;
            return;
        }

        Analytics2.getInstance().track(
                new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "ConsumePurchase")
                        .put("purchaseData", p.purchaseData)
                        .put("purchaseToken", p.purchaseToken).put("productID", p.productId)
                        .put("Flow", "Purchase")
                        .build(),
                ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());


        Log.i("ConsumePurchase", p.purchaseToken);

        billingClient.consumeAsync(p.purchaseToken, new ConsumeResponseListener(){
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {

                Analytics2.getInstance().track(
                        new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "ConsumePurchaseResponse")
                                .put("error", String.valueOf(responseCode))
                                .put("purchaseToken", p.purchaseToken)
                                .put("orderID", p.orderId)
                                .put("purchaseData", p.purchaseData).put("retryCount", String.valueOf(p.retryCount))
                                .put("Flow", "Purchase")
                                .build(),
                        ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
                // On success the price, micros and currency of the matching product are copied
                // onto the record; the loop does not stop at the first match, so the last matching
                // product wins.
                if (responseCode == 0) {

                    if (products != null && !products.isEmpty()) {
                        for (int i = 0; i < products.size(); i++) {
                            if (p.productId.equals(products.get(i).getProduct_id())) {
                                p.priceAmountMicros = products.get(i).getPriceAmountMicros();
                                p.displayPrice = products.get(i).getDisplayPrice();
                                p.priceCurrencyCode = products.get(i).getPriceCurrencyCode();
                            }
                        }
                    }

                    // The flag is cleared before verification even starts, so back navigation is
                    // allowed while the server request is still running.
                    purchaseInProgress = false;
                    verifyPurchase(p);
                }else{
                    // The retry count lives on the record, so attempts with counts 0, 1 and 2 are
                    // made, and the call with count 3 stops.
                    p.retryCount += 1;
                    consumePurchase(p);
                }

            }
        });


    }
    /**
     * Restore-flow twin of consumePurchase: the same three-attempt limit, but success leads to
     * restorePurchase and giving up clears restoreInProgress.
     */
    public void consumeRestoredPurchase(final PurchaseRecord p){
        if (p.retryCount >= 3){
            restoreInProgress = false;
            return;
        }

        Analytics2.getInstance().track(
                new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "ConsumePurchase")
                        .put("purchaseData", p.purchaseData)
                        .put("purchaseToken", p.purchaseToken).put("productID", p.productId)
                        .put("Flow", "Restore")
                        .build(),
                ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

        billingClient.consumeAsync(p.purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                Analytics2.getInstance().track(
                        new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "ConsumePurchaseResponse")
                                .put("responseCode", String.valueOf(responseCode))
                                .put("purchaseToken", p.purchaseToken)
                                .put("orderID", p.orderId)
                                .put("purchaseData", p.purchaseData).put("retryCount", String.valueOf(p.retryCount))
                                .put("Flow", "Restore")
                                .build(),
                        ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
                if (responseCode == 0) {

                    if (products != null && !products.isEmpty()) {
                        for (int i = 0; i < products.size(); i++) {
                            if (p.productId.equals(products.get(i).getProduct_id())) {
                                p.priceAmountMicros = products.get(i).getPriceAmountMicros();
                                p.displayPrice = products.get(i).getDisplayPrice();
                                p.priceCurrencyCode = products.get(i).getPriceCurrencyCode();
                            }
                        }
                    }
                    restoreInProgress = false;
                    restorePurchase(p);
                } else {
                    p.retryCount += 1;
                    consumeRestoredPurchase(p);
                }
            }
        });
    }


    /**
     * Asks Play for details of the server's product IDs and merges the store price into each
     * server product; the grid is built and the automatic restore runs only after this succeeds.
     */
    private void queryProducts(ArrayList<String> stringArrayList) {

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(stringArrayList).setType(BillingClient.SkuType.INAPP);
        showLoading("Loading...");
        Log.i(LOG_TAG, "QUERYPRODUCTSTARTED");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List details) {
                Log.i(LOG_TAG, "QUERYPRODUCT" + responseCode);
                hideLoading();
                if (responseCode == 0) {

                    Log.i(LOG_TAG, "QUERYPRODUCT" + details.toString());
                    if (products == null || products.isEmpty()) {
                        showError("Product list is null.");
                    } else {
                        // For each product, every detail checked before a match writes "Out of
                        // stock ", and a match then overwrites it and breaks, so a product keeps
                        // that text only if no detail matched; with an empty details list, the
                        // server's display price stays.
                        for (int i = 0; i < products.size(); i++) {
                            int j = 0;
                            for (; j < details.size(); j++) {
                                SkuDetails d = (SkuDetails) details.get(j);
                                if (d.getSku().equals(products.get(i).getProduct_id())) {
                                    products.get(i).setDisplayPrice(d.getPrice());
                                    // canBuy is only ever set to true here, which is what lets the
                                    // grid listener select a product.
                                    products.get(i).setCanBuy(true);
                                    products.get(i).setPriceAmountMicros(String.valueOf(d.getPriceAmountMicros()));
                                    products.get(i).setPriceCurrencyCode(d.getPriceCurrencyCode());
                                    break;
                                }
                                products.get(i).setDisplayPrice("Out of stock ");
                            }
                        }
                        adapter = new RechargeAdapter(products);
                        if (pay_grid != null){
                            pay_grid.setAdapter(adapter);
                        }
                        // Restoring only after the prices are merged lets the consume callbacks
                        // copy price fields from products that already hold store data.
                        restorePurchases();
                    }
                } else {
                    // Includes the billing response code in the alert; the alert only dismisses
                    // and does not retry.
                    showAlert("Unable to get products. Please try again. (" + responseCode + ")");
                }
            }
        });
    }


    /**
     * Saves the coin balance and the freebean value to preferences under fixed keys for other
     * screens, then shows the coins; only a null bean is guarded, not its data.
     */
    @Override
    public void onMoneyLoaded(MoneyBean moneyBean) {
        if (moneyBean == null) return;
        SpUtils.putString(this, "money_one", moneyBean.getData().getCoin() + "");
        SpUtils.putString(this, "Eggs", moneyBean.getData().getFreebean());
        coin.setText("" + moneyBean.getData().getCoin());

        Analytics2.getInstance().track(
                new AnalyticsEvent.Builder().setName("CurrentBalance").put("UID", userId).put("Amount", String.valueOf(moneyBean.getData().getCoin())).build(),
                ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
    }

    @Override
    public void dispatchHandler(Message msg) {
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_pay;
    }

    /**
     * Called by the billing client after a purchase flow; each purchase in an OK result is
     * consumed and verified separately.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {

            Log.i(LOG_TAG, "PurchaseSuccess");
            // Shows the refresh reminder so that the user has a manual restore path if the consume
            // or verify chain does not finish.
            refreshReminder.setVisibility(View.VISIBLE);
            for (Purchase purchase : purchases) {

                Analytics2.getInstance().track(
                        new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "PurchaseSuccess")
                                .put("responseCode", String.valueOf(responseCode))
                                .put("purchaseToken", purchase.getPurchaseToken())
                                .put("orderID", purchase.getOrderId())
                                .put("purchaseData", purchase.getOriginalJson()).build(),
                        ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

                // The loading dialog also makes isLoading true, which onBackPressed checks, so
                // leaving stays blocked during the chain.
                showLoading("Purchase in progress...\nPlease do not close the app, or navigate to other pages.");
                Log.i(LOG_TAG, "Consume" + purchase.getPurchaseToken());

                // The record starts with retryCount 0, giving consumePurchase its full three
                // attempts.
                PurchaseRecord record = new PurchaseRecord();
                record.purchaseToken = purchase.getPurchaseToken();
                record.productId = purchase.getSku();
                record.purchaseData = purchase.getOriginalJson();
                record.purchaseTime = String.valueOf(purchase.getPurchaseTime());
                record.retryCount = 0;
                consumePurchase(record);
            }
        }else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.i(LOG_TAG, "User cancelled");
            showError("User cancelled");
            purchaseInProgress = false;
        } else {
            Log.i(LOG_TAG, "Purchase Error");
            showError("Puchase Error (" + responseCode + ")");
            purchaseInProgress = false;
            Analytics2.getInstance().track(
                    new AnalyticsEvent.Builder().setName("Google Payment").put("Action", "PurchaseError").put("responseCode", String.valueOf(responseCode)).build(),
                    ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
        }
    }


    /**
     * Handles the server's product list; a non-empty list moves on to Play pricing, while an empty
     * list stops here with no grid and no automatic restore.
     */
    @Override
    public void onProductsLoaded(ProductBean productBean) {
        if (productBean != null) {

            // 200 means success. Otherwise, there would be error messages.
            if ("200".equals(productBean.getCode())) {
                // Replaces the products field, so the adapter later built in queryProducts and the
                // consume callbacks all use this new list.
                products = (ArrayList<ProductBean.Product>) productBean.getData();

                ArrayList<String> type = new ArrayList<>();
                if (products != null && products.size() > 0) {
                    for (int i = 0; i < products.size(); i++) {
                        type.add(products.get(i).getProduct_id());
                    }
                    queryProducts(type);

                }
            } else {//服务器不出问题则会在这里
                ToastUtils.show(this, productBean.getMessage() + "", 1000);
            }
        }
    }

    /**
     * Logs at error level and shows a short toast; nothing is blocked.
     */
    void showError(String str) {
        Log.e(LOG_TAG, "****  " + str);
        ToastUtils.show(this, str, Toast.LENGTH_SHORT);
    }

    /**
     * Skipped for an activity that is finishing or destroyed, so no dialog is attached to a window
     * that is going away.
     */
    void showAlert(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.setCancelable(false);
        Log.d(LOG_TAG, "Showing alert dialog: " + message);
        builder.create().show();
    }

    /**
     * The listener runs when OK is pressed; the dialog cannot be cancelled, so OK is the only way
     * out of it.
     */
    void showAlertWithListener(String message, DialogInterface.OnClickListener listener){
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.setCancelable(false);
        Log.d(LOG_TAG, "Showing alert dialog: " + message);
        if (!isFinishing())
            builder.create().show();
    }

    /**
     * Ends the billing connection only after a setup that succeeded and was not followed by a
     * disconnect.
     */
    @Override
    public void onDestroy() {
        if (billingClient!= null && billingReady)
            billingClient.endConnection();
        super.onDestroy();
    }
}
