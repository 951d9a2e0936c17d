/*
 * Declares the search contract. The view shows hot searches, countries and results and receives
 * status, finish and tip messages. The model returns rx Observables for each source, and the
 * presenter offers the matching loaders plus search.
 */
package tv.elvodex.elvodex.ui.recommend.contract;

import java.util.List;

import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.CountryBean;
import tv.elvodex.elvodex.bean.SearchBean;
import tv.elvodex.elvodex.bean.SearchHotTextBean;

public interface SearchContract {

    interface SearchView extends BaseView {

        void showHotSearch(List<SearchHotTextBean.DataBean> hotTextBeen);

        void showCountry(CountryBean countryBean);

        void showSearchResult(SearchBean bean);

        void onSearchStatus(String str);

        void onSearchFinished();

        void onTip(String msg);
    }

    interface SearchModel extends BaseModel {
        rx.Observable<CountryBean> fetchCountries();
        rx.Observable<List<SearchHotTextBean.DataBean>> fetchHotSearch(String sign, String time);
        rx.Observable<SearchBean> fetchSearch(String keyword, String page, String sign, String time);
    }

    abstract class SearchPresenter extends BasePresenter<SearchView, SearchModel> {
        public abstract void loadHotSearch(String sign, String time);

        /**
         * keyword and page are passed as strings with sign and time last, in the same order as
         * fetchSearch.
         */
        public abstract void search(String keyword, String page, String sign, String time);

        public abstract void loadCountries();
    }
}
