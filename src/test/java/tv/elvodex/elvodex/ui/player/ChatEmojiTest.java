/*
 * Renders chat messages through ChatMessageAdapter.getView under Robolectric and inspects the
 * tvContent text of the row it returns. One test builds a Speak message whose barrage text holds
 * two bracketed tokens and checks that only one of them is replaced by an image. The other builds
 * a System notice and checks that its row is visible and ends with the set_room_manager string.
 * Each test makes its own Activity and a throwaway FrameLayout parent, so the tests share no
 * state.
 */
package tv.elvodex.elvodex.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.elvodex.common.commonutils.JsonUtil;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.ui.player.adapter.ChatMessageAdapter;

/** A chat line's emoji token is drawn as an image in the room's chat list; a system notice is shown there. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmojiTest {

    @Test
    public void emojiTokenInChatLineBecomesImage() {
        // setupActivity drives a plain Activity to resumed; the adapter only needs it as a Context
        // for inflating rows and resolving resources.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The speak payload as the IM socket parses it (ChatSocketClient: key "speak" -> Speak).
        ChatMessageBean line = new ChatMessageBean();
        line.setCode("100001");
        // The message holds two tokens: [smile] is expected to have an emoji image and [nosuch] is
        // not, so the second must stay plain text.
        line.setMethod(JsonUtil.fromJson("{\"user\":{\"uid\":\"7\",\"name\":\"Ann\",\"level\":0},"
                + "\"extend\":{\"is_zb\":0},\"fans\":{\"level\":0},"
                + "\"barrage\":{\"type\":0,\"msg\":\"hi[smile]yo[nosuch]\"}}", ChatMessageBean.Speak.class));
        List<ChatMessageBean> messages = new ArrayList<>();
        messages.add(line);

        // A null convertView forces a freshly inflated row; position 0 is the only message in the
        // list.
        View row = new ChatMessageAdapter(activity, messages).getView(0, null, new FrameLayout(activity));
        CharSequence text = ((TextView) row.findViewById(R.id.tvContent)).getText();

        // endsWith rather than equals, because the row may put other text before the message; the
        // raw tokens must stay in the text, with images laid over them as spans.
        assertTrue(text.toString().endsWith("hi[smile]yo[nosuch]"));
        Spanned spanned = (Spanned) text;
        ImageSpan[] images = spanned.getSpans(0, text.length(), ImageSpan.class);
        // Exactly one span: [smile] gets an image and [nosuch] does not, so the span must cover
        // the seven characters of "[smile]".
        assertEquals(1, images.length);
        assertEquals("[smile]", text.subSequence(spanned.getSpanStart(images[0]), spanned.getSpanEnd(images[0])).toString());
    }

    @Test
    public void aModeratorChangeNoticeIsShownInTheChatList() {
        // a moderator change (system type 200) as the IM socket parses it
        ChatMessageBean notice = new ChatMessageBean();
        notice.setMethod(JsonUtil.fromJson("{\"user\":{\"name\":\"Ann\"},\"system\":{\"type\":\"200\"}}", ChatMessageBean.System.class));
        notice.setCode("900001");
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView content = new ChatMessageAdapter(activity, Collections.singletonList(notice))
                .getView(0, null, new FrameLayout(activity)).findViewById(R.id.tvContent);

        assertEquals(View.VISIBLE, content.getVisibility());
        // The test compares with the resource string itself, so it holds for whatever text
        // set_room_manager has in the running locale.
        assertTrue(content.getText().toString().endsWith(activity.getString(R.string.set_room_manager)));
    }
}
