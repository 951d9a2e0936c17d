/*
 * Feeds a RecyclerView one card per daily gift, labelled Day 1, Day 2 and so on by list position.
 * Each bound card compares its day with the current day: earlier days show the checked-in overlay,
 * the current day is raised unless already claimed, and lottery gifts hide their quantity. The
 * list and day state are set only in the constructor.
 */
package tv.elvodex.elvodex.dailyLogin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.e.g;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.i;

import java.util.ArrayList;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.DailyLoginBean;
import tv.elvodex.elvodex.widget.cardview.CardView;

public class DailyLoginAdapter extends RecyclerView.Adapter<DailyLoginAdapter.ViewHolder>{
    private Context context;
    private ArrayList<DailyLoginBean.DailyLoginGiftBean> gifts = new ArrayList<>();
    /**
     * 1-based day to highlight; compared against position + 1 in onBindViewHolder.
     */
    private int currentDay;
    private boolean checkedIn;

    public DailyLoginAdapter(Context context, ArrayList<DailyLoginBean.DailyLoginGiftBean> gifts, int currentDay, boolean checkedIn) {
        this.context = context;
        this.gifts = gifts;
        this.currentDay = currentDay;
        this.checkedIn = checkedIn;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dailylogin, parent, false);
        ViewHolder viewHolder = new ViewHolder(mainView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DailyLoginBean.DailyLoginGiftBean data = gifts.get(position);
        // Positions are zero-based, so position 0 is Day 1.
        int day = position + 1;

        //title of the Daily Login
        holder.tv_day.setText("Day " + day);
        holder.tv_qty.setText("+" + data.getQuantity());
        //image url of the gift

        g options = new g()
                .b(i.d)
                .f(R.drawable.gift_pack_null)
                .u()
                .h(R.drawable.gift_pack_null);

        Glide.with(context).load(data.getImageURL()).a(options).a(holder.img);

        if(day < currentDay)
        {
            //then, this is day aready checked in;
            holder.checkedInView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedInView.setVisibility(View.GONE);
        }

        // With currentDay 3 and checkedIn false, Days 1 and 2 show the overlay flat, Day 3 hides
        // it at elevation 15, and Days 4 onward are flat without overlay; with checkedIn true, Day
        // 3 also shows the overlay and stays flat.
        if (day == currentDay) {
            if (checkedIn){
                holder.checkedInView.setVisibility(View.VISIBLE);
                holder.rootView.setCardElevation(0);
                holder.rootView.setMaxCardElevation(0);
            } else {
                holder.checkedInView.setVisibility(View.GONE);
                holder.rootView.setMaxCardElevation(15);
                holder.rootView.setCardElevation(15);
            }
        } else {
            // Every branch sets visibility and elevation explicitly because holders are recycled
            // and may still carry another day's raised card.
            holder.rootView.setCardElevation(0);
            holder.rootView.setMaxCardElevation(0);
        }

        // Lottery gifts hide the number; INVISIBLE keeps the quantity view's space in the card
        // layout.
        if (data.getType().equalsIgnoreCase("lottery")) {
            holder.tv_qty.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_qty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.itemView)
        RelativeLayout itemView;

        @BindView(R.id.tv_day)
        TextView tv_day;

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.tv_qty)
        TextView tv_qty;

        @BindView(R.id.checkedinView)
        RelativeLayout checkedInView;

        @BindView(R.id.cardViewRoot)
        CardView rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding, which is why they cannot
            // be private.
            ButterKnife.bind(this, itemView);
        }
    }
}
