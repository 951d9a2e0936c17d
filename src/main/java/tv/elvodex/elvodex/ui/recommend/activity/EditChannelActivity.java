/*
 * Lets the user arrange channels in two four-column grids: a draggable mine list and a more list,
 * where a tap moves an item to the other grid and saves both lists through the presenter. Guests
 * (empty uid) load through loadChannels and loadRecommendChannels, while signed-in users get a
 * signed server request whose token and expiry are kept in fields. The presenter answers through
 * showMineChannels and showMoreChannels or their refresh variants, and mine must render first
 * because renderMoreChannels reads mineAdapter. On back, signed-in users send the mine order as a
 * comma-joined gid list.
 */
package tv.elvodex.elvodex.ui.recommend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action1;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.CacheManager;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.ui.recommend.adapter.SubChannelAdapter;
import tv.elvodex.elvodex.ui.recommend.contract.ChannelContract;
import tv.elvodex.elvodex.ui.recommend.event.ChannelSwapEvent;
import tv.elvodex.elvodex.ui.recommend.model.ChannelRepository;
import tv.elvodex.elvodex.ui.recommend.presenter.ChannelPresenterImpl;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.ItemDragCallback;

public class EditChannelActivity extends BaseActivity<ChannelPresenterImpl, ChannelRepository> implements ChannelContract.ChannelView {

    @BindView(R.id.news_channel_mine_rv)
    RecyclerView newsChannelMineRv;
    @BindView(R.id.news_channel_more_rv)
    RecyclerView newsChannelMoreRv;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Starts the screen with no extras; all data comes from preferences and the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditChannelActivity.class);
        context.startActivity(intent);
    }

    private SubChannelAdapter mineAdapter;

    private SubChannelAdapter moreAdapter;

    /**
     * Set only by requestChannels from preferences and reused by submitOrder, so an order is
     * submitted with whatever credentials the last channel request read.
     */
    private String expiresTime;

    private String accessToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drag reorders arrive as CHANNEL_SWAP events, and the handler passes the current mine
        // list and the from and to positions to moveChannel. It reads mineAdapter, so it relies on
        // the mine grid already being built, and the cast expects the adapter to return an
        // ArrayList.
        mRxManager.subscribe("CHANNEL_SWAP", new Action1<ChannelSwapEvent>() {
            @Override
            public void call(ChannelSwapEvent event) {
                if (event != null) {
                    mPresenter.moveChannel((ArrayList<ChannelBean.SubBean>) mineAdapter.getAll(), event.getFromPosition(), event.getToPosition());
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_channel;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void initView() {
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText("频道编辑");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An empty uid marks a guest, who takes the loaders without arguments; any other uid takes
        // the signed request.
        String uid = SpUtils.getString(mContext, "uid");
        //游客时
        if (uid.equals("")) {
            mPresenter.loadChannels();
            mPresenter.loadRecommendChannels();
        } else {
            requestChannels();
        }
    }

    private void requestChannels() {

        expiresTime = SpUtils.getString(mContext, "Expires_time");
        accessToken = SpUtils.getString(mContext, "Access_token");

        // The fallback applies only when no uid is stored, for example when a refresh callback
        // reaches this path; an empty uid then sends "1" both inside the signed params and as the
        // last argument.
        String uidParams = SpUtils.getString(mContext, "uid").equals("") ? "1" : SpUtils.getString(mContext, "uid");
        // The same RequestSigner token fills the mpOpenid argument here and the mp_openid entry in
        // the signed params.
        String sign = RequestSigner.getInstance().getToken(mContext);
        String params = buildUidParams(uidParams);
        String timestamp = RequestSigner.getInstance().getTime();
        mPresenter.loadChannelDetail(accessToken, expiresTime, sign, params, timestamp, uidParams);
    }

    private String buildUidParams(String uid) {
        // A TreeMap hands the signer its keys in sorted order: mp_openid, refer, uid.
        Map<String, String> uidMap = new TreeMap<String, String>();
        uidMap.put("uid", uid);
        uidMap.put("refer", "android");
        uidMap.put("mp_openid", RequestSigner.getInstance().getToken(mContext));
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, uidMap);
    }

    /**
     * Returns without a request when the mine adapter is missing or empty, and otherwise joins the
     * gids in display order, so gids 5 and 9 give "5,9". Unlike requestChannels, it uses the
     * stored uid as is with no "1" fallback; onBackPressed calls this only for a non-empty uid.
     */
    private void submitOrder() {
        List<ChannelBean.SubBean> data = null;
        if (mineAdapter != null && mineAdapter.getAll() != null) {
            data = mineAdapter.getAll();
        }
        if (data == null || data.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            // The last gid is appended without a trailing comma.
            if (i == data.size() - 1) {
                sb.append(data.get(i).getGid());
            } else {
                sb.append(data.get(i).getGid()).append(",");
            }
        }
        String uid = SpUtils.getString(mContext, "uid");
        mPresenter.loadChannelPage(sb.toString(), accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), buildOrderParams(uid, sb.toString()), RequestSigner.getInstance().getTime(), uid);
    }

    private String buildOrderParams(String uid, String ids) {
        // The TreeMap gives the signer this key order: gids, mp_openid, refer, uid.
        Map<String, String> idsMap = new TreeMap<>();
        idsMap.put("uid", uid);
        idsMap.put("refer", "android");
        idsMap.put("gids", ids);
        idsMap.put("mp_openid", RequestSigner.getInstance().getToken(mContext));
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, idsMap);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showMineChannels(List<ChannelBean.SubBean> subBeen) {
        renderMineChannels(subBeen);
    }

    /**
     * On the first call this builds the mine grid (adapter, four columns, tap handler and drag
     * support); later calls only swap its data.
     */
    private void renderMineChannels(List<ChannelBean.SubBean> subBeen) {

        // 为空时使用缓存的频道
        if (subBeen == null || subBeen.isEmpty()) {
            subBeen = (ArrayList<ChannelBean.SubBean>) CacheManager.get(ElvodexApplication.getAppContext()).getObject("CHANNEL_MINE");
        }
        if (mineAdapter == null) {
            mineAdapter = new SubChannelAdapter(mContext, R.layout.item_news_channel);
            newsChannelMineRv.setLayoutManager(new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false));
            newsChannelMineRv.setItemAnimator(new DefaultItemAnimator());
            newsChannelMineRv.setAdapter(mineAdapter);
            mineAdapter.replaceAll(subBeen);
            //itemClicked
            mineAdapter.setOnItemClickListener(new SubChannelAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    // Until the more grid exists a removed item would have nowhere to go, so taps
                    // are ignored.
                    if (moreAdapter == null) {
                        return;
                    }
                    // Keeps at least one channel: when a single channel is left, the tap only
                    // shows a toast.
                    if (mineAdapter.getAll().size() > 1) {
                        //规则：点击移除直接将频道项添加到“更多频道”；
                        ChannelBean.SubBean subBean = mineAdapter.get(pos);
                        moreAdapter.add(subBean);
                        mineAdapter.removeAt(pos);
                        // Both full lists are saved after every move, so the saved state follows
                        // each tap.
                        mPresenter.saveChannelOrder((ArrayList<ChannelBean.SubBean>) mineAdapter.getAll(), (ArrayList<ChannelBean.SubBean>) moreAdapter.getAll());
                    } else {
                        ToastUtils.show(R.string.txt_toast_least_one);
                    }

                }
            });

            // The same callback drives ItemTouchHelper drags and is handed to the adapter as its
            // touch listener.
            ItemDragCallback callback = new ItemDragCallback(mineAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(newsChannelMineRv);
            mineAdapter.setTouchListener(callback);
        } else {
            // Later calls replace the whole list and redraw, keeping the listeners and drag helper
            // set up on the first call.
            mineAdapter.replaceAll(subBeen);
            mineAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showMoreChannels(List<ChannelBean.SubBean> subBeen) {
        renderMoreChannels(subBeen);
    }

    /**
     * Merges server data into the mine grid before building the more grid: each more item whose
     * gid matches a mine item gives that mine item its images and is removed from the passed list
     * itself. For example, mine gids 3 and 7 with more gids 3 and 5 leave mine item 3 with the new
     * images and the more list holding only 5. mineAdapter is read unconditionally, so
     * showMineChannels must have run first.
     */
    private void renderMoreChannels(List<ChannelBean.SubBean> subBeen) {
        List<ChannelBean.SubBean> mineChannels = mineAdapter.getAll();
        if (subBeen != null) {
            Iterator<ChannelBean.SubBean> iterator = subBeen.iterator();
            while (iterator.hasNext()) {
                ChannelBean.SubBean item = iterator.next();
                for (ChannelBean.SubBean _item : mineChannels) {
                    if (item.getGid().equals(_item.getGid())) {
                        _item.setImages(item.getImages());
                        iterator.remove();
                    }
                }
            }
        }
        // Redraws the mine grid because the copied images change its items.
        mineAdapter.notifyDataSetChanged();
        if (moreAdapter == null) {
            moreAdapter = new SubChannelAdapter(mContext, R.layout.item_news_channel);
            newsChannelMoreRv.setLayoutManager(new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false));
            newsChannelMoreRv.setItemAnimator(new DefaultItemAnimator());
            newsChannelMoreRv.setAdapter(moreAdapter);
            moreAdapter.replaceAll(subBeen);
            //itemClicked
            moreAdapter.setOnItemClickListener(new SubChannelAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    // Caps mine at eight: at eight entries the tap shows a toast and nothing
                    // moves.
                    if (mineAdapter.getAll().size() < 8) {
                        ChannelBean.SubBean subBean = moreAdapter.get(pos);
                        mineAdapter.add(subBean);
                        moreAdapter.removeAt(pos);
                        mPresenter.saveChannelOrder((ArrayList<ChannelBean.SubBean>) mineAdapter.getAll(), (ArrayList<ChannelBean.SubBean>) moreAdapter.getAll());
                    } else {
                        ToastUtils.show(R.string.txt_toast_most_eight);
                    }
                }
            });
        } else {
            moreAdapter.replaceAll(subBeen);
            moreAdapter.notifyDataSetChanged();
        }

        //save my channels and more channels once both adapters exist.
        if (mineAdapter != null && moreAdapter != null) {
            // This runs on every render, so the merged lists are saved right after each load.
            mPresenter.saveChannelOrder((ArrayList<ChannelBean.SubBean>) mineAdapter.getAll(), (ArrayList<ChannelBean.SubBean>) moreAdapter.getAll());
        }
    }

    @Override
    public void refreshMineChannels(List<ChannelBean.SubBean> subBeen) {
        //为空时重新从服务器获取频道
        if (subBeen == null || subBeen.size() == 0) {
            requestChannels();
        } else {
            renderMineChannels(subBeen);
        }
    }

    /**
     * Follows the same rule as refreshMineChannels: an empty or null list starts a fresh signed
     * request instead of clearing the more grid.
     */
    @Override
    public void refreshMoreChannels(List<ChannelBean.SubBean> subBeen) {
        if (subBeen == null || subBeen.size() == 0) {
            requestChannels();
        } else {
            renderMoreChannels(subBeen);
        }
    }

    /**
     * super.onBackPressed runs first, then signed-in users submit the mine order; guests skip
     * submitOrder.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String uid = SpUtils.getString(mContext, "uid");
        if (!uid.equals("")) {
            submitOrder();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }
}
