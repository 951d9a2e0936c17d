/*
 * Shows a user's profile and acts as the view half of a presenter pair. initData creates a
 * ProfilePresenter over a ProfileModel, and initListener hands it a uid. The presenter then
 * reports back through the show, hide, set and add callbacks, which mostly just update bound
 * widgets. The uid is the intent extra when present, otherwise the value stored under "uid" in
 * SpUtils, so one screen serves both other users and the signed-in user. initData must run before
 * initListener or any click, since both use the presenter field. Error and no-network states swap
 * the content for a status panel, and tapping that panel repeats the same two presenter calls.
 */
package tv.elvodex.elvodex.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bumptech.glide.e.g;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elvodex.loader.LoaderHandle;

import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.ScreenUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.ElvodexBaseActivity;
import tv.elvodex.elvodex.model.bean.UserInfoData;
import tv.elvodex.elvodex.model.bean.VodListBean;
import tv.elvodex.elvodex.profile.adapter.ProfileAdapter;
import tv.elvodex.elvodex.profile.contract.ProfileContract;
import tv.elvodex.elvodex.profile.model.ProfileModel;
import tv.elvodex.elvodex.profile.presenter.ProfilePresenter;
import tv.elvodex.elvodex.user.activity.UserInfoActivity;
import tv.elvodex.elvodex.utils.LoaderUtils;
import tv.elvodex.elvodex.widget.CircleImageView;
import tv.elvodex.elvodex.widget.MineWaveView;

public class ProfileDetailActivity extends ElvodexBaseActivity implements ProfileContract.View2 {

    /**
     * Replaced on every showHistory call; it holds only the latest list passed there.
     */
    ProfileAdapter profileAdapter;

    @BindView(R.id.user_bg)
    MineWaveView userBg;
    @BindView(R.id.user_txt)
    TextView userLbl;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.history_recycler)
    IRecyclerView irc;
    @BindView(R.id.room_tv)
    TextView roomLbl;
    @BindView(R.id.country_tv)
    TextView countryLbl;
    @BindView(R.id.follower_tv)
    TextView followerLbl;
    @BindView(R.id.avatar_image)
    CircleImageView circleImageView;
    @BindView(R.id.status_subtitle)
    TextView statusSubTitle;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.progress_bar_ms)
    ProgressBar progressBar;
    @BindView(R.id.rank_tv)
    TextView rankLbl;
    @BindView(R.id.xp_tv)
    TextView xpLbl;
    @BindView(R.id.avail_status)
    ImageView availbleStatus;
    @BindView(R.id.vip_view_tv)
    ImageView vipViewerIV;
    @BindView(R.id.vip_layout)
    LinearLayout vipLayout;
    @BindView(R.id.badge_layout)
    LinearLayout badgeLayout;
    @BindView(R.id.achievement_layout)
    LinearLayout achievementLayout;
    @BindView(R.id.ic_profile_edit)
    ImageButton editButton;
    @BindView(R.id.current_lvl)
    ImageView currentLvl;
    @BindView(R.id.next_lvl)
    ImageView nextLvl;
    @BindView(R.id.following_tv)
    TextView followingLbl;
    @BindView(R.id.progress_value)
    TextView progressBarValue;
    @BindView(R.id.stream_layout)
    LinearLayout streamLayout;
    @BindView(R.id.loader_view)
    LinearLayout loaderView;
    @BindView(R.id.rank_layout)
    LinearLayout rankLayout;
    @BindView(R.id.tv_level)
    TextView levelLbl;
    @BindView(R.id.room_layout)
    LinearLayout roomLayout;

    /**
     * Set by showUserInfo; the two VIP clicks serialise it with Gson, so before the first
     * showUserInfo the dialog receives the JSON text null.
     */
    private UserInfoData.UserInfo userInfo;
    /**
     * Returned by showLoading and handed back in hideLoading; null until showLoading has run once.
     */
    LoaderHandle loaderHandle;
    /**
     * Created in initData and used by initListener and by the retry tap on the status panel.
     */
    ProfileContract.Presenter presenter;

    /**
     * Key for the profile owner's uid; its text matches the SpUtils key read as the fallback,
     * which is how a missing extra turns into the signed-in user's uid.
     */
    public static String EXTRA_UID = "uid";

    /**
     * Passes no uid extra, so initView shows the edit button and the presenter gets the stored
     * uid.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ProfileDetailActivity.class);
        context.startActivity(starter);
    }
    /**
     * A null uid behaves like start, because every later check only asks whether the extra is
     * null.
     */
    public static void startWithUid(Context context, String uid) {
        Intent starter = new Intent(context, ProfileDetailActivity.class);
        starter.putExtra(EXTRA_UID, uid);
        context.startActivity(starter);
    }
    @Override
    public void initView() {
        ScreenUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_blue));
        // Editing is only offered on the signed-in user's own profile (no uid passed in).
        if(getIntent().getStringExtra(EXTRA_UID) != null){
            editButton.setVisibility(View.GONE);
        }else{
            editButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        presenter = new ProfilePresenter(this, new ProfileModel());
    }

    @Override
    public void initListener() {
        // Both presenter calls receive the same uid; the retry in onClick resolves it the same
        // way, and both must stay in step or a retry would load another profile.
        presenter.a(getIntent().getStringExtra(EXTRA_UID) != null ? getIntent().getStringExtra(EXTRA_UID) : SpUtils.getString(this, "uid"));
        presenter.b(getIntent().getStringExtra(EXTRA_UID) != null ? getIntent().getStringExtra(EXTRA_UID) : SpUtils.getString(this, "uid"));
    }

    @Override
    public void onSetupComplete() {
    }

    @OnClick({R.id.back, R.id.ic_profile_edit, R.id.status_layout, R.id.vip_layout,R.id.vip_view_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // finish comes before the start, so going back from UserInfoActivity skips this
            // profile; finish only marks the activity to close, so it can still start the editor.
            case R.id.ic_profile_edit:
                finish();
                UserInfoActivity.start(this);
                break;
            // The status panel is hidden before retrying, so a further failure can show it again;
            // content stays hidden until showUserInfo reveals it.
            case R.id.status_layout:
                statusLayout.setVisibility(View.GONE);
                presenter.a(getIntent().getStringExtra(EXTRA_UID) != null ? getIntent().getStringExtra(EXTRA_UID) : SpUtils.getString(this, "uid"));
                presenter.b(getIntent().getStringExtra(EXTRA_UID) != null ? getIntent().getStringExtra(EXTRA_UID) : SpUtils.getString(this, "uid"));
                break;
            // Both VIP targets open the same dialog with the same JSON and differ only in the
            // boolean: true for the layout, false for the viewer icon.
            case R.id.vip_layout:
                ProfileDialogActivity.start(this, new Gson().toJson(userInfo), true);
                break;
            case R.id.vip_view_tv:
                ProfileDialogActivity.start(this, new Gson().toJson(userInfo), false);
                break;
        }
    }

    @Override
    public void loadAvatar(String url) {
        // Skips the load once the activity is closing; Glide gets the application context, so the
        // request follows the app's lifecycle rather than this screen's.
        if (!isFinishing() && !isDestroyed()) {
            g options = new g()
                    .h(R.drawable.avatar_default)
                    .u();
            Glide.with(getApplicationContext())
                    .load(url)
                    .a(options)
                    .a(circleImageView);
        }
    }

    @Override
    public void dispatchHandler(Message msg) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // The handle is kept so hideLoading can give it back to LoaderUtils for the same loader
        // view.
        loaderHandle = LoaderUtils.showLoader(loaderView, getContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with userBg.stopWave() in onStop; keep the two calls in matching lifecycle methods.
        userBg.startWave();
    }

    @Override
    protected void onStop() {
        super.onStop();
        userBg.stopWave();
    }

    @Override
    public void hideLoading() {
        // If showLoading never ran, the handle passed here is still null.
        LoaderUtils.hideLoader(loaderView, loaderHandle);
    }

    @Override
    public void setupTheme() {
        // Hides the whole rank row, which also hides the label that showRank fills.
        rankLayout.setVisibility(View.GONE);
    }

    @Override
    public Intent initStatusBar() {
        return getIntent();
    }

    @Override
    public void showError() {
        // Error and no-network states share one panel and differ only in this text; with
        // contentLayout gone, the panel is the only way to retry.
        statusSubTitle.setText("Something went wrong, please try again");
        contentLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStream() {
        streamLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork() {
        statusSubTitle.setText("No internet, please try again");
        contentLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserInfo(UserInfoData body) {
        // Reveals both content and header, undoing the content hiding done by showError or
        // showNoNetwork; the stored userInfo feeds the VIP dialogs later.
        userInfo = body.getData();
        contentLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRank(String rank) {
        rankLbl.setText(rank);
    }

    @Override
    public void showHistory(List<VodListBean> vodList) {
        // Installs a fresh two-column grid and adapter on each call, replacing any earlier list;
        // with load-more off, the grid shows exactly vodList.
        irc.setLayoutManager(new GridLayoutManager(this, 2));
        irc.setLoadMoreEnabled(false);
        irc.setHasFixedSize(true);
        profileAdapter = new ProfileAdapter(this, vodList);
        irc.setAdapter(profileAdapter);
    }

    @Override
    public void addAchievement(String image) {
        // This load passes the activity itself to Glide, which rejects loads for a destroyed
        // activity, so the early return is needed here.
        if (isFinishing() || isDestroyed()) return;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent drops the item's root layout params, so addView applies
        // achievementLayout's defaults; each call appends one more icon, and existing ones are not
        // removed.
        View view = layoutInflater.inflate(R.layout.achievement_profile_layout_item, null);
        g options = new g()
                .h(R.drawable.avatar_default).q().u();
        Glide.with(this)
                .load(image)
                .a(options)
                .a((ImageView) view.findViewById(R.id.achievement_icon));
        achievementLayout.addView(view);
    }

    @Override
    public void showExperience(float pos, String myLevel, String bodyExpiTotal, String requiredlevel) {
        // pos is a percentage: 42.6 sets progress 43 after rounding, but the label reads 42.6%,
        // and 42 reads 42.0% because a float is appended.
        progressBar.setProgress(Math.round(pos));
        progressBarValue.setText(pos + "%");
        // Each builder is coloured across its full length before they are joined, so 1500 shows a
        // blue 1500 EXP, a space, then the level text in dark grey.
        SpannableStringBuilder builder = new SpannableStringBuilder(bodyExpiTotal + " EXP");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        builder.setSpan(
                blueSpan, 0, builder.length(), 0);

        SpannableStringBuilder builder2 = new SpannableStringBuilder(getResources().getString(R.string.mobile_newprofile_to_level));
        ForegroundColorSpan darkSpan = new ForegroundColorSpan(getResources().getColor(R.color.dark_grey));
        builder2.setSpan(
                darkSpan, 0, builder2.length(), 0);

        xpLbl.setText(builder.append(" ").append(builder2));
    }

    @Override
    public void hideVipViewer() {
        vipViewerIV.setVisibility(View.GONE);
    }

    @Override
    public void setCurrentLevel(String currentlevel) {
        // Needs a drawable named level_ plus the value, so "5" uses level_5; getIdentifier returns
        // 0 for a missing name, and getDrawable then throws.
        currentLvl.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("level_" + currentlevel, "drawable", getPackageName())));
    }

    @Override
    public void setNextLevel(String requiredlevel) {
        // Same naming rule as setCurrentLevel, applied to the required level.
        nextLvl.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("level_" + requiredlevel, "drawable", getPackageName())));
    }

    @Override
    public void showVipViewer() {
        vipViewerIV.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVip() {
        vipLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideRoom() {
        roomLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLevel() {
        levelLbl.setVisibility(View.GONE);
    }

    @Override
    public void showVip() {
        vipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLiveStatus() {
        availbleStatus.setImageResource(R.drawable.ic_profile_live);
    }

    @Override
    public void showOfflineStatus() {
        availbleStatus.setImageResource(R.drawable.ic_offline);
    }

    /**
     * bannerList becomes the badge title; the icon needs a drawable named fans_level_icon_ plus
     * level, so "3" uses fans_level_icon_3, and each call appends one badge row.
     */
    @Override
    public void addFanBadge(String bannerList, String level) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.fan_badge_layout_item, null);
        ((TextView) view.findViewById(R.id.fan_badge_title)).setText(bannerList);
        ((ImageView) view.findViewById(R.id.fan_badge)).setImageDrawable(
                getResources().getDrawable(getResources().getIdentifier("fans_level_icon_" + level, "drawable", getPackageName())));
        badgeLayout.addView(view);
    }

    @Override
    public void setUserName(String nickname) {
        userLbl.setText(nickname);
    }

    @Override
    public void setRoom(String roomNo) {
        roomLbl.setText(roomNo);
    }

    @Override
    public void setFollowerCount(String favNum) {
        followerLbl.setText(favNum);
    }

    @Override
    public void setFollowingCount(String followingNum) {
        followingLbl.setText(followingNum);
    }

    @Override
    public void setCountry(String country) {
        countryLbl.setText(country);
    }

    @Override
    public void setContent(String intro) {
        content.setText(intro);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_detail;
    }

}
