/*
 * Shows live-room effects over a RelativeLayout container and a SurfaceView. The banner methods
 * inflate a layout, fill it from a chat message, add it to the container and slide it from right
 * to left with a linear translationX animator, removing the view when the animator ends. These
 * banners start at once and can overlap each other. Full-screen effects go through a FIFO queue of
 * string triples instead: playNext maps the head entry to an effect type and hands it to the
 * surface animation, one at a time. The animation's onStart and onEnd callbacks drive the shared
 * animating flag and, through handler message 1, pop the finished head and start the next entry.
 * While the "Player_gift_is_Show" preference is true, the guard banner, both broadcasts and queue
 * playback are suppressed.
 */
package tv.elvodex.elvodex.utils.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.LogUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.utils.IconResourceMaps;
import tv.elvodex.elvodex.utils.NinePatchUtils;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;
import tv.elvodex.elvodex.widget.popup.GuardCallback;

/**
 * Gift Animation Manager
 *
 */
public class GiftAnimationManager {

    /**
     * Used for inflating, preferences, size conversion and Glide. showGiftBroadcast and
     * showJackpotBroadcast return early when it is null; the other methods use it without a check.
     */
    private Context context;
    /**
     * Built only when a SurfaceView is supplied. While it is null, playNext returns at once, so
     * entries that are enqueued pile up and never play.
     */
    private ElvodexAnimation animation;

    private SurfaceView surfaceView;
    /**
     * Pending full-screen effects, each {type, userName, anchorName}. Index 0 is the entry playing
     * or about to play. It is removed only by onEnd, or by playNext when the type is unknown.
     */
    private List<String[]> queue;
    /**
     * Read only when centered is false; in that case playNext starts an effect only while this is
     * true, and otherwise the entry stays at the head of the queue.
     */
    private boolean enabled = true;
    /**
     * Set by the animation's onStart and cleared at the end of onEnd. While it is true, playNext
     * returns, so a second effect is not started over the running one.
     */
    private boolean animating = false;
    /**
     * The last GuardCallback passed to showGuardBanner or showGuardDanmu. Danmu clicks read this
     * field at click time, so they reach whichever callback was set most recently.
     */
    private GuardCallback listener;
    /**
     * Picks where banners sit (a third of the screen height down when true, 25dp from the top
     * otherwise) and whether playNext ignores enabled.
     */
    boolean centered = true;

    /**
     * surfaceView may be null, which turns off full-screen effects. Every show method needs
     * container to be non-null.
     */
    public GiftAnimationManager(Context context, RelativeLayout container, SurfaceView surfaceView, boolean centered) {
        this.container = container;
        this.surfaceView = surfaceView;
        this.context = context;
        this.centered = centered;
        this.queue = new ArrayList<>();
        initAnimation();
    }

    /**
     * Drops every banner still sliding. Their animators keep running and later call removeView on
     * views already gone. The new flag affects only banners added afterwards and later playNext
     * calls.
     */
    public void resetCentered(boolean centered) {
        this.centered = centered;
        if (container != null) {
            container.removeAllViews();
        }
    }

    private void initAnimation() {
        if (surfaceView != null) {
            // Apart from the unknown-type path in playNext, this callback is the only place the
            // queue head is popped. A played effect therefore has to reach onEnd before the queue
            // can advance.
            animation = new ElvodexAnimation.Builder(surfaceView)
                    .setMaxPlays(5)
                    .setDelay(100)
                    .setCallback(new ElvodexAnimation.AnimationCallback() {
                        @Override
                        public void onStart() {
                            animating = true;
                        }

                        @Override
                        public void onEnd() {
                            if (handler != null) {
                                if (queue != null && !queue.isEmpty()) {
                                    // Removes the effect that just finished. The next one is
                                    // started by posting message 1 to the handler instead of
                                    // calling playNext from inside this callback.
                                    queue.remove(0);
                                    if (!queue.isEmpty()) {
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }
                            // Cleared after the pop. Until then, a playNext that arrives is turned
                            // away by the animating check.
                            animating = false;
                        }
                    })
                    .build();
        }
    }


    /**
     * 会员开通的提示
     *
     * @param guard 会员开通的消息
     */
    public void showGuardBanner(ChatMessageBean.Guard guard, GuardCallback callback) {

        //如果播放器展开礼物列表的话,顶部的公共播报不展示
        if (SpUtils.getBoolean(context, "Player_gift_is_Show")) {
            // When the preference is set, nothing is added and the callback is not stored.
            return;
        }

        this.listener = callback;
        final View openGuardInfo = LayoutInflater.from(context).inflate(R.layout.layout_guard_open_anim, null);
        final TextView guardOpenAnimInfo = (TextView) openGuardInfo.findViewById(R.id.guard_open_anim_info);
        final LinearLayout bannersLayout = (LinearLayout) openGuardInfo.findViewById(R.id.banners_layout);

        guardOpenAnimInfo.setText(guard.getUser().getName() + " is now a VIP of " + guard.getAnchor().getName());

        openGuardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the callback captured from the parameter, not the listener field, so each
                // guard banner reports to the callback it was created with.
                callback.onGuardMessage(guard);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a screen 1920px tall, centered puts the banner 640px down; otherwise the
        // offset is 25dp converted to pixels.
        params.topMargin = centered ? AppUtils.getScreenHeight(context) / 3 : AppUtils.dp2px(context, 25);
        container.addView(openGuardInfo, params);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so getMeasuredWidth gives the
        // banner's natural width, which is used as the end offset.
        openGuardInfo.measure(0, 0);
        // Moves from just past the right edge to fully off the left edge. Example: a 1080px screen
        // and a 600px banner give 1080 to -600 over 10 s, about 168px per second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(openGuardInfo, "translationX", new float[]{AppUtils.getScreenWidth(context), -openGuardInfo.getMeasuredWidth()});
        objectAnimator.setDuration(10000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the view when the slide ends keeps finished banners from building up in
                // the container.
                if (container != null) {
                    container.removeView(openGuardInfo);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Builds a gift banner whose text shows at once while its head image and stretched background
     * load later through two chained Glide requests. It then slides the banner across in 10 s. A
     * tap on the text reports the gift to the GiftListener parameter, which hides the
     * GuardCallback field of the same name.
     */
    public void showGiftBroadcast(final ChatMessageBean.Gift gift, final GiftListener listener) {
        if (context == null) {
            return;
        }
        if (SpUtils.getBoolean(context, "Player_gift_is_Show")) {//如果播放器展开礼物列表的话,顶部的公共播报不展示
            return;
        }
        // Lets the banner keep drawing while its translation puts it partly outside the
        // container's bounds.
        container.setClipChildren(false);
        final View view = LayoutInflater.from(context).inflate(R.layout.broadcast_common, null);
        final ImageView headView = (ImageView) view.findViewById(R.id.broadcast_head_iv);
        final TextView contentView = (TextView) view.findViewById(R.id.broadcast_content_tv);
        StringBuilder builder = new StringBuilder();
        // The font tags make Html.fromHtml colour the sender and anchor names.
        String content = "<font color='#fcb10f' size='16'>" +
                gift.getUser().getName() +
                "</font> " +
                gift.getGift().getWord() +
                " <font color='#fcb10f' size='16'>" +
                gift.getAnchor().getName() +
                "</font> " +
                gift.getGift().getName() +
                " x " +
                gift.getGift().getSend_count() +
                ", enter the Live";
        LogUtils.log(builder.toString());
        contentView.setText(Html.fromHtml(content));

        // Loads the effect_mobile image for the head. The background image is requested only after
        // this one succeeds, so if the head fails the text keeps the background from its layout.
        Glide.with(context).load(gift.getGift().getResource_path() + gift.getGift().getBarrage().getEffect_mobile())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        int height = resource.getIntrinsicHeight();
                        int width = resource.getIntrinsicWidth();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headView.getLayoutParams();
                        int fixedHeight = layoutParams.height;
                        // Keeps the image's aspect ratio at the head view's fixed layout height.
                        // Example: height 90px and a 200x100 drawable give a width of 180px. This
                        // relies on the layout height being an exact pixel size.
                        int fixedWidth = fixedHeight * width / height;
                        layoutParams.width = fixedWidth;
                        headView.setLayoutParams(layoutParams);
                        headView.setImageDrawable(resource);

                        FrameLayout.LayoutParams giftBroadcastLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                        // Shifts the text right by half the head width, so the head overlaps its
                        // left part. A 180px head gives a 90px margin.
                        giftBroadcastLayoutParams.leftMargin = layoutParams.width / 2;
                        contentView.setLayoutParams(giftBroadcastLayoutParams);

                        Glide.with(context).load(gift.getGift().getResource_path() + gift.getGift().getBarrage().getImg())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        int height = resource.getHeight();
                                        int width = resource.getWidth();
                                        LogUtils.log("Rsc:H:" + height + "W:" + width);
                                        int fixedHeight = AppUtils.dp2px(context, 30);
                                        // Integer maths, left to right. Example: if dp2px(30) is
                                        // 90 and dp2px(5) is 15, a 400x120 image gives
                                        // 90*400=36000, /120=300, /4=75, +15=90px of padding on
                                        // each side.
                                        int fixedWidth = fixedHeight * width / height / 4 + AppUtils.dp2px(context, 5);
                                        contentView.setPadding(fixedWidth,0,fixedWidth,0);
                                        contentView.setGravity(Gravity.CENTER_VERTICAL);
                                        // Scales the bitmap so its height becomes fixedHeight.
                                        // With the numbers above, 90/120=0.75 turns 400x120 into
                                        // 300x90.
                                        float scalePopHeight = fixedHeight * 1.0f / (height * 1.0f);
                                        Matrix popTxtMatrix = new Matrix();
                                        popTxtMatrix.postScale(scalePopHeight, scalePopHeight);
                                        resource = Bitmap.createBitmap(resource, 0, 0, width, height, popTxtMatrix, true);
                                        // The scaled bitmap becomes the text's background through
                                        // NinePatchUtils.createNinePatch.
                                        Drawable brId = NinePatchUtils.createNinePatch(resource);
                                        contentView.setBackground(brId);
                                        // Re-measures after the padding and background change. The
                                        // animator already running keeps the end value it was
                                        // given at start.
                                        contentView.measure(0, 0);
                                        view.measure(0, 0);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);

                                    }
                                });
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);

                    }
                });

        // Measured before either image arrives, so this width covers only the text and the layout
        // defaults.
        view.measure(0, 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.topMargin = centered ? AppUtils.getScreenHeight(context) / 3 : AppUtils.dp2px(context, 25);
        container.addView(view, params);

        // Same right-to-left path as the guard banner, over 10 s.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{AppUtils.getScreenWidth(context), -view.getMeasuredWidth()});
        objectAnimator.setDuration(10000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (container != null) {
                    container.removeView(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // Makes the whole banner take touches, but only contentView has a click handler.
        view.setClickable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here listener is the GiftListener parameter, not the field.
                if (listener != null) {
                    listener.onGift(gift);
                }
            }
        });
    }

    /**
     * Slides a full-width guard chat line with the sender's avatar across the container in 6 s. It
     * replaces the stored listener, and a tap on the banner body sends the speak message to that
     * field.
     */
    public void showGuardDanmu(ChatMessageBean.Speak speak, GuardCallback callback) {
        listener = callback;
        container.setClipChildren(false);
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_guard_danmu_anim, null);
        final TextView guardOpenAnimInfo = (TextView) view.findViewById(R.id.guard_open_anim_info);
        final CircleImageView fansLevelIcon = (CircleImageView) view.findViewById(R.id.fans_level_icon);
        final LinearLayout bannersLayout = (LinearLayout) view.findViewById(R.id.banners_layout);

        // Replaces the background from the inflated layout with the danmu corner drawable.
        bannersLayout.setBackgroundResource(R.drawable.banners_danmu_corners);

        guardOpenAnimInfo.setText(speak.getUser().getName() + ": " + speak.getBarrage().getMsg());

        // head_other is shown while the avatar loads and if the load fails.
        Glide.with(context).load(speak.getUser().getAvatar()).centerCrop().placeholder(R.drawable.head_other)
                .error(R.drawable.head_other).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(fansLevelIcon);//头像
        // The only show method that forces the container to be visible.
        container.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width at 60dp from the top, with no check of the preference and no use of centered.
        lp.topMargin = AppUtils.dp2px(context, 60);
        container.addView(view, lp);
        view.measure(0, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{AppUtils.getScreenWidth(context), -view.getMeasuredWidth()});
        // Shorter than the 10 s banners, so it crosses faster.
        objectAnimator.setDuration(6000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the view before removing it, then removes it if the container exists.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (container != null) {
                    container.removeView(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });


        // Reads the listener field at click time, so a later showGuardBanner or showGuardDanmu
        // call changes where this click goes.
        view.findViewById(R.id.banners_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Calls onSpeakMessage with the speak message captured when this banner was
                    // built.
                    listener.onSpeakMessage(speak);
                }
            }
        });
    }

    /**
     * Adds a 30dp-tall entry notice at the bottom of the container. It has no preference check and
     * no click handler, and it is removed after a 6 s slide.
     */
    public void showJoinInfo(ChatMessageBean.Join join) {
        final View guardInfo = LayoutInflater.from(context).inflate(R.layout.layout_guard_in_info, null);
        final TextView tvNickName = (TextView) guardInfo.findViewById(R.id.tv_nickname);
        final TextView tvFansName = (TextView) guardInfo.findViewById(R.id.fans_name);
        final ImageView fansLevelIcon = (ImageView) guardInfo.findViewById(R.id.fans_level_icon);

        final ImageView isFgIcon = (ImageView) guardInfo.findViewById(R.id.img_admin);

        // Badge checks run self, admin, owner, each overwriting the last, so owner wins over admin
        // and admin over self. With none of them, the badge keeps the visibility set in its
        // layout.
        if (join.getUser().getUid().equals(SpUtils.getString(context, "uid"))) {
            isFgIcon.setVisibility(View.VISIBLE);
            isFgIcon.setBackgroundResource(R.drawable.icon_self);
        }
        if (join.getExtend().getIs_fg() == 1) {
            isFgIcon.setVisibility(View.VISIBLE);
            isFgIcon.setBackgroundResource(R.drawable.icon_admin);
        }
        if (join.getExtend().getIs_zb() == 1) {
            isFgIcon.setVisibility(View.VISIBLE);
            isFgIcon.setBackgroundResource(R.drawable.icon_owner);
        }

        // The fan level is used as an index. If the icon collection has at least that many
        // entries, level N picks entry N; otherwise entry 25. Example: size 30 with level 12 picks
        // 12, and level 40 picks 25.
        if (IconResourceMaps.getInstance().getFansLevelIcons().size() >= join.getFans().getLevel()) {
            fansLevelIcon.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(join.getFans().getLevel()));
        } else {
            fansLevelIcon.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(25));
        }

        tvFansName.setText(join.getFans().getName());
        tvNickName.setText(join.getUser().getName());


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dp2px(context, 30));

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(guardInfo, lp);

        // Guard rank 2 comes first, then rank 1, then fan level bands 11–15, 16–20 and above 20.
        // Example: a non-guard at level 18 gets fans_in_medium. Levels 10 and below keep the
        // layout's background.
        if (join.getExtend().getIs_guard() == 2) {
            guardInfo.setBackgroundResource(R.drawable.guard_in_wangzi);
        } else if (join.getExtend().getIs_guard() == 1) {
            guardInfo.setBackgroundResource(R.drawable.guard_in_qishi);
        } else if (join.getFans().getLevel() > 10 && join.getFans().getLevel() <= 15) {
            guardInfo.setBackgroundResource(R.drawable.fans_in_low);
        } else if (join.getFans().getLevel() > 15 && join.getFans().getLevel() <= 20) {
            guardInfo.setBackgroundResource(R.drawable.fans_in_medium);
        } else if (join.getFans().getLevel() > 20) {
            guardInfo.setBackgroundResource(R.drawable.fans_in_high);
        }

        // The view animation giftbox_in runs together with the property animator below.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.giftbox_in);
        guardInfo.startAnimation(animation);
        guardInfo.setVisibility(View.VISIBLE);
        guardInfo.measure(0, 0);
        // The start value uses getWidth, which comes from the last layout pass rather than from
        // measure(0, 0). It adds 100dp to that. The end value uses the measured width.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(guardInfo, "translationX", new float[]{guardInfo.getWidth() +
                AppUtils.dp2px(context, 100), -guardInfo.getMeasuredWidth()});
        objectAnimator.setDuration(6000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removes the notice when the slide ends.
                container.removeView(guardInfo);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Started after its listener is attached, unlike the other banners.
        objectAnimator.start();

    }

    /**
     * Same flow as showGiftBroadcast, but the text names the jackpot and uses critical_count. It
     * runs for 20 s.
     */
    public void showJackpotBroadcast(final ChatMessageBean.Gift gift, final GiftListener listener) {
        if (context == null) {
            return;
        }
        if (SpUtils.getBoolean(context, "Player_gift_is_Show")) {//如果播放器展开礼物列表的话,顶部的公共播报不展示
            return;
        }
        container.setClipChildren(false);
        final View view = LayoutInflater.from(context).inflate(R.layout.broadcast_common, null);
        final ImageView headView = (ImageView) view.findViewById(R.id.broadcast_head_iv);
        final TextView contentView = (TextView) view.findViewById(R.id.broadcast_content_tv);
        StringBuilder builder = new StringBuilder();
        String content = "<font color='#fcb10f' size='16'>" +
                gift.getUser().getName() +
                "</font> hit the jackpot in <font color='#fcb10f' size='16'>" +
                gift.getAnchor().getName() +
                "</font>'s room and received " +
                gift.getGift().getName() +
                " x " +
                gift.getGift().getCritical_count() +
                "!";
        LogUtils.log(builder.toString());
        contentView.setText(Html.fromHtml(content));

        Glide.with(context).load(gift.getGift().getResource_path() + gift.getGift().getBarrage().getEffect_mobile())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        int height = resource.getIntrinsicHeight();
                        int width = resource.getIntrinsicWidth();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headView.getLayoutParams();
                        int fixedHeight = layoutParams.height;
                        int fixedWidth = fixedHeight * width / height;
                        layoutParams.width = fixedWidth;
                        headView.setLayoutParams(layoutParams);
                        headView.setImageDrawable(resource);

                        FrameLayout.LayoutParams giftBroadcastLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                        giftBroadcastLayoutParams.leftMargin = layoutParams.width / 2;
                        contentView.setLayoutParams(giftBroadcastLayoutParams);

                        Glide.with(context).load(gift.getGift().getResource_path() + gift.getGift().getBarrage().getImg())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        int height = resource.getHeight();
                                        int width = resource.getWidth();
                                        LogUtils.log("Rsc:H:" + height + "W:" + width);
                                        int fixedHeight = AppUtils.dp2px(context, 30);
                                        // Same padding formula and scaling as in
                                        // showGiftBroadcast.
                                        int fixedWidth = fixedHeight * width / height / 4 + AppUtils.dp2px(context, 5);
                                        contentView.setPadding(fixedWidth,0,fixedWidth,0);
                                        contentView.setGravity(Gravity.CENTER_VERTICAL);
                                        float scalePopHeight = fixedHeight * 1.0f / (height * 1.0f);
                                        Matrix popTxtMatrix = new Matrix();
                                        popTxtMatrix.postScale(scalePopHeight, scalePopHeight);
                                        resource = Bitmap.createBitmap(resource, 0, 0, width, height, popTxtMatrix, true);
                                        Drawable brId = NinePatchUtils.createNinePatch(resource);
                                        contentView.setBackground(brId);
                                        contentView.measure(0, 0);
                                        // Re-measuring here does not change the end value of the
                                        // animator, which is already running.
                                        view.measure(0, 0);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);

                                    }
                                });
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);

                    }
                });

        view.measure(0, 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.topMargin = centered ? AppUtils.getScreenHeight(context) / 3 : AppUtils.dp2px(context, 25);
        container.addView(view, params);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{AppUtils.getScreenWidth(context), -view.getMeasuredWidth()});
        // Twice the gift broadcast's duration, so a banner of the same width moves at half the
        // speed.
        objectAnimator.setDuration(20000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (container != null) {
                    container.removeView(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        view.setClickable(true);
        // The tap reports the gift to the GiftListener parameter, as in showGiftBroadcast.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGift(gift);
                }
            }
        });
    }

    /**
     * Plays the head of the queue if nothing is playing. The head entry is {type, userName, anchorName}; it
     * stays in the queue while it plays and is removed only by the animation's onEnd callback,
     * which then posts message 1 to start the next one. While the gift list preference is set or
     * there is no animation, it returns without touching the queue, so entries wait rather than
     * being dropped.
     */
    public void playNext() {

        // Both early returns leave the queue as it is.
        if (SpUtils.getBoolean(context, "Player_gift_is_Show") || animation == null) {//如果播放器展开礼物列表的话,顶部的播报不展示
            return;
        }

        if (queue == null || queue.isEmpty()) {
            LogUtils.log("Empty List, 动画列表为空");
            return;
        }

        // The head is playing now; onEnd will post message 1 when it finishes.
        if (animating) {
            return;
        }

        if (queue.size() > 0) {
            EffectAnimation type;
            // The head entry's type string picks the effect. "42", "49" and "50" all map to
            // RUSSIAN.
            switch (queue.get(0)[0]) {
                case "6":
                    type = EffectAnimation.CASTLE;
                    break;
                case "8":
                    type = EffectAnimation.PLANE;
                    break;
                case "9":
                    type = EffectAnimation.ROCKET;
                    break;
                case "25":
                    type = EffectAnimation.MIKU;
                    break;
                case "39":
                    type = EffectAnimation.VALENTINES_DAY;
                    break;
                case "40":
                    type = EffectAnimation.CNY;
                    break;
                case "42":
                    type = EffectAnimation.RUSSIAN;
                    break;
                case "45":
                    type = EffectAnimation.MY_SHOP;
                    break;
                case "49":
                case "50":
                    type = EffectAnimation.RUSSIAN ;
                    break;
                case "99":
                    type = EffectAnimation.ASTRO_XUAN;
                    break;
                case "100":
                    type = EffectAnimation.KNIGHT_OPEN;
                    break;
                case "101":
                    type = EffectAnimation.PRINCE_OPEN;
                    break;
                case "102":
                    type = EffectAnimation.PRINCE_IN;
                    // 102 is the only case that writes keepAlive on the shared animation, and
                    // nothing in playNext sets it back.
                    animation.keepAlive=true;
                    break;
                case "104":
                    type = EffectAnimation.GOLD_BALL_XL;
                    break;
                case "105":
                    type = EffectAnimation.GOLD_BALL_MAX;
                    break;
                case "106":
                    type = EffectAnimation.BALL_100;
                    break;
                case "107":
                    type = EffectAnimation.BALL_500;
                    break;
                case "108":
                    type = EffectAnimation.CARD_YELLOW;
                    break;
                case "109":
                    type = EffectAnimation.CARD_RED;
                    break;
                case "57":
                    type = EffectAnimation.GLOBAL_GIFT;
                    break;
                default:
                    // An unknown type is dropped rather than blocking the queue, and the next
                    // entry is started through the handler.
                    queue.remove(0);
                    if (queue.size() > 0) {
                        handler.sendEmptyMessage(1);
                    }
                    return;
            }

            // When centered is false and enabled is false, nothing plays and the head stays put.
            // setEnabled does not call playNext, so playback resumes only at the next enqueue or
            // handler message.
            if(centered){
                 animation.play(type, queue.get(0)[1], queue.get(0)[2]);
            }else{
                 if (enabled) {
                     animation.play(type, queue.get(0)[1], queue.get(0)[2]);
                 }
            }
        }
    }

    /**
     * Created with the default constructor, so it is bound to the Looper of the thread that builds
     * this manager. Message 1 is the only one handled, and it re-enters playNext.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                playNext();
            }
        }
    };

    /**
     * Stops the surface animation but leaves the queue and pending messages alone.
     */
    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Adds a type with no names and tries to play at once. playNext returns without playing if an
     * effect is running or playback is suppressed.
     */
    public void enqueue(String type) {
        queue.add(new String[] {type, null, null});
        if (queue.size() >= 1) {
            playNext();
        }
    }


    /**
     * Same as enqueue, but with the names that are passed to animation.play.
     */
    public void enqueueWithArgs(String type, String userName, String anchorName) {
        queue.add(new String[] {type, userName, anchorName});
        if (queue.size() >= 1) {
            playNext();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Takes effect at the next playNext. The call does not start a waiting entry itself.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Drops pending message-1 posts and empties the queue, so a later onEnd finds the queue empty
     * and posts nothing. It does not stop the surface animation; stopAnimation does that.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        queue.clear();
    }

    /**
     * The parent for every banner. resetCentered clears it, and each show method adds to it.
     */
    RelativeLayout container;



}
