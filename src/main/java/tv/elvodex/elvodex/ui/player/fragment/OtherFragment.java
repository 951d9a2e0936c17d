/*
 * Builds a rank-style view on the shared MVP base with the RankPresenter and RankDataSource pair,
 * though almost every view callback here has an empty body. The layout comes from getLayoutId and
 * ButterKnife binds it in onCreateView. onDestroyView undoes that binding and drops queued handler
 * messages, so none fire after the view is gone.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.RankBean;
import tv.elvodex.elvodex.ui.player.api.RankDataSource;
import tv.elvodex.elvodex.ui.player.contract.RankContract;
import tv.elvodex.elvodex.ui.player.presenter.RankPresenter;

public class OtherFragment extends BaseMvpFragment2<RankPresenter, RankDataSource> implements RankContract.RankView {
    private Unbinder unbinder;

    public static final int REFRESH_WHAT = 0x03;

    /**
     * Handler on the main thread; a REFRESH_WHAT message runs refreshData, which has an empty body
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_WHAT) {
                refreshData();
            }
        }
    };

    /**
     * cid is stored in the arguments bundle so it is still there when the framework re-creates the
     * fragment.
     */
    public static OtherFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        OtherFragment fragment = new OtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void updatePlayerInfo(PlayerInfo mInfoBean) {

    }

    @Override
    public void bindPresenter() {
        // mPresenter and mModel come from the base class; attaching gives the presenter this
        // fragment as the target of its RankView callbacks.
        mPresenter.attachView(this, mModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_onther;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initPageData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding assumes onCreateView already ran; without it unbinder would still be null
        // here.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }


    private void initPageData() {

    }


    public String buildParams() {
        return "";
    }

    public void showMessage(String message) {

    }

    @Override
    public void onRankLoaded(List<RankBean.DataBean> rankBean) {

    }

    @Override
    public void onRankByPeriodLoaded(List<RankBean.DataBean> rankBean) {

    }


    private void refreshData() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Any URL starting with "http" is loaded into the given WebView. Every path returns true, so
     * the caller is told the URL was handled even when nothing was loaded.
     */
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (url.startsWith("http") || url.startsWith("https")) {
            if (url != null && view != null) {
                view.loadUrl(url);
            }
            return true;
        }
        return true;
    }

}
