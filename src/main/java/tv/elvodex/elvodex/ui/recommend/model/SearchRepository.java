/*
 * Serves the search screen with independent network requests from ApiClient.getDefault(). Each one
 * passes the response through onBackpressureBuffer(), a Func1 map and RxSchedulers.ioToMain(), and
 * no state is kept between calls.
 */
package tv.elvodex.elvodex.ui.recommend.model;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.CountryBean;
import tv.elvodex.elvodex.bean.SearchBean;
import tv.elvodex.elvodex.bean.SearchHotTextBean;
import tv.elvodex.elvodex.ui.recommend.contract.SearchContract;

public class SearchRepository implements SearchContract.SearchModel {

    /**
     * sign is sent before time here, while fetchSearch sends time first. The reply is reduced to
     * the SearchHotTextBean's data list.
     */
    @Override
    public Observable<List<SearchHotTextBean.DataBean>> fetchHotSearch(String sign, String time) {
        Observable<List<SearchHotTextBean.DataBean>> observable = ApiClient.getDefault()
                .getHotWords(ApiClient.getCacheControlHeader(), "android", "android",
                        sign, time, ElvodexApplication.apiCommonParam, ElvodexApplication.apiExtraParam)
                .onBackpressureBuffer().map(new Func1<SearchHotTextBean, List<SearchHotTextBean.DataBean>>() {
                    @Override
                    public List<SearchHotTextBean.DataBean> call(SearchHotTextBean hotTextBean) {
                        return hotTextBean.getData();
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return observable;
    }

    /**
     * Emits the whole SearchBean. keyword and page are the first two arguments after the header,
     * and sign and time are the only credentials sent.
     */
    @Override
    public Observable<SearchBean> fetchSearch(String keyword, String page, String sign, String time) {
        // "android" is sent twice between page and time. time goes before sign, the
        // reverse of this method's parameter order.
        Observable<SearchBean> observable = ApiClient.getDefault()
                .getSearch(ApiClient.getCacheControlHeader(), keyword, page,
                        "android", "android", time, sign,
                        ElvodexApplication.apiCommonParam, ElvodexApplication.apiExtraParam)
                .onBackpressureBuffer().map(new Func1<SearchBean, SearchBean>() {
                    @Override
                    public SearchBean call(SearchBean searchBean) {
                        return searchBean;
                    }
                }).compose(RxSchedulers.ioToMain());
        return observable;
    }

    /**
     * Requests the country codes with the cache-control header alone and emits the CountryBean
     * unchanged.
     */
    @Override
    public Observable<CountryBean> fetchCountries() {
        Observable<CountryBean> observable = ApiClient.getDefault()
                .getAreaCode(ApiClient.getCacheControlHeader())
                .onBackpressureBuffer()
                .map(new Func1<CountryBean, CountryBean>() {
                    @Override
                    public CountryBean call(CountryBean countryBean) {
                        return countryBean;
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return observable;
    }
}
