/*
 * Queues incoming gifts and shows them as child views of one vertical LinearLayout, at most three
 * at a time, all through static state shared by every caller. init must run before any gift
 * arrives so the host activity and fade-out animation exist, and setContainer must succeed before
 * showGift, which scans the container. showGift either updates a visible view with the same key
 * and target, or merges into or appends to the pending list and starts a one-second Timer. Each
 * tick either fades out the first expired view or moves the head of the pending list into the
 * container on the UI thread. The timer stops itself when the last view fades with nothing
 * pending; clear and release reset the shared state.
 */
package tv.elvodex.elvodex.utils.gift;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.utils.AppUtils;

public class GiftOverlayManager {
    /**
     * Period between timer ticks; each tick performs at most one fade-out or one add.
     */
    private static final int TICK_PERIOD_MS = 1000;
    private static Activity hostActivity;
    private static Timer timer;
    private static LinearLayout container;
    private static final int MAX_VISIBLE_GIFTS = 3;
    /**
     * Written on the timer thread at the start of each tick as a snapshot of the container's child
     * count.
     */
    private static int visibleCount;
    /**
     * One Animation instance serves every fade-out; fadeOutChild replaces its listener on each
     * call, so only the most recent listener receives the end event.
     */
    private static Animation outAnimation;
    /**
     * Gifts waiting for a free slot, in arrival order; read and changed both in showGift and in
     * the runnable the timer posts to the UI thread.
     */
    private static ArrayList<GiftData> pendingGifts = new ArrayList<>();

    /**
     * Initialize the manager.
     * @param activity the activity to host
     */
    public static void init(Activity activity) {
        hostActivity = activity;
        // Loaded with the activity as context; fadeOutChild uses it, so init must precede the
        // first tick.
        outAnimation = AnimationUtils.loadAnimation(activity, R.anim.lp_gift_out);
    }

    /**
     * Set the gift overlay container to be managed.
     * @param container
     * @return true if the container is set successfully
     */
    public static boolean setContainer(LinearLayout container) {
        if (container == null) {
            return false;
        }
        // Only vertical layouts are accepted; on rejection the previously set container stays in
        // use.
        if (container.getOrientation() == LinearLayout.HORIZONTAL) {
            return false;
        }
        GiftOverlayManager.container = container;
        return true;
    }

    /**
     * Show the given gift. If no timer is running, it will be started.
     * @param gift
     */
    public static void showGift(ChatMessageBean.Gift gift) {
        final GiftData giftData = new GiftData(gift);
        // A visible view matches only when both key and target are equal to the incoming gift's.
        final View view = findGiftView(giftData);
        if (view != null) {
            // The tag data and the number image belong to a view, so the update runs on the UI
            // thread.
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GiftData data = (GiftData) view.getTag();
                    // The incoming count is added to the data stored in the view's tag rather than
                    // creating a second view.
                    data.addCount(giftData.getCount());
                    view.setTag(data);

                    // The number image is redrawn and bounced only when the updated data says it
                    // should be shown.
                    if (data.shouldShowNum()) {
                        ImageView img = (ImageView) view.findViewById(R.id.giftNum);
                        img.setTag(giftData.getNum());
                        if (!"".equals("" + giftData.getNum())) {
                            img.setImageBitmap(AppUtils.textToBitmap(hostActivity, "x" + giftData.getNum()));
                        }
                        ((LPGiftView) view).playScaleBounce(img);
                    }
                }
            });
            // A gift already on screen never enters the pending list.
            return;
        }
        // add to pending gift list
        boolean alreadyInList = false;
        // Pending gifts are matched by key alone, unlike findGiftView which also compares targets,
        // so two gifts with one key and different targets merge here.
        for (GiftData temp : pendingGifts) {
            if (temp.getKey().equals(giftData.getKey())) {
                temp.addCount(giftData.getCount());
                alreadyInList = true;
                break;
            }
        }
        if (!alreadyInList) {
            pendingGifts.add(giftData);
            // The timer starts only for a newly appended entry and only once container and
            // activity are set; a merged gift relies on the timer already running.
            if (timer == null && container != null && hostActivity != null) {
                startTimer();
            }
        }
    }

    /**
     * Called from the timer thread; an index at or past the child count is ignored, otherwise the
     * listener is set here and the animation is started on the UI thread.
     */
    private static void fadeOutChild(int childIndex) {
        if (childIndex >= container.getChildCount()) {
            return;
        }
        final View view = container.getChildAt(childIndex);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When nothing is pending and no view but the faded one is left, the timer stops.
                // Otherwise the faded view is removed through a posted runnable.
                if (pendingGifts.size() == 0 && timer != null && (container.getChildCount() == 0
                        || (container.getChildCount() == 1 && container.getChildAt(0) == view))) {
                    timer.cancel();
                    timer = null;
                    // clear also cancels, empties the pending list and removes all views, so the
                    // faded view goes without the posted removal.
                    GiftOverlayManager.clear();
                    return;
                }
                // Posting defers the removal until this animation callback has returned instead of
                // changing the parent inside it.
                new Handler().post(new Runnable() {
                    public void run() {
                        container.removeView(view);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hostActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (view != null){
                    // The extra post starts the animation on the view's next message-loop turn;
                    // any exception from startAnimation is swallowed.
                    view.post(new Runnable(){
                        public void run() {
                            try {
                                view.startAnimation(outAnimation);
                            } catch ( Exception e){ }

                        }
                    });
                }
            }
        });

    }

    private static void startTimer() {
        timer = new Timer();
        // Initial delay 0, so the first tick runs as soon as the timer is created, then every
        // TICK_PERIOD_MS.
        timer.schedule(new TimerTask() {
            public void run() {
                visibleCount = container.getChildCount();

                // Returning after a fade-out limits each tick to one removal and skips the add
                // step until a later tick.
                for (int i = 0; i < visibleCount; i++) {
                    View view = container.getChildAt(i);
                    if (view == null) {
                        break;
                    }
                    GiftData data = (GiftData) view.getTag();
                    long currentTimeMillis = System.currentTimeMillis();
                    long startTime = data.getStartTime();
                    // Type 0 or a non-positive duration means a fixed 2000 ms on screen.
                    if (data.getType() == 0 || data.getDuration() <= 0) {
                        long timeGap = currentTimeMillis - startTime;
                        if (timeGap >= 2000) {
                            fadeOutChild(i);
                            return;
                        }
                    } else {
                        long timeGap = currentTimeMillis - startTime;
                        // Otherwise a view stays for a sixth of its duration in milliseconds, e.g.
                        // duration 12 gives 1000 * 12 / 6 = 2000 ms and duration 3 gives 500 ms.
                        if (timeGap >= 1000 * data.getDuration() / 6) {
                            fadeOutChild(i);
                            return;
                        }
                    }
                }

                // show pending gift
                if (visibleCount < MAX_VISIBLE_GIFTS) {
                    try {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because the list may have emptied
                                // between the tick and this runnable.
                                if (pendingGifts.size() > 0) {
                                    addGiftView(pendingGifts.get(0));
                                    pendingGifts.remove(0);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, TICK_PERIOD_MS);
    }

    /**
     * Linear scan that requires a non-null container and a GiftData tag on every child.
     */
    private static View findGiftView(GiftData giftData) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View temp = container.getChildAt(i);
            GiftData tempData = (GiftData) temp.getTag();
            if (tempData.getKey().equals(giftData.getKey()) &&
                    tempData.getTarget().equals(giftData.getTarget())) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Add the current gift view to overlay container.
     */
    private static void addGiftView(final GiftData giftData) {
        // A view matching key and target may have appeared after this gift was queued, so its
        // count is merged there instead of adding a duplicate view.
        View existingView = findGiftView(giftData);
        // update it if already displayed
        if (existingView == null) {
            // create a new view
            LPGiftView view = new LPGiftView(hostActivity, giftData);
            // Appended as the last child, so the tick's scan from index 0 reaches older views
            // first.
            container.addView(view);
            view.showIcon();
        } else {
            // update existing view
            GiftData tempData = (GiftData) existingView.getTag();
            tempData.addCount(giftData.getCount());
            existingView.setTag(tempData);
        }
    }

    /**
     * Clears the pending list and the container
     */
    public static void clear() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        pendingGifts.clear();
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Clears all resources and set to null.
     */
    public static void release() {
        // After release, init must run again before any gift is shown, since hostActivity and the
        // animation are null.
        clear();

        outAnimation = null;
        hostActivity = null;
    }
}
