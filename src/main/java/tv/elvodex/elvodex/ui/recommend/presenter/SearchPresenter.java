/*
 * Backs the search screen with three requests: hot search terms, a keyword search by page, and the
 * country list. Each one goes through mModel, is subscribed with an RxSubscriber on context and
 * registered with rxManager, and its result reaches mView through a dedicated show method. Only
 * loadCountries raises a loading indicator itself, in onStart. The other two only call stopLoading
 * after a success.
 */
package tv.elvodex.elvodex.ui.recommend.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.CountryBean;
import tv.elvodex.elvodex.bean.SearchBean;
import tv.elvodex.elvodex.bean.SearchHotTextBean;
import tv.elvodex.elvodex.ui.recommend.contract.SearchContract;

public class SearchPresenter extends SearchContract.SearchPresenter {

    @Override
    public void loadHotSearch(String sign, String time) {
        rxManager.add(mModel.fetchHotSearch(sign, time).subscribe(new RxSubscriber<List<SearchHotTextBean.DataBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Success shows the hot terms and then stops loading, while a failure only shows the
            // tip.
            @Override
            protected void onResult(List<SearchHotTextBean.DataBean> dataBeen) {
                mView.showHotSearch(dataBeen);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));


    }

    @Override
    public void search(String keyword, String page, String sign, String time) {
        rxManager.add(mModel.fetchSearch(keyword, page, sign, time).subscribe(new RxSubscriber<SearchBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(SearchBean searchBean) {
                // The result bean goes to the view before stopLoading, so the results are in place
                // when the indicator ends.
                mView.showSearchResult(searchBean);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
                // A failure also passes null to showSearchResult, so the view has to treat null as
                // an empty result. The loading indicator is not stopped on this path.
                mView.showSearchResult(null);
            }
        }));
    }

    @Override
    public void loadCountries() {
        rxManager.add(mModel.fetchCountries().subscribe(new RxSubscriber<CountryBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
                // The indicator shown here is ended by both the success and failure paths below.
                mView.showLoading(context.getString(R.string.loading));
            }

            // The country bean is shown before stopLoading ends the indicator that was raised in
            // onStart.
            @Override
            protected void onResult(CountryBean countryBean) {
                mView.showCountry(countryBean);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                // A failure shows the tip and stops the loading indicator.
                mView.showErrorTip(msg);
                mView.stopLoading();
            }
        }));
    }
}
