/*
 * Reports an in-app purchase to the server from a background intent service. Only intents with
 * ACTION_REQUEST_GOODS_START reach requestGoods. It copies the purchase extras into instance
 * fields, signs uid, inapp_purchase_data and pc_id through RequestSigner, and sends them with the
 * token and device details to ApiClient's notifypay call. The reply is only logged: a response
 * logs its code and message, and a failure logs the exception. Each request overwrites the fields,
 * so they hold the values of the latest intent handled.
 */
package tv.elvodex.elvodex.ui.user.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import rx.Subscriber;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * 基于签名请求物品
 */
public class ShipmentServices extends IntentService {
    public static final String ACTION_REQUEST_GOODS = "tv.elvodex.elvodex.REQUEST_GOODS";
    /**
     * This is the only action onHandleIntent acts on. The sender must also put the access_token,
     * expires_time, inapp_purchase_data, uid and pc_id string extras.
     */
    public static final String ACTION_REQUEST_GOODS_START = "tv.elvodex.elvodex.REQUEST_GOODS_START";
    /**
     * 请求码
     */
    String accessToken = "";
    /**
     * 过期时间
     */
    String expiresTime = "";
    /**
     * inapp purchasedata
     */
    String inappPurchaseData = "";
    /**
     * 签名
     */
    String sign = "";

    /**
     * 请求的时间
     */
    String deviceInfo = "";

    /**
     * 用户id
     */
    String uid = "";
    /**
     * purchase cid
     */
    String pcId = "";

    public ShipmentServices(String name) {
        super(name);
    }

    /**
     * The platform needs this no-argument constructor to create the service; it gives the worker
     * thread the name ShipmentServices.
     */
    public ShipmentServices() {
        super("ShipmentServices");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent or any other action is ignored.
        if (null != intent) {
            Log.e("SAX", "onHandleIntent");
            final String action = intent.getAction();
            if (ACTION_REQUEST_GOODS_START.equals(action)) {
                requestGoods(intent);
            }
        }
    }

    private void requestGoods(Intent intent) {
        accessToken = intent.getStringExtra("access_token");
        expiresTime = intent.getStringExtra("expires_time");
        inappPurchaseData = intent.getStringExtra("inapp_purchase_data");
        uid = intent.getStringExtra("uid");
        pcId = intent.getStringExtra("pc_id");
        // A TreeMap keeps its keys sorted, so the signer receives them as inapp_purchase_data,
        // pc_id, uid, whatever order they are put in.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("inapp_purchase_data", inappPurchaseData);
        paramsMap.put("pc_id", pcId);
        // The signature covers only these three parameters; the token, the expiry and the device
        // fields are not part of it.
        sign = RequestSigner.getInstance().signParamsWithSeconds(this, paramsMap);
        // The time is read after signing and sent in the deviceInfo position next to the
        // signature.
        deviceInfo = RequestSigner.getInstance().getTime();
        // Sends the signed fields plus the platform name, the app version code and the device id,
        // and delivers the result to the Subscriber below after the RxSchedulers.ioMain
        // transformer.
        ApiClient.getDefault()
                .notifypay(ApiClient.getCacheControlHeader(),
                        accessToken,
                        expiresTime,
                        uid,
                        pcId,
                        inappPurchaseData,
                        sign,
                        deviceInfo,
                        "android", ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable()
                .map(new Func1<BaseBean, BaseBean>() {
                    // Passes each response through unchanged.
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        return baseBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>ioMain())
                .subscribe(new Subscriber<BaseBean>() {
                    // Logs the server's code and message; nothing else is done with the reply.
                    @Override
                    public void onNext(BaseBean baseBean) {
                        Log.d("ShipmentServices", "receipt answered " + baseBean.getCode() + " " + baseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ShipmentServices", "receipt not sent", e);
                    }

                    // Nothing is done on completion; a reply is handled in onNext.
                    @Override
                    public void onCompleted() {
                    }
                });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SAX", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("SAXL", "onDestroy");
    }
}
