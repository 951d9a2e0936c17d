/*
 * RelativeLayout that hosts floating hearts. It reads heart attributes into a BezierHeartAnimator
 * at construction and spawns tinted HeartView children that the animator adds, moves and later
 * removes. addHearts chooses how many hearts to launch and builds each one on an AsyncTask before
 * animating it on the main thread. addHeart builds and launches a single heart immediately. Color
 * indexes map to five color resources.
 */
package tv.elvodex.common.HeartLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Random;

import tv.elvodex.common.R;
import tv.elvodex.common.commonutils.NumberRange;

public class HeartLayout extends RelativeLayout {

    private Bitmap heartBitmap;
    private HeartAnimator animator;

    public HeartLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyle, 0);

        BezierHeartAnimator.AnimConfig config = BezierHeartAnimator.AnimConfig.fromTypedArray(a);
        animator = new BezierHeartAnimator(config);

        // Recycling is allowed here because the config has already copied every value it needs.
        a.recycle();
    }

    public HeartAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(HeartAnimator animator) {
        // Drops running hearts so none are left under the old animator.
        clearAnimation();
        this.animator = animator;
    }

    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.clearAnimation();
        }
        removeAllViews();
    }

    public void addHearts(final boolean high, int i) {
        int heartCount = 1;
        Random random = new Random();
        int n = random.nextInt(10);
        // For n from 0 to 9, 0 and 5 give 2 hearts; 1, 3, 7, 8 and 9 give 1; and 2, 4 and 6 give
        // 3, so a single heart is most likely.
        heartCount = n%5 == 0 ? 2 : ((n%8 == 0 ||n%2 != 0)?1:3);

        // Values of i below 20 always launch a single heart; i is also passed on as the
        // animation's duration argument.
        if (i < 20) heartCount = 1;
        for (int j = 0; j < heartCount; j++) {
            // Task params are the color resource, drawable, heart count and i, and drawHeart reads
            // them in that order.
            new HeartDrawTask(this, high).execute(
                    getHeartColorRes(getRandomPredefinedColorIndex()), R.drawable.prise_heart1,heartCount,i);
        }
    }

    public void addHeart(int colorIndex) {
        int colorRes = getHeartColorRes(colorIndex);
        HeartView heart = new HeartView(getContext(), heartBitmap);
        heart.configure(colorRes, R.drawable.prise_heart1, 1);
        animator.animate(heart, this, false,-1,0);
    }

    public int getHeartColorRes(int colorIndex) {
        // Indexes 0 to 4 pick the five heart colors; any other index, such as 5 from
        // getRandomPredefinedColorIndex, falls back to heart_2.
        switch (colorIndex) {
            case 0:
                return R.color.heart_1;
            case 1:
                return R.color.heart_2;
            case 2:
                return R.color.heart_3;
            case 3:
                return R.color.heart_4;
            case 4:
                return R.color.heart_5;
            default:
                return R.color.heart_2;
        }
    }

    public int getRandomPredefinedColorIndex() {

        Random random = new Random();
        int n = random.nextInt(10);
        // n % 6 over 0 to 9 yields 0 to 5; with the fallback above, heart_2 comes up for n = 1, 5
        // and 7, which is 30% of draws.
        return n%6;
    }

    /**
     * Maps a score to 700, 500, 300 or 200 by the same bands durationFor uses, so higher scores
     * give smaller values.
     */
    public int getDelayFactor(int score){
        return NumberRange.inRange(score,0,19)?700:
                (NumberRange.inRange(score,20,99)?500:
                        (NumberRange.inRange(score,100,299) ?300:200));
    }

    class HeartDrawTask extends AsyncTask<Integer, Void, HeartView> {

        private final WeakReference<HeartLayout> layoutRef;
        private final boolean downward;
        private int count = 0;
        private Integer delay;

        public HeartDrawTask(HeartLayout layout, boolean downward) {
            layoutRef = new WeakReference<>(layout);
            this.downward = downward;
        }

        @Override
        protected HeartView doInBackground(Integer... params) {
            return drawHeart(params);
        }

        @Override
        protected void onPostExecute(HeartView heartView) {
            attachHeart(heartView);
        }

        protected HeartView drawHeart(Integer... params) {
            // The decoded bitmap is cached on the layout and reused by later tasks.
            if (heartBitmap == null) {
                heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prise_heart1);
            }
            Thread.currentThread().setName("HeartDrawThread");
            HeartView heartView = new HeartView(getContext(), heartBitmap);
            heartView.setColor(params[0]);
            // configure decodes the heart drawable again and reapplies the same color resource.
            heartView.configure(params[0], R.drawable.prise_heart1, 1);
            // Stored for onPostExecute; AsyncTask makes fields written in doInBackground visible
            // there.
            count = params[2];
            delay = params[3];
            return heartView;
        }

        protected void attachHeart(HeartView heart) {
            // The score goes on as the duration argument, and a lone heart gets index 0 while a
            // batch gets 100.
            if (layoutRef != null && heart != null)
                animator.animate(heart, layoutRef.get(), downward, delay,count == 1?0:100);
        }
    }
}
