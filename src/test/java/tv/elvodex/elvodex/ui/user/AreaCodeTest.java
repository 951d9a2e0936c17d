/*
 * Checks the area-code round trip: the login screen starts the picker for a result, the test picks
 * the row at position 3 and clicks Done, and the returned code must appear on the login screen.
 * The captured request intent is used both to build the picker and to deliver its result back.
 */
package tv.elvodex.elvodex.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.CountryActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The area-code picker as the login screen starts it: the chosen country's code comes back with result code 2. */
public class AreaCodeTest extends AccountTestSupport {

    @Test
    public void theChosenAreaCodeReachesTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.area_code);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CountryActivity.class.getName(), request.intent.getComponent().getClassName());

        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, request.intent).setup().get();
        final RecyclerView list = picker.findViewById(R.id.country_irc);
        // More than 3 rows are needed so that position 3 exists.
        await(() -> list.getAdapter().getItemCount() > 3);
        // Without a measure and layout pass no view holders are bound, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        clickText(picker.findViewById(R.id.title_bar), "Done");

        assertEquals(2, shadowOf(picker).getResultCode());
        Intent answer = shadowOf(picker).getResultIntent();
        String code = answer.getStringExtra("choose_country_code");
        // Feeds the picker's result back to the login screen under the same request and result
        // code 2.
        shadowOf(login).receiveResult(request.intent, 2, answer);
        assertEquals(code, ((TextView) login.findViewById(R.id.area_code)).getText().toString());
    }
}
