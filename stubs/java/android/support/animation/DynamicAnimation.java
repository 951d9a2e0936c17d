/*
 * Stand-in for the unserved support-dynamic-animation library (android.support.animation), written for this project from the calls the app makes:
 * an animation of one view property driven frame by frame by physics (see SpringAnimation), with end listeners.
 */
package android.support.animation;

import android.animation.TimeAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    public abstract static class ViewProperty {
        abstract void setValue(View view, float value);

        abstract float getValue(View view);
    }

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setTranslationY(value);
        }

        @Override
        float getValue(View view) {
            return view.getTranslationY();
        }
    };

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    final View view;
    final ViewProperty property;
    float value;
    float velocity;
    private final List<OnAnimationEndListener> endListeners = new ArrayList<>();
    private TimeAnimator animator;

    DynamicAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    @SuppressWarnings("unchecked")
    public T setStartVelocity(float startVelocity) {
        velocity = startVelocity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addEndListener(OnAnimationEndListener listener) {
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
        return (T) this;
    }

    public void removeEndListener(OnAnimationEndListener listener) {
        endListeners.remove(listener);
    }

    /** Starts stepping the value each frame (from the property's current value) unless already running. */
    void startIfNeeded() {
        if (animator != null) {
            return;
        }
        value = property.getValue(view);
        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                boolean done = step(Math.min(deltaTime, 64) / 1000f);
                property.setValue(view, value);
                if (done) {
                    end();
                }
            }
        });
        animator.start();
    }

    private void end() {
        animator.end();
        animator = null;
        for (OnAnimationEndListener listener : new ArrayList<>(endListeners)) {
            listener.onAnimationEnd(this, false, value, velocity);
        }
    }

    /** Advances value and velocity by dt seconds; true when the animation has come to rest. */
    abstract boolean step(float dt);
}
