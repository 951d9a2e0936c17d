/*
 * Converts between Android orientation constants, a string code and two screen types; both lookups
 * fall back to a default instead of failing, so they never return null.
 */
package tv.elvodex.elvodex.presenter.media;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import java.io.Serializable;

public enum ScreenType implements Serializable {
    LANDSCAPE("1"),
    PORTRAIT("2");
    private String type;
    ScreenType(String type){
        this.type=type;
    }

    public String getType() {
        return type;
    }

    public static ScreenType getScreenTypeByOrientation(int orient) {
        // Only the exact portrait constant gives PORTRAIT; reverse, sensor or unspecified
        // orientations all become LANDSCAPE.
        return (orient == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? PORTRAIT : LANDSCAPE);
    }
    public static ScreenType getScreenTypeByType(String type) {
        // Null, empty or any code other than LANDSCAPE's, such as "3", gives PORTRAIT, the
        // opposite default from the orientation lookup above.
        return (!TextUtils.isEmpty(type)&&type.equals(LANDSCAPE.getType())?LANDSCAPE : PORTRAIT);
    }
}
