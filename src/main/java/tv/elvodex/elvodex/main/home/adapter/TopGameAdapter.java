/*
 * Lists top games as tiles with an image and a name; a tap logs the click and opens a filtered
 * list for that game. bindHolder loads the mobile image through loadImage, takes the label from an
 * app string resource named after the game's ename when one exists, and sets the click action.
 * loadImage tags the ImageView with its URL and checks that tag when Glide delivers, so a recycled
 * view rebound to another URL keeps its newer image.
 */
package tv.elvodex.elvodex.main.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.games.FilterListActivity;
import tv.elvodex.elvodex.model.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.search.adapter.GridAdapter;

public class TopGameAdapter extends RecyclerView.Adapter<TopGameAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<LanguageAndStyleBean.DataBean.Language> items;
    private GridAdapter.OnItemClickListener listener;

    public TopGameAdapter(Context context,List<LanguageAndStyleBean.DataBean.Language> items) {
        // The inflater is built once from the constructor's context and reused for every holder.
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindHolder(viewHolder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_top_game_trend, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    public void bindHolder(ViewHolder holder, final int position) {
        loadImage(items.get(position).getMobileImage(), holder.thumbNail);

        String ename = items.get(position).getEname();
        // getIdentifier returns 0 when the app package has no string resource of that name. In
        // that case the raw ename is shown; otherwise the resource's localized text is.
        int identify = context.getResources().getIdentifier(ename,"string",context.getPackageName());
        if(identify!=0){
            holder.tvGame.setText(context.getString(identify));
        }else{
            holder.tvGame.setText(ename);
        }

        // A new listener is set on every bind and replaces the one ViewHolder set in its
        // constructor, so taps go to logging and FilterListActivity, with empty strings for the
        // last two arguments.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logGameClick(items.get(position).getEname(),"Icon");
                FilterListActivity.start(context, "gaming", items.get(position).getGid(),
                        items.get(position).getEname(), "", "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The stored listener is read only by ViewHolder.onClick.
     */
    public void setListener(GridAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void loadImage(String url, ImageView imageView) {
        // The tag is set before the empty check, so the view always records its last requested
        // URL, even a null or empty one.
        imageView.setTag(R.id.ivThumb, url);
        if (url != null && url.length() != 0) {
            RequestOptions options = new RequestOptions()
                    .f(R.drawable.square_loading_bg)
                    .h(R.drawable.square_loading_bg);
            // A weak reference keeps the pending request from holding the ImageView alive.
            final WeakReference<ImageView> imageRef = new WeakReference<ImageView>(imageView);
            Glide.with(context).load(url).a(options)
                    .a(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean
                                isFirstResource) {
                            // The drawable is set only while the weak reference still holds the
                            // view and the view is still bound to this URL.
                            ImageView view = imageRef.get();
                            if (view != null && url.equals(view.getTag(R.id.ivThumb))) {
                                view.setImageDrawable(resource);
                            }
                            // Returning false also lets Glide set the drawable on its own target
                            // as usual.
                            return false;
                        }
                    }).c();

        } else {
            // With no URL, the tile shows the square loading background, center-cropped.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.square_loading_bg);
        }
    }

    /**
     * Callback that receives the clicked view and its position.
     */
    public interface GameClickListener {
        void onItemClick(View view, int clickPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivThumb)
        ImageView thumbNail;

        @BindView(R.id.tvGame)
        TextView tvGame;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
            }
        }

    }

}
