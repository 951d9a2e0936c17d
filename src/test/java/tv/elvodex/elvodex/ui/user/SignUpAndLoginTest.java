/*
 * Exercises account creation and log-in through RegisterActivity and LoginActivity against the
 * test backend. Sign-up is checked end to end, then rule by rule. Each rejected form is read back
 * from the latest toast. Log-in is started with the PLAYER_INTENT_KEY extra, and the test reads
 * back the result code and the stored uid.
 */
package tv.elvodex.elvodex.ui.user;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.RegisterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up with the SMS code the server logged, its checks, and log-in as the live room starts it. */
public class SignUpAndLoginTest extends AccountTestSupport {

    @Test
    public void signUpWithTheLoggedCodeLogsTheNewUserIn() throws Exception {
        // Success is judged by a non-empty stored uid and the number saved under "phone".
        RegisterActivity activity = signUp("601234567", "newviewer", "abcd1234");
        assertFalse(uid(activity).isEmpty());
        assertEquals("601234567", SpUtils.getString(activity, "phone"));
    }

    @Test
    public void signUpChecksThePasswordRulesAndTheCode() throws Exception {
        RegisterActivity activity = fillSignUp("601234568", "999999", "other", "abc12");
        click(activity, R.id.register_tx);
        // "abc12" (five characters) and "abc1234_x" (with an underscore) both produce the same
        // message, so that message covers the character rule as well as the length rule.
        assertEquals(activity.getString(R.string.password_length_match), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.pass_txt_1, "abc1234_x");
        type(activity, R.id.pass_txt_2, "abc1234_x");
        click(activity, R.id.register_tx);
        assertEquals(activity.getString(R.string.password_length_match), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.pass_txt_1, "abc12346");
        type(activity, R.id.pass_txt_2, "abc12345");
        click(activity, R.id.register_tx);
        // Two valid but different passwords pass the first rule and fail only the equality check.
        assertEquals(activity.getString(R.string.password_no_match), ShadowToast.getTextOfLatestToast());

        // With both fields now "abc12345", the form passes its local checks and the request goes
        // out. The server rejects code "999999", so the activity stays open and no uid is stored.
        type(activity, R.id.pass_txt_1, "abc12345");
        click(activity, R.id.register_tx);
        await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(uid(activity).isEmpty());
    }

    @Test
    public void loginAnswersTheLiveRoomWithResultCode8() throws Exception {
        Intent intent = new Intent().putExtra("PLAYER_INTENT_KEY", 7);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(activity, R.id.user_txt, "9111111111");
        type(activity, R.id.password_txt, "wrong-pass");
        click(activity, R.id.login_tx);
        // A failed log-in must leave the screen open so the user can retry on it.
        await(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.password_txt, "123456");
        click(activity, R.id.login_tx);
        // A successful log-in finishes the activity with result code 8 for this caller and stores
        // uid "2001" for this phone number.
        await(activity::isFinishing);
        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals("2001", uid(activity));
    }
}
