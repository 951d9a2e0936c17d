/*
 * Logs the seed viewer in, opens the profile through UserInfoActivity.start, and checks that the
 * Google and Facebook buttons each start their sign-in. Each started intent is answered with
 * RESULT_CANCELED and an empty Intent, and the matching stored id must stay empty afterwards.
 */
package tv.elvodex.elvodex.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.UserInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile's Google and Facebook link buttons start each sign-in; with no account chosen there (cancelled), nothing
 * is linked.
 */
public class LinkAccountsTest extends AccountTestSupport {

    @Test
    public void signInsStartAndACancelledOneLinksNothing() throws Exception {
        // The Facebook SDK starts from its provider, as the app's manifest declares it.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Reuses the seed viewer's phone from the billing tests.
        logIn(BillingTestSupport.VIEWER, "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.start(host);
        // The profile is built from the intent start() launched on the host, so it gets the same
        // extras a caller would pass.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();

        click(info, R.id.google_et);
        Intent google = shadowOf(info).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.getAction());
        shadowOf(info).receiveResult(google, Activity.RESULT_CANCELED, new Intent());
        // A cancelled Google sign-in must store no Google id.
        assertTrue(SpUtils.getString(info, "user_google_id").isEmpty());

        click(info, R.id.facebook_et);
        Intent facebook = shadowOf(info).getNextStartedActivity();
        // The Facebook button opens the SDK's own login activity.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        shadowOf(info).receiveResult(facebook, Activity.RESULT_CANCELED, new Intent());
        assertTrue(SpUtils.getString(info, "user_facebook_id").isEmpty());
    }
}
