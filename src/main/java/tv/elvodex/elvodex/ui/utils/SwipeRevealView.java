/*
 * Turns a vertical drag into a switch to the previous or next item, using this view as a sliding
 * cover that shows a blurred picture of the item it leads to. A type 20 EventBus message supplies
 * the item list, and loadImages fetches blurred images of the neighbours on either side of
 * currentIndex. The host feeds touches to handleTouch. Once a drag passes the threshold, this view
 * jumps off-screen on the side it comes from and follows the finger, moving the activity content
 * and the optional root view with it. On release a spring either completes the switch, posting
 * event 22 or 21 and moving the index, or sends everything back.
 */
package tv.elvodex.elvodex.ui.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import tv.elvodex.common.commonutils.BlurTransformation;
import tv.elvodex.common.newbieguide.ScreenSizeUtil;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.RecBean;

/**
 * 上滑下滑切换的控件
 */
public class SwipeRevealView extends FrameLayout {
    /**
     * Scales each raw finger movement; at 1.0 the cover moves exactly with the finger.
     */
    private final float dragFactor = 1.0f;
    private boolean dragging = false;
    private float downY;
    /**
     * Start velocity for both springs: 10 dp converted to pixels, e.g. 30 on a screen of density
     * 3, which SpringAnimation reads as pixels per second.
     */
    private float flingVelocity;
    private float deltaY;
    private final static String TAG = "SWIPE_REVEAL_VIEW";
    private float bottomOffset;
    private ImageView offsetImage;
    private boolean ready = false;
    private List<RecBean.Data> images;
    /**
     * Screen width is at index 0 and height at index 1, as the touch bounds and positions below
     * use them.
     */
    private int[] screenSize;
    /**
     * Blurred image of the previous item, shown when dragging down; bottomImage holds the next
     * item, shown when dragging up.
     */
    private GlideDrawable topImage;
    private GlideDrawable bottomImage;
    private FrameLayout.LayoutParams layoutParams;
    private View rootView;
    private View contentView;
    /**
     * Starts at a large multiple of the list size so that stepping back keeps it non-negative for
     * the modulo in loadImages.
     */
    private int currentIndex;
    private float rightOffset;
    private boolean contentChanged;
    private SpringAnimation selfSpring;
    private SpringAnimation contentSpring;
    /**
     * Pixels the finger must travel before a gesture counts as a drag; accumulatedDrag sums the
     * movement toward it.
     */
    private int dragThreshold = 40;
    private int accumulatedDrag = 0;
    /**
     * Set by a touch-down in the bottom or right strip and kept until that gesture's up or cancel.
     */
    private boolean ignoreGesture;
    /**
     * True while the release spring runs; touches are dropped meanwhile.
     */
    private boolean animating = false;
    /**
     * Direction codes; the end listener in handleTouch compares against the literals 0 and 1,
     * which match dirPrev and dirNext.
     */
    private final int dirPrev = 0;
    private final int dirNext = 1;
    private final int dirNone = -1;
    private int direction = dirNone;
    /**
     * Decided on release and read, then reset, by the spring's end listener.
     */
    private boolean shouldSwitch = false;


    public SwipeRevealView(Context context) {
        super(context);
        initViews();
    }

    public SwipeRevealView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Like the two constructors above, these call initViews, so the layout is inflated and the
     * springs and image view are set.
     */
    public SwipeRevealView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SwipeRevealView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflates into this view, so the returned view is this one and bgImg is its child.
        View view = inflate(getContext(), R.layout.player_offset_view, this);
        offsetImage = (ImageView) view.findViewById(R.id.bgImg);
        selfSpring = new SpringAnimation(this, SpringAnimation.TRANSLATION_Y);
        // Each instance registers itself here; calling unregisterEventBus ends the registration.
        EventBus.getDefault().register(this);
        screenSize = ScreenSizeUtil.getScreenSize(getContext());
        flingVelocity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEventBus(MessageEvent messageEvent) {
        // Type 20 carries the image list. An empty one is not loaded, because loadImages takes
        // indices modulo its size.
        if (messageEvent.getMessage_type() == 20) {
            images = messageEvent.getData();
            // E.g. with 5 images the index starts at 5000, whose neighbours are image 4 (4999 % 5)
            // and image 1 (5001 % 5).
            currentIndex = images.size() * 1000;
            ready = !images.isEmpty();
            if (ready) {
                loadImages();
            }
        }
    }

    /**
     * Loads only the two neighbours of currentIndex, never the current item itself.
     */
    private void loadImages() {
        // Clears the cover picture before the new neighbours arrive.
        offsetImage.setImageBitmap(null);
        loadImage(0, images.get((currentIndex - 1) % images.size()).getImage());
        loadImage(1, images.get((currentIndex + 1) % images.size()).getImage());
    }

    /**
     * Glide delivers asynchronously; until onResourceReady runs, the slot keeps its earlier
     * drawable, or null before the first load.
     */
    private void loadImage(int index, String url) {
        Glide.with(getContext())
                .load(url)
                .transform(new BlurTransformation(getContext()))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable drawable,
                                  GlideAnimation<? super GlideDrawable> animation) {
                        // Index 0 fills the previous-item slot, and any other index fills the
                        // next-item slot.
                        if (index == 0) {
                            topImage = drawable;
                        } else {
                            bottomImage = drawable;
                        }
                    }
                });
    }


    /**
     * The host must pass each touch event here; nothing happens until a non-empty list has
     * arrived, or while a release spring runs.
     */
    public void handleTouch(MotionEvent event) {
        if (!ready || animating) return;
        // Any other action, such as a second finger going down, is rewritten to cancel on the
        // caller's own event object, which ends the gesture.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // E.g. on a 1920 px tall screen with bottomOffset 200, a touch-down below y 1720
                // makes the whole gesture ignored; the right strip works the same with
                // rightOffset.
                if (screenSize[1] - bottomOffset < event.getY()) {
                    ignoreGesture = true;
                }
                if (screenSize[0] - rightOffset < event.getX()) {
                    ignoreGesture = true;
                }
                dragging = false;
                direction = dirNone;
                downY = event.getY();
                deltaY = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ignoreGesture) {
                    return;
                }
                // downY changes only once dragging, so before the threshold deltaY is the distance
                // from the touch-down point, and afterwards it is the step since the last move.
                deltaY = (event.getY() - downY) * dragFactor;
                if (!dragging) {
                    accumulatedDrag = 0;
                }
                // Before a drag starts, accumulatedDrag is reset on each move, so the test is
                // whether the finger is 40 px from where it went down; e.g. down at 500 and a move
                // to 545 starts a drag.
                accumulatedDrag += Math.abs(deltaY);
                if (accumulatedDrag < dragThreshold) {
                    return;
                }
                // The sign of the first step fixes the direction: moving down brings the previous
                // item's cover in from above, and moving up brings the next item's cover in from
                // below.
                if (!dragging) {
                    if (deltaY > 0) {
                        hideAbove();
                        direction = dirPrev;
                    } else {
                        hideBelow();
                        direction = dirNext;
                    }
                    setImageTarget(direction);
                }
                dragging = true;
                float top = getY() + deltaY;
                // Moving back past the off-screen start ends the drag, so a later move past the
                // threshold re-hides the view and picks the direction again.
                if (direction == dirPrev && deltaY < 0 && top <= -1 * screenSize[1]) {
                    dragging = false;
                } else if (direction == dirNext && deltaY > 0 && top >= screenSize[1]) {
                    dragging = false;
                }
                downY = event.getY();
                setY(top);
                updatePosition(top, direction);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ignoreGesture) {
                    ignoreGesture = false;
                    return;
                }
                // Adds the last step, so a release within 40 px of the touch-down ends here
                // without any animation.
                deltaY = (event.getY() - downY) * dragFactor;
                accumulatedDrag += Math.abs(deltaY);
                if (accumulatedDrag < dragThreshold) {
                    return;
                }
                float end = 0;
                // Measures the gap left below the cover, with a limit of 1200 on a 1920 px screen.
                // A 1920 px cover at y -1000 leaves 1000, switches and springs to 0; at -1500 it
                // leaves 1500 and springs back to -1920.
                if (direction == dirPrev) {
                    float offset = screenSize[1] / 1.6f;
                    int target = (int) (screenSize[1] - (getY() + getHeight()));
                    if (offset > target) {
                        shouldSwitch = true;
                    } else {
                        end = -1 * screenSize[1];
                    }
                } else if (direction == dirNext) {
                    // Here the gap is the cover's y: on a 1920 px screen, y 1000 switches and
                    // springs to 0, while y 1500 springs back to 1920.
                    float offset = screenSize[1] / 1.6f;
                    float target = getY();
                    if (offset > target) {
                        shouldSwitch = true;
                    } else {
                        end = screenSize[1];
                    }
                }
                // Always starts with a positive velocity, whichever way the spring then moves.
                selfSpring.setStartVelocity(flingVelocity);
                if (direction != dirNone) {
                    selfSpring.animateToFinalPosition(end);
                    selfSpring.getSpring().setDampingRatio(0.75f);
                    animating = true;
                    // Runs once per release because it removes itself; in every case it re-enables
                    // touches and hides the cover picture.
                    selfSpring.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                            animation.removeEndListener(this);
                            animating = false;
                            dragging = false;
                            offsetImage.setVisibility(GONE);
                            if (shouldSwitch) {
                                // The drawable of the item being switched to is cached in the
                                // application before the switch event is posted.
                                ElvodexApplication.setCachedDrawable(direction == dirPrev ? topImage : bottomImage);
                                // 22 announces a switch to the previous item and 21 a switch to
                                // the next one.
                                EventBus.getDefault().post(new MessageEvent(direction == dirPrev ? 22 : 21));
                                if (direction == 1) {
                                    ++currentIndex;
                                } else if (direction == 0) {
                                    --currentIndex;
                                }
                                loadImages();
                                // On a switch the content spring is not run, so the content and
                                // the root view are put straight back at y 0 here.
                                contentView.setY(0);
                                if (rootView != null) {
                                    rootView.setY(0);
                                }
                                contentChanged = true;
                            }
                            shouldSwitch = false;
                            direction = -1;
                            accumulatedDrag = 0;
                        }
                    });
                    // No switch: content springs back to its layout position and the root view
                    // follows over 200 ms.
                    if (!shouldSwitch) {
                        // 回到原位置
                        contentSpring.setStartVelocity(flingVelocity);
                        int contentTarget = 0;
                        contentSpring.animateToFinalPosition(contentTarget);
                        contentSpring.getSpring().setDampingRatio(0.75f);
                        if (rootView != null) {
                            // updatePosition moved the root view with setY, which sets its
                            // translation, so animating translationY to 0 returns it to its
                            // laid-out position.
                            float rootViewTarget = (float) contentTarget;
                            ObjectAnimator anim = ObjectAnimator.ofFloat(rootView, "translationY", rootViewTarget);
                            anim.setDuration(200);
                            anim.start();
                        }
                    }
                }
                break;
        }
    }


    /**
     * 显示对应方向的背景图
     */
    private void setImageTarget(int direction) {
        // Sets null if that side's image has not finished loading, leaving the cover picture
        // empty.
        GlideDrawable drawable = direction == dirPrev ? topImage : bottomImage;
        offsetImage.setImageDrawable(drawable);
        offsetImage.setVisibility(VISIBLE);
    }

    /**
     * 让内容视图和根视图跟随拖动位置
     */
    private void updatePosition(float drag, int direction) {
        // Places the content just past the cover's edge: on a 1920 px screen, a cover at -1820
        // coming from above puts the content at 100, and a cover at 1820 coming from below puts it
        // at -100.
        float contentTarget = 0;
        if (direction == dirPrev) {
            contentTarget = screenSize[1] + drag;
        } else if (direction == dirNext) {
            contentTarget = drag - screenSize[1];
        }

        if (contentView != null) {
            contentView.setY(contentTarget);
            Log.v(TAG, "contentview top is: " + contentTarget);
        }
        if (rootView != null) {
            rootView.setY(contentTarget);
        }
    }

    private void hideBelow() {
        // Puts the cover's top at the screen height, just off the bottom edge.
        setY(ScreenSizeUtil.getScreenHeight(getContext()));
    }

    private void hideAbove() {
        int navBarHeight = ScreenSizeUtil.getNavigationBarHeight(getContext());
        // Moves the cover above the screen by the screen height plus the navigation bar height.
        setY(-1 * ScreenSizeUtil.getScreenHeight(getContext()) - navBarHeight);
    }

    /**
     * 底部不响应手势的区域高度
     */
    public void setBottomOffset(float bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    /**
     * 绑定Activity的内容视图
     */
    public void setActivity(Activity activity) {
        // Must be called before touches: contentView and contentSpring exist only after this, and
        // the release in handleTouch uses both.
        contentView = activity.findViewById(android.R.id.content);
        contentSpring = new SpringAnimation(contentView, SpringAnimation.TRANSLATION_Y);
    }

    /**
     * 设置根layout
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * 右侧不响应手势的区域宽度
     */
    public void setRightOffset(float rightOffset) {
        this.rightOffset = rightOffset;
    }
}
