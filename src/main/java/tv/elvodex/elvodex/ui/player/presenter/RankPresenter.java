/*
 * Loads ranking lists for the rank view. Each of the two methods subscribes to a model observable,
 * hands the list to the view and then clears loading, or passes the error text to showError.
 */
package tv.elvodex.elvodex.ui.player.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.RankBean;
import tv.elvodex.elvodex.ui.player.contract.RankContract;

public class RankPresenter extends RankContract.RankPresenter {

    @Override
    public void fetchRankList(String refer, String cid, String refer1, String sign, String time) {
        // The model gets time before sign, the reverse of this method's parameters; refer and
        // refer1 keep their positions.
        rxManager.add(model.fetchRankList(refer, cid, refer1, time, sign).subscribe(new RxSubscriber<List<RankBean.DataBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(List<RankBean.DataBean> s) {
                view.onRankLoaded(s);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchRankListByPeriod(String refer, String cid, String refer1, String sign, String time) {
        // Takes the same arguments, in the same order, as fetchRankList, but results go to
        // onRankByPeriodLoaded.
        rxManager.add(model.fetchRankListByPeriod(refer, cid, refer1, time, sign).subscribe(new RxSubscriber<List<RankBean.DataBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(List<RankBean.DataBean> s) {
                view.onRankByPeriodLoaded(s);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }
}
