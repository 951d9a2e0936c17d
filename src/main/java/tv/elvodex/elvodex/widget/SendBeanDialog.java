/*
 * Bottom sheet showing how much of the R.string.EGG currency is left and how much must be given to
 * level up, with a give button whose click goes to OnGiveClickListener. Both constructors pick the
 * vertical or horizontal layout from versionOrientation and set a translucent dark or white
 * background. They fill the two texts through updateBeanTexts and pin the window full width to the
 * bottom. The six-argument constructor can also hide the system bars.
 */
package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import tv.elvodex.elvodex.R;

public class SendBeanDialog implements View.OnClickListener {
	private Dialog dialog;
	TextView upgradeNeedText;
	TextView remainBeansText;
	Button giveButton;
	private OnGiveClickListener giveListener;
	Context context;
	/**
	 * Chooses white text on the translucent black background, or dark grey text on white, in
	 * updateBeanTexts.
	 */
	boolean darkBackground = false;
	private String orientation = "";

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public SendBeanDialog(Context context, int upgradeSore, int remainScore,
			String versionOrientation, boolean darkBackground) {
		this.darkBackground = darkBackground;
		this.context = context;
		this.orientation = versionOrientation;
		dialog = new Dialog(context, R.style.BottomDialogStyle);
		View view;
		// Any orientation other than exactly "vertical", including null, uses the horizontal
		// layout.
		if ("vertical".equals(versionOrientation)) {
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_send_bean_vertical, null);
		}else{
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_send_bean_horizontal, null);
		}
		view.setBackgroundColor(darkBackground ? context.getResources()
				.getColor(R.color.alpha_50_black) : Color.WHITE);
		remainBeansText = (TextView) view.findViewById(R.id.remain_beans);
		upgradeNeedText = (TextView) view
				.findViewById(R.id.upgrade_need_beans);
		giveButton = (Button) view.findViewById(R.id.give_beans);
		giveButton.setOnClickListener(this);

		dialog.setContentView(view);
		// Argument order differs from the constructor: remainScore is the amount shown as left and
		// upgradeSore the amount needed.
		updateBeanTexts(remainScore, upgradeSore);
		Window window = dialog.getWindow();
		
		window.setGravity(Gravity.BOTTOM);
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}

	public SendBeanDialog(Context context, int upgradeSore, int remainScore,
			String versionOrientation, boolean darkBackground, boolean heightPhone) {
		this.context = context;
		this.darkBackground = darkBackground;
		this.orientation = versionOrientation;
		dialog = new Dialog(context, R.style.BottomDialogStyle);
		View view;
		if ("vertical".equals(versionOrientation)) {
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_send_bean_vertical, null);
		}else{
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_send_bean_horizontal, null);
		}
		view.setBackgroundColor(darkBackground ? context.getResources()
				.getColor(R.color.alpha_50_black) : Color.WHITE);
		remainBeansText = (TextView) view.findViewById(R.id.remain_beans);
		upgradeNeedText = (TextView) view
				.findViewById(R.id.upgrade_need_beans);
		giveButton = (Button) view.findViewById(R.id.give_beans);
		giveButton.setOnClickListener(this);

		dialog.setContentView(view);
		updateBeanTexts(remainScore, upgradeSore);
		Window window = dialog.getWindow();
		
		window.setGravity(Gravity.BOTTOM);
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		// For heightPhone in horizontal mode, the content view hides the status and navigation
		// bars in sticky immersive mode and lays out as if they were absent. In vertical mode the
		// flag has no effect.
		if (heightPhone) {
			if (!"vertical".equals(versionOrientation)) {
				view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}
	}

	public void setGiveListener(OnGiveClickListener giveListener) {
		this.giveListener = giveListener;
	}

	public interface OnGiveClickListener {
		public abstract void onGiveClicked();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * score fills the amount-left text and needed the level-up text, each number shown in a teal
	 * font color through Html.fromHtml. Text colors follow darkBackground, so later calls keep the
	 * same color scheme.
	 */
	public void updateBeanTexts(int score, int needed) {
		if (darkBackground) {
			upgradeNeedText.setTextColor(Color.WHITE);
			remainBeansText.setTextColor(Color.WHITE);
		}else{
			upgradeNeedText.setTextColor(Color.parseColor("#333333"));
			remainBeansText.setTextColor(Color.parseColor("#333333"));
		}
		upgradeNeedText.setText(Html
				.fromHtml("Give out <font color=#5AC0BA>" + needed + "</font> "
						+ context.getString(R.string.EGG) + "s to level up~"));
		this.remainBeansText.setText(Html.fromHtml("<font color=#5AC0BA>"
				+ score + " </font>" + context.getString(R.string.EGG)
				+ "s left"));
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while no listener is set, and the dialog itself stays open either
		// way.
		if (this.giveListener != null) {
			this.giveListener.onGiveClicked();
		}
	}
}
