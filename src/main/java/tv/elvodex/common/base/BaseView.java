package tv.elvodex.common.base;

/**
 * What every presenter may ask of its view. The base activity and fragments implement all of it.
 */
public interface BaseView {

    void showLoading(String title);

    void hideLoading();

    void stopLoading();

    void showError(String msg);

    void showErrorTip(String msg);
}
