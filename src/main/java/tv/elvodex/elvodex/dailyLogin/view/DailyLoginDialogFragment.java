/*
 * Shows a modal daily check-in dialog: a row of gift cards, one per day, a claim button, and after
 * a successful claim a confetti burst with the won gift. newInstance packs the reward bean and
 * source page into arguments; onViewCreated reads them, works out which day to show, builds the
 * list and wires the claim button, which either opens a web page for lottery gifts or asks the
 * presenter to check in. The presenter answers through onClaimSuccess or onClaimFailed. Opening
 * and closing run scale animations on mainDialog, and the dismissing flag keeps the close
 * animation from starting twice.
 */
package tv.elvodex.elvodex.dailyLogin.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.e.g;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.i;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.dailyLogin.contract.DailyLoginContract;
import tv.elvodex.elvodex.dailyLogin.adapter.DailyLoginAdapter;
import tv.elvodex.elvodex.dailyLogin.model.DailyLoginModel;
import tv.elvodex.elvodex.dailyLogin.presenter.DailyLoginPresenter;
import tv.elvodex.elvodex.model.bean.DailyLoginBean;
import tv.elvodex.elvodex.user.activity.TaskActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.TensionInterpolator;

public class DailyLoginDialogFragment extends DialogFragment implements DailyLoginContract.DailyLoginCallback {

    //// Do not change these into private..
    @BindView(R.id.mainDialog)
    protected LinearLayout mainDialog;

    @BindView(R.id.img_close)
    protected ImageView closeButton;

    @BindView(R.id.tv_dailylogin_title)
    protected TextView tv_title;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.tv_claim)
    protected TextView tv_claim;

    @BindView(R.id.img_item)
    protected ImageView img_item;

    @BindView(R.id.viewKonfetti)
    protected KonfettiView konfettiView;

    @BindView(R.id.loadingView)
    protected RelativeLayout loadingView;

    @BindView(R.id.rl_checkin_success)
    protected RelativeLayout rl_checkin_success;

    @BindView(R.id.tv_qty)
    protected TextView tv_qty;

    @BindView(R.id.dailyLoginDialogRootview)
    protected RelativeLayout dailyLoginDialogRootview;

    DailyLoginAdapter adapter;
    /**
     * Created in onCreateView with this fragment as its callback, so claim results arrive in
     * onClaimSuccess and onClaimFailed.
     */
    DailyLoginPresenter presenter;

    private Unbinder unbinder;

    /**
     * 1-based day shown as current; also the reward list index plus one and the value sent to the
     * presenter on claim.
     */
    private int day = 1;
    /**
     * Set once the close animation starts and reset in onStart; blocks repeat back presses or taps
     * from animating again.
     */
    private boolean dismissing = false;
    /**
     * True once claimed; when still false on close, dismissWithAnimation logs a close event.
     */
    private boolean checkedIn = false;
    private DailyLoginBean dailyLoginBean;

    private String fromPage = "Home";


    /**
     * The argument keys here must match those read in onViewCreated.
     */
    public static DailyLoginDialogFragment newInstance(DailyLoginBean dailyLoginBean, String fromPage) {
        Bundle args = new Bundle();

        args.putParcelable("DailyLoginBean", dailyLoginBean);
        args.putString("dailylogin_frompage", fromPage);

        DailyLoginDialogFragment fragment = new DailyLoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Commits the add directly; if the fragment manager refuses with IllegalStateException,
        // the error is only logged and the dialog does not appear.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch(IllegalStateException e) {
            Log.d("DailyLogin", "Exception", e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_daily_login, container);
        unbinder = ButterKnife.bind(this, view);

        presenter = new DailyLoginPresenter(getActivity(), this, new DailyLoginModel());

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses still close it through the onBackPressed override in onCreateDialog, which
        // animates out instead of cancelling.
        setCancelable(false);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogTheme) {
            @Override
            public void onBackPressed() {
                dismissWithAnimation();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reset on every start so a close that began earlier cannot block later ones.
        dismissing = false;

        // Kept hidden until the 900 ms pop-in finishes, so it cannot be tapped while the dialog is
        // still growing.
        closeButton.setVisibility(View.GONE);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mainDialog, pvhX, pvhY);
        objectAnimator.setInterpolator(new TensionInterpolator(0.2f));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The fragment's views may already be unbound if it was destroyed before the
                // animation ended.
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.setDuration(900);
        objectAnimator.start();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments or reward data there is nothing to show, so the dialog closes itself.
        if (getArguments() == null) {
            dismissWithAnimation();
            return;
        }

        dailyLoginBean = (DailyLoginBean) getArguments().getParcelable("DailyLoginBean");
        fromPage = getArguments().getString("dailylogin_frompage");

        if (dailyLoginBean == null || dailyLoginBean.getData() == null) {
            dismissWithAnimation();
            return;
        }

        checkedIn = dailyLoginBean.getData().isCheckedIn();
        day = dailyLoginBean.getData().getDay();

        // For example a checked-in getDay() of 4 shows day 3, and 1 wraps to 7, treating the cycle
        // as seven days.
        if (checkedIn) {
            day = (day == 1) ? 7 : day - 1; //if checkedIn = true, we will go back one day to dislay the gift that we just checked in
        }

        // Records today's date under daily_login_last_shown_date through SpUtils, before any
        // claim.
        SpUtils.put(getActivity(), "daily_login_last_shown_date", AppUtils.getCurrentDate());

        if (adapter == null) {
            // Gets the adjusted day with the raw checked-in flag, so after a claim the card for
            // the day just claimed shows as checked in.
            adapter = new DailyLoginAdapter(getActivity(), dailyLoginBean.getData().getRewardList(), day, dailyLoginBean.getData().isCheckedIn());
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
            // Row direction with centered justification wraps the cards into centered rows.
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        // Once checked in, the button is only dimmed text; no click listener is attached.
        if (checkedIn) {
            tv_claim.setAlpha(0.5f);
            tv_claim.setText("You've checked In");
        }else{
            tv_claim.setAlpha(1f);
            tv_claim.setText("Claim");
            tv_claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // day is 1-based, so Day 3 reads index 2 of the reward list.
                    DailyLoginBean.DailyLoginGiftBean gift = dailyLoginBean.getData().getRewardList().get(day - 1);
                    // Lottery gifts skip the check-in request and open the gift's URL instead.
                    if (gift.getType().equals("lottery")) {
                        openWebPage(gift.getTitle(), gift.getUrl());
                    }
                    else {
                        showLoading();
                        tv_claim.setText("Checking in...");
                        // Disabled until the presenter answers, so repeated taps cannot send a
                        // second check-in for the same day.
                        tv_claim.setEnabled(false);
                        presenter.checkIn(day);
                    }
                }
            });
        }
    }

    /**
     * Called through the debounced listener set up by the generated binding.
     */
    @OnClick(R.id.img_close)
    protected void onClick(View view) {
        if (view.getId() == R.id.img_close) {
            dismissWithAnimation();
        }
    }

    /**
     * Appends the stored uid as a cuuid parameter to the URL, starts WebViewActivity, then closes
     * with plain dismiss, skipping the close animation and its analytics.
     */
    public void openWebPage(String activityname, String weburl)
    {
        Bundle bundle = new Bundle();
        bundle.putString("activename", activityname);
        bundle.putString("weburl", weburl + "?cuuid=" + SpUtils.get(getActivity(), "uid"));
        bundle.putString("anchor_id", "");
        AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
        dismiss();
    }

    /**
     * Required by the callback contract; the dialog gets its data from arguments instead.
     */
    @Override
    public void onDataLoaded(DailyLoginBean bean) {
        // not used
    }

    @Override
    public void onDataRefreshed(DailyLoginBean bean) {
        // not used
    }

    @Override
    public void onClaimSuccess(String imageURL, int quantity) {
        // Set first so a later close does not also log a close event.
        checkedIn = true;
        Analytics.logDailyLoginClaim(day, fromPage);
        hideLoading();

        // The host is notified before the unbound check below, so the claimed quantity reaches
        // TaskActivity even if the dialog already closed.
        if (getActivity() instanceof TaskActivity) {
            ((TaskActivity) getActivity()).onDailyLoginError("", quantity);
        }

        // The views may already be unbound if the dialog was closed while the claim was pending.
        if (konfettiView == null) {
            return;
        }
        playKonfetti();

        g options = new g()
                .b(i.d)
                .f(R.drawable.gift_pack_null)
                .u()
                .h(R.drawable.gift_pack_null);

        Glide.with(getActivity()).load(imageURL).a(options).a(img_item);
        // Replaces the gift list with the single claimed item and turns the button into OK, which
        // closes the dialog.
        recyclerView.setVisibility(View.GONE);
        img_item.setVisibility(View.VISIBLE);
        tv_qty.setText(String.valueOf("+" + quantity));
        rl_checkin_success.setVisibility(View.VISIBLE);
        tv_title.setText("Congratulations");
        tv_claim.setText("OK");
        tv_claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWithAnimation();
            }
        });
        // Re-enables the button that the claim click disabled.
        tv_claim.setEnabled(true);
    }

    @Override
    public void onClaimFailed(String error, boolean dismiss) {
        // Restores the claim button so the user can retry; the presenter decides through dismiss
        // whether the dialog also closes.
        checkedIn = false;
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        hideLoading();
        tv_claim.setText("Claim");
        tv_claim.setEnabled(true);
        if (dismiss) {
            dismissWithAnimation();
        }
    }

    /**
     * Sizes the burst from konfettiView's current width, so it needs a laid-out view;
     * onClaimSuccess only calls it after confirming the view is still bound.
     */
    public void playKonfetti(){
        konfettiView.a()
                .a(new int[]{Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.RED, Color.BLUE})
                .a(0.0, 359.0)
                .b(8f, 10f)
                .a(true)
                .a(2000L)
                .a(new Shape[]{Shape.RECT, Shape.CIRCLE})
                .a(new nl.dionsegijn.konfetti.models.Size[]{new nl.dionsegijn.konfetti.models.Size(12, 5f)})
                .a(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .b(400,3000L);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Null-safe because presenter callbacks can arrive after onDestroyView has unbound the views.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Scales and fades mainDialog to nothing over 200 ms, then dismisses; the dismissing flag
     * makes repeat calls do nothing until onStart resets it.
     */
    private void dismissWithAnimation() {
        if (dismissing)
            return;

        if (!checkedIn) {
            Analytics.logDailyLoginClose(day, fromPage);
        }

        closeButton.setVisibility(View.GONE);

        dismissing = true;

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1, 0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1, 0f);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1, 0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mainDialog, pvhX, pvhY, pvhA);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Dismiss waits for the animation end so the shrink is visible.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls every bound view field, which is why the late callbacks above check for
        // null.
        unbinder.unbind();
    }
}
