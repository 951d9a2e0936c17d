/*
 * Declares the model, view and presenter types for a channel list. The model emits the list as an
 * Observable, the view shows either the list or a message, and the presenter exposes only a
 * refresh that takes no arguments.
 */
package tv.elvodex.elvodex.ui.main.contract;

import java.util.List;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ChannelBean;

public interface ChannelContract {
    interface ChannelModel extends BaseModel {
        Observable<List<ChannelBean.SubBean>> fetchChannels();
    }

    interface ChannelView extends BaseView {
        void showChannels(List<ChannelBean.SubBean> channels);

        void showMessage(String msg);
    }

    public abstract class ChannelPresenter extends BasePresenter<ChannelView, ChannelModel> {
        public abstract void refreshChannels();
    }


}
