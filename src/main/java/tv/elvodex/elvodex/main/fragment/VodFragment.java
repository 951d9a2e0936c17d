/*
 * Shows a pull-to-refresh list of videos in a fragment that follows a presenter and model pattern.
 * initViews sets up the RecyclerView and adapter, then asks the presenter for the list with an
 * expiry time and access token read from shared preferences. The presenter answers through
 * showLoading, hideLoading, showError and showVodList, and showVodList appends items to the
 * adapter. A pull to refresh releases the shared video player, swaps in an empty adapter and loads
 * again. On creation the fragment asks for camera and storage permissions and keeps the screen on
 * until it is destroyed.
 */
package tv.elvodex.elvodex.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.main.contract.VodContract.VodView;
import tv.elvodex.elvodex.main.presenter.VodPresenter;
import tv.elvodex.elvodex.main.model.VodModel;
import tv.elvodex.elvodex.main.vod.NewVodListAdapter;
import tv.elvodex.elvodex.main.vod.wkvideoplayer.VideoPlayerListener;
import tv.elvodex.elvodex.main.vod.wkvideoplayer.VideoPlayerManager;
import tv.elvodex.elvodex.main.vod.wkvideoplayer.view.SuperVideoPlayer;
import tv.elvodex.elvodex.main.vod.wkvideoplayer.view.VideoPlayerEvent;
import tv.elvodex.elvodex.model.bean.VodBean;
import tv.elvodex.elvodex.model.bean.VodListBean;

public class VodFragment extends BaseMvpFragment2<VodPresenter, VodModel> implements SwipeRefreshLayout.OnRefreshListener, VodView {
    public static final String TAG = "VodFragment";

    @BindView(R.id.swipe_refresh_layout_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private NewVodListAdapter adapter;

    /***播放状态监听***/
    private SuperVideoPlayer.PlayerCallback playerListener = new SuperVideoPlayer.PlayerCallback() {



        @Override
        public void onCloseVideo() {
            exitFullscreen();
        }

        @Override
        public void onToggleFullscreen() {
            // Fullscreen is expressed only through the requested orientation: landscape goes back
            // to portrait, and any other value, including unspecified, becomes landscape.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onPlayerEvent(VideoPlayerEvent event) {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayFinish() {
            // Only leaves landscape; an activity already in portrait is left unchanged when
            // playback ends.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_vod;
    }

    @Override
    public void showError(String msg) {
        Log.e("vod fragment", "show error tip");
    }

    @Override
    public void showLoading(String tag) {
        Log.e("vod fragment", "show loading");
        // The swipe layout's spinner doubles as the loading indicator, so a presenter-driven load
        // shows the same spinner as a user pull.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        Log.e("vod fragment", "stop loading");
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showVodList(VodBean vodBean) {
        // The spinner is stopped before the null checks so that an empty or malformed response
        // still ends the loading state.
        mSwipeRefreshLayout.setRefreshing(false);

        // A missing data object or list at any level ends here without touching the adapter.
        if(vodBean == null || vodBean.getData() ==null || vodBean.getData().getList() == null)
            return;



        List<VodListBean> vodListBeans = vodBean.getData().getList();

        if(vodListBeans!= null && !vodListBeans.isEmpty() )
        {
            // Items are added one by one onto whatever the adapter already holds; only onRefresh
            // replaces the adapter to start from empty.
            for(VodListBean vodListBean : vodListBeans)
            {
                adapter.addItem( vodListBean );
            }
        }
    }

    @Override
    public void fetchData() {
        // Hands this fragment as the view, together with the model, to the presenter so it can
        // report results through the VodView methods.
        presenter.attachViewAndModel(this,model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permissions are requested as soon as the fragment is created, before its views exist.
        requestPermissions();

        Activity activity = getActivity();
        if (activity != null) {
            //保持屏幕常亮
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void requestPermissions() {
        // Runtime permission checks apply only from Android 6.0 (M); on older versions the
        // install-time grant holds, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            FragmentActivity activity = getActivity();
            if (activity == null) return;


            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }


            // Only permissions not yet granted are requested, all in one call; 100 is the request
            // code the permission result will carry.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(getActivity(),
                        permissions.toArray(new String[0]),
                        100);
            }
        }
    }

   @Override
    protected void initViews() {
        ntb.setTitleText(getString(R.string.vod));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
       adapter = new NewVodListAdapter(getContext()  );
        mRecyclerView.setAdapter(adapter);

        // Loading starts right after the views are set up, so presenter must already be non-null
        // at this point.
        loadVods();
    }

    /**
     * Both values are read from shared preferences on every load, so a token saved after the first
     * load is used by the next refresh.
     */
    private String expiresTime, accessToken;
    private void loadVods() {
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        presenter.loadVodList(expiresTime, accessToken);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener on the VideoPlayerManager singleton so it holds no listener after
        // this fragment is gone.
        VideoPlayerManager.getInstance().setListener((VideoPlayerListener) null);
        Activity activity = getActivity();
        if (activity != null) {
            // Undoes the keep-screen-on flag set in onCreate; the flag lives on the activity
            // window and would otherwise outlast the fragment.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    private void exitFullscreen() {
        Activity activity = getActivity();
        // Returns early when detached or finishing, because a player callback can arrive after the
        // activity is gone.
        if (activity == null || activity.isFinishing()) return;

        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh releases the shared player instance and loads the list again into a new
        // adapter, since showVodList appends.
        VideoPlayerManager.getInstance().release();
        adapter = new NewVodListAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        loadVods();

    }

    public VodFragment() {
        // Required empty public constructor
    }

}
