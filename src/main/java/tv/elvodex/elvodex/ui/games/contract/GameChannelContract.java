/*
 * Defines how the game channel screens, a model and a presenter fit together. Each presenter load
 * method has a matching model fetch that returns an rx Observable, and each result type has a
 * matching view callback. The activities here implement GameChannelView and leave the callbacks
 * they do not use empty.
 */
package tv.elvodex.elvodex.ui.games.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ChannelListBean;
import tv.elvodex.elvodex.bean.ClassifyBean;
import tv.elvodex.elvodex.bean.LabelBean;

public interface GameChannelContract {
    /**
     * A view must implement all five callbacks, even those its screen never receives.
     */
    interface GameChannelView extends BaseView {
        void showLabels(LabelBean bean);
        void showChannelList(ChannelListBean listBean);
        void showCountryChannels(ChannelListBean listBean);
        void showFilteredChannels(ChannelListBean bean);
        void showClassify(ClassifyBean classifyBean);
    }

    interface GameChannelModel extends BaseModel {
        Observable<LabelBean> fetchLabels(String url);
        Observable<ChannelListBean> fetchChannelList(String url, String page);
        Observable<ChannelListBean> fetchChannelsPaged(String url, String page, String tag, String token);
        /**
         * Adds a label id and a signature string to the paged request; CountryListActivity passes
         * RequestSigner's time as token.
         */
        Observable<ChannelListBean> fetchChannelsFiltered(String url, String labelID, String page, String token,String $openIdSign);
        Observable<ClassifyBean> fetchClassify(String url);
    }

    abstract  class GameChannelPresenter extends BasePresenter<GameChannelView,GameChannelModel> {
        //加载频道标签
        public abstract void loadLabels(String url);
        //加载频道
        public abstract void loadChannelList(String url,String page);
        //加载频道
        public abstract void loadChannelsPaged(String url,String page,String tag,String token);
        /**
         * Takes url, labelID, page and token plus $openIdSign, which is passed on to
         * fetchChannelsFiltered.
         */
        public  abstract void loadChannelsFiltered(String url,String labelID,String page,String token,String $openIdSign);
        /**
         * Requests the classification data used by the tabbed category screen.
         */
        public abstract void loadClassify(String url);
    }
}
