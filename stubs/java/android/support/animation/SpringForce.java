/*
 * Stand-in for the unserved support-dynamic-animation library (android.support.animation), written for this project from the calls the app makes:
 * the spring of a SpringAnimation: its stiffness, damping ratio and rest position.
 */
package android.support.animation;

public final class SpringForce {
    public static final float DAMPING_RATIO_LOW_BOUNCY = 0.75f;
    static final float STIFFNESS_MEDIUM = 1500f;

    float stiffness = STIFFNESS_MEDIUM;
    float dampingRatio = DAMPING_RATIO_LOW_BOUNCY;
    float finalPosition;

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }
}
