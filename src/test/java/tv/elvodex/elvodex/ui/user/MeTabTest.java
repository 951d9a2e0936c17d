package tv.elvodex.elvodex.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.main.fragment.MineMainFragment;
import tv.elvodex.elvodex.ui.user.activity.HistoryActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.SubscribeActivity;
import tv.elvodex.elvodex.ui.user.activity.UserInfoActivity;
import tv.elvodex.elvodex.utils.WatchHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab as the main screen's tab bar adds it: a guest is sent to login, a user sees their data, edits the nickname
 * and logs out, each entry opens its screen, a room a guest deletes from the history stays out of it, and two
 * quick unfollows or history deletes each remove their own row.
 */
public class MeTabTest extends AccountTestSupport {

    @Test
    public void aGuestIsSentToLogin() {
        MineMainFragment fragment = showMeTab();
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.login_layout).getVisibility());
        root.findViewById(R.id.rl_my_task).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A new user sees their name, edits it on the profile screen (a taken one is refused) and logs out. */
    @Test
    public void aNewUserSeesTheirDataEditsTheNicknameAndLogsOut() throws Exception {
        signUp("601234569", "firstname", "abcd1234");
        MineMainFragment fragment = showMeTab();
        final TextView name = fragment.getView().findViewById(R.id.user_txt);
        await(() -> "firstname".equals(name.getText().toString()));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.login_layout).getVisibility());
        fragment.getView().findViewById(R.id.account_info).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());

        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        info.findViewById(R.id.nick_txt).performClick();
        type(info, R.id.nick_txt, "viewer");
        clickText(info.findViewById(R.id.title_bar), "Done");
        await(() -> "this nickname is taken".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("firstname", ((TextView) info.findViewById(R.id.nick_txt)).getText().toString());
        info.findViewById(R.id.nick_txt).performClick();
        type(info, R.id.nick_txt, "secondname");
        clickText(info.findViewById(R.id.title_bar), "Done");
        await(() -> "secondname".equals(SpUtils.getString(info, "nickname")));

        click(info, R.id.userinfo_exit);
        assertTrue(SpUtils.getString(info, "uid").isEmpty());
        assertTrue(info.isFinishing());
    }

    /** A guest deletes the room they watched from the history; a refresh does not bring it back. */
    @Test
    public void aGuestsDeletedHistoryRoomStaysGoneOnRefresh() throws Exception {
        WatchHistory.getInstance().addWatchId(RuntimeEnvironment.getApplication(), "101");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final RecyclerView list = history.findViewById(R.id.irc);
        final View empty = history.findViewById(R.id.empty_rl);
        await(() -> list.getAdapter().getItemCount() == 4); // the room and the list's three own rows
        clickText(history.findViewById(R.id.ntb), history.getString(R.string.edit));
        layOut(list);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recently_watched_iv).performClick();
        history.onRefresh();
        await(() -> list.getAdapter().getItemCount() > 3 || empty.getVisibility() == View.VISIBLE);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Unfollowing two rooms before the first answer arrives leaves the third room, the one still followed. */
    @Test
    public void twoQuickUnfollowsRemoveTheirOwnRows() throws Exception {
        logIn("9111111111", "123456");
        for (int cid = 101; cid <= 103; cid++) get("User/doSubscribe?channel_id=" + cid + "&access_token=" + token());
        removeTwoRowsQuickly(Robolectric.buildActivity(SubscribeActivity.class).setup().get(), "EDIT");
    }

    /** Deleting two watched rooms from the history before the first answer arrives leaves the third room. */
    @Test
    public void twoQuickHistoryDeletesRemoveTheirOwnRows() throws Exception {
        logIn("9111111111", "123456");
        for (int cid = 101; cid <= 103; cid++) get("channels/channelDetail?cid=" + cid + "&access_token=" + token());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        removeTwoRowsQuickly(history, history.getString(R.string.edit));
    }

    /** On a list of three rooms, edit mode's remove button on the first two rows, then the third room is left. */
    private static void removeTwoRowsQuickly(Activity screen, String edit) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.irc);
        await(() -> list.getAdapter().getItemCount() == 6); // three rooms and the list's three own rows
        clickText(screen.findViewById(R.id.ntb), edit);
        layOut(list);
        String kept = ((TextView) list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.anchor_name_tv)).getText().toString();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recently_watched_iv).performClick();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recently_watched_iv).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        layOut(list);
        assertEquals(kept, ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.anchor_name_tv)).getText().toString());
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theBalancesShowUnderTheirLabels() throws Exception {
        logIn("9111111111", "123456"); // the seed viewer: 1000 coins
        get("task/minTaskGet?access_token=" + token()); // and a timed bean
        MineMainFragment fragment = showMeTab();
        final TextView coins = fragment.getView().findViewById(R.id.maobi_tv);
        TextView beans = fragment.getView().findViewById(R.id.maodou_tv);
        await(() -> "1000".equals(coins.getText().toString()));
        assertEquals("1", beans.getText().toString());
        assertEquals(fragment.getString(R.string.mine_coins), labelOf(coins));
        assertEquals(fragment.getString(R.string.mine_beans), labelOf(beans));
    }

    /** The label the layout puts beside a figure (the view after it). */
    private static String labelOf(TextView figure) {
        ViewGroup box = (ViewGroup) figure.getParent();
        return ((TextView) box.getChildAt(box.indexOfChild(figure) + 1)).getText().toString();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        signUp("601234570", "linkuser", "abcd1234");
        MineMainFragment fragment = showMeTab();
        Activity host = fragment.getActivity();
        int[] entries = {R.id.lastplayer_layout, R.id.subscribe_layout, R.id.host_rl, R.id.account_rl,
                R.id.broadcast_detail_rl, R.id.rl_my_task, R.id.rl_vip, R.id.rl_setting, R.id.rl_help_suggestion,
                R.id.message_img, R.id.account_info};
        for (int id : entries) {
            fragment.getView().findViewById(id).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertNotNull(host.getResources().getResourceEntryName(id), next);
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
            assertFalse(next.getComponent().getClassName(), screen.isFinishing());
        }
    }
}
