package tv.elvodex.elvodex.ui.games.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ClassData;

/**
 * Contract for a class list screen. loadClassData takes a channel, page, label and token, and its
 * ClassData goes to showClassData.
 */
public interface ClassListContract {
    interface ClassListView extends BaseView{
        void showClassData(ClassData data);
    }

    interface ClassListModel extends BaseModel{
        Observable<ClassData> fetchClassData(String channelId,int page,String labelId,String token);
    }

    abstract class ClassListPresenter extends BasePresenter<ClassListView,ClassListModel>{
        public abstract void loadClassData(String channelId,int page,String labelId,String token);
    }
}
