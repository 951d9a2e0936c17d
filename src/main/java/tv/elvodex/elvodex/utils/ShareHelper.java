package tv.elvodex.elvodex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public class ShareHelper {
    public static void shareBroadcast(final Context context,
                                      String broadcastId,
                                      String title,
                                      final String name,
                                      String orientation,
                                      String roomId) {
        BranchUniversalObject universalObject = new BranchUniversalObject()
                .setTitle(name)
                .setCanonicalIdentifier("broadcast/" + broadcastId)
                .setContentImageUrl(title)
                .addContentMetadata("broadcastID", broadcastId);

        LinkProperties linkProperties = new LinkProperties()
                .setFeature("Broadcast Sharing")
                .addControlParameter("$android_url", "elvodex://broadcast/" + broadcastId)
                .addControlParameter("$ios_url", "elvodex://broadcast/" + broadcastId)
                .addControlParameter("$orientation", orientation)
                .addControlParameter("roomID", roomId);

        universalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Elvodex Live");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, name + " " + url);
                    // The share goes through a chooser here, whereas shareProfile starts its
                    // ACTION_SEND intent directly.
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
        });
    }

    /**
     * Sets only an Android deep link, built from the nickname, which also forms the canonical
     * identifier. The shared text is "My profile: " followed by the nickname and the short URL.
     */
    public static void shareProfile(final Activity activity, final String nickname) {
        BranchUniversalObject universalObject = new BranchUniversalObject()
                .setTitle("Check Out My Broadcast")
                .setCanonicalIdentifier("profile/" + nickname)
                .addContentMetadata("nickname", nickname);
        LinkProperties linkProperties = new LinkProperties()
                .setFeature("Profile Sharing")
                .addControlParameter("$android_url", "elvodex://profile/" + nickname);

        universalObject.generateShortUrl(activity, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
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
