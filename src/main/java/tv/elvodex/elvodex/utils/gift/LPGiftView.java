/*
 * Builds one gift notification view from a GiftData and plays it as a chain of animations. The
 * Activity constructor loads the shared animations, and initViews inflates the layout, fills in
 * the texts and loads the images with Glide. It also attaches the listeners that link each stage
 * to the next. Calling showIcon starts the chain: the icon scales, then the info row and texts
 * slide in, then the count image appears. The count then bounces repeatedly, going up by one each
 * time, until it passes the total, when the GiftData is marked finished.
 */
package tv.elvodex.elvodex.utils.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.CircleImageView;

public class LPGiftView extends RelativeLayout {
	RelativeLayout userInfoLayout;
	CircleImageView userIcon;
	/**
	 * These animations are static, so every instance shares them. Each Activity constructor
	 * reloads and replaces them, and initViews resets their listeners, so the most recently built
	 * view owns the listeners on the shared objects.
	 */
	public static TranslateAnimation giftInAnimation;
	private Activity activity;
	private GiftData giftData;
	private Animation.AnimationListener giftInListener;
	private static ScaleAnimation iconScaleAnimation;
	private static TranslateAnimation usernameInAnimation;
	private static TranslateAnimation giftNameInAnimation;

	public LPGiftView(Activity context, GiftData gift) {
		super(context);
		LPGiftView.giftInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.lp_gift_in);
		LPGiftView.iconScaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.lp_icon_scale);
		LPGiftView.usernameInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.lp_username_in);
		LPGiftView.giftNameInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.lp_giftname_in);
		this.activity = context;
		this.giftData = gift;
		initViews();
	}

	public LPGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LPGiftView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initViews();
	}

	public void showIcon(){
		// Returns without effect when the views or the shared scale animation were never set up.
		// Otherwise post defers the start to the view's message queue.
		if (userIcon == null || iconScaleAnimation == null)return;
		post(new Runnable() {
			@Override
			public void run() {
				userIcon.setVisibility(View.VISIBLE);
				userIcon.startAnimation(LPGiftView.iconScaleAnimation);
			}
		});
	}

	private void initViews() {
		final LinearLayout userRow;
		final TextView sendUserView, giftInfoView;
		final ImageView giftViewBG, giftNumView, giftImageView;

		LayoutInflater.from(getContext()).inflate(R.layout.lp_item_gift_animal, this);
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		userRow = (LinearLayout) findViewById(R.id.user_rl);
		giftNumView = (ImageView) findViewById(R.id.giftNum);
		sendUserView = (TextView)findViewById(R.id.send_user);
		giftInfoView = (TextView) findViewById(R.id.gift_info);
		giftImageView = (ImageView)findViewById(R.id.ivgift);
		giftViewBG =(ImageView)findViewById(R.id.usrinfo_rl_bg);
		// type 1 loads its own background image, others use the default one
		if (giftData.getType()==1) {
			// Glide is not started for an activity that is already finishing, so the background
			// keeps whatever the layout gives it.
			if(!activity.isFinishing()) {
				Glide.with(activity).load(giftData.getBackgroundUrl()).placeholder(R.drawable.gift_hf_bg_2).error(R.drawable.gift_hf_bg_2).into(giftViewBG);
			}
		}else{
			giftViewBG.setBackgroundResource(R.drawable.gift_hf_bg_2);
		}

		userInfoLayout = (RelativeLayout)findViewById(R.id.userinfo_rl);
		userIcon = (CircleImageView) findViewById(R.id.user_icon);

		// gift info
		giftInfoView.setText(giftData.getGiftInfo());

		// user nickname
		sendUserView.setText(giftData.getUserName());

		// user icon
		if (getContext() != null) {
			Glide.with(getContext()).load(giftData.getUserIcon()).into(userIcon);
		//gift left icon

			Glide.with(getContext()).load(giftData.getGiftIcon()).into(giftImageView);
		}

		// The view's tag holds the GiftData itself, which playScaleBounce reads back. The count
		// image's tag holds the running count shown as "x" plus that count, starting at the gift
		// number.
		giftData.setUpdateTime(System.currentTimeMillis());
		this.setTag(giftData);
		giftNumView.setTag(giftData.getGiftNum());

		iconScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				userIcon.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				userRow.setVisibility(View.VISIBLE);
				sendUserView.setVisibility(View.VISIBLE);
				giftInfoView.setVisibility(View.VISIBLE);

				userInfoLayout.setVisibility(VISIBLE);
				// A fresh instance is loaded here instead of the static giftInAnimation. Its
				// listener is giftInListener, which is assigned further down in initViews. It is
				// read only when the icon animation ends, after initViews has returned, so it is
				// already set by then.
				Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lp_gift_in);
				inAnimation.setAnimationListener(giftInListener);
				userInfoLayout.startAnimation(inAnimation);
				sendUserView.startAnimation(LPGiftView.usernameInAnimation);
				giftInfoView.startAnimation(LPGiftView.giftNameInAnimation);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		LPGiftView.giftInAnimation.setAnimationListener(giftInListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				giftNumView.setVisibility(View.VISIBLE);
				giftImageView.setVisibility(View.VISIBLE);

				// For example, a tag of 1 draws the bitmap for "x1" just before the first bounce.
				giftNumView.setImageBitmap(AppUtils.getNumBitmap(activity, "x"+giftNumView.getTag()));

				playScaleBounce(giftNumView);
			}
		});
	}

	/**
	 * Shrinks the view from 1.6 times its size back to full size over 500 ms, and the overshoot
	 * interpolator gives the bounce. When it ends, the listener may call this method again for the
	 * next count.
	 */
	public void playScaleBounce(final View view){

		ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.6F,1F);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.6F,1F);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(500);
		animatorSet.setInterpolator(new OvershootInterpolator());
		animatorSet.playTogether(animatorX,animatorY);
		animatorSet.start();

		// The listener is added after start, but it still receives the end callback because that
		// arrives only once the 500 ms run has finished.
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				giftData.setUpdateTime(System.currentTimeMillis());
				// The count goes up by one after each bounce, and bouncing continues while it
				// stays at or below the total. For example, a gift number of 1 and a total of 3
				// shows x1, x2 and x3. Then the count reaches 4, which is greater than 3, so the
				// GiftData is marked finished. The update time is refreshed on every pass.
				view.setTag(((int)view.getTag())+1);
				if(((int)view.getTag())<=((GiftData)getTag()).getTotalNum()) {
					GiftData giftData = (GiftData)getTag();
					giftData.setFinished(false);
					// Type 1 skips the steps in between. With a gift number of 1 and a total of 3,
					// it shows x1 and then jumps straight to x3. After that bounce the count is 4,
					// which ends the loop.
					if(((GiftData)getTag()).getType() == 1){
						view.setTag(((GiftData)getTag()).getTotalNum());
					}
					((ImageView) view).setImageBitmap(AppUtils.getNumBitmap(activity, "x" + view.getTag()));
					playScaleBounce(view);
				}else {
					((GiftData)getTag()).setFinished( true);
				}

			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
	}
}
