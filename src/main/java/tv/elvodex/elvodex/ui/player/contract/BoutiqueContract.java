/*
 * Declares the model, view and presenter roles for loading one BoutiqueBean. The model returns it
 * as an rx Observable built from five String arguments, the view receives it through
 * onBoutiqueLoaded, and the presenter binds a BoutiqueView to a BoutiqueModel through
 * BasePresenter.
 */
package tv.elvodex.elvodex.ui.player.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BoutiqueBean;

public interface BoutiqueContract {
    interface BoutiqueModel extends BaseModel {
        Observable<BoutiqueBean> fetchBoutique(String refer, String cid,
                                                String page, String sign,
                                                String time);
    }

    interface BoutiqueView extends BaseView {
        void onBoutiqueLoaded(BoutiqueBean result);
    }

    abstract class BoutiquePresenter extends BasePresenter<BoutiqueView, BoutiqueModel> {
        public abstract void fetchBoutique(String refer, String cid,
                                            String page, String sign,
                                            String time);
    }
}
