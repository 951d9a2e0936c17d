/*
 * Builds a vertical feed of sections, each row holding its own nested RecyclerView. Row keys come
 * from sectionTitles, with "label" forced to the front. getItemViewType maps "label" to the
 * top-games row, "stars" to the stars grid, and any other key to a game grid fed from gameMap
 * under that key. Only the first visibleCount keys are shown, and loadMore reveals more until all
 * are visible and load-more is turned off in the fragment. Taps on "more" headers go back to the
 * fragment.
 */
package tv.elvodex.elvodex.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Map;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.main.fragment.TrendsFragment;
import tv.elvodex.elvodex.main.home.adapter.GameAdapter;
import tv.elvodex.elvodex.main.home.adapter.TopGameAdapter;
import tv.elvodex.elvodex.main.stars.GamesWrapperAdapter;
import tv.elvodex.elvodex.main.stars.adapter.GamesAdapter;
import tv.elvodex.elvodex.model.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.widget.SpaceItemDecoration;

public class TrendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of extra sections revealed by each loadMore call.
     */
    private final int loadStep = 2;
    /**
     * How many keys from sectionTitles are exposed as rows; it never exceeds sectionTitles.size()
     * and only grows.
     */
    private int visibleCount = 2;
    private List<String> sectionTitles;
    private Map<String, List<RecommendDataItem>> gameMap;
    private Context context;
    private final int TYPE_GAME = 0;
    private final int TYPE_STARS = 1;
    private final int TYPE_LABEL = 2;
    /**
     * Both fields hold the adapter built by the latest bind of that row type and are replaced on
     * every bind.
     */
    private GamesWrapperAdapter starsAdapter;
    private GameAdapter gameAdapter;
    private TrendsFragment fragment;
    private List<LanguageAndStyleBean.DataBean.Language> topGames;
    /**
     * Each section type has one shared pool, so inner item views can move between rows of the same
     * type during scrolling.
     */
    private RecyclerView.RecycledViewPool gamePool;
    private RecyclerView.RecycledViewPool starPool;
    private RecyclerView.RecycledViewPool labelPool;

    public TrendsAdapter(Context context, TrendsFragment fragment, List<String> title, Map<String, List<RecommendDataItem>> items, List<LanguageAndStyleBean.DataBean.Language> topGames) {
        this.context = context;
        this.fragment = fragment;
        gamePool = new RecyclerView.RecycledViewPool();
        starPool = new RecyclerView.RecycledViewPool();
        labelPool = new RecyclerView.RecycledViewPool();
        gameMap = items;
        // The title list and the map are kept by reference. The insert below changes the caller's
        // own list, so its sections shift up by one index.
        sectionTitles = title;
        // The first row is always the top-games label section
        sectionTitles.add(0, "label");
        this.topGames = topGames;
        // Starts with up to two rows: the label row and the first caller section, if any.
        visibleCount = Math.min(2, sectionTitles.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each nested list joins its section's shared pool. The game and star pools are capped at
        // 6 held views of inner view type 0 and 1 respectively; the label pool keeps the default
        // limit.
        switch (viewType) {
            case TYPE_GAME: {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_section_hot_streamers, parent, false);
                holder = new GameViewHolder(view);
                ((GameViewHolder) holder).recyclerView.setRecycledViewPool(gamePool);
                ((GameViewHolder) holder).recyclerView.getRecycledViewPool().setMaxRecycledViews(TYPE_GAME, 6);
            }
            break;
            case TYPE_STARS: {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_beauty_category, parent, false);
                holder = new BeautyViewHolder(view);
                ((BeautyViewHolder) holder).rvStars.setRecycledViewPool(starPool);
                ((BeautyViewHolder) holder).rvStars.getRecycledViewPool().setMaxRecycledViews(TYPE_STARS, 6);
            }
            break;

            case TYPE_LABEL: {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_label, parent, false);
                holder = new LabelViewHolder(view);
                ((LabelViewHolder) holder).rvLabel.setRecycledViewPool(labelPool);
            }
        }
        // holder stays null only for a view type outside the three constants, which
        // getItemViewType never returns.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String key = sectionTitles.get(position);

        switch (holder.getItemViewType()) {

            case TYPE_GAME: {
                // A new GameAdapter is made on each bind from the list stored under this key; a
                // key with no entry gives it null.
                gameAdapter = new GameAdapter(context, gameMap.get(key));

                // getIdentifier returns 0 when no string resource has the key's name, and the raw
                // key is then shown instead.
                int idGame = context.getResources().getIdentifier(key, "string", context.getPackageName());
                if (idGame != 0) {
                    ((GameViewHolder) holder).title.setText(context.getString(idGame));
                } else {
                    ((GameViewHolder) holder).title.setText(key);
                }

                // Case is ignored in these checks. "Hot Streamers" hides the separator and shows
                // game labels, "Games" shows both, and any other key shows the separator without
                // game labels.
                if (!key.equalsIgnoreCase("Hot Streamers"))
                {
                    if (key.equalsIgnoreCase("Games")) {
                        gameAdapter.setShowGameLabel(true);
                    } else {
                        gameAdapter.setShowGameLabel(false);
                    }
                    ((GameViewHolder) holder).separator.setVisibility(View.VISIBLE);
                } else {
                    ((GameViewHolder) holder).separator.setVisibility(View.GONE);
                    gameAdapter.setShowGameLabel(true);
                }
                ((GameViewHolder) holder).recyclerView.setAdapter(gameAdapter);
                ((GameViewHolder) holder).headerView.findViewById(R.id.tvMoreHotStreamers).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two fixed sections open a full list by key. Other sections pass
                        // their key and row position, where the label row counts as position 0.
                        if (key.equalsIgnoreCase("Hot Streamers") || key.equalsIgnoreCase("Games")) {
                            fragment.openSectionList(key);
                        } else {
                            fragment.openSection(key, position);
                        }
                    }
                });
                break;

            }
            case TYPE_STARS: {
                GamesAdapter adapter = new GamesAdapter(context, gameMap.get(key), null);
                starsAdapter = new GamesWrapperAdapter(adapter, context);
                ((BeautyViewHolder) holder).rvStars.setAdapter(starsAdapter);
                ((BeautyViewHolder) holder).tvMore.setOnClickListener(new View.OnClickListener() {
                    // Unlike the other rows, this header sends a fixed "STAR" tag rather than the
                    // key.
                    @Override
                    public void onClick(View view) {
                        fragment.notifyListener("STAR");
                    }
                });
                break;
            }
            // The label row ignores gameMap. It always shows topGames under a fixed "Top Gaming"
            // title, and its "more" passes the whole list.
            case TYPE_LABEL: {
                ((LabelViewHolder) holder).title.setText("Top Gaming");
                ((LabelViewHolder) holder).rvLabel.setAdapter(new TopGameAdapter(context, topGames));
                ((LabelViewHolder) holder).headerView.findViewById(R.id.tvMoreHotStreamers).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.openGameDetail(topGames);
                    }
                });
                break;
            }
        }
    }

    /**
     * Matching ignores case, so "Stars" or "LABEL" from the caller also select the stars or label
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return sectionTitles.get(position).equalsIgnoreCase("label") ? TYPE_LABEL :
                sectionTitles.get(position).equalsIgnoreCase("stars") ? TYPE_STARS : TYPE_GAME;
    }

    /**
     * Keys past visibleCount stay in sectionTitles but are not shown until loadMore reveals them.
     */
    @Override
    public int getItemCount() {
        return visibleCount;
    }

    class GameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_hotstreamers)
        RecyclerView recyclerView;
        @BindView(R.id.text)
        TextView title;
        @BindView(R.id.view)
        View separator;

        @BindView(R.id.headerView)
        View headerView;

        /**
         * The decoration and layout manager are set once at creation, so recycled holders do not
         * gain another spacing decoration on each bind.
         */
        GameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen._5sdp), context));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        }
    }

    class BeautyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rvBeauty)
        RecyclerView rvStars;

        @BindView(R.id.tvMoreBeauty)
        TextView tvMore;

        BeautyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rvStars.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen._5sdp), context));
            rvStars.setLayoutManager(new GridLayoutManager(context, 2));
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rcv_lbl)
        RecyclerView rvLabel;

        @BindView(R.id.text)
        TextView title;

        @BindView(R.id.headerView)
        View headerView;

        /**
         * Label rows scroll horizontally and get no spacing decoration.
         */
        LabelViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            rvLabel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        }
    }

    /**
     * Reveals up to loadStep more sections and reports them as inserted at the end. With 5 keys
     * and 2 visible, one call shows 4 and inserts positions 2–3. The next call finds 4 + 2 >= 5,
     * shows all 5, inserts only position 4 and disables load-more. The >= also ends paging when
     * exactly loadStep keys remain.
     */
    public void loadMore() {
        if (visibleCount + loadStep >= sectionTitles.size()) {
            int lastCount = sectionTitles.size() - visibleCount;
            int insertStart = visibleCount;
            visibleCount = sectionTitles.size();
            // This branch runs whenever the remaining keys fit in one step, even when none remain,
            // in which case zero rows are inserted.
            fragment.setLoadMoreEnabled(false);
            notifyItemRangeInserted(insertStart, lastCount);
        } else {
            visibleCount += loadStep;
            notifyItemRangeInserted(visibleCount - loadStep, loadStep);
        }
    }


    /**
     * Replaces only the item lists. sectionTitles and visibleCount stay as they are, and every
     * visible row is rebound with a fresh inner adapter.
     */
    public void updateGames(Map<String, List<RecommendDataItem>> games) {
        this.gameMap = games;
        notifyDataSetChanged();
    }

}
