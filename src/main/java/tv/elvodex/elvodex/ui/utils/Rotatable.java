/*
 * Lets a view be given a rotation angle in degrees, with a flag asking for animation.
 */
package tv.elvodex.elvodex.ui.utils;

public interface Rotatable {
    /**
     * 设置旋转角度
     */
    public void setRotationDegrees(int degree, boolean animation);
}
