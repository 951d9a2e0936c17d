/*
 * Signs a new user up and opens the message list, then waits for a message row beyond the list's
 * own rows and taps it. The intent this starts must target the message detail screen and carry
 * message text that contains the new user's name. That screen must then build without error.
 */
package tv.elvodex.elvodex.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.MessageActivity;
import tv.elvodex.elvodex.ui.user.activity.MessageInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list as the Me tab opens it: a new user's welcome message opens in full. */
public class MessagesTest extends AccountTestSupport {

    @Test
    public void aMessageOpensInFull() throws Exception {
        signUp("601234572", "reader", "abcd1234");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView list = messages.findViewById(R.id.irc);
        // More than three items means at least one message, since the list adds three rows of its
        // own.
        await(() -> list.getAdapter().getItemCount() > 3);
        // The explicit measure and layout at 1080 × 1920 binds the rows, so position 2, the first
        // row after the two leading rows, has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.message_info_rl).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("message").contains("reader"));
        Robolectric.buildActivity(MessageInfoActivity.class, next).setup();
    }
}
