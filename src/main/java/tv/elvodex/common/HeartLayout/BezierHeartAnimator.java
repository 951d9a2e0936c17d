/*
 * Runs floating-heart animations that can overlap. Each call adds the view to the parent at the
 * configured heart size, moves it along a random cubic path built by HeartAnimator, and removes it
 * when done. A random style picks the interpolator and, for style 2, a smaller peak scale, while
 * the duration argument picks the run time by bands. The nested PathAnimation turns each frame's
 * progress into a position on the path plus rotation, scale and fade.
 */
package tv.elvodex.common.HeartLayout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

import tv.elvodex.common.commonutils.NumberRange;

public class BezierHeartAnimator extends HeartAnimator {

    /**
     * Goes up when each animation starts and down when it ends, so it counts hearts in flight.
     */
    private final AtomicInteger runningCount = new AtomicInteger(0);
    private Handler handler;

    public BezierHeartAnimator(AnimConfig config) {
        super(config);

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void animate(final View view, final ViewGroup parent, boolean upward, int duration,int index) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(config.heartWidth, config.heartHeight);
        parent.addView(view, params);



        int style = randomStyle();
        Path path = createPath(0, parent, style, upward);
        PathAnimation anim = new PathAnimation(path, randomOffset(), parent, view, true,style);

        anim.setDuration(durationFor(duration));

        // Style 4 decelerates, style 5 accelerates then decelerates, style 2 accelerates, and
        // every other style moves at constant speed.
        if (style == 4){
            anim.setInterpolator(new DecelerateInterpolator());
        }else if (style==5){
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
        }else if (style==2){
            anim.setInterpolator(new AccelerateInterpolator());
        }else{
            anim.setInterpolator(new LinearInterpolator());
        }

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                runningCount.incrementAndGet();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end callback is delivered while the parent is drawing, so removal is posted
                // to the main looper instead of changing the child list mid-draw.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
                runningCount.decrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(anim);
    }

    /**
     * Higher values give shorter flights: 5 gives 4000 ms, 50 gives 3000, 150 gives 2500, and a
     * value matching no band, such as 300, gets 2000.
     */
    private int durationFor(int i){
        return NumberRange.inRange(i,0,19)?4000:
                (NumberRange.inRange(i,20,99)?3000:
                        (NumberRange.inRange(i,100,299) ?2500:2000));
    }

    /**
     * Maps progress linearly from [minProgress, maxProgress] onto [minValue, maxValue]; for
     * example, progress 1/30 over [0, 2/30] onto [0.2, 1.1] gives 0.65.
     */
    private static float lerp(double progress, double minProgress, double maxProgress, double minValue, double maxValue) {
        return (float)((progress - minProgress) / (maxProgress - minProgress) * (maxValue - minValue) + minValue);
    }

    static class PathAnimation extends Animation {
        private final boolean fade;
        private PathMeasure pathMeasure;
        private View target;
        private float pathLength;
        private float rotation;
        private int style;

        public PathAnimation(Path path, float rotation, View parent, View view, boolean fade, int style) {
            pathMeasure = new PathMeasure(path, false);
            this.fade = fade;
            this.style = style;
            this.pathLength = pathMeasure.getLength();
            this.target = view;
            this.rotation = rotation;
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix m = t.getMatrix();
            // Writes the path position at the current fraction of its length into the
            // transformation matrix, which moves the view along the curve.
            pathMeasure.getMatrix(pathLength * interpolatedTime, m, PathMeasure.POSITION_MATRIX_FLAG);
            // Rotation grows linearly from 0 to the random offset, which is at most 15.3 degrees
            // either way.
            target.setRotation(rotation * interpolatedTime);
            float heartStart=1f;
            // On a 3000-unit timeline, scale pops from 0.2 to 1.1 by t = 2/30 and settles to 1 by
            // 3/30. It then shrinks as 1 - 0.3t toward 0.82 at t = 0.6, and afterwards follows t +
            // 0.2, capped at 1 from t = 0.8.
            float p = 3000 * interpolatedTime;
            if (p < 200) {
                float R = lerp(interpolatedTime, 0, 2f/30f, 0.2f, 1.1f);
                heartStart=R;
            } else if (p < 300) {
                float R = lerp(interpolatedTime, 2f/30f, 3f/30f, 1.1f, 1f);
                heartStart=R;
            } else if (p < 1800) {
                float R = 1 - interpolatedTime * 0.3f;
                heartStart=R;
            } else {
                float R = interpolatedTime * 1f + 0.2f;
                R = R > 1f ? 1f : R;
                heartStart=R;
            }

            float R=heartStart;
            // Style 2 hearts never grow beyond half size.
            if (R > 0.5f && style==2){
                R=0.5f;
            }

            target.setScaleX(R);
            target.setScaleY(R);

            if (fade) {
                // Alpha falls linearly to 0 at the end.
                t.setAlpha(1 - interpolatedTime);
            }
        }
    }
}
