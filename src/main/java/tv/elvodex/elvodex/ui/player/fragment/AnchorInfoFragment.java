/*
 * Shows an anchor's profile from a PlayerInfo and a two-column grid of items fetched page by page
 * through the presenter. Drawing runs only from a Handler message, posted 500 ms after initViews
 * and 1000 ms after each non-null setPlayerInfo, so whichever message arrives once both the info
 * and a context exist does the drawing. Each draw resets paging and requests page 1. Load-more
 * events request later pages, and onBoutiqueLoaded or onLoadError then set the footer state that
 * decides whether another request may start. currentPage and the footer status together form the
 * paging state these methods share.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BoutiqueBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.adapter.BoutiqueAdapter;
import tv.elvodex.elvodex.ui.player.api.BoutiqueApi;
import tv.elvodex.elvodex.ui.player.contract.BoutiqueContract;
import tv.elvodex.elvodex.ui.player.presenter.BoutiquePresenter;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.ExpandableTextView;

public class AnchorInfoFragment extends
        BaseMvpFragment2<BoutiquePresenter, BoutiqueApi> implements View.OnClickListener, com.aspsine.irecyclerview.OnRefreshListener, com.aspsine.irecyclerview.OnLoadMoreListener, BoutiqueContract.BoutiqueView {

    private Unbinder unbinder;

    @BindView(R.id.video_boutique)
    IRecyclerView mVideoBoutique;
    @BindView(R.id.civAvatar)
    ImageView mCivAvatar;

    @BindView(R.id.tvAnchorName)
    TextView mAnchorNameTv;

    @BindView(R.id.tvchannle)
    TextView mChannelTv;

    @BindView(R.id.tvAccount)
    TextView mAccountTv;

    @BindView(R.id.tvFans)
    TextView mFansTv;

    @BindView(R.id.iv_is_sub)
    ImageView mIsSubImg;

    @BindView(R.id.level)
    TextView mLevelTv;

    @BindView(R.id.anchor_notice_ll)
    LinearLayout mAnchorNoticeLl;

    @BindView(R.id.anchor_details)
    LinearLayout mAnchorDetails;

    @BindView(R.id.room_introduce_tv)
    TextView mRoomIntroduceTv;

    @BindView(R.id.anchor_notice)
    TextView mAnchorNoticeTv;

    @BindView(R.id.video_recommend_ll)
    LinearLayout mVideoRecommendLl;

    @BindView(R.id.expandableTextView)
    ExpandableTextView mExpandableTv;

    /**
     * The only message the handler acts on; delivering it calls showAnchorInfo.
     */
    public static final int  MSG_REFRESH_INFO = 3;

    /**
     * Set through setPlayerInfo; showAnchorInfo does nothing while it is null.
     */
    public PlayerInfo playerInfo;

    /**
     * Copied from playerInfo on each draw and sent with every page request.
     */
    public String anchorCid;

    private  BoutiqueAdapter boutiqueAdapter;
    /**
     * Starts as the list handed to the adapter; each usable response then replaces it with that
     * response's own list.
     */
    private ArrayList<BoutiqueBean.BoutiqueInfo> boutiqueList;

    /**
     * Page last requested, counted from 1; 0 means none has been requested since the last draw.
     */
    private int currentPage = 0;

    /**
     * Page count taken from the most recent non-null response.
     */
    private int totalPage = 0;


    /**
     * Stores the cid under the key "cid" in the arguments; the requests in this class take their
     * cid from playerInfo instead.
     */
    public static AnchorInfoFragment newInstance(String cid){
        Bundle args = new Bundle();
        args.putString("cid",cid);
        AnchorInfoFragment fragment = new AnchorInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Storing null only clears the field. A non-null value schedules a redraw one second later,
     * and each call queues its own message, so several calls within that second make
     * showAnchorInfo run more than once.
     */
    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
        if (playerInfo != null){
            handler.sendEmptyMessageDelayed(MSG_REFRESH_INFO,1000);
        }
    }

    @Override
    public void attachPresenter() {
        // Gives the presenter this fragment as its view, together with the base class's model.
        presenter.setViewAndModel(this,model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after inflation fills the @BindView fields; the Unbinder is kept so
        // onDestroyView can clear them.
        this.unbinder = ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    protected void initViews() {


        // Two columns laid out vertically, with nested scrolling turned off for the grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mVideoBoutique.setLayoutManager(layoutManager);
        mVideoBoutique.setNestedScrollingEnabled(false);

        boutiqueList = new ArrayList<>();
        boutiqueAdapter = new BoutiqueAdapter(getContext(),boutiqueList);
        mVideoBoutique.setAdapter(boutiqueAdapter);
        // The adapter receives a back-reference to this fragment.
        boutiqueAdapter.setAnchorFragment(this);

        mVideoBoutique.setOnLoadMoreListener(this);
        // The first draw is deferred by 500 ms instead of being done here.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_INFO,500);

    }


    /**
     * Draws every profile field and then requests a grid page. It needs both info and an attached
     * context; otherwise it returns without touching any view. Each call redraws the grid from its first page.
     */
    public void showAnchorInfo(){
        if (playerInfo != null && getContext() != null){
            // Only a value of exactly 1 marks the image as selected; any other value clears it.
            mIsSubImg.setSelected(playerInfo.getIs_desrc() == 1);
            mIsSubImg.setOnClickListener(this);
            mFansTv.setText(String.valueOf(playerInfo.getDesrc_count()));
            mAnchorNameTv.setText(playerInfo.getUsername());
            mAccountTv.setText(String.valueOf(playerInfo.getCredits_2_get_vip()));
            mChannelTv.setText(this.getString(R.string.live_playername, playerInfo.getGname()));

            // Appending "" turns a null headimg into the text "null"; the default avatar is shown
            // when loading fails.
            Glide.with(getContext())
                    .load(playerInfo.getHeadimg() +"")
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(getContext())})
                    .error(R.drawable.avatar_default)
                    .into(mCivAvatar);

            // A null or empty notice hides the whole notice block; the room content below follows
            // the same rule.
            if (playerInfo.getNotice() != null && !"".equals(playerInfo.getNotice())){
                mAnchorNoticeTv.setText(playerInfo.getNotice());
                mAnchorNoticeLl.setVisibility(View.VISIBLE);
            }else {
                mAnchorNoticeLl.setVisibility(View.GONE);
            }

            if (playerInfo.getContent() != null && !"".equals(playerInfo.getContent())){
                mRoomIntroduceTv.setText(playerInfo.getContent());
                mAnchorDetails.setVisibility(View.VISIBLE);
            }else {
                mAnchorDetails.setVisibility(View.GONE);
            }

            // An empty level hides the row; a non-empty level shows it again.
            if (!"".equals(playerInfo.getLevel())) {
                mLevelTv.setText("Lv:" + playerInfo.getLevel());
                mLevelTv.setVisibility(View.VISIBLE);
            }else {
                mLevelTv.setVisibility(View.GONE);
            }

            // Resetting to 0 makes loadNextPage ask for page 1 again, so every redraw starts the
            // grid over.
            anchorCid = playerInfo.getCid();
            currentPage = 0;
            loadNextPage();
        }
    }

    /**
     * currentPage is advanced before the request, so while it is in flight the field names the
     * page being fetched. The LOADING footer makes onLoadMore ignore events until a response
     * changes it. The TreeMap holds the two signed parameters in key order, and the same
     * RequestSigner supplies the time passed alongside them.
     */
    private void loadNextPage() {
        currentPage ++;
        mVideoBoutique.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        TreeMap<String, String> mapParams = new TreeMap<>();
        mapParams.put("mCid",""+anchorCid);
        mapParams.put("page",""+currentPage);
        presenter.fetchBoutique("android",""+anchorCid,""+currentPage, RequestSigner.getInstance().signParamsWithSeconds(getContext(),mapParams), RequestSigner.getInstance().getTime());
    }


    /**
     * Bound to the looper of the thread that creates the fragment, so showAnchorInfo runs there;
     * any message other than MSG_REFRESH_INFO is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_REFRESH_INFO:
                    showAnchorInfo();
                    break;
            }
        }
    };

    public void onRequestStart() {

    }

    /**
     * Touches the bound image directly, so call it only while the view exists, between
     * onCreateView and onDestroyView.
     */
    public void setSubscribed(boolean subscribed){
        mIsSubImg.setSelected(subscribed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // After unbind the view fields are null, so pending refreshes are dropped. A message
        // delivered later would still pass the context check in showAnchorInfo and reach the
        // cleared views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_info;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Once the footer reads THE_END, or while it reads LOADING, load-more events request nothing.
        LoadMoreFooterView.Status footerStatus = ((LoadMoreFooterView) mVideoBoutique.getLoadMoreFooterView()).getStatus();
        if (footerStatus != LoadMoreFooterView.Status.THE_END && footerStatus != LoadMoreFooterView.Status.LOADING) {
            // For example, once page 1 arrives the footer is GONE, so the next event requests page
            // 2.
            loadNextPage();
        }

    }

    /**
     * currentPage already holds the page just requested. With total_page 3, a response for page 4
     * takes the outer else branch, shows the toast and sets THE_END, which stops onLoadMore for
     * good. An empty list ends paging the same way, and a null bean or null data switches
     * load-more off instead.
     */
    @Override
    public void onBoutiqueLoaded(BoutiqueBean boutiqueBean) {
        if (boutiqueBean != null && boutiqueBean.getData() != null){
            totalPage = boutiqueBean.getData().getTotal_page();
            if (currentPage <= totalPage){
                boutiqueList = boutiqueBean.getData().getList();
                if (boutiqueList != null && boutiqueList.size()>0){
                    mVideoBoutique.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    // the first page replaces the grid (a redraw may have asked for it twice)
                    if (currentPage == 1) {
                        boutiqueAdapter.replaceAll(boutiqueList);
                    } else {
                        boutiqueAdapter.addAll(boutiqueList);
                    }
                    mVideoRecommendLl.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.show((CharSequence) "No more data", 2_000);
                    mVideoBoutique.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }else {
                ToastUtils.show((CharSequence) "No more data", 2_000);
                mVideoBoutique.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }else {
            mExpandableTv.setNeed(false);
            mVideoBoutique.setLoadMoreEnabled(false);
            mVideoBoutique.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    public void finishPlayer(){
        // Posts the event EVENT_FINISH_PLAYER_ACTIVITY with true through mRxManager instead of
        // finishing anything directly.
        mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY",true);
    }

    public void onMessage(String message) {
    }

    /**
     * Applies the same reset as a null response in onBoutiqueLoaded; nothing in this class turns
     * load-more on again afterwards.
     */
    public void onLoadError(String msg) {
        mExpandableTv.setNeed(false);
        mVideoBoutique.setLoadMoreEnabled(false);
        mVideoBoutique.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the subscribe image is given this listener, in showAnchorInfo. The click is
        // forwarded only when the host is a PlayerActivity and is ignored otherwise.
        switch (view.getId()){
            case R.id.iv_is_sub:
                if(getActivity() instanceof  PlayerActivity){
                    ((PlayerActivity)getActivity()).handleSubscribeClick();
                }
                break;
        }
    }
}
