/*
 * Shows a dialog-styled screen with profile rows in three groups (prince, baron, knight), a title
 * and a VIP button, filled by a ProfilePresenter2. start packs a data string and an anchor flag
 * into the launch intent, and getArgs hands those extras to the presenter. onCreate binds the
 * views and only then starts the presenter, so the ProfileView callbacks (add*Item,
 * setDialogTitle, hideVipButton) find non-null views. VIP button clicks go to the presenter. Each
 * add*Item call appends one row to its group, so rows pile up in call order and are never cleared.
 */
package tv.elvodex.elvodex.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.e.g;
import com.bumptech.glide.Glide;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.profile.contract.ProfileContract2;
import tv.elvodex.elvodex.profile.model.ProfileModel2;
import tv.elvodex.elvodex.profile.presenter.ProfilePresenter2;
import tv.elvodex.elvodex.widget.CircleImageView;

public class ProfileDialogActivity extends Activity implements ProfileContract2.ProfileView {
    /**
     * Key under which start stores the data string; the presenter can read it from the bundle
     * returned by getArgs.
     */
    public static String EXTRA_DATA = "PROFILE_DIALOG_DATA";
    /**
     * Key for the boolean anchor flag written by start alongside the data string.
     */
    public static String EXTRA_IS_ANCHOR = "PROFILE_DIALOG_IS_ANCHOUR";

    @BindView(R.id.prince_layout)
    LinearLayout prienceLayout;
    @BindView(R.id.baron_layout)
    LinearLayout baronLayout;
    @BindView(R.id.knight_layout)
    LinearLayout knightLayout;
    @BindView(R.id.dialog_title)
    TextView title;
    @BindView(R.id.vip_btn)
    ImageView vipButton;

    ProfilePresenter2 presenter;

    public static void start(Context context, String data, boolean isAnchor) {
        Intent intent = new Intent(context, ProfileDialogActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_IS_ANCHOR, isAnchor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_dialog);
        // Binding must follow setContentView so the ids resolve, and precede presenter.start so
        // callbacks made during start see bound views.
        ButterKnife.bind(this);

        presenter = new ProfilePresenter2(this, new ProfileModel2());
        presenter.start();
    }

    @OnClick(R.id.vip_btn)
    public void onClikc() {
        // The click handling itself lives in the presenter; this only forwards it.
        presenter.onVipButtonClick();
    }


    @Override
    public Bundle getArgs() {
        // Returns the extras written by start, or null when the activity was launched without any.
        return getIntent().getExtras();
    }

    @Override
    public void addPrinceItem(String avatarUrl, String vipTitle) {
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent gives a detached row; it is attached to prienceLayout only
        // at the end of this method.
        View rowView = layoutInflater.inflate(R.layout.vip_profile_layout_item, null);

        g requestOptions = new g()
                .h(R.drawable.avatar_default)
                .u();

        // Loads avatarUrl into the row's CircleImageView, with avatar_default passed in the
        // request options.
        Glide
                .with(ProfileDialogActivity.this)
                .load(avatarUrl)
                .a(requestOptions)
                .a((CircleImageView) rowView.findViewById(R.id.user_img));
        TextView text = (TextView) rowView.findViewById(R.id.user_txt);
        text.setText(vipTitle);
        // Rows are only appended, so calling this twice with the same values shows the row twice.
        prienceLayout.addView(rowView);
    }

    @Override
    public void addBaronItem(String avatarUrl, String vipTitle) {
        // Builds the row exactly as addPrinceItem does; only the target group differs.
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = layoutInflater.inflate(R.layout.vip_profile_layout_item, null);

        g requestOptions = new g()
                .h(R.drawable.avatar_default)
                .u();

        Glide
                .with(ProfileDialogActivity.this)
                .load(avatarUrl)
                .a(requestOptions)
                .a((CircleImageView) rowView.findViewById(R.id.user_img));
        TextView text = (TextView) rowView.findViewById(R.id.user_txt);
        text.setText(vipTitle);
        baronLayout.addView(rowView);
    }

    @Override
    public void addKnightItem(String avatarUrl, String vipTitle) {
        // Same row building as addPrinceItem, appended to knightLayout instead.
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = layoutInflater.inflate(R.layout.vip_profile_layout_item, null);

        g requestOptions = new g()
                .h(R.drawable.avatar_default)
                .u();

        Glide
                .with(ProfileDialogActivity.this)
                .load(avatarUrl)
                .a(requestOptions)
                .a((CircleImageView) rowView.findViewById(R.id.user_img));
        TextView text = (TextView) rowView.findViewById(R.id.user_txt);
        text.setText(vipTitle);
        knightLayout.addView(rowView);
    }

    @Override
    public void setDialogTitle(String vipTitle) {
        title.setText(vipTitle);
    }

    @Override
    public Context getThisContext() {
        return ProfileDialogActivity.this;
    }

    @Override
    public void hideVipButton() {
        // GONE also frees the button's layout space, and nothing in this class makes it visible
        // again.
        vipButton.setVisibility(View.GONE);
    }
}
