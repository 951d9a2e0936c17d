/*
 * Signs up a new user, starts the profile screen through UserInfoActivity.start from a bare host
 * activity, and opens the intent it recorded. A change to a nickname someone else has must be
 * refused with a toast, and a free one must reach the nickname stored in SpUtils. The exit button
 * must then clear the stored uid and finish the screen.
 */
package tv.elvodex.elvodex.ui.user;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.UserInfoActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: a nickname someone else has is refused, a new one is saved, and the user logs out. */
public class ProfileTest extends AccountTestSupport {

    @Test
    public void theNicknameIsCheckedAndSavedAndTheUserLogsOut() throws Exception {
        signUp("601234571", "firstname", "abcd1234");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.start(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();

        info.findViewById(R.id.nick_txt).performClick();
        type(info, R.id.nick_txt, "viewer");
        // Done has no id of its own here, so it is found by its text inside the title bar.
        clickText(info.findViewById(R.id.title_bar), "Done");
        await(() -> "this nickname is taken".equals(ShadowToast.getTextOfLatestToast()));
        info.findViewById(R.id.nick_txt).performClick();
        type(info, R.id.nick_txt, "secondname");
        clickText(info.findViewById(R.id.title_bar), "Done");
        // The field already holds the typed text, so the check is made on the nickname stored in
        // SpUtils instead.
        await(() -> "secondname".equals(SpUtils.getString(info, "nickname")));

        click(info, R.id.userinfo_exit);
        // An empty stored uid is the logged-out state expected after exit.
        assertTrue(SpUtils.getString(info, "uid").isEmpty());
        assertTrue(info.isFinishing());
    }
}
