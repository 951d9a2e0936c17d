/*
 * Drives a master.flame.danmaku view that shows live comment overlays. The constructor stores the
 * view and, for a surface view, makes it draw on top with a transparent format. It then calls
 * initDanmaku, which builds the shared DanmakuContext, an empty parser and a callback that starts
 * drawing once the view is prepared, and applies the saved display position. addDanmaku and
 * addAvatarDanmaku create items from the context's factory, stamp them with the view's clock and
 * hand them to the view. Both also set gradientColor, which GradientDanmakuStyler reads at draw
 * time, so the most recent add call decides the background colour of spanned items drawn
 * afterwards.
 */
package tv.elvodex.elvodex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.widget.RelativeLayout;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;

public class DanmakuManager {
    private Context context;

    private DanmakuContext danmakuContext;
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuFactory;
    private master.flame.danmaku.controller.IDanmakuView danmakuView;

    /**
     * Holds the last item created by an add call, and each call replaces it. The avatar path
     * copies it into a final local because a later call can overwrite this field before the image
     * finishes loading.
     */
    master.flame.danmaku.danmaku.model.BaseDanmaku currentDanmaku;
    /**
     * Read once in initDanmaku; setPosition derives the overlay's height and top margin from it.
     */
    private int screenHeight = 0;
    /**
     * Colour string that GradientDanmakuStyler.drawBackground passes to Color.parseColor.
     * addDanmaku sets it to fully transparent "#00000000" and addAvatarDanmaku to its giftCount
     * argument. That argument must therefore be a colour string Color.parseColor can read, or
     * drawing throws IllegalArgumentException.
     */
    private String gradientColor;

    public DanmakuContext getDanmakuContext() {
        return danmakuContext;
    }

    public master.flame.danmaku.controller.IDanmakuView getDanmakuView() {
        return danmakuView;
    }

    public DanmakuManager(Context context, master.flame.danmaku.controller.IDanmakuView danmakuView) {
        this.context = context;
        this.danmakuView = danmakuView;
        // A SurfaceView draws behind its window by default; placing it on top with a transparent
        // pixel format lets the content beneath show through around the comments.
        if(this.danmakuView instanceof DanmakuSurfaceView) {
            ((DanmakuSurfaceView) this.danmakuView).setZOrderOnTop(true);
            ((DanmakuSurfaceView) this.danmakuView).getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        initDanmaku();
    }

    /**
     * Proxy handed to setCacheStuffer together with the styler; neither callback changes the item
     * or releases anything.
     */
    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy renderListener = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {
        @Override
        public void releaseResource(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {
        }

        @Override
        public void prepareDrawing(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, boolean drawItem) {
            boolean isSpanned = danmaku.text instanceof Spanned;
        }
    };

    public master.flame.danmaku.danmaku.parser.BaseDanmakuParser getDanmakuFactory() {
        return danmakuFactory;
    }

    /**
     * The maps are keyed by the library's item type. Type 1, the type both add methods create, is
     * capped at five lines, and overlap prevention is enabled for types 1 and 5.
     */
    private void initDanmaku() {
        screenHeight = AppUtils.getScreenHeight(context);

        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true); // 滚动弹幕
        overlappingEnablePair.put(5, true); // 顶部弹幕

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, new float[]{3.0F})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new GradientDanmakuStyler(), renderListener)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        // Without a view only the context is built, and the parser, callback, preparation and
        // position step are all skipped. In that case getDanmakuFactory returns null.
        if(danmakuView != null) {
            // The parser yields an empty collection, so nothing is preloaded and every item comes
            // from the add methods.
            danmakuFactory = new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
                @Override
                protected master.flame.danmaku.danmaku.model.IDanmakus parse() {
                    return new master.flame.danmaku.danmaku.model.android.Danmakus();
                }
            };
            danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // Drawing is started only from the prepared callback, which the view fires
                    // after the prepare call below.
                    danmakuView.start();
                }

                @Override
                public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {

                }

                @Override
                public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            danmakuView.prepare(danmakuFactory, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);
            // A stored position of 5 or 6 is applied as it is; any other stored value falls back
            // to 7, the full-height layout.
            if (SpUtils.getInt(context, "Danmu_show_position") == 5) {
                // 顶部展示
                setPosition(5);
            } else if (SpUtils.getInt(context, "Danmu_show_position") == 6) {
                // 底部展示
                setPosition(6);
            } else {
                // 全屏展示
                setPosition(7);
            }
        }
    }

    /**
     * The parser must exist, so initDanmaku must have had a non-null view, because danmakuFactory
     * is dereferenced after the view null check. Text size follows display density: a density of
     * 3.0 gives (3.0 - 0.6) × 18 = 43.2. The user's own messages turn red, while other messages
     * keep the factory's colour. The item is timed at the view's current time.
     */
    public void addDanmaku(String msg, boolean self) {
        gradientColor = "#00000000";
        currentDanmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if(currentDanmaku == null || danmakuView == null) {
            return;
        }
        currentDanmaku.priority = 1;
        currentDanmaku.isLive = true;
        currentDanmaku.textSize = (danmakuFactory.getDisplayer().getDensity() - 0.6F) * 18;
        if (self)
            currentDanmaku.textColor = Color.RED;
        currentDanmaku.setTime(danmakuView.getCurrentTime());
        currentDanmaku.text = msg;
        currentDanmaku.textShadowColor = -1;
        danmakuView.addDanmaku(currentDanmaku);
    }

    /**
     * Setup matches addDanmaku except for padding 5 and a start time 1200 ms after the view's
     * current time. The item reaches the view only inside the Glide callbacks. Its text is then a
     * rounded avatar followed by "nickname text", or the bundled default avatar when loading
     * fails.
     */
    public void addAvatarDanmaku(final String text, boolean isZhuBoUID, final String nickname, final String giftCount, final String pictureUrl) {
        gradientColor = giftCount;
        currentDanmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if(currentDanmaku == null || danmakuView == null) {
            return;
        }
        currentDanmaku.padding = 5;
        currentDanmaku.priority = 1;
        currentDanmaku.isLive = true;
        currentDanmaku.textSize = (danmakuFactory.getDisplayer().getDensity() - 0.6F) * 18;
        currentDanmaku.underlineColor = 0;
        currentDanmaku.setTime(danmakuView.getCurrentTime() + 1200);
        final master.flame.danmaku.danmaku.model.BaseDanmaku avatarDanmaku = currentDanmaku;
        com.bumptech.glide.Glide.with(context).load(pictureUrl).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                roundDrawable.setAntiAlias(true);
                // A corner radius equal to the bitmap's larger side rounds the image fully. The
                // bounds then draw it at 75 × 75 pixels, offset 20 from the span's origin.
                roundDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()));
                roundDrawable.setBounds(20, 20, 95, 95);
                SpannableStringBuilder spannable = buildSpannable(roundDrawable, nickname, text);
                avatarDanmaku.text = spannable;
                danmakuView.addDanmaku(avatarDanmaku);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable drawableDefault) {
                super.onLoadFailed(e, drawableDefault);
                Drawable drawable = context.getResources().getDrawable(R.drawable.avatar_default);
                drawable.setBounds(20, 20, 95, 95);
                SpannableStringBuilder spannable = buildSpannable(drawable, nickname, text);
                avatarDanmaku.text = spannable;
                danmakuView.addDanmaku(avatarDanmaku);
            }
        });
    }

    /**
     * Position 6 gives the bottom third and 5 the top third: a screenHeight of 1920 gives a height
     * of 640 with a top margin of 1280 for 6 and 0 for 5. Position 7 uses the full height, 8 hides
     * the view and 9 shows it without changing the layout, and any other value does nothing. The
     * view's layout params must be RelativeLayout.LayoutParams, or the cast throws.
     */
    public void setPosition(int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)danmakuView.getView().getLayoutParams();
        if (position == 6) {
            // 底部展示
            params.height = screenHeight / 3;
            params.setMargins(0, screenHeight / 3 * 2, 0, 0);
            danmakuView.getView().setLayoutParams(params);
        } else if (position == 5) {
            // 顶部展示
            params.height = screenHeight / 3;
            params.setMargins(0, 0, 0, 0);
            danmakuView.getView().setLayoutParams(params);
        } else if (position == 7) {
            // 全屏展示
            params.height = screenHeight;
            params.setMargins(0, 0, 0, 0);
            danmakuView.getView().setLayoutParams(params);
        } else if (position == 8) {
            danmakuView.hide();
        } else if (position == 9) {
            danmakuView.show();
        }
    }

    /**
     * The image span covers the six placeholder characters of "bitmap", so the rendered text shows
     * the picture followed by the nickname, a space and msg.
     */
    private SpannableStringBuilder buildSpannable(Drawable drawable, String nickname, String msg) {
        SpannableStringBuilder spannable = new SpannableStringBuilder("bitmap");
        ImageSpan span = null;
        span = new ImageSpan(drawable);
        spannable.setSpan(span, 0, "bitmap".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(nickname + " " + msg);
        return spannable;
    }

    /**
     * Cache stuffer for every item. It forces padding to 10 before measuring, draws no text
     * stroke, and paints a gradient pill only behind items whose text is Spannable. Plain String
     * items from addDanmaku therefore get no background, while avatar items do.
     */
    class GradientDanmakuStyler extends master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer {
        /**
         * Reused across every draw instead of being allocated per frame; drawBackground swaps in a
         * new shader each time.
         */
        final Paint paint = new Paint();
        final RectF rect = new RectF();

        @Override
        public void measure(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Replaces any padding set by the add methods, such as 5 for avatar items, before the
            // size is computed.
            danmaku.padding = 10;
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }

        /**
         * The rectangle is 200 px wider than the painted text and starts 30 px below top, while
         * its bottom is paintHeight used as an absolute coordinate. The gradient runs horizontally
         * from the gradientColor colour at x 0 to transparent at rect.right and is mirrored beyond
         * that. Corner radii of 100 round the ends.
         */
        @Override
        public void drawBackground(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            rect.left = left;
            rect.right = left + danmaku.paintWidth + 200;
            rect.top = top + 30;
            rect.bottom = danmaku.paintHeight;

            if(danmaku.text instanceof Spannable) {
                LinearGradient gradient = new LinearGradient(0, 0, rect.right, 0, Color.parseColor("".endsWith(gradientColor) ? "#00000000" : gradientColor),
                        Color.parseColor("#00000000"), Shader.TileMode.MIRROR);
                paint.setShader(gradient);
                danmaku.textShadowColor = -1;
                canvas.drawRoundRect(rect, 100, 100, paint);
            }
        }
    }
}
