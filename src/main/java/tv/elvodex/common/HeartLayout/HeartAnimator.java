/*
 * Base for heart animators. It holds size and position settings read from layout attributes and
 * builds the random upward paths that subclasses animate along. createPath starts a curve near the
 * bottom of the given view and splits a random travel length into three shrinking climbs. It joins
 * them with one cubic Bezier whose control x values are drawn around initX. It also stores its
 * direction flag in a field that randomControlX reads, so createPath must set it before those
 * calls.
 */
package tv.elvodex.common.HeartLayout;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

import tv.elvodex.common.R;

public abstract class HeartAnimator {

    public static class AnimConfig {
        public int initX;
        public int initY;
        public int xRand;
        public int animLength;
        public int animLengthRand;
        public int bezierFactor;
        public int xPointFactor;
        public int heartWidth;
        public int heartHeight;
        public int animDuration;

        /**
         * Each value comes from the layout attribute when set, otherwise from the matching default
         * resource, and the int cast truncates dimensions to whole pixels.
         */
        static AnimConfig fromTypedArray(TypedArray a) {
            AnimConfig config = new AnimConfig();
            Resources res = a.getResources();
            
            config.initX = (int) a.getDimension(R.styleable.HeartLayout_initX,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_init_x));
            config.initY = (int) a.getDimension(R.styleable.HeartLayout_initY,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_init_y));
            config.xRand = (int) a.getDimension(R.styleable.HeartLayout_xRand,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            config.animLength = (int) a.getDimension(R.styleable.HeartLayout_animLength, 
                    res.getDimensionPixelOffset(R.dimen.heart_anim_length));
            config.animLengthRand = (int) a.getDimension(R.styleable.HeartLayout_animLengthRand, 
                    res.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            config.bezierFactor = a.getInteger(R.styleable.HeartLayout_bezierFactor,
                    res.getInteger(R.integer.heart_anim_bezier_factor));
            config.xPointFactor = (int) a.getDimension(R.styleable.HeartLayout_xPointFactor,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor));
            config.heartWidth = (int) a.getDimension(R.styleable.HeartLayout_heart_width,
                    res.getDimensionPixelOffset(R.dimen.heart_size_width));
            config.heartHeight = (int) a.getDimension(R.styleable.HeartLayout_heart_height,
                    res.getDimensionPixelOffset(R.dimen.heart_size_height));
            config.animDuration = a.getInteger(R.styleable.HeartLayout_anim_duration,
                    res.getInteger(R.integer.heart_anim_duration));

            return config;
        }
    }

    protected final AnimConfig config;
    private final Random random;

    public HeartAnimator(AnimConfig config) {
        this.config = config;
        random = new Random();
    }

    public float randomOffset() {
        // Uniform in [-15.3, 15.3); BezierHeartAnimator uses it as the final rotation in degrees.
        return random.nextFloat() * 30.6f - 15.3f;
    }

    public float randomControlX() {
        // Reads the flag last stored by createPath: true allows x from initX - 260 to initX + 170,
        // false from initX - 220 to initX + 180.
        float min = upward ? config.initX - 260 : config.initX - 220;
        float max = upward ? config.initX + 170 : config.initX + 180;
        return randomBetween(min, max);
    }

    public float randomBetween(float min, float max) {
        Random random = new Random();
        return random.nextFloat() * (max - min) + min;
    }

    public static int randomStyle(){
        Random random = new Random();
        // nextInt(10) gives 0 to 9, and 8 and 9 wrap to 0 and 1, so styles 0 and 1 each come up
        // 20% of the time and styles 2 to 7 10% each.
        int n = random.nextInt(10);
        return n%8;
    }

    private boolean upward;
    private int segments = 3;

    public abstract void animate(View view, ViewGroup parent, boolean downward,int delay,int index);

    public Path createPath(float animLength, View pathView, int style,boolean downward) {
        this.upward = downward;

        float kMinOffset = 0.4f;

        // Vertical room in pixels from the path start up to the top of pathView; the start sits
        // initY above its bottom edge.
        int walkLength = pathView.getHeight() - config.initY;

        if (animLength == 0) {
            // With 900 px of room, true picks a length between about 818 and 900, and false picks
            // one between about 643 and 818.
            if (downward) {
                animLength = randomBetween(walkLength / 1f, walkLength / 1.1f);
            } else {
                animLength = randomBetween(walkLength / 1.1f, walkLength / 1.4f);
            }
        }

        Path path = new Path();
        if (style == 4) {
            // Style 4 starts a third of the length higher; both bounds are equal, so randomBetween
            // returns exactly walkLength - o.
            float o = animLength / 3f;
            float n = randomBetween(walkLength - o, walkLength - o);
            path.moveTo(config.initX, n);
        }else {
            path.moveTo(config.initX, walkLength);
        }


        float[] offsets = new float[segments];
        float offset = walkLength;
        // Each climb takes between 40% of what remains and 1 - 1/(4 - i) of it, which is up to
        // 75%, 67% and 50%. With length 800 and a start at 900, climbs of 400, 200 and 90 leave y
        // at 500, 300 and 210.
        for (int i = 0; i < segments; i++) {
            float delta = randomBetween(animLength * kMinOffset,
                    animLength - animLength / (segments - i + 1));
            offset -= delta;
            offsets[i] = offset;
            animLength -= delta;
        }

        float control1X = randomControlX();
        float control2X = randomControlX();
        // The curve ends at x = control2X at the last offset, with its two control points at the
        // first two offsets.
        path.cubicTo(control1X, offsets[0],
                randomControlX(), offsets[1],
                control2X, offsets[2]);

        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();

        return path;
    }

}
