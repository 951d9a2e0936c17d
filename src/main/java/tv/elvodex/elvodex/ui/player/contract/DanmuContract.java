/*
 * Uses the same three-role split for one DanmuInfoBean. DanmuModel emits it as an Observable,
 * DanmuView takes it in onDanmuInfoLoaded, and DanmuPresenter declares fetchDanmuInfo with the
 * model's argument order, page first and vid last.
 */
package tv.elvodex.elvodex.ui.player.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.DanmuInfoBean;

public interface DanmuContract {
    interface DanmuModel extends BaseModel {
        Observable<DanmuInfoBean> fetchDanmuInfo(String page, String refer, String sign,
                                                 String time, String vid);
    }

    interface DanmuView extends BaseView {
        void onDanmuInfoLoaded(DanmuInfoBean result);
    }

    abstract class DanmuPresenter extends BasePresenter<DanmuView, DanmuModel> {
        public abstract void fetchDanmuInfo(String page, String refer, String sign,
                                             String time, String vid);
    }
}
