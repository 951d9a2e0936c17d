/*
 * Shows a viewer ranking list in a full-screen panel that switches between weekly and all-time
 * results. newInstance packs cid, orientation and entertainment into the arguments. onCreateView
 * copies them into fields before the base class builds the view and ButterKnife binds it, and
 * orientation then picks the vertical or horizontal layout. initViews wires the adapter and the
 * radio group, whose selection asks the presenter for one of the two rankings. The presenter
 * answers through showWeekRank or showTotalRank, which swap the adapter's data, and the close
 * button reports to the host through CloseListener.
 */
package tv.elvodex.elvodex.player.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.model.bean.RankBean;
import tv.elvodex.elvodex.player.contract.RankContract;
import tv.elvodex.elvodex.player.adapter.RankListAdapter;
import tv.elvodex.elvodex.player.model.RankModel;
import tv.elvodex.elvodex.player.presenter.RankPresenter;
import tv.elvodex.elvodex.utils.SignUtils;

public class FullscreenRankFragment extends BaseMvpFragment2<RankPresenter, RankModel> implements RankContract.RankView {

    @BindView(R.id.irc)
    RecyclerView    irc;

    RankListAdapter adapter;
    private Unbinder           unbinder;

    @BindView(R.id.img_close)
    ImageView img_close;
    //监听关闭
    private CloseListener closeListener;

    private String cid;
    private String orientation;
    private String entertainment;

    private Map<String,String> params;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Starts empty and is the list handed to the adapter when it is created; later results reach
     * the adapter through setData, not through this field.
     */
    private List<RankBean.DataBean> rankList = new ArrayList<>();

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onCloseClicked();
    }

    public static FullscreenRankFragment newInstance(String cid, String orientation, String entertainment) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putString("orientation", orientation);
        args.putString("entertainment", entertainment);
        FullscreenRankFragment fragment = new FullscreenRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Only the exact string "vertical" selects the vertical layout; any other non-null value
        // falls back to the horizontal one.
        if (orientation.equals("vertical")) {
            return R.layout.full_rank_vertial_fragment;
        } else {
            return R.layout.full_rank_horizontal_fragment;
        }
    }


    @Override
    public void attachPresenter() {
        presenter.attach(this, model);
    }

    @Override
    protected void initViews() {
        adapter = new RankListAdapter(getContext(), R.layout.full_rank_list_item, rankList);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(adapter);
        ((RadioButton)radioGroup.getChildAt(1)).setText(getContext().getResources().getString(R.string.mobile_fans_club_all_time));
        //RadioGroup切换
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // 根据ID判断点击的按钮
                if (checkedId == radioGroup.getChildAt(0).getId()) {
                    // 按钮1对应的操作
                    presenter.loadWeekRank(cid);
                } else {
                    // 按钮2对应的操作
                    presenter.loadTotalRank(cid);

                }
            }
        });
        // Checking the first button after the listener is attached fires that listener, so the
        // weekly ranking loads as soon as the views are ready.
        radioGroup.check(radioGroup.getChildAt(0).getId());
    }

    public String getSignedParams() {
        // A fresh TreeMap on each call keeps its keys in sorted order and holds only cid when it
        // is signed.
        params = new TreeMap<>();
        params.put("cid",cid);
        return SignUtils.getInstance().signParams(getContext(),params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments all three fields stay null, which leaves orientation unset for
        // getLayoutId.
        if(bundle != null){
            cid = bundle.getString("cid");
            orientation = bundle.getString("orientation");
            entertainment = bundle.getString("entertainment");
        }
        // The arguments are read first so that orientation is already set if the base class
        // consults getLayoutId while building the view.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; this must run once per bind, because a second
        // unbind throws.
        unbinder.unbind();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWeekRank(List<RankBean.DataBean> rankList) {
        // A null list is ignored and the current rows stay on screen.
        if(rankList != null){
            adapter.setData(rankList);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showTotalRank(List<RankBean.DataBean> rankList) {
        if(rankList != null){
            adapter.setData(rankList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.img_close)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // With no listener registered, the tap throws instead of doing nothing, so the
                // host must call setCloseListener before the close button can be used.
                if (closeListener != null) {
                    closeListener.onCloseClicked();
                } else {
                    throw new NullPointerException("imageClickBack == null");
                }
                break;
            default:
                break;
        }
    }
}
