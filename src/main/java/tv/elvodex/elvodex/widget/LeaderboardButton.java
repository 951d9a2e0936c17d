package tv.elvodex.elvodex.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.elvodex.elvodex.R;

/**
 * The anchor's place on the weekly leaderboard ("No. 3 · 120 to next"), with a bounce when the
 * place changes. The rooms and the publisher call it by two names each.
 */
public class LeaderboardButton extends TextView {
    private String rank;

    public LeaderboardButton(Context context) {
        this(context, null);
    }

    public LeaderboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the place and the coins to the next one; true when the place changed. */
    public boolean updateRank(String ranking, String toNext) {
        boolean changed = ranking != null && !ranking.equals(rank);
        rank = ranking;
        setText(getContext().getString(R.string.leaderboard_rank, ranking, toNext));
        return changed;
    }

    public boolean updateRanking(String ranking, String toNext) {
        return updateRank(ranking, toNext);
    }

    public void animateRank() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.3f, 1f), ObjectAnimator.ofFloat(this, "scaleY", 1.3f, 1f));
        set.setDuration(400);
        set.start();
    }

    public void playAnimation() {
        animateRank();
    }
}
