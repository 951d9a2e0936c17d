/*
 * Lists hot search terms in a RecyclerView, each row with a rank badge and an optional new badge.
 * Rows are created from one item layout and bound by position, and the rank is the position plus
 * one. Ranks 1 to 3 get their own badge backgrounds, and higher ranks share a fourth. A click
 * passes the row's term to the listener set through setItemClickListener, if one is set.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.SearchHotTextBean;

public class SearchHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<SearchHotTextBean.DataBean> items;
    private Context context;
    /**
     * This may stay null, in which case clicks are ignored. It can be set or replaced at any time,
     * because the handler reads it on each click.
     */
    private OnSearchItemClickListener itemClickListener = null;

    public SearchHotAdapter(Context context,List<SearchHotTextBean.DataBean> items) {
        this.context = context;
        // The list is held by reference and not copied, so the caller's later changes show up only
        // after the adapter is notified.
        this.items = items;
    }

    public void setItemClickListener(OnSearchItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    class SearchHotViewHolder extends RecyclerView.ViewHolder {
        //热搜区的 名称标签 排名标签 是否新引入标签 ，初始化声明
        private TextView nameText,rankText,newBadge;

        public SearchHotViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.search_txt);
            rankText = (TextView) view.findViewById(R.id.search_rank_icon);
            newBadge = (TextView) view.findViewById(R.id.search_NEW);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it keeps the item layout's params, and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.search_hot_item,parent,false);
        SearchHotViewHolder vh = new SearchHotViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHotViewHolder hh = (SearchHotViewHolder) holder;
        //返回名称数据
        final String name = items.get(position).getName();
        //引用具体的名称标签赋值
        hh.nameText.setText(name);
        hh.rankText.setTextSize(11);

        //is_new 为 "1" 时显示新引入标签，否则隐藏
        if (items.get(position).getIs_new().equals("1")){
            hh.newBadge.setVisibility(View.VISIBLE);
        }else{
            hh.newBadge.setVisibility(View.INVISIBLE);
        }

        //position 从0开始，用 rank 表示实际排名
        int rank = position+1;
        //前三名使用独立背景，其余使用统一背景
        if(rank  == 1){
            hh.rankText.setText("1");
            hh.rankText.setBackgroundResource(R.drawable.search_rank_icon1);
        }else if(rank  == 2){
            hh.rankText.setText("2");
            hh.rankText.setBackgroundResource(R.drawable.search_rank_icon2);
        }else if(rank  == 3){
            hh.rankText.setText("3");
            hh.rankText.setBackgroundResource(R.drawable.search_rank_icon3);
        }else{
            // For example, position 6 shows "7" on the shared background.
            hh.rankText.setText(""+rank);
            hh.rankText.setBackgroundResource(R.drawable.search_rank_icon4);
        }

        //两位数排名使用较小字号
        if ( rank  < 10){
            hh.rankText.setTextSize(13);
        }else{
            hh.rankText.setTextSize(12);
        }

        // The term is captured at bind time, so a click reports the term shown when the row was
        // last bound.
        hh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v,name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return items.size();
    }
    public interface OnSearchItemClickListener {
        void onItemClick(View v, String name);
    }
}
