/*
 * Shows a list of countries, one row each with country and area text and a check icon on the row
 * at selectedPosition. Row clicks go to an optional listener with the row position.
 * setSelectedPosition only stores the index, so the check mark moves only when rows are rebound,
 * for example after setCountries or after the caller notifies.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.CountryBean;

public class CountryAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener listener=null;
    List<CountryBean.DataBean.CodeMapsBean> countries;
    /**
     * Starts at 0, so the first row shows the check icon until another position is set.
     */
    private int selectedPosition;


    public CountryAdapter(Context context,List<CountryBean.DataBean.CodeMapsBean> countries) {
        this.context = context;
        this.countries = countries;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list reference is replaced and every row is rebound. The list must not be null, because
     * getItemCount calls size on it.
     */
    public void setCountries(List<CountryBean.DataBean.CodeMapsBean> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView=
                LayoutInflater.from(context).inflate(R.layout.country_item,viewGroup,false);
        return new CountryViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final CountryViewHolder countryViewHolder= (CountryViewHolder) viewHolder;
        // The country and the area are joined by a run of spaces into one label.
        countryViewHolder.countryName.setText(countries.get(position).getCountry()+"      "+countries.get(position).getArea());
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not they
        // are marked.
        if (selectedPosition==position)
            countryViewHolder.chooseIcon.setVisibility(View.VISIBLE);
        else
            countryViewHolder.chooseIcon.setVisibility(View.INVISIBLE);
        // The listener captures the position from bind time, and that is the index reported on
        // click.
        countryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks are ignored.
                if (listener!=null)
                listener.onItemClick(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class  CountryViewHolder extends RecyclerView.ViewHolder{

        private  ImageView chooseIcon;
        private TextView countryName;
        private RelativeLayout itemLayout;

        public CountryViewHolder(View view) {
            super(view);
            chooseIcon= (ImageView) view.findViewById(R.id.country_choose_iv);
            countryName= (TextView) view.findViewById(R.id.country_tv);
            itemLayout= (RelativeLayout) view.findViewById(R.id.item_rl);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
