/*
 * Update prompt built from an UpdateBean that shows the new version and its size, the scrollable
 * release notes and two buttons. The update button opens the app's store page, preferring the Play
 * Store app and falling back to the web page. Either button finishes the owning activity. A
 * force-update value of 1 makes the dialog non-cancelable and adds a toast on cancel.
 */
package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.UpdateBean;
import tv.elvodex.elvodex.utils.service.DownloadService;

/**
 * 提示更新对话框
 */
public class UpdateDialog extends BaseDialog implements OnClickListener {
	/** 上下文activity */
	private Activity activity;
	/** 版本大小 */
	private String versionSize;
	/** 版本信息 */
	private String version;
	/** 更新信息 */
	private String updateMessage;
	private String downloadUrl;
	/**
	 * 1 means the update is forced; any other value leaves it optional.
	 */
	private int forceUpdate;

	public UpdateDialog(Activity context, int layoutResID,
			UpdateBean updateBean) {
		super(context, layoutResID);
		activity = context;
		this.version = updateBean.getData().getVersion();
		this.versionSize = updateBean.getData().getVersion_size();
		this.updateMessage = updateBean.getData().getUpdate_msg();
		this.downloadUrl = updateBean.getData().getDownload();
		this.forceUpdate = updateBean.getData().getIs_force();
		// Only the value 1 blocks cancelling, through setCancelable(false).
		if (forceUpdate == 1) {
			setCancelable(false);
		} 

		// contentView is read here right after super(...), so it must already hold the inflated
		// layout by then.
		populateViews();

	}
	@Override
	protected void bindClickListeners() {
		super.bindClickListeners();
		Log.i("----updata:", "versioninfo:" + version + ",version_size:"
				+ versionSize + ",updateMsg:" + updateMessage);

		contentView.findViewById(R.id.go_update).setOnClickListener(this);
		contentView.findViewById(R.id.update_cancel).setOnClickListener(this);
	}
	
	
	private void populateViews() {

		TextView updataTextView = (TextView) contentView.findViewById(R.id.verson_info);

		// The update_version_size string takes the version and the size as its two format
		// arguments.
		updataTextView.setText(activity.getString(R.string.update_version_size, version,
				versionSize));

		TextView updateMessages = (TextView) contentView
				.findViewById(R.id.update_msg);
		updateMessages.setText(updateMessage);
		updateMessages.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (activity instanceof Activity) {
			this.setOwnerActivity(activity);
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.update_cancel:
			// Cancel finishes the activity whether or not the update is forced; forced updates
			// also show a toast first.
			if (forceUpdate == 1) {
				Toast.makeText(activity, R.string.Update_Cancelled, Toast.LENGTH_SHORT).show();
			}
			if (activity != null) {
				activity.finish();
			}
			break;
		case R.id.go_update:
			try {
				// Restricting the intent to the Play Store package makes startActivity throw
				// ActivityNotFoundException when that app is absent, which triggers the browser
				// fallback.
				Intent goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv.elvodex.elvodex"));
				goMarket.setPackage("com.android.vending");
				activity.startActivity(goMarket);
			} catch (ActivityNotFoundException anfe) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tv.elvodex.elvodex")));
			}
			if (activity != null) {
				activity.finish();
			}
			break;
		}
	}

	
	/**
	 * 开启下载
	 */
	public void startDownload(String videoUrl) {
		// Hands the URL to DownloadService under the "url" extra; the NEW_TASK flag is set on this
		// service intent.
		Intent intent = new Intent(getContext(), DownloadService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", videoUrl);
		getContext().startService(intent);
	}

	@Override
	protected void onShowing() {
	}

	@Override
	protected void onDismissed() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_update;
	}

	@Override
	public void showPrompt(String pPrompt, Class clazz, String extra) {
	}

}
