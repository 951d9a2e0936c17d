/*
 * Stand-in for the unserved support-dynamic-animation library (android.support.animation), written for this project from the calls the app makes:
 * moves a view property towards its final position as a damped spring would (semi-implicit Euler steps of
 * a = -k (x - final) - 2 zeta sqrt(k) v), ending when it is within half a pixel and nearly still.
 */
package android.support.animation;

import android.view.View;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private final SpringForce spring = new SpringForce();

    public SpringAnimation(View view, ViewProperty property) {
        super(view, property);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public void animateToFinalPosition(float finalPosition) {
        spring.finalPosition = finalPosition;
        startIfNeeded();
    }

    @Override
    boolean step(float dt) {
        float k = spring.stiffness;
        float c = 2 * spring.dampingRatio * (float) Math.sqrt(k);
        float a = -k * (value - spring.finalPosition) - c * velocity;
        velocity += a * dt;
        value += velocity * dt;
        if (Math.abs(value - spring.finalPosition) < 0.5f && Math.abs(velocity) < 1f) {
            value = spring.finalPosition;
            velocity = 0;
            return true;
        }
        return false;
    }
}
