/*
 * A RecyclerView adapter that shows one tile per entry of the given list. Each tile gets a
 * thumbnail that Glide loads from the entry's mobile image url, and the entry's name as its label.
 * A tap logs a game-click event and opens FilterListActivity for that entry's gid. The list passed
 * to the constructor is used as it is, and a null list shows no tiles. Each image view's tag holds
 * the url the view is currently bound to, which lets late image callbacks be discarded.
 */
package tv.elvodex.elvodex.search.adapter;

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

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
    /**
     * Stored by setListener and checked for null in ViewHolder.onClick.
     */
    private OnItemClickListener listener;
    private List<LanguageAndStyleBean.DataBean.Language> languages;
    private LayoutInflater inflater;
    private Context context;

    public GridAdapter(Context context, List<LanguageAndStyleBean.DataBean.Language> languages) {
        this.inflater = LayoutInflater.from(context);
        this.languages = languages;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_search_game_grid, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        loadImage(languages.get(position).getMobileImage(), holder.thumbNail);
        holder.tvGame.setText(languages.get(position).getEname());
        // This replaces the listener the ViewHolder constructor set, so a tap runs this handler,
        // using the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackGameClick(languages.get(position).getEname(), "Icon");
                FilterListActivity.start(context, "gaming", languages.get(position).getGid(), languages.get(position).getEname(), "", "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Its fields are filled by ButterKnife through the generated
     * GridAdapter$ViewHolder_ViewBinding.
     */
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
        public void onClick(View view) {
            if (listener != null) {
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void loadImage(String url, ImageView imageView) {
        // The tag is written before any request starts, so when a recycled view is rebound to
        // another url, the check in onResourceReady rejects the old image.
        imageView.setTag(url);
        // A null or empty url skips Glide and shows the placeholder drawable, centre-cropped.
        if (url != null && url.length() != 0) {
            RequestOptions options = new RequestOptions()
                    .f(R.drawable.square_loading_bg)
                    .h(R.drawable.square_loading_bg);
            final WeakReference imageRef = new WeakReference<>(imageView);
            Glide.with(context).load(url)
                    .apply(options)
                    .a(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The drawable is applied only while the weak reference still resolves
                            // to a view that is still bound to this url.
                            if (imageRef.get() != null && url.equals(imageView.getTag())) {
                                imageView.setImageDrawable(resource);
                            }
                            // Returning false from these RequestListener callbacks leaves Glide's
                            // own handling of the result in place.
                            return false;
                        }
                    })
                    .c();
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.square_loading_bg);
        }
    }
}
