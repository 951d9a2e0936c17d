/*
 * Runs four separate requests for the main screen: the IM port, an update check, the tag list and
 * device-token registration. Each asks the model for an observable and subscribes with an
 * RxSubscriber added to rxManager. A success result goes to the matching view callback. Failures
 * are ignored in all four, so the view hears nothing when a request fails.
 */
package tv.elvodex.elvodex.ui.main.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.DeviceTokenBean;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.TagBean;
import tv.elvodex.elvodex.bean.UpdateBean;
import tv.elvodex.elvodex.ui.main.contract.MainDataContract;

public class ClientInfoPresenter extends MainDataContract.MainDataPresenter {
    @Override
    public void requestImPort() {
        // The model must be a MainDataContract.MainDataModel, or using it throws
        // ClassCastException.
        rxManager.add(model.fetchImPort().subscribe(new RxSubscriber<ImPort>(context, false) {
            @Override
            protected void onSuccess(ImPort imPort) {
                view.onImPortLoaded(imPort);
            }

            @Override
            protected void onFailure(String e) {
            }
        }));
    }

    @Override
    public void checkUpdate(String sign, String time) {
        // sign and time are built by the caller and passed through unchanged.
        rxManager.add(model.fetchUpdate(sign, time).subscribe(new RxSubscriber<UpdateBean>(context, false) {
            @Override
            protected void onSuccess(UpdateBean updateBean) {
                view.onUpdateLoaded(updateBean);
            }

            @Override
            protected void onFailure(String e) {

            }
        }));
    }

    @Override
    public void loadTagList(String uid, String mpOpenid, String accessToken, String expiresTime, String sign, String time) {
        // All six arguments go to the model in the same order they arrive.
        rxManager.add(model.fetchTags(uid, mpOpenid, accessToken, expiresTime, sign, time).subscribe(new RxSubscriber<TagBean>(context, false) {
            @Override
            protected void onSuccess(TagBean tagBean) {
                view.onTagLoaded(tagBean);
            }

            @Override
            protected void onFailure(String e) {

            }
        }));
    }

    @Override
    public void registerDeviceToken(String type, String deviceToken, String uid, String time, String expiresTime, String accessToken) {
        // This subscriber is built with the one-argument constructor, without the false flag that
        // the other three requests pass.
        rxManager.add(model.fetchDeviceToken(type, deviceToken, uid, time, expiresTime, accessToken)
                .subscribe(new RxSubscriber<DeviceTokenBean>(context) {
                    @Override
                    protected void onSuccess(DeviceTokenBean bean) {
                        // The bean is not passed on. The view only learns that registration
                        // succeeded.
                        view.onDeviceTokenRegistered();
                    }

                    @Override
                    protected void onFailure(String e) {

                    }
                }));
    }
}
