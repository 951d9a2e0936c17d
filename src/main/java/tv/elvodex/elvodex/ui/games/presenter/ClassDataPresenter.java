/*
 * Loads class data through the model for the given refer, page, time and token. On success it
 * passes the result to the view and then stops loading; on failure it passes the message to
 * showErrorTip. The subscription is kept in rxManager.
 */
package tv.elvodex.elvodex.ui.games.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.ClassData;
import tv.elvodex.elvodex.ui.games.contract.ClassListContract;

public class ClassDataPresenter extends ClassListContract.ClassListPresenter{
    @Override
    public void loadClassData(String refer, int page, String time, String token) {
        rxManager.add(model.fetchClassData(refer, page, time, token).subscribe(new RxSubscriber<ClassData>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(ClassData classData) {
                // showClassData runs before stopLoading, so the data is shown before the loading
                // state ends.
                view.showClassData(classData);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String s) {
                view.showErrorTip(s);
            }
        }));
    }

}
