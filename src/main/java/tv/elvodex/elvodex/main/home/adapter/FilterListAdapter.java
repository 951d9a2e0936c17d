/*
 * Lists language labels with a check box each, reading and writing each row's checked state
 * through the shared MainDataManager by row position. onBindViewHolder sets the box from the
 * manager and records that state in checkedStates under a key made from the label. It then
 * attaches a listener that notifies the LanguageFilterActivity, records the new state under a key
 * made from LanguagePrefBean's language code for that position, and saves it back to the manager.
 * getCheckedStates exposes that map to callers.
 */
package tv.elvodex.elvodex.main.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.main.home.ui.LanguageFilterActivity;
import tv.elvodex.elvodex.main.model.MainDataManager;
import tv.elvodex.elvodex.model.bean.LanguagePrefBean;
import tv.elvodex.elvodex.utils.StringUtils;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {
    private String[] labels;

    private Context context;
    /**
     * Filled only as rows are bound or toggled, so it holds entries only for rows shown at least
     * once; every value stored is a Boolean.
     */
    private HashMap<String, Object> checkedStates = new HashMap<>();
    private LanguageFilterActivity activity;

    public FilterListAdapter(Context context, String[] strs, LanguageFilterActivity activity) {


        labels = strs;
        this.context = context;
        this.activity = activity;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);

    }

    public HashMap<String, Object> getCheckedStates() {
        return checkedStates;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_check)
        CheckBox checkBox;

        @BindView(R.id.language_txt)
        TextView languageLbl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.languageLbl.setText(labels[position]);

        // a recycled holder still carries the listener of its previous position
        holder.checkBox.setOnCheckedChangeListener(null);

        // The manager rather than the view holds the state, so a recycled row shows the correct
        // state for its new position.
        if (MainDataManager.getInstance().isLanguageChecked(position)) {

            holder.checkBox.setChecked(true);
            checkedStates.put(StringUtils.toKey(labels[position]), true);

        } else {
            holder.checkBox.setChecked(false);
            checkedStates.put(StringUtils.toKey(labels[position]), false);
        }



        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // The activity is notified before the map and manager are updated, so anything it
                // reads from them during this call still has the previous value.
                activity.onFilterChanged();




                if(isChecked)
                {
                    checkedStates.put(StringUtils.toKey( ( new LanguagePrefBean() ).getLanguageCode(position) ), true);


                }
                else
                {

                    checkedStates.put(StringUtils.toKey( ( new LanguagePrefBean() ).getLanguageCode(position) ), false);



                }

                // Writing back to the manager keeps the new state when this row is recycled and
                // bound again.
                MainDataManager.getInstance().setLanguageChecked(position, isChecked);

            }


        });

    }


    @Override
    public FilterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;

    }


    @Override
    public int getItemCount() {
        // labels must be non-null; an empty array gives zero rows.
        return labels.length == 0 ? 0 : labels.length;
    }

}
