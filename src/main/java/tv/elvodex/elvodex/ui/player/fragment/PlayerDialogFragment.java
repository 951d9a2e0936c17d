/*
 * Full-screen dialog holding a two-page swipeable pager, with an InfoFragment at index 0 and a
 * LayerVerFragment at index 1, opened on page 1. Once the view exists it registers with EventBus,
 * whose ad messages switch pager swiping off and on. It also posts a message that, two seconds
 * later, lays a SwipeRevealView over the dialog's decor view. Touches the pager reports through
 * dispatchTouch go to that overlay once it exists. Back press is routed through the host player
 * activity, and onDestroy undoes the registrations and pending messages.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.elvodex.common.listener.TouchDispatchable;
import tv.elvodex.common.commonutils.MyViewPager;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.utils.SwipeRevealView;
import tv.elvodex.elvodex.widget.TutorialOverlay;

/**
 * <p>
 * PLAYER FRAGMENT
 * </p>
 */
public class PlayerDialogFragment extends DialogFragment implements TouchDispatchable {


    private MyViewPager viewPager;

    private InfoFragment infoFragment;
    private LayerVerFragment layerFragment;

    /**
     * Set from outside through setPlayerActivity; onBackPressed reads it, so it must be set before
     * back can be pressed.
     */
    private VerticalScreenPlayerActivity playerActivity;
    private TutorialOverlay overlay;
    private View rootView;
    private SwipeRevealView swipeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_palyer_fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (MyViewPager) view.findViewById(R.id.viewpager);
        // Both child fragments are created once here and returned by the adapter, so these fields
        // and the pager pages refer to the same instances.
        layerFragment = new LayerVerFragment();
        infoFragment = new InfoFragment();
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return infoFragment;
                } else if (position == 1) {
                    return layerFragment;
                }
                // Not reached while getCount returns 2.
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewPager.setOnPageChangeListener(new PageSelectListener());
        // Starts on the layer page (index 1), with the info page one swipe to its left.
        viewPager.setCurrentItem(1);
        viewPager.setIsCanScroll(true);
        viewPager.setPageTransformer(true, new FadePageTransformer());
        viewPager.setOnTouchDispatch(this);
        // This registration is paired with the unregister in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this);
        // With adjust-resize, the dialog window shrinks when the soft keyboard opens instead of
        // being covered by it.
        getDialog().getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        scheduleOverlay();
        initPlayer();
    }

    private void scheduleOverlay() {
        // Message code 16 is the only one the handler below acts on; it runs 2000 ms after the
        // view is created.
        handler.sendEmptyMessageDelayed(16, 2000);
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
        // Touches arriving before the delayed message has run are dropped, because swipeView is
        // still null then.
        if (swipeView != null) {
            swipeView.handleTouch(event);
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                swipeView = new SwipeRevealView(getContext());
                // Bottom offset is one dimension resource plus 50 dp converted to pixels; the
                // right offset on the next line is the sum of two dimension resources.
                float bottomOffset = getResources().getDimensionPixelSize(R.dimen.wh210_0dimens210_0dp)+ ScreenUtils.dpToPx(50.0F);
                float rightOffset = getResources().getDimensionPixelSize(R.dimen.wh15_0dimens15_0dp)+getResources().getDimensionPixelSize(R.dimen.wh90_0dimens90_0dp);
                swipeView.setBottomOffset(bottomOffset);
                swipeView.setRightOffset(rightOffset);
                swipeView.setActivity(getActivity());
                // If the dialog is gone, the overlay is built but never attached. If the layer
                // page has no view yet, the overlay is attached without a root view.
                if (getDialog() != null) {
                    ViewGroup decorView = (ViewGroup) getDialog().getWindow().getDecorView();
                    if (layerFragment.getView() != null) {
                        swipeView.setRootView(layerFragment.getView().findViewById(R.id.rl_content));
                    }
                    decorView.addView(swipeView);
                }
            }
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                // Only inside the vertical player: if it is the only activity in its task,
                // MainActivity is started first so the task still has a screen once the player
                // finishes. The activity then releases this fragment and finishes, and the default
                // dialog back handling still runs afterwards.
                if (getActivity() != null && getActivity() instanceof VerticalScreenPlayerActivity) {
                    if (playerActivity.isTaskRoot()) {
                        Intent intent = new Intent(playerActivity, MainActivity.class);
                        startActivity(intent);
                    }
                    ((VerticalScreenPlayerActivity) getActivity()).releaseFragment();
                    getActivity().finish();
                }
                super.onBackPressed();
            }
        };
    }


    public class FadePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {

            // position is the page's offset from the centre in page widths. A page entering from
            // the left (-1 to 0) stays opaque, while one on the right fades: position 0.25 gives
            // alpha 0.75. Anything beyond one page is invisible.
            if (position < -1) {
                page.setAlpha(0);
            } else if (position <= 0) {
                page.setAlpha(1);
            } else if (position <= 1) {
                page.setAlpha(1 - position);
            } else {
                page.setAlpha(0);
            }

        }
    }

    private class PageSelectListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Moving to the info page clears the heart animation and hides the keyboard; returning
            // to the layer page only clears the hearts.
            if (position == 0) {//infoFragment
                layerFragment.clearHeartAnimation();
                layerFragment.hideKeyboard();
            } else {
                layerFragment.clearHeartAnimation();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }


    public void setPlayerActivity(VerticalScreenPlayerActivity activity) {
        playerActivity = activity;
    }


    @Override
    public void onDestroy() {
        // Guarded so onDestroy does not depend on the registration in onViewCreated having
        // happened.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (overlay != null) {
            overlay.stopTimer();
        }
        if (swipeView != null) {
            swipeView.unregisterEventBus();
        }
        // Drops a still-pending code-16 message so the overlay is not built after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /******************当有广告进来时 ，禁止滑动处理*******************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEventBus(MessageEvent event) {
        // Only type 34 events are handled. Swiping is locked on adStart only while the layer page
        // (index 1) is showing, but unlocked on adFinished or adEmpty whatever page is current.
        if (event.getMessage_type() == 34) {
            if (event.getMessage().equals("adStart")) {
                if (viewPager.getCurrentItem() == 1) viewPager.setIsCanScroll(false);
            } else if (event.getMessage().equals("adFinished")) {
                viewPager.setIsCanScroll(true);
            } else if (event.getMessage().equals("adEmpty")) {
                viewPager.setIsCanScroll(true);
            }
        }

    }


    private void initPlayer() {  }


}
