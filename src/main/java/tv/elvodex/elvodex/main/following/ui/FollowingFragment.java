/*
 * Shows the user's followed channels in a pull-to-refresh, load-more list and serves as the view
 * half of a FollowingPresenter. The presenter, created in initPresenter, drives loading and calls
 * back into the view methods here. setupList builds the adapter, refreshList and appendList
 * replace its items, and the error and empty methods switch between a snackbar over an existing
 * list and the full-screen status layout. The fragment is also the adapter's item listener, so row
 * taps open the player and delete taps unfollow. The adapter field is set only in setupList, so
 * any call that uses the adapter must come after it.
 */
package tv.elvodex.elvodex.main.following.ui;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.c;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.elvodex.loader.LoaderHandle;

import java.util.List;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseFragment;
import tv.elvodex.elvodex.main.following.adapter.FollowingAdapter;
import tv.elvodex.elvodex.main.following.contract.FollowingContract;
import tv.elvodex.elvodex.main.following.model.FollowingModel;
import tv.elvodex.elvodex.main.following.presenter.FollowingPresenter;
import tv.elvodex.elvodex.model.bean.UserSubscribeBean;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.utils.LoaderUtils;

public class FollowingFragment extends BaseFragment implements c, OnRefreshListener, OnLoadMoreListener, FollowingContract.FollowingView {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.tv_right)
    TextView rightLbl;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @BindView(R.id.irc)
    IRecyclerView irc;


    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.status_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.status_title)
    TextView emptyTitle;


    @BindView(R.id.coord_layout)
    CoordinatorLayout coordinatorLayout;


    @BindView(R.id.status_subtitle)
    TextView subTitle;


    @BindView(R.id.layout_following_loading_view)
    LinearLayout loaderView;




    private FollowingAdapter adapter;
    private FollowingPresenter presenter;


    /**
     * Handle returned by LoaderUtils.showLoader, kept so hideLoading can pass it back.
     */
    LoaderHandle loader;




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_following;
    }




    @Override
    public void initPresenter() {

        presenter = new FollowingPresenter(this,new FollowingModel());
    }

    @Override
    public void initView() {


        ntb.setRightTitleColor(getResources().getColor(R.color.main_blue));
        ntb.setRightTitle(getString(R.string.mobile_following_page_edit));
        ntb.setRightTitleVisibility(false);
        ntb.setTitleText(getString(R.string.mobile_following_page_following));
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Keeps up to 30 rows that scrolled off screen ready to reattach without being rebound.
        irc.setItemViewCacheSize(30);
    }

    @Override
    protected void loadData() {


          presenter.loadFollowing();

    }

    @OnClick({R.id.tv_right , R.id.status_layout})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.status_layout:
                // Tapping the status layout works as a retry. It hides the layout and starts the
                // first load again.
                emptyLayout.setVisibility(View.GONE);
                presenter.loadFollowing();
                break;
            case R.id.tv_right:
                presenter.switchEditMode();
                break;
        }
    }




    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onRefresh() {
        // Shows the spinner itself before asking the presenter, and refreshList turns it off
        // again.
        irc.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer shows loading until appendList, showNoMore or an error sets it to its end
        // state.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.loadMore();
    }

    @Override
    public void showLoading() {
        loader =  LoaderUtils.showLoader(loaderView ,getContext());
    }

    @Override
    public void hideLoading() {
  LoaderUtils.hideLoader(loaderView ,loader);
    }

    @Override
    public void showLoadError() {

        // An attached adapter means the list has already been shown, so the error stops both
        // indicators and appears as a snackbar. Before that, the status layout carries the message
        // instead.
        if(irc.getAdapter() != null){
            irc.setRefreshing(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            Snackbar.make(coordinatorLayout, getContext().getText(R.string.went_wrong),Snackbar.LENGTH_SHORT).show();
        }else{
            emptyTitle.setText("OH UH!");
            subTitle.setText(getContext().getText(R.string.went_wrong));
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setEditMode(Boolean mode) {
        adapter.setEditMode(mode);
    }

    @Override
    public void setRightVisible(Boolean visible) {
        ntb.setRightTitleVisibility(visible);
    }

    @Override
    public void setRightTitle(String title) {
        ntb.setRightTitle(title);
    }


    @Override
    public void showEmptyView() {
        emptyTitle.setText("Not following yet");
        subTitle.setText("Your following will appear here");
        // Fades the status layout in from transparent to opaque over 500 ms.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0,1.0f);
        alphaAnimation.setDuration(500);
        emptyLayout.startAnimation(alphaAnimation);
        emptyLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void showNetworkError() {

        // Same split as showLoadError, except the snackbar stays longer and offers a retry that
        // calls refresh.
        if(irc.getAdapter() != null){
            irc.setRefreshing(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            Snackbar.make(coordinatorLayout, getContext().getText(R.string.no_internet_connection),Snackbar.LENGTH_LONG)
                    .setAction(getContext().getText(R.string.mobile_profile_try_again), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.refresh();
                        }
                    }).show();
        }else{
            emptyTitle.setText("OH UH!");
            subTitle.setText(getContext().getText(R.string.no_internet_connection));
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void setupList(List<UserSubscribeBean.DataBean> items) {
        // The fragment is passed as both the item listener and the following view, so the
        // adapter's taps and empty-state calls come back here.
        adapter =  new FollowingAdapter(getContext(), items , this,this);
        irc.setLayoutManager(new LinearLayoutManager(getActivity()));
        irc.setAdapter(adapter);


    }

    @Override
    public void appendList(List<UserSubscribeBean.DataBean> items) {


        // setItems replaces the adapter's list, so the items given here become the whole list
        // shown, not an addition to it.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
       adapter.setItems(items);


    }


    @Override
    public void refreshList( List<UserSubscribeBean.DataBean> items) {
            // Stops the pull-to-refresh spinner before the new list replaces the old one.
            irc.setRefreshing(false);
        adapter.setItems(items);

    }

    @Override
    public void showNoMore() {
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        Snackbar.make(coordinatorLayout,"That's all for now",Snackbar.LENGTH_SHORT).show();


    }

    @Override
    public Context getHostContext() {
        return getContext();
    }


    @Override
    public void a(String mediaInfo) {
        // Turns the row JSON back into a DataBean and starts the player with a MediaInfo built
        // from it.
        PlayerActivity.start(getContext(),MediaInfo.fromHistory(new Gson().fromJson(mediaInfo,UserSubscribeBean.DataBean.class)));



    }


    @Override
    public void a(String id,int position) {

        // The string is the whole row as JSON, not just an id. Both the row id and uid are read
        // from it for the presenter.
        UserSubscribeBean.DataBean item = new Gson().fromJson(id,UserSubscribeBean.DataBean.class);
        presenter.unfollow(item.getId(),item.getUid());
        // The row is removed right after the unfollow call starts, without waiting for any result
        // from the presenter.
        adapter.removeItem(position);
    }

    @Override
    public void onViewReset() {

    }



}
