/*
 * Lists the language names from a LanguagePrefBean as cards that can be toggled in a RecyclerView.
 * Which positions are selected is kept in the MainDataManager singleton, not here. Each bind reads
 * that state to colour the row, and a tap flips it in the singleton and rebinds every row.
 */
package tv.elvodex.elvodex.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.main.model.MainDataManager;
import tv.elvodex.elvodex.model.bean.LanguagePrefBean;

public final class PreferLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Supplies both the row count and each row's label; rows are matched to their selection state
     * only by position.
     */
    private final LanguagePrefBean languageBean = new LanguagePrefBean();

    public PreferLanguageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LanguageHolder languageHolder = (LanguageHolder) holder;

        // Read on every bind, so the colours follow the singleton's current state for this
        // position.
        final boolean selected = MainDataManager.getInstance().isLanguageSelected(position);

        languageHolder.tvLanguage.setText(languageBean.getLanguages()[position]);
        // Selected rows show white text on a main_blue card; the rest show grey text on a white
        // card.
        if (selected) {
            languageHolder.tvLanguage.setTextColor(Color.WHITE);
            languageHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.main_blue));
        } else {
            languageHolder.tvLanguage.setTextColor(context.getResources().getColor(R.color.colorFF5A5A5A));
            languageHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The listener captures this bind's position and selected value; notifyDataSetChanged
        // rebinds every row, so each row gets a new listener holding the updated state.
        languageHolder.tvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainDataManager.getInstance().setLanguageSelected(position, !selected);
                PreferLanguageAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return languageBean.getLanguageSize();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preference_language, parent, false);
        return new LanguageHolder(view);
    }

    class LanguageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_language)
        TextView tvLanguage;
        @BindView(R.id.ll_root)
        CardView cardView;

        LanguageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
