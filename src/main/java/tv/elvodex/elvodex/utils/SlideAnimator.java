/*
 * Horizontal slide and fade helpers for views; each slide animates translationX over 300 ms with
 * property animators. All calls and views share the static isAnimating flag. slideOut and
 * slideToNext return at once while it is set. slideToPrevious sets it without checking it first,
 * and slideIn neither reads nor sets it.
 */
package tv.elvodex.elvodex.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 滑动动画
 */
public class SlideAnimator {

    /**
     * Set in an animator's start callback and cleared on end, cancel or repeat. Because the flag
     * is static, one running slide blocks the guarded slides of every other view too.
     */
    private static boolean isAnimating;

    public static void slideIn(final View view) {
        // Starts 1080 px to the right whatever the view's width is, then slides to its resting
        // place. The view becomes visible when the animation starts, so it may be GONE or
        // INVISIBLE beforehand.
        ObjectAnimator in = ObjectAnimator.ofFloat(view, "translationX", 1080, 0);
        in.setDuration(300);
        in.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (view != null)
                    view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        in.start();
    }

    public static void slideOut(final View view) {
        if (isAnimating) {
            return;
        }
        // Moves the view right by its current width, so a view that has not been laid out has
        // width 0 and does not move. Visibility is not changed at the end, which leaves the view
        // VISIBLE but shifted out to the right.
        ObjectAnimator out = ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth());
        out.setDuration(300);
        out.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isAnimating = false;
            }
        });
        out.start();
    }

    public static void slideToNext(final View hide, final View show) {
        if (isAnimating) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The outgoing view leaves to the left by its own width while the incoming view enters
        // from the right; play().with() runs both animations together.
        ObjectAnimator hideObjectAnimator = ObjectAnimator.ofFloat(hide, "translationX", 0, 0 - hide.getWidth());
        hideObjectAnimator.setDuration(300);
        ObjectAnimator showObjectAnimator = ObjectAnimator.ofFloat(show, "translationX", show.getWidth(), 0);
        showObjectAnimator.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hide.setVisibility(View.VISIBLE);
                show.setVisibility(View.VISIBLE);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isAnimating = false;
            }
        });
        animatorSet.play(hideObjectAnimator).with(showObjectAnimator);
        animatorSet.start();
    }

    public static void fadeView(int startOpacity, int endOpacity, final View view) {
        // AlphaAnimation takes floats, so the int parameters allow only whole values; for example
        // 1 to 0 is a full fade-out over 400 ms. Without fill-after, the view returns to its own
        // alpha once the animation ends.
        AlphaAnimation fadeOut = new AlphaAnimation(startOpacity, endOpacity);
        fadeOut.setDuration(400);
        view.startAnimation(fadeOut);
    }

    public static void slideToPrevious(final View show, final View hide) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Mirror of slideToNext: show returns from the left while hide exits to the right by its
        // width.
        ObjectAnimator showObjectAnimator = ObjectAnimator.ofFloat(show, "translationX", (0 - show.getWidth()), 0);
        showObjectAnimator.setDuration(300);
        ObjectAnimator hideObjectAnimator = ObjectAnimator.ofFloat(hide, "translationX", 0, hide.getWidth());
        hideObjectAnimator.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                show.setVisibility(View.VISIBLE);
                hide.setVisibility(View.VISIBLE);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isAnimating = false;
            }
        });
        animatorSet.play(showObjectAnimator).with(hideObjectAnimator);
        animatorSet.start();
    }
}
