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

/**
 * Configures a danmaku view and adds plain-text and avatar items to it.
 */
public class DanmakuManager {
    private Context context;

    private DanmakuContext danmakuContext;
    private master.flame.danmaku.danmaku.a.a_2 danmakuFactory;
    private master.flame.danmaku.a.f danmakuView;

    master.flame.danmaku.danmaku.model.d currentDanmaku;
    private int screenHeight = 0;
    private String gradientColor;

    public DanmakuContext getDanmakuContext() {
        return danmakuContext;
    }

    public master.flame.danmaku.a.f getDanmakuView() {
        return danmakuView;
    }

    public DanmakuManager(Context context, master.flame.danmaku.a.f danmakuView) {
        this.context = context;
        this.danmakuView = danmakuView;
        // The surface variant is drawn on top with a transparent pixel format, so content behind
        // it shows through.
        if(this.danmakuView instanceof DanmakuSurfaceView) {
            ((DanmakuSurfaceView) this.danmakuView).setZOrderOnTop(true);
            ((DanmakuSurfaceView) this.danmakuView).getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        initDanmaku();
    }

    private master.flame.danmaku.danmaku.model.android.b.a_2 renderListener = new master.flame.danmaku.danmaku.model.android.b.a_2() {
        @Override
        public void a(master.flame.danmaku.danmaku.model.d danmaku) {
        }

        @Override
        public void a(master.flame.danmaku.danmaku.model.d danmaku, boolean drawItem) {
            boolean isSpanned = danmaku.m instanceof Spanned;
        }
    };

    public master.flame.danmaku.danmaku.a.a_2 getDanmakuFactory() {
        return danmakuFactory;
    }

    private void initDanmaku() {
        // Cached once. setPosition divides this height into thirds.
        screenHeight = AppUtils.getScreenHeight(context);

        // Type 1 is capped at 5 lines.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true); // 滚动弹幕
        overlappingEnablePair.put(5, true); // 顶部弹幕

        danmakuContext = DanmakuContext.a();
        danmakuContext.a(2, new float[]{3.0F})
                .h(false)
                .c(1.2f)
                .b(1.2f)
                .a(new GradientDanmakuStyler(), renderListener)
                .a(maxLinesPair)
                .c(overlappingEnablePair);

        // Without a view the factory stays null, and both add methods return early.
        if(danmakuView != null) {
            danmakuFactory = new master.flame.danmaku.danmaku.a.a_2() {
                @Override
                protected master.flame.danmaku.danmaku.model.m f() {
                    return new master.flame.danmaku.danmaku.model.android.e();
                }
            };
            danmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {
                @Override
                public void a() {
                    danmakuView.e();
                }

                @Override
                public void a(master.flame.danmaku.danmaku.model.d danmaku) {

                }

                @Override
                public void a(master.flame.danmaku.danmaku.model.f timer) {

                }

                @Override
                public void b() {

                }
            });
            danmakuView.a(danmakuFactory, danmakuContext);
            danmakuView.a(true);
            // A stored 5 or 6 selects top or bottom. Any other value, including unset, selects
            // full screen.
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

    public void addDanmaku(String msg, boolean self) {
        // Plain text resets the shared background colour to transparent. The styler reads this
        // field at draw time, so the last add decides the colour.
        gradientColor = "#00000000";
        currentDanmaku = danmakuContext.v.a(1);
        // Nothing is added when the item cannot be created or there is no view.
        if(currentDanmaku == null || danmakuView == null) {
            return;
        }
        currentDanmaku.y = 1;
        currentDanmaku.I = true;
        // Linear in the factory value: each 0.1 above 0.6 adds 1.8.
        currentDanmaku.v = (danmakuFactory.a().g() - 0.6F) * 18;
        if (self)
            currentDanmaku.w = Color.RED;
        currentDanmaku.d(danmakuView.getCurrentTime());
        currentDanmaku.m = msg;
        currentDanmaku.q = -1;
        danmakuView.a(currentDanmaku);
    }

    public void addAvatarDanmaku(final String text, boolean isZhuBoUID, final String nickname, final String giftCount, final String pictureUrl) {
        // giftCount is used as a colour string. It must be empty or parseable by Color.parseColor,
        // e.g. "#80FF0000", or drawing throws.
        gradientColor = giftCount;
        currentDanmaku = danmakuContext.v.a(1);
        if(currentDanmaku == null || danmakuView == null) {
            return;
        }
        currentDanmaku.x = 5;
        currentDanmaku.y = 1;
        currentDanmaku.I = true;
        currentDanmaku.v = (danmakuFactory.a().g() - 0.6F) * 18;
        currentDanmaku.t = 0;
        // Timed 1200 ms after the current time. The item is added only when one of the image
        // callbacks below runs.
        currentDanmaku.d(danmakuView.getCurrentTime() + 1200);
        com.bumptech.glide.l.c(context).a(pictureUrl).j().b(new com.bumptech.glide.g.b.j<Bitmap>() {
            @Override
            public void a(Bitmap resource, com.bumptech.glide.g.a.c<? super Bitmap> glideAnimation) {
                RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                roundDrawable.setAntiAlias(true);
                // A radius of at least half the larger side turns the avatar into a circle.
                roundDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()));
                // Bounds of 20..95 give a 75 px square inset 20 px.
                roundDrawable.setBounds(20, 20, 95, 95);
                SpannableStringBuilder spannable = buildSpannable(roundDrawable, nickname, text);
                currentDanmaku.m = spannable;
                danmakuView.a(currentDanmaku);
            }

            @Override
            public void a(Exception e, Drawable drawableDefault) {
                super.a(e, drawableDefault);
                // If loading fails, the default avatar is used, so the item is still added.
                Drawable drawable = context.getResources().getDrawable(R.drawable.avatar_default);
                drawable.setBounds(20, 20, 95, 95);
                SpannableStringBuilder spannable = buildSpannable(drawable, nickname, text);
                currentDanmaku.m = spannable;
                danmakuView.a(currentDanmaku);
            }
        });
    }

    public void setPosition(int position) {
        // The view must sit in a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)danmakuView.getView().getLayoutParams();
        if (position == 6) {
            // 底部展示
            params.height = screenHeight / 3;
            // Bottom third. E.g. a screen height of 1920 gives height 640 and top margin 1280.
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
            danmakuView.l();
        } else if (position == 9) {
            danmakuView.k();
        }
    }

    private SpannableStringBuilder buildSpannable(Drawable drawable, String nickname, String msg) {
        // The image span covers exactly the 6 placeholder characters. The nickname, a space and
        // the message follow as plain text.
        SpannableStringBuilder spannable = new SpannableStringBuilder("bitmap");
        ImageSpan span = null;
        span = new ImageSpan(drawable);
        spannable.setSpan(span, 0, "bitmap".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(nickname + " " + msg);
        return spannable;
    }

    class GradientDanmakuStyler extends master.flame.danmaku.danmaku.model.android.j {
        final Paint paint = new Paint();
        final RectF rect = new RectF();

        @Override
        public void a(master.flame.danmaku.danmaku.model.d danmaku, TextPaint paint, boolean fromWorkerThread) {
            danmaku.x = 10;
            super.a(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void a(master.flame.danmaku.danmaku.model.d danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }

        @Override
        public void a(master.flame.danmaku.danmaku.model.d danmaku, Canvas canvas, float left, float top) {
            rect.left = left;
            // The background runs 200 px past left + danmaku.z. E.g. left 0 and z 300 give a right
            // edge of 500. The top is inset 30 px.
            rect.right = left + danmaku.z + 200;
            rect.top = top + 30;
            rect.bottom = danmaku.A;

            // Only spanned items (avatar danmaku) get a background. Plain String items get none.
            if(danmaku.m instanceof Spannable) {
                // The gradient runs in canvas x from 0, not from left. An empty colour string
                // means transparent.
                LinearGradient gradient = new LinearGradient(0, 0, rect.right, 0, Color.parseColor("".endsWith(gradientColor) ? "#00000000" : gradientColor),
                        Color.parseColor("#00000000"), Shader.TileMode.MIRROR);
                paint.setShader(gradient);
                danmaku.q = -1;
                // A radius of 100 gives the rounded pill shape.
                canvas.drawRoundRect(rect, 100, 100, paint);
            }
        }
    }
}
