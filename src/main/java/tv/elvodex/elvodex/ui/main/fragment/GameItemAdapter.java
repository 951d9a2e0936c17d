/*
 * Binds each ClassInfo to a list row. Its name goes into the text view, its image is loaded into
 * the image view, and a tap on the image runs a GameItemClickListener for that item.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ClassInfo;

class GameItemAdapter extends CommonRecycleViewAdapter<ClassInfo> {
    /**
     * Kept so that the click listener can reach the fragment's context for analytics.
     */
    final GameMainFragment fragment;

    GameItemAdapter(GameMainFragment gameMainFragment, Context context, int layoutResId) {
        super(context, layoutResId);
        this.fragment = gameMainFragment;
    }

    @Override
    public void convert(ViewHolderHelper holder, ClassInfo item) {
        ImageView image = (ImageView) holder.getView(R.id.game_logo_iv);
        TextView textView = (TextView) holder.getView(R.id.game_name_tv);
        textView.setText(item.getCname());

        // The same loading background shows while the image loads and if loading fails. The image
        // is cropped to fill the view.
        Glide.with(mContext)
                .load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//原始图片
                .placeholder(R.drawable.rectangle_loading_bg)
                .error(R.drawable.rectangle_loading_bg)
                .centerCrop()
                .into(image);

        // A new listener is set on every bind, so a reused row always acts on the item it
        // currently shows.
        image.setOnClickListener(new GameItemClickListener(this,item));

    }

}
