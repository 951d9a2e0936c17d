package tv.elvodex.elvodex.ui.games.repository;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ClassData;
import tv.elvodex.elvodex.ui.games.contract.ClassListContract;

public class ClassDataRepository implements ClassListContract.ClassListModel{
    @Override
    public Observable<ClassData> fetchClassData(String refer, int page, String time, String token) {
        // The int page is sent as its decimal string, so 3 becomes "3". The version code and
        // device id are read from ElvodexApplication statics at call time.
        return ApiClient.getDefault().getClassData(ApiClient.getCacheControlHeader(), refer, page + "", time, token, ElvodexApplication.appVersionCode
                , ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<ClassData, ClassData>() {
            @Override
            public ClassData call(ClassData classData) {
                return classData;
            }
        }).compose(RxSchedulers.ioMain());
    }
}
