/*
 * Runs a ranking list inside a given root view. It binds the views, builds its own RankPresenter
 * with a RankModel, and shows returned entries through a RankListAdapter on the RecyclerView. The
 * radio group's first child loads the weekly rank for the current cid, and any other child loads
 * the all-time rank. bindPlayerInfo moves to another cid and resets to the weekly rank, and unbind
 * releases the view bindings.
 */
package tv.elvodex.elvodex.player.view;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.RankBean;
import tv.elvodex.elvodex.player.contract.RankContract;
import tv.elvodex.elvodex.player.adapter.RankListAdapter;
import tv.elvodex.elvodex.player.model.RankModel;
import tv.elvodex.elvodex.player.presenter.RankPresenter;

public class RankViewHolder implements RankContract.RankView  {
    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.irc)
    RecyclerView irc;
    @BindView(R.id.radio_group_ll)
    RelativeLayout radioGroupLl;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.button_week)
    RadioButton buttonWeek;
    @BindView(R.id.button_all)
    RadioButton buttonAll;

    private Activity activity;
    private PlayerInfo playerInfo;
    private String cid;

    private RankPresenter presenter;
    private RankListAdapter adapter;
    /**
     * Starts empty; the adapter is built over this list before any data arrives.
     */
    private List<RankBean.DataBean> rankData = new ArrayList<>();


    RankViewHolder(Activity activity, View rootView, String cid) {
        // Binding comes first because radioGroup and irc are used later in this constructor.
        this.unbinder = ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.cid = cid;
        this.activity = activity;

        presenter = new RankPresenter();
        // The context is set on the presenter before attach connects the view and model.
        presenter.mContext = activity;
        presenter.attach(this, new RankModel());
        // The first child is checked before the listener is installed, so no load starts here; the
        // weekly rank is requested explicitly at the end instead.
        radioGroup.check(radioGroup.getChildAt(0).getId());
        adapter = new RankListAdapter(activity, rankData);
        irc.setLayoutManager(new LinearLayoutManager(activity));
        irc.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Reads the cid field, not the constructor argument, so a cid set later by
                // bindPlayerInfo is used.
                if (checkedId == radioGroup.getChildAt(0).getId()) {
                    presenter.loadWeekRank(RankViewHolder.this.cid);
                } else {
                    presenter.loadAllRank(RankViewHolder.this.cid);
                }
            }
        });
        presenter.loadWeekRank(cid);
    }

    public Activity getActivity() {
        return activity;
    }

    public View getRootView() {
        return rootView;
    }

    public void bindPlayerInfo(PlayerInfo data) {
        // A null PlayerInfo is ignored, and the previous cid and rows stay.
        if (data == null) {
            return;
        }
        this.playerInfo = data;
        this.cid = data.getCid();
        refresh();
    }

    public void unbind() {
        unbinder.unbind();
    }

    @Override
    public void onRankList(List<RankBean.DataBean> rankList) {
        // Both callbacks replace the adapter's rows with a non-null list and redraw; null keeps
        // the current rows.
        if (rankList != null) {
            adapter.setData(rankList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRankListUpdated(List<RankBean.DataBean> rankList) {
        if (rankList != null) {
            adapter.setData(rankList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {

    }

    private void refresh() {
        // The null checks cover calls made after unbind has cleared the bound views.
        if (radioGroup != null) {
            radioGroup.check(radioGroup.getChildAt(0).getId());
        }
        if (presenter != null) {
            presenter.loadWeekRank(cid);
        }
    }

    @Override
    public void showError(String log) {

    }

    @Override
    public void showLoading(String log) {

    }
}
