/*
 * Covers the account password and feedback screens by typing into their fields, clicking their
 * buttons and waiting on toasts, on the screen finishing, or on the server object. A reset takes
 * the SMS code the server recorded for the phone, and each change or reset is confirmed by logging
 * in with the new password afterwards. A separate test runs a change and a reset and then scans
 * every URL the server received for password parameters or the passwords themselves. Feedback must
 * be refused while empty and accepted once both fields are filled.
 */
package tv.elvodex.elvodex.ui.user;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.ForgotPasswordActivity;
import tv.elvodex.elvodex.ui.user.activity.HelpSuggestionActivity;
import tv.elvodex.elvodex.ui.user.activity.UpdatePasswordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A forgotten password reset with the SMS code, a password change with the old one checked, passwords kept out of
 * the request URLs, and feedback.
 */
public class PasswordAndFeedbackTest extends AccountTestSupport {

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        final ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(activity, R.id.phone_num, "9111111111");
        click(activity, R.id.get_code);
        // The code is read back from the server object; waiting for it to be non-null also waits
        // for the request sent by the get_code click.
        await(() -> server.smsCodeFor("9111111111") != null);
        type(activity, R.id.code_txt, server.smsCodeFor("9111111111"));
        type(activity, R.id.pass_txt_1, "newpass99");
        type(activity, R.id.pass_txt_2, "newpass99");
        click(activity, R.id.phone_find_tx);
        await(activity::isFinishing);
        // Logging in with the new password is what shows that the reset took effect on the server.
        logIn("9111111111", "newpass99");
    }

    @Test
    public void theOldPasswordIsCheckedBeforeAChange() throws Exception {
        logIn("9000000001", "123456");
        final UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(activity, R.id.password_old_txt, "wrong11");
        type(activity, R.id.password_txt, "changed77");
        type(activity, R.id.password_sumbit_txt, "changed77");
        click(activity, R.id.login_tx);
        // The wrong old password must leave the screen open with the new password fields still
        // filled, so only the old one is retyped next.
        await(() -> "wrong old password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        type(activity, R.id.password_old_txt, "123456");
        click(activity, R.id.login_tx);
        await(activity::isFinishing);
        logIn("9000000001", "changed77");
    }

    @Test
    public void passwordsStayOutOfTheRequestUrls() throws Exception {
        signUp("601234569", "quietviewer", "abcd1234");
        UpdatePasswordActivity change = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(change, R.id.password_old_txt, "abcd1234");
        type(change, R.id.password_txt, "efgh5678");
        type(change, R.id.password_sumbit_txt, "efgh5678");
        click(change, R.id.login_tx);
        await(change::isFinishing);
        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(reset, R.id.phone_num, "601234569");
        click(reset, R.id.get_code);
        type(reset, R.id.code_txt, loggedSmsCode("601234569"));
        type(reset, R.id.pass_txt_1, "ijkl9012");
        type(reset, R.id.pass_txt_2, "ijkl9012");
        click(reset, R.id.phone_find_tx);
        await(reset::isFinishing);
        logIn("601234569", "ijkl9012");
        // Each URL in server.requestUrls is checked. The leading (?i) makes the whole pattern
        // case-insensitive. It matches any pwd= or passwd= parameter, or any of the three
        // passwords used here, anywhere in the URL.
        for (String url : server.requestUrls) {
            assertFalse(url, url.matches("(?i).*(pwd|passwd)=.*|.*(abcd1234|efgh5678|ijkl9012).*"));
        }
    }

    @Test
    public void feedbackIsSent() throws Exception {
        logIn("9000000002", "123456");
        final HelpSuggestionActivity activity = Robolectric.buildActivity(HelpSuggestionActivity.class).setup().get();
        click(activity, R.id.help_sumbitFeedback);
        // Both fields are still blank at this point, so the first submit must end in the
        // empty-field toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cannot be empty"));
        type(activity, R.id.phone_input_et, "me@example.com");
        type(activity, R.id.content_et, "The room list does not refresh");
        click(activity, R.id.help_sumbitFeedback);
        await(activity::isFinishing);
        assertEquals("thanks for the feedback", ShadowToast.getTextOfLatestToast());
    }
}
