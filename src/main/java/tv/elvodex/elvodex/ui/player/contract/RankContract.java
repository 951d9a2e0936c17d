/*
 * Declares ranking list calls. RankModel emits an unwrapped list of RankBean.DataBean for both
 * fetchRankList and fetchRankListByPeriod, RankView has a callback for each list, and
 * RankPresenter declares matching void methods.
 */
package tv.elvodex.elvodex.ui.player.contract;

import java.util.List;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.RankBean;

public interface RankContract {
    interface RankModel extends BaseModel {
        Observable<List<RankBean.DataBean>> fetchRankList(String refer, String cid,
                                                           String refer1, String time,
                                                           String sign);
        /**
         * Takes the same five arguments in the same order as fetchRankList; only the method name
         * and its callback tell the period ranking apart.
         */
        Observable<List<RankBean.DataBean>> fetchRankListByPeriod(String refer, String cid,
                                                                   String refer1, String time,
                                                                   String sign);
    }

    interface RankView extends BaseView {
        void onRankLoaded(List<RankBean.DataBean> result);
        void onRankByPeriodLoaded(List<RankBean.DataBean> result);
    }

    abstract class RankPresenter extends BasePresenter<RankView, RankModel> {
        /**
         * Takes sign before time, while both model calls take time before sign, so forwarding
         * these arguments by position would swap the two.
         */
        public abstract void fetchRankList(String refer, String cid,
                                            String refer1, String sign,
                                            String time);
        public abstract void fetchRankListByPeriod(String refer, String cid,
                                                    String refer1, String sign,
                                                    String time);
    }
}
