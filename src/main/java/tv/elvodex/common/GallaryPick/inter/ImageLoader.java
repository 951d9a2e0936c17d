package tv.elvodex.common.GallaryPick.inter;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;

import tv.elvodex.common.GallaryPick.widget.GalleryImageView;

/**
 * Extends Serializable, so every field of an implementation must also be serializable or
 * serializing it fails.
 */
public interface ImageLoader extends Serializable{
	/**
	 * @param context
	 * @param path
	 * @param imageView
	 * @param width 最终显示图片的宽
	 * @param height 最终显示图片的高
	 */
	public void displayImage(Activity activity,Context context, String path, GalleryImageView imageView, int width, int height);
	/**
	 * 清理缓存
	 */
	public void clearMemoryCache();
}
