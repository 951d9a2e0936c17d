/*
 * Declares the same view, model and presenter shape for home channel tables. The view shows the
 * home list and the more list, and the model fetches both and saves either one drag move by
 * position or both full lists. The presenter mirrors the two saves and adds a loader for the home
 * list.
 */
package tv.elvodex.elvodex.ui.recommend.contract;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.HomeChannelTableBean;

public interface HomeChannelContract {

    interface HomeChannelView extends BaseView {

        void showHomeChannels(List<HomeChannelTableBean> homeChannels);

        void showHomeMoreChannels(List<HomeChannelTableBean> homeMoreChannels);
    }

    interface HomeChannelModel extends BaseModel {

        rx.Observable<List<HomeChannelTableBean>> fetchHomeChannels();

        /**
         * fromPosition and toPosition describe one move within homeChannels.
         */
        rx.Observable<String> saveHomeOrderWithPosition(ArrayList<HomeChannelTableBean> homeChannels, int fromPosition, int toPosition);

        /**
         * Takes both complete lists rather than a single move.
         */
        rx.Observable<String> saveHomeChangesWithList(ArrayList<HomeChannelTableBean> homeMineChannels, ArrayList<HomeChannelTableBean> homeMoreChannels);

        rx.Observable<List<HomeChannelTableBean>> fetchHomeMoreChannels();
    }

    abstract class HomeChannelPresenter extends BasePresenter<HomeChannelView, HomeChannelModel> {
        public abstract void saveHomeOrder(ArrayList<HomeChannelTableBean> homeChannels, int fromPosition, int toPosition);

        public abstract void saveHomeChanges(ArrayList<HomeChannelTableBean> homeMineChannels, ArrayList<HomeChannelTableBean> homeMoreChannels);

        public abstract void loadHomeChannels();
    }
}
