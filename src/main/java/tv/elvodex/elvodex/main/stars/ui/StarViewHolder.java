/*
 * Row holder for a list of rooms. It binds its views in the constructor and implements StarView,
 * so callers fill the row through setters for channel, anchor, view count, replay marker, picture
 * and country flag. It registers itself as the whole row's click listener, but its click handler
 * does nothing. The country flag is looked up by name at runtime, and any failure in that lookup
 * hides the flag card.
 */
package tv.elvodex.elvodex.main.stars.ui;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.main.stars.presenter.GamesAdapter;
import tv.elvodex.elvodex.presenter.ImageLoader;
import tv.elvodex.elvodex.utils.AppUtils;

public class StarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, StarView {

    @BindView(R.id.room_picture_iv)
    ImageView roomImageView;

    @BindView(R.id.label_txt)
    TextView channelLbl;

    @BindView(R.id.anchor_name_tv)
    TextView anchorNameLbl;

    @BindView(R.id.views_tv)
    TextView viewLbl;

    @BindView(R.id.ivVodFlag)
    ImageView ivVodFlag;

    @BindView(R.id.flag_img)
    ImageView flagImg;

    @BindView(R.id.card_view_flag)
    CardView flagCardView;

    GamesAdapter presenter;
    Context context;

    /**
     * ButterKnife.bind must run before any setter, since every setter writes to a bound field.
     */
    public StarViewHolder(View view, GamesAdapter presenter, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        this.presenter = presenter;
        view.setOnClickListener(this);
        this.context = context;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setChannelName(String channelName) {
        channelLbl.setText(channelName);
    }

    @Override
    public void setAnchorName(String anchorName) {
        anchorNameLbl.setText(anchorName);
    }

    @Override
    public void setViewCount(int viewCount) {
        // The raw count goes through AppUtils.formatCount before display rather than being shown
        // as a plain integer.
        viewLbl.setText(AppUtils.formatCount(viewCount));
    }

    @Override
    public void setVodFlag(int vodFlag) {
        // Only the value 1 shows the marker; any other value hides it with GONE, so it also takes
        // up no space.
        ivVodFlag.setVisibility(vodFlag == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadRoomPicture(Context context, int screenWidth, int imageWidth, String imageUrl, String videoID) {
        // Uses the context passed in, not the stored one, and forwards both widths and the video
        // id to ImageLoader.
        ImageLoader.loadImage(context, imageUrl, 0, imageWidth, screenWidth, roomImageView, videoID);
    }

    @Override
    public void setCountryFlag(String countryCode) {
        // set flag
        try {
            // The card is made visible first so that a recycled row which hid it earlier shows it
            // again when the lookup succeeds.
            flagCardView.setVisibility(View.VISIBLE);
            // The code is lowercased and looked up as a drawable name, so "US" looks for a
            // drawable named us. When no such drawable exists, getIdentifier returns 0 and
            // getDrawable throws. A null code throws here as well, and either failure falls into
            // the catch.
            int resourceId = context.getResources().getIdentifier(countryCode.toLowerCase(), "drawable", context.getPackageName());
            flagImg.setImageDrawable(context.getResources().getDrawable(resourceId));
        } catch (Exception e) {
            // Any failure in the lookup hides the whole card instead of showing an empty or stale
            // flag.
            flagCardView.setVisibility(View.GONE);
        }

    }

}
