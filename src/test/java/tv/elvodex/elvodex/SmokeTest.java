package tv.elvodex.elvodex;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
    @Test public void appNameResolves() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("Elvodex", a.getString(R.string.app_name));
        assertNotNull(a.getResources().getDrawable(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material, null));
    }
}
