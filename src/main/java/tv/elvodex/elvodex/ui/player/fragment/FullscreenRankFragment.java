/*
 * Shows a ranking list for one room (cid) in a panel whose layout depends on orientation, with a
 * radio group choosing between a period ranking and the all-time ranking. Creation runs
 * newInstance, then onCreateView (which reads the arguments and binds the views), then initView,
 * which sets up the list and checks the first button so the period ranking loads at once. Each
 * change of the checked button sends a signed request through the presenter, and both result
 * callbacks replace the adapter's items. The close image forwards to an ImageClickListener that
 * the host must set beforehand.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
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

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.RankBean;
import tv.elvodex.elvodex.ui.player.api.RankDataSource;
import tv.elvodex.elvodex.ui.player.contract.RankContract;
import tv.elvodex.elvodex.ui.player.adapter.RankListAdapter;
import tv.elvodex.elvodex.ui.player.presenter.RankPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

public class FullscreenRankFragment extends BaseMvpFragment2<RankPresenter, RankDataSource> implements RankContract.RankView {

    @BindView(R.id.irc)
    RecyclerView irc;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    RankListAdapter rankAdapter;

    private String cid;
    private String orientation ;
    private String entertainment;
    private Map<String, String> queryParams;
    @BindView(R.id.img_close)
    ImageView img_close;
    private ImageClickListener imageClickListener;
    private Unbinder unbinder;
    private List<RankBean.DataBean> rankList = new ArrayList<>();
    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
    /**
     * Arguments travel in the Bundle so they survive re-creation, and they are read back in
     * onCreateView.
     */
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
        // Any orientation other than "vertical" gets the horizontal layout. A null orientation,
        // which happens when there are no arguments, throws here.
        if (orientation.equals("vertical")){
            return R.layout.full_rank_vertial_fragment;
        }
        return R.layout.full_rank_horizontal_fragment;
    }
    @Override
    public void attachPresenter() {
        presenter.attach(this, model);
    }
    @Override
    protected void initView() {
        rankAdapter = new RankListAdapter(getContext(), R.layout.full_rank_list_item, rankList);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(rankAdapter);
        // The second button's text is replaced with the all-time string, while the first keeps its
        // layout text.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
        radioButton.setText(getContext().getResources().getString(R.string.alltime));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Child 0 selects the period ranking and any other button selects the all-time
                // ranking. Both send the same signed cid parameters and the current time.
                if (checkedId == radioGroup.getChildAt(0).getId()) {
                    //根据日期获取
                    presenter.fetchRankListByPeriod("android", cid, "android", buildRankParams(), RequestSigner.getInstance().getTime());
                } else {
                    //获取总榜
                    presenter.fetchRankList("android", cid, "android", buildRankParams(), RequestSigner.getInstance().getTime());
                }
            }
        });
        // Checking the first button fires the listener above, so the first ranking request goes
        // out here.
        radioGroup.check(radioGroup.getChildAt(0).getId());

    }
    /**
     * A fresh sorted map on each call holds only cid, so the signed string never includes keys
     * from an earlier request.
     */
    public String buildRankParams() {
        queryParams = new TreeMap<>();
        queryParams.put("cid", cid);
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), queryParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are copied before the base onCreateView builds the view, because getLayoutId
        // reads orientation.
        Bundle args = getArguments();
        if (args != null) {
            cid = args.getString("cid");
            orientation = args.getString("orientation");
            entertainment = args.getString("entertainment");
        }
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onRankLoaded(List<RankBean.DataBean> list) {
        // A null list leaves the previous rows showing. Otherwise both ranking callbacks replace
        // the whole list and redraw it.
        if (list != null) {
            rankAdapter.setItems(list);
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String message) {

    }

    public void showMessage(String message) {

    }

    public void onFinish() {

    }

    @Override
    public void onRankByPeriodLoaded(List<RankBean.DataBean> list) {
        if (list != null) {
            rankAdapter.setItems(list);
            rankAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.img_close)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // Tapping close without a listener set throws, so the host must call
                // setImageClickListener first.
                if (imageClickListener == null) throw new NullPointerException("imageClickBack == null");
                imageClickListener.onImageClick();
                break;
            default:
                break;
        }
    }

    public interface ImageClickListener {
        void onImageClick();
    }
}
