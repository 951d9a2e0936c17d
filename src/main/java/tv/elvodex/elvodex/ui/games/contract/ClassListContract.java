package tv.elvodex.elvodex.ui.games.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ClassData;

/**
 * Contract for a class list screen. loadClassData takes a refer, page, time and token, and its
 * ClassData goes to showClassData.
 */
public interface ClassListContract {
    interface ClassListView extends BaseView{
        void showClassData(ClassData data);
    }

    interface ClassListModel extends BaseModel{
        Observable<ClassData> fetchClassData(String refer,int page,String time,String token);
    }

    abstract class ClassListPresenter extends BasePresenter<ClassListView,ClassListModel>{
        public abstract void loadClassData(String refer,int page,String time,String token);
    }
}
