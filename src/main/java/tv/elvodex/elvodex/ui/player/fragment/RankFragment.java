/*
 * Lists rank entries for a cid in a RecyclerView, with a radio group choosing between an overall
 * list (first child) and a by-period list. initViews reads cid from the arguments, checks the
 * first button and issues the first fetch. Switching buttons issues the matching fetch, and the
 * presenter answers through onRankLoaded or onRankByPeriodLoaded, which both replace the adapter's
 * items. Each request carries a signed string from buildParams and a time from RequestSigner.
 * updatePlayerInfo schedules a refresh 500 ms later through the handler, and onDestroyView drops
 * any such pending message.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.RankBean;
import tv.elvodex.elvodex.ui.player.adapter.RankListAdapter;
import tv.elvodex.elvodex.ui.player.api.RankDataSource;
import tv.elvodex.elvodex.ui.player.contract.RankContract;
import tv.elvodex.elvodex.ui.player.presenter.RankPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

public class RankFragment extends BaseMvpFragment2<RankPresenter, RankDataSource> implements RankContract.RankView {
    @BindView(R.id.button_week)
    RadioButton buttonWeek;
    @BindView(R.id.button_all)
    RadioButton buttonAll;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.irc)
    RecyclerView irc;
    @BindView(R.id.radio_group_ll)
    RelativeLayout radioGroupLl;
    private Unbinder unbinder;
    private String cid;
    /**
     * Set only by updatePlayerInfo; whether it is null decides if a refresh gets scheduled.
     */
    PlayerInfo playerInfo;
    /**
     * Starts empty and is handed to the adapter in initViews; later results reach the adapter
     * through setItems.
     */
    private List<RankBean.DataBean> dataList = new ArrayList<>();

    public static final int REFRESH_WHAT = 0x03;
    RankListAdapter adapter;
    /**
     * Replaced with a new map on every buildParams call.
     */
    private Map<String, String> params;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_WHAT) {

                refreshData();

            }
        }
    };

    public static RankFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * cid is replaced even when mInfoBean is null, but only a non-null one schedules a refresh.
     * Each call queues its own message, so three calls within 500 ms give three refreshes.
     */
    public void updatePlayerInfo(PlayerInfo mInfoBean, String cid) {
        this.playerInfo = mInfoBean;
        this.cid = cid;
        if (playerInfo != null) {
            handler.sendEmptyMessageDelayed(REFRESH_WHAT, 500);
        }
    }

    @Override
    public void bindPresenter() {
        mPresenter.attachView(this, mModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cid = arguments.getString("cid");
        }
        // Checking the first child before the listener is attached means this initial check
        // fetches nothing; the explicit fetch at the end of initViews does the loading.
        radioGroup.check(radioGroup.getChildAt(0).getId());
        adapter = new RankListAdapter(getContext(), dataList);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any id other than the first child's, that is the second button, goes to the
                // by-period fetch.
                if (checkedId == radioGroup.getChildAt(0).getId()) {
                    mPresenter.fetchRankList("android", cid, "android", buildParams(), RequestSigner.getInstance().getTime());
                } else {
                    mPresenter.fetchRankListByPeriod("android", cid, "android", buildParams(), RequestSigner.getInstance().getTime());

                }
            }
        });
        mPresenter.fetchRankList("android", cid, "android", buildParams(), RequestSigner.getInstance().getTime());
    }

    public String buildParams() {
        // A TreeMap keeps its keys sorted; here the only key is cid.
        params = new TreeMap<>();
        params.put("cid", cid);
        // Whatever signParamsWithSeconds returns is what the fetch calls pass as their params
        // argument.
        String authority = RequestSigner.getInstance().signParamsWithSeconds(getContext(), params);
        return authority;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    public void showMessage(String message) {

    }

    @Override
    public void onRankLoaded(List<RankBean.DataBean> rankBean) {
        // A null result leaves the current list on screen, while an empty list clears it.
        if (rankBean != null) {
            adapter.setItems(rankBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRankByPeriodLoaded(List<RankBean.DataBean> rankBean) {
        if (rankBean != null) {
            adapter.setItems(rankBean);
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshData() {
        // radioGroup is null after unbind, so a refresh arriving late skips the button reset.
        if (radioGroup != null) {
            // If the period button was checked, this fires the listener's fetchRankList as well,
            // so two requests go out. If the first button was already checked, check changes
            // nothing and only the explicit fetch below runs.
            radioGroup.check(radioGroup.getChildAt(0).getId());
        }
        if (mPresenter != null) {
            mPresenter.fetchRankList("android", cid, "android", buildParams(), RequestSigner.getInstance().getTime());
        }
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void hideLoading() {

    }
}
