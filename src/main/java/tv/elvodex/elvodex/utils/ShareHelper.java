package tv.elvodex.elvodex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

/**
 * Builds deep links and hands them to the system share flow. Both calls are asynchronous: sharing
 * starts only after the link is generated.
 */
public class ShareHelper {
    public static void shareBroadcast(final Context context,
                                      String broadcastId,
                                      String title,
                                      final String name,
                                      String orientation,
                                      String roomId) {
        BranchUniversalObject universalObject = new BranchUniversalObject()
                .c(name)
                .a("broadcast/" + broadcastId)
                .e(title)
                .a("broadcastID", broadcastId);

        LinkProperties linkProperties = new LinkProperties()
                .c("Broadcast Sharing")
                .a("$android_url", "elvodex://broadcast/" + broadcastId)
                .a("$ios_url", "elvodex://broadcast/" + broadcastId)
                .a("$orientation", orientation)
                .a("roomID", roomId);

        universalObject.a(context, linkProperties, new Branch.b() {
            @Override
            public void a(String url, io.branch.referral.f error) {
                // If link generation fails, nothing is shown.
                if (error == null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Elvodex Live");
                    // The shared text is the name, a space, then the generated link.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, name + " " + url);
                    // A chooser is always shown here. shareProfile starts ACTION_SEND directly.
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
        });
    }

    public static void shareProfile(final Activity activity, final String nickname) {
        BranchUniversalObject universalObject = new BranchUniversalObject()
                .c("Check Out My Broadcast")
                .a("profile/" + nickname)
                .a("nickname", nickname);
        LinkProperties linkProperties = new LinkProperties()
                .c("Profile Sharing")
                .a("$android_url", "elvodex://profile/" + nickname);

        universalObject.a(activity, linkProperties, new Branch.b() {
            @Override
            public void a(String url, io.branch.referral.f error) {
                if (error == null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "My profile: " + nickname + " " + url);
                    shareIntent.setType("text/plain");
                    activity.startActivity(shareIntent);
                }
            }
        });
    }

}
