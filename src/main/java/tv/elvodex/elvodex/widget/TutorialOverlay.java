/*
 * Runs a click-through tutorial as a full-screen image laid over a parent ViewGroup. The
 * constructor picks the frame drawables for the flag. show() schedules a task after delayMillis
 * that records the flag as true in SpUtils, adds the overlay and shows the first frame. Each tap
 * on the overlay advances frameIndex, and once it passes the last frame the overlay is removed.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;

public class TutorialOverlay implements OnClickListener{
	private int frameIndex = 0;
	/**
	 * Frame drawables in display order, filled once by loadFrames.
	 */
	private List<Integer> frameIds = new ArrayList<>();
	private ImageView overlayImage;
	private ViewGroup parentView;
	private final String flag;
	private final int delayMillis;
	private Context context;
	private Handler handler;
	private ShowTutorialTask showTask;
	private HashMap<Integer, String> frameNames = new HashMap<Integer, String>();

	public TutorialOverlay(Context context, String flag, int delayMillis) {
		this.context = context;
		this.flag = flag;
		this.delayMillis = delayMillis;
		loadFrames(flag);
	}

	private void reset() {
	}

	private void loadFrames(String flag) {
		reset();
		switch (flag) {
		case "first_login_view":
			frameIds.add(R.drawable.first_log_in_1);
			frameIds.add(R.drawable.first_log_in_2);
			frameIds.add(R.drawable.first_log_in_3);
			frameIds.add(R.drawable.first_log_in_4);
			frameIds.add(R.drawable.first_log_in_5);
			break;
		case "first_channel_view":
			frameIds.add(R.drawable.channel_view_1);
			frameIds.add(R.drawable.channel_view_2);
			frameIds.add(R.drawable.channel_view_3);
			frameIds.add(R.drawable.channel_view_4);
			frameIds.add(R.drawable.channel_view_5);
			break;
		case "first_gift_view":
			frameIds.add(R.drawable.gift_view_1);
			frameIds.add(R.drawable.gift_view_2);
			frameIds.add(R.drawable.gift_view_3);
			break;
		case "first_profile_view":
			frameIds.add(R.drawable.profile_view_1);
			frameIds.add(R.drawable.profile_view_2);
			frameIds.add(R.drawable.profile_view_3);
			frameIds.add(R.drawable.profile_view_4);
			break;
		default:
			// Any flag other than the four listed throws, so construction fails for it.
			throw new IllegalArgumentException("Invalid flag");
		}
	}

	/**
	 * Calling show again cancels a start still pending from an earlier call before scheduling a
	 * new one. The Handler binds to the calling thread's Looper, so this must run on a thread that
	 * has one, such as the main thread.
	 */
	public void show(ViewGroup view) {
		this.parentView = view;
		if (showTask!=null) {
			handler.removeCallbacks(showTask);
		}
		handler = new Handler();
		showTask = new ShowTutorialTask(flag);
		handler.postDelayed(showTask, delayMillis);
	}

	/**
	 * Show next frame. If not present, remove overlay.
	 */
	private void showNextFrame() {
		// Example with the three gift frames: addOverlay shows frame 0, and taps one and two show
		// frames 1 and 2. The third tap makes frameIndex 3, equal to the size, so the overlay is
		// removed.
		if (isLastFrame(frameIndex, frameIds)) {
			removeOverlay();
		} else {
			final int index = frameIndex;
			// The image changes 100 ms after the tap.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The index is taken when the task is posted, not when it runs.
					overlayImage.setImageResource(frameIds.get(index));
				}
			}, 100);
			
		}
	}

	/**
	 * Remove overlay image view from its parent view.
	 */
	private void removeOverlay() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Removal checks that the overlay is still attached, so a second removal does
				// nothing.
				if (parentView.indexOfChild(overlayImage)!=-1) {
					parentView.removeView(overlayImage);
				}
			}
		});
	}

	/**
	 * Check if the index is past the last frame.
	 */
	private boolean isLastFrame(int index, List<Integer> frames) {
		return index >= frames.size();
	}

	private ImageView createImageView() {
		overlayImage = new ImageView(context);
		overlayImage.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlayImage.setOnClickListener(this);
		overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
		return overlayImage;
	}

	@Override
	public void onClick(View v) {
		this.frameIndex++;
		Log.i("Tut", frameIndex + "");
		showNextFrame();
	}

	/**
	 * Cancels only the delayed start; frame changes already posted still run.
	 */
	public void stopTimer(){
		if (showTask!=null) {
			handler.removeCallbacks(showTask);
		}
	}

	private class ShowTutorialTask implements Runnable {

		private String fName;

		public ShowTutorialTask(String flagName) {
			this.fName = flagName;
		}

		@Override
		public void run() {
			// The flag is stored as seen when the overlay actually appears, not when show is
			// called.
			SpUtils.putBoolean(context, this.fName, true);
			addOverlay();
		}
	}

	private void addOverlay() {
		overlayImage = createImageView();
		parentView.addView(overlayImage);
		showNextFrame();
	}

}
