/*
 * Shows a blurred preview of the previous or next item while the whole view is dragged vertically
 * in from off-screen, and posts a switch event when a drag goes far enough. An event of type 20
 * supplies the item list, and the view then loads blurred 200 by 200 images for the neighbours of
 * currentIndex into prevImage and nextImage. The caller passes touches to handleTouch. A down arms
 * a drag, and moves past touchSlop place the view above or below the screen and track the finger.
 * An up or cancel springs the view to 0 or back off-screen. When a switching spring ends,
 * currentIndex moves by one and the neighbour images are reloaded.
 */
package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.elvodex.common.commonutils.BlurTransform;
import tv.elvodex.common.newbieguide.DensityUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.RecBean;

public class SwipeRevealView extends FrameLayout {

    private static final String TAG = "SWIPE_REVEAL_VIEW";
    private Drawable prevImage;
    private Drawable nextImage;
    private ImageView backgroundView;
    private float touchStartY;
    private float deltaY;
    private final float defaultScale = 1.0f;
    private boolean sliding = false;
    private int[] screenSize;
    private SpringAnimation selfAnimation;
    private SpringAnimation contentAnimation;
    private List<RecBean.Data> items;
    private int currentIndex;
    private boolean dataLoaded = false;
    /**
     * Pixel distance a finger must travel from the down point before the view starts to follow it.
     */
    private int touchSlop = 40;
    private int accumulatedDistance = 0;
    private boolean animating = false;
    private float flingVelocity;
    private final int directionUp = 0;
    private final int directionDown = 1;
    private final int directionNone = -1;
    /**
     * Holds directionUp, directionDown or directionNone; -1 is directionNone, meaning no drag has
     * chosen a side yet.
     */
    private int pendingDirection = -1;
    private View contentView;
    private boolean pendingSwitch;
    private FrameLayout.LayoutParams layoutParams;
    private float bottomOffset;
    private float rightOffset;
    private boolean edgeTouch;

    private boolean shouldSwitch = false;

    public SwipeRevealView(Context context) {
        super(context);
        initViews();
    }

    public SwipeRevealView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SwipeRevealView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SwipeRevealView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        final View root = inflate(getContext(), R.layout.player_offset_view, this);
        // 设置高斯模糊图片
        backgroundView = root.findViewById(R.id.bgImg);
        selfAnimation = new SpringAnimation(this,
                DynamicAnimation.TRANSLATION_Y);
        // Registration happens as soon as the view is built, so the owner has to call
        // unregisterEventBus to stop deliveries.
        EventBus.getDefault().register(this);

        screenSize = DensityUtils.getScreenSize(getContext());
        // The fixed 10dp release velocity, converted to pixels once, so each spring starts with
        // the same speed.
        flingVelocity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

    }

    public void unregisterEventBus(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEventBus(MessageEvent messageEvent) {
        if (messageEvent.getMessage_type() == 20) {
            items = messageEvent.getData();
            // Starting far from zero keeps currentIndex - 1 non-negative through many upward
            // switches, so the modulo below always gives a valid index. With 5 items it starts at
            // 5000, and (5000 - 1) % 5 = 4, the last item. An empty list would make that modulo
            // divide by zero, so it is not loaded.
            currentIndex = items.size() * 1000;
            dataLoaded = !items.isEmpty();
            if (dataLoaded) {
                loadAdjacentImages();
            }
        }
    }

    /**
     * 加载相邻的两张背景图片，分别为前一张和后一张
     */
    private void loadAdjacentImages() {
        // 为了避免显示奇怪的背景
        backgroundView.setImageBitmap(null);
        // After one downward switch from 5000 with 5 items, currentIndex is 5001, so the previous
        // image comes from index 0 and the next from index 2.
        loadImage(0, items.get((currentIndex - 1) % items.size()).getImage());
        loadImage(1, items.get((currentIndex + 1) % items.size()).getImage());
    }

    /**
     * Position 0 fills prevImage and any other value fills nextImage; the drawable arrives later
     * through the listener, not from this call.
     */
    private void loadImage(final int position, String url) {
        final RequestOptions requestOptions = new RequestOptions()
                .override(200, 200)
                .b(new BlurTransform(getContext()));
        Glide.with(getContext())
                .load(url)
                .a(requestOptions)
                .a(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load leaves its slot as it was; while either slot is still
                        // null, handleTouch ignores every touch.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (position == 0) {
                            prevImage = resource;
                        } else {
                            nextImage = resource;
                        }
                        return false;
                    }
                })
                .c();
    }

    /**
     * 处理接收的onTouch事件，这个方法需要由外部调用
     */
    public void handleTouch(MotionEvent event) {
        // Touches are dropped until a non-empty list has arrived and for the whole time a spring
        // is running.
        if (!dataLoaded || animating) return;
        // Any other action, such as a second pointer, is rewritten in the caller's event to a
        // cancel so that it takes the release path below.
        if (!(event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE ||
                event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        if (prevImage == null || nextImage == null) return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down inside the bottomOffset strip or the rightOffset strip marks an edge
                // touch; moves then do nothing and the release only clears the flag.
                if (screenSize[1]-bottomOffset<event.getY()){
                    edgeTouch = true;
                }
                if (screenSize[0]-rightOffset<event.getX()){
                    edgeTouch = true;
                }
                sliding = false;
                pendingDirection = -1;
                touchStartY = event.getY();
                dragging = true;
                deltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if(edgeTouch) return;
                if(!dragging) return;
                // Once sliding has started, touchStartY is moved to each event, so deltaY is the
                // step since the last move.
                deltaY = (event.getY() - touchStartY) * 1.0f;
                // 尚未开始滑动时，清零
                if (!sliding) accumulatedDistance = 0;
                accumulatedDistance += Math.abs(deltaY);
                // 移动没有超过touchSlop则不处理
                if (accumulatedDistance < touchSlop) {
                    return;
                }
                if (!sliding) {
                    // A finger moving down brings the previous item in from above; moving up
                    // brings the next item in from below.
                    if (deltaY > 0) {
                        positionAboveScreen();
                        pendingDirection = directionUp;
                    } else {
                        positionBelowScreen();
                        pendingDirection = directionDown;
                    }
                    setImageTarget(pendingDirection);
                }
                sliding = true;
                float newY = getY() + deltaY;
                // Dragging back to or past the starting edge clears sliding, so the next move
                // chooses a side and positions the view again.
                if (pendingDirection == directionUp && deltaY < 0 && newY <= screenSize[1] * -1
                        || pendingDirection == directionDown && deltaY > 0 && newY >= screenSize[1]) {
                    sliding = false;
                }
                touchStartY = event.getY();
                setY(newY);
                onSlideProgress(newY, pendingDirection);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                 if(edgeTouch){
                     edgeTouch = false;
                     return;
                 }
                deltaY = (event.getY() - touchStartY) * 1.0f;
                accumulatedDistance += Math.abs(deltaY);
                // 移动没有超过touchSlop则不处理
                if (accumulatedDistance < touchSlop) {
                    return;
                }
                // 开启Spring Animation
                int finalPosition = 0;
                if (pendingDirection == directionUp) {
                    // With a 1600 px screen the threshold is 1000: in an upward reveal the view
                    // switches once its bottom is less than 1000 px from the screen bottom,
                    // otherwise it returns to -1600.
                    if (screenSize[1] / 1.6f > (int) (screenSize[1] - (getY() + getHeight()))) {
                        shouldSwitch = true;
                    } else {
                        finalPosition = screenSize[1] * -1;
                    }
                } else if (pendingDirection == directionDown) {
                    // In a downward reveal a top edge of 800 is under 1000 and switches, while
                    // 1200 springs back to 1600.
                    if (screenSize[1] / 1.6f > getY()) {
                        shouldSwitch = true;
                    } else {
                        finalPosition = screenSize[1];
                    }
                }
                selfAnimation.setStartVelocity(flingVelocity);
                if (pendingDirection != directionNone) {
                    // A switch leaves finalPosition at 0, so the view springs to cover the screen.
                    selfAnimation.animateToFinalPosition(finalPosition);
                    selfAnimation.getSpring().setDampingRatio(
                            SpringForce.DAMPING_RATIO_LOW_BOUNCY * 1.5f);
                    animating = true;
                    // The listener removes itself when it runs, so listeners do not pile up across
                    // releases.
                    selfAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                            animation.removeEndListener(this);
                            animating = false;
                            sliding = false;
                            backgroundView.setVisibility(View.GONE);
                            if (shouldSwitch) {
                                // 发送切换事件
                                EventBus.getDefault().post(
                                        new MessageEvent(pendingDirection == directionUp ? 22 : 21));
                                // currentIndex only moves by one, and the modulo in
                                // loadAdjacentImages wraps it onto the list.
                                if (pendingDirection == directionDown) {
                                    currentIndex++;
                                } else if (pendingDirection == directionUp) {
                                    currentIndex--;
                                }
                                loadAdjacentImages();
                                pendingSwitch = true;
                            }
                            shouldSwitch = false;
                            pendingDirection = -1;
                            accumulatedDistance = 0;
                            dragging = false;
                        }
                    });
                    // shouldSwitch was set during this same release; when it is false the activity
                    // content is also sprung back to translation 0, which needs setActivity to
                    // have created contentAnimation.
                    if (!shouldSwitch) {
                        contentAnimation.setStartVelocity(flingVelocity);
                        int top = contentView.getTop();
                        contentAnimation.animateToFinalPosition(0);
                        contentAnimation.getSpring().setDampingRatio(
                                SpringForce.DAMPING_RATIO_LOW_BOUNCY * 1.5f);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Set on a down and cleared only when a spring ends; moves are ignored while it is false.
     */
    private boolean dragging;

    private void setImageTarget(int direction) {
        // directionUp shows prevImage and every other value shows nextImage.
        Drawable image = direction == directionUp ? prevImage : nextImage;
        backgroundView.setImageDrawable(image);
        backgroundView.setVisibility(VISIBLE);
    }

    /**
     * 滑动过程中的回调，目前不做处理
     */
    private void onSlideProgress(float y, int direction) {
        float limit;
        if (direction == directionUp) {
            limit = screenSize[1];
        } else if (direction == directionDown) {
            limit = screenSize[1];
        } else {
            return;
        }
    }

    private void positionBelowScreen() {
        setY(DensityUtils.getScreenHeight(getContext()));
    }

    private void positionAboveScreen() {
        int correction = DensityUtils.getStatusBarHeight(getContext());
        // The status bar height is subtracted as well, so a view placed above the screen starts
        // fully out of sight.
        setY((DensityUtils.getScreenHeight(getContext()) * -1) - correction);
    }

    public void setBottomOffset(float bottomOffset){
        this.bottomOffset = bottomOffset;
    }
    public void setActivity(Activity activity){
        // The root content view of the activity, which is sprung back when a release does not
        // switch.
        contentView = activity.findViewById(android.R.id.content);
        contentAnimation = new SpringAnimation(contentView,
                DynamicAnimation.TRANSLATION_Y);
    }
    public void setRightOffset(float rightOffset){
        this.rightOffset = rightOffset;
    }
}
