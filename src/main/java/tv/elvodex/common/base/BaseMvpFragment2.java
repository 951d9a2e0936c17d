package tv.elvodex.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base of the MVP fragments that are pages, never dialogs: the members of {@link BaseMvpFragment}, shown
 * in the container it is added to.
 */
public abstract class BaseMvpFragment2<P extends BasePresenter, M extends BaseModel> extends BaseMvpFragment<P, M> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
    }

    /** View callbacks some contracts name and only some screens use: no-ops unless a screen overrides them. */
    public void onLoadFinished() {
    }

    /** A presenter's stopLoading ends the page's loading: the screen's onLoadFinished hears of it too. */
    @Override
    public void stopLoading() {
        super.stopLoading();
        onLoadFinished();
    }

    public void onLoadError(String error) {
    }

    public void onTipLoaded(String tip) {
    }

    public void hideLoading2() {
    }

    public void scrollToTop() {
    }

    public void onDataFinish() {
    }
}
