/*
 * Shows one guess entry from a GuessBean as a single-row list and turns the user's taps into bet
 * parameters. Each render fills two bean sections, maoDou and xianDou, with two choices each.
 * Every choice gets a progress bar of its share of the bets and a label for no banker, full, or
 * odds. Tapping an open choice records the odds, banker, position and order id in shared fields
 * and sets up that section's SeekBar. The plus/minus buttons and the SeekBar then move the shared
 * amount and the shown winnings. The confirm button builds a sorted parameter map and a form body
 * and hands them to the BetListener, which must be set first.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.MyProgressBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GuessBean;
import tv.elvodex.elvodex.bean.GuessInfoBean;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * Because getCount is 1, the list shows only the entry at the stored index, and every listener
 * reads that same entry from guessBean on each call.
 */
public class GuessListAdapter extends BaseAdapter {
    /**
     * The whole parsed response; only getData().getGuessInfo() at the stored index and
     * getData().getDiscount() are read here.
     */
    private GuessBean guessBean;
    private Context context;
    /**
     * Zero-based index into the guess list, taken from the constructor argument minus one. Every
     * bare "position" inside getView and its listeners means this field, because getView names its
     * own index parameter i.
     */
    private int position;
    /**
     * Which choice is selected: 0 none, 1 maoDou choice 1, 2 maoDou choice 2, 3 xianDou choice 1,
     * 4 xianDou choice 2. The SeekBar listeners use it to pick the odds. Tapping the selected
     * choice again sets it back to 0.
     */
    private int selectedState = 0;
    private int lastSelection;
    /**
     * -1 means no reset is pending. A value of 0 makes the next getView clear the selection and
     * then sets it back to -1, so the reset happens once per call to setSelectedOption.
     */
    private int selectedOption = -1;
    private OkHttpClient httpClient;

    /**
     * Callback that receives the form body, the signed URL, the sorted parameter map and the order
     * id when a confirm button is tapped for an open entry.
     */
    public interface BetListener {
        void onBetSubmit(RequestBody requestBody, String requestUrl, Map<String, String> params, String orderId);
    }

    /**
     * Read by both confirm handlers with no null check, so setBetListener must be called before
     * the user can confirm a bet on an entry whose type is 1.
     */
    private BetListener betListener;
    /**
     * The fields from bankerUid down to betIndex are written only by the four choice click
     * handlers and read only by the confirm handlers. They always hold the values of the last
     * choice selected. If nothing was ever selected they are still null, and their values stay
     * after a toggle-off.
     */
    private String bankerUid;
    private String odds;
    private String pos;
    private String moneyType;//=XD?1:2
    private String orderId;
    private String betChoice;
    private String title;
    private String choiceTitle;
    private String betMode;
    private String betIndex;
    /**
     * Bet amount shared by both SeekBars and all four plus/minus buttons. This works because only
     * one bet panel is visible at a time. Each new selection sets it back to 0, and every SeekBar
     * callback copies the bar's value into it.
     */
    private int progress;

    /**
     * The caller passes a one-based position. For example, 1 selects guessInfo index 0 and 3
     * selects index 2.
     */
    public GuessListAdapter(GuessBean bean,Context context,int position){
        this.guessBean=bean;
        this.context=context;
        this.position=position-1;

        // Both the connect and read timeouts are 10 seconds.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Only the value 0 has an effect, and only on the next getView call. Any other value just
     * replaces the pending state.
     */
    public void setSelectedOption(int option) {
        this.selectedOption = option;
    }

    /**
     * Always exactly one row: the single guess entry chosen in the constructor.
     */
    @Override
    public int getCount() {
        return 1;
    }

    /**
     * The index argument is ignored, since the single row always maps to the stored entry.
     */
    @Override
    public Object getItem(int position) {
        return guessBean.getData().getGuessInfo().get(this.position);
    }

    /**
     * Returns the stored guess-list index rather than the row index, which is always 0.
     */
    @Override
    public long getItemId(int position) {
        return this.position;
    }

    /**
     * Uses the view-holder pattern: the first call inflates item_pankou and caches its children in
     * the tag, and later calls reuse them. All text, progress values and listeners are bound again
     * on every call, so the row reflects guessBean as it is at that moment.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only once
        // per inflated view.
        if (view==null){
            view= AppUtils.inflateView(context, R.layout.item_pankou);
            viewHolder=new ViewHolder();
            viewHolder.ll_maoDou_choice1=view.findViewById(R.id.ll_maoDou_choice1);
            viewHolder.ll_maoDou_choice2=view.findViewById(R.id.ll_maoDou_choice2);
            viewHolder.ll_xianDou_choice1=view.findViewById(R.id.ll_xianDou_choice1);
            viewHolder.ll_xianDou_choice2=view.findViewById(R.id.ll_xianDou_choice2);
            viewHolder.ll_xiazhu_maoDou=view.findViewById(R.id.ll_xiazhu_maoDou);
            viewHolder.ll_xiazhu_xianDou=view.findViewById(R.id.ll_xiazhu_xianDou);
            viewHolder.pb_maoDou_choice1=view.findViewById(R.id.pb_maoDou_choice1);
            viewHolder.pb_maoDou_choice2=view.findViewById(R.id.pb_maoDou_choice2);
            viewHolder.pb_xianDou_choice1=view.findViewById(R.id.pb_xianDou_choice1);
            viewHolder.pb_xianDou_choice2=view.findViewById(R.id.pb_xianDou_choice2);
            viewHolder.SeekBar_maoDou=view.findViewById(R.id.SeekBar_maoDou);
            viewHolder.SeekBar_xianDou=view.findViewById(R.id.SeekBar_xianDou);
            viewHolder.img_xianDou_add=view.findViewById(R.id.img_xianDou_add);
            viewHolder.img_xianDou_reduce=view.findViewById(R.id.img_xianDou_reduce);
            viewHolder.img_maoDou_add=view.findViewById(R.id.img_maoDou_add);
            viewHolder.img_maoDou_reduce=view.findViewById(R.id.img_maoDou_reduce);
            viewHolder.tv_xianDou_currentResidue=view.findViewById(R.id.tv_xianDou_currentResidue);
            viewHolder.tv_maoDou_currentResidue=view.findViewById(R.id.tv_maoDou_currentResidue);
            viewHolder.tv_xianDou_win=view.findViewById(R.id.tv_xianDou_win);
            viewHolder.tv_maoDou_win=view.findViewById(R.id.tv_maoDou_win);
            viewHolder.tv_maoDou_choice1=view.findViewById(R.id.tv_maoDou_choice1);
            viewHolder.tv_maoDou_choice2=view.findViewById(R.id.tv_maoDou_choice2);
            viewHolder.tv_xianDou_choice1=view.findViewById(R.id.tv_xianDou_choice1);
            viewHolder.tv_xianDou_choice2=view.findViewById(R.id.tv_xianDou_choice2);
            viewHolder.tv_maoDou_count=view.findViewById(R.id.tv_maoDou_count);
            viewHolder.tv_xianDou_count=view.findViewById(R.id.tv_xianDou_count);
            viewHolder.tv_maoDou_true=view.findViewById(R.id.tv_maoDou_true);
            viewHolder.tv_xianDou_true=view.findViewById(R.id.tv_xianDou_true);
            viewHolder.tv_title_xianDou_choice1=view.findViewById(R.id.tv_title_xianDou_choice1);
            viewHolder.tv_title_xianDou_choice2=view.findViewById(R.id.tv_title_xianDou_choice2);
            viewHolder.tv_title_maoDou_choice1=view.findViewById(R.id.tv_title_maoDou_choice1);
            viewHolder.tv_title_maoDou_choice2=view.findViewById(R.id.tv_title_maoDou_choice2);

            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }

        // A pending reset hides both bet panels, un-highlights all four choices and clears
        // selectedState. The SeekBars and the shared progress keep their values until the next
        // selection sets them to zero.
        if (selectedOption==0){
            viewHolder.ll_xiazhu_maoDou.setVisibility(View.GONE);
            viewHolder.ll_xiazhu_xianDou.setVisibility(View.GONE);
            viewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
            viewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
            viewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
            viewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
            selectedState=0;
            selectedOption=-1;

        }

        // Each pair of bars shares a max equal to the sum of both choices' bet money, and each
        // bar's progress is its own choice's money. For example, bet money 30 and 70 gives a max
        // of 100, with bars at 30 and 70. Each amount is cast to int before the add, so fractions
        // are dropped.
        viewHolder.pb_xianDou_choice1.setMax((int) guessBean.getData().getGuessInfo().get(position).getXd_bet_money_1()+(int) guessBean.getData().getGuessInfo().get(position).getXd_bet_money_2());
        viewHolder.pb_xianDou_choice1.setProgress((int) guessBean.getData().getGuessInfo().get(position).getXd_bet_money_1());

        viewHolder.pb_xianDou_choice2.setMax((int) guessBean.getData().getGuessInfo().get(position).getXd_bet_money_1()+(int) guessBean.getData().getGuessInfo().get(position).getXd_bet_money_2());
        viewHolder.pb_xianDou_choice2.setProgress((int) guessBean.getData().getGuessInfo().get(position).getXd_bet_money_2());

        viewHolder.pb_maoDou_choice1.setMax((int) guessBean.getData().getGuessInfo().get(position).getMd_bet_money_1()+(int) guessBean.getData().getGuessInfo().get(position).getMd_bet_money_2());
        viewHolder.pb_maoDou_choice1.setProgress((int) guessBean.getData().getGuessInfo().get(position).getMd_bet_money_1());

        viewHolder.pb_maoDou_choice2.setMax((int) guessBean.getData().getGuessInfo().get(position).getMd_bet_money_1()+(int) guessBean.getData().getGuessInfo().get(position).getMd_bet_money_2());
        viewHolder.pb_maoDou_choice2.setProgress((int) guessBean.getData().getGuessInfo().get(position).getMd_bet_money_2());
        //选项标题
        viewHolder.tv_title_xianDou_choice1.setText(guessBean.getData().getGuessInfo().get(position).getChoice_1());
        viewHolder.tv_title_xianDou_choice2.setText(guessBean.getData().getGuessInfo().get(position).getChoice_2());
        viewHolder.tv_title_maoDou_choice1.setText(guessBean.getData().getGuessInfo().get(position).getChoice_1());
        viewHolder.tv_title_maoDou_choice2.setText(guessBean.getData().getGuessInfo().get(position).getChoice_2());

        // The same three-way label rule applies to all four choices. A total of 0 or less shows
        // the no-banker text and marks the row not clickable. A total equal to the bet money shows
        // the full text. Anything else shows the odds string after the fixed prefix. The
        // comparison uses exact equality on the getter values.
        if (guessBean.getData().getGuessInfo().get(position).getMd_total_money_1()>0){
            if (guessBean.getData().getGuessInfo().get(position).getMd_total_money_1()==guessBean.getData().getGuessInfo().get(position).getMd_bet_money_1()){
                viewHolder.tv_maoDou_choice1.setText("已下满，快来坐庄吧");
            }else {
                viewHolder.tv_maoDou_choice1.setText("下1返"+guessBean.getData().getGuessInfo().get(position).getMd_odds_1());
            }
        }else {
            viewHolder.tv_maoDou_choice1.setText("暂未有人坐庄");
            viewHolder.ll_maoDou_choice1.setClickable(false);
        }

        if (guessBean.getData().getGuessInfo().get(position).getMd_total_money_2()>0){
            if (guessBean.getData().getGuessInfo().get(position).getMd_total_money_2()==guessBean.getData().getGuessInfo().get(position).getMd_bet_money_2()){
                viewHolder.tv_maoDou_choice2.setText("已下满，快来坐庄吧");
            }else {
                viewHolder.tv_maoDou_choice2.setText("下1返"+guessBean.getData().getGuessInfo().get(position).getMd_odds_2());
            }
        }else {
            viewHolder.tv_maoDou_choice2.setText("暂未有人坐庄");
            viewHolder.ll_maoDou_choice2.setClickable(false);
        }

        if (guessBean.getData().getGuessInfo().get(position).getXd_total_money_1()>0){
            if (guessBean.getData().getGuessInfo().get(position).getXd_total_money_1()==guessBean.getData().getGuessInfo().get(position).getXd_bet_money_1()){
                viewHolder.tv_xianDou_choice1.setText("已下满，快来坐庄吧");
            }else {
                viewHolder.tv_xianDou_choice1.setText("下1返"+guessBean.getData().getGuessInfo().get(position).getXd_odds_1());
            }
        }else {
            viewHolder.tv_xianDou_choice1.setText("暂未有人坐庄");
            viewHolder.ll_xianDou_choice1.setClickable(false);
        }

        if (guessBean.getData().getGuessInfo().get(position).getXd_total_money_2()>0){
            if (guessBean.getData().getGuessInfo().get(position).getXd_total_money_2()==guessBean.getData().getGuessInfo().get(position).getXd_bet_money_2()){
                viewHolder.tv_xianDou_choice2.setText("已下满，快来坐庄吧");
            }else {
                viewHolder.tv_xianDou_choice2.setText("下1返"+guessBean.getData().getGuessInfo().get(position).getXd_odds_2());
            }
        }else {
            viewHolder.tv_xianDou_choice2.setText("暂未有人坐庄");
            viewHolder.ll_xianDou_choice2.setClickable(false);
        }

        //选项的点击监听
        ViewHolder finalViewHolder = viewHolder;
        // Each choice handler repeats the label checks, so a choice with no banker or already full
        // ignores taps whatever its clickable flag is. The listeners capture finalViewHolder
        // because anonymous classes can only read effectively final locals.
        viewHolder.ll_maoDou_choice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guessBean.getData().getGuessInfo().get(position).getMd_total_money_1()<=0||guessBean.getData().getGuessInfo().get(position).getMd_total_money_1()==0||
                        guessBean.getData().getGuessInfo().get(position).getMd_total_money_1()==guessBean.getData().getGuessInfo().get(position).getMd_bet_money_1()) {
                    return;
                }

                // A second tap on the already selected choice un-highlights everything, hides its
                // panel and returns. A tap on a different choice skips this branch and switches
                // the selection directly.
                if (selectedState==1){
                    finalViewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    selectedState=0;
                    finalViewHolder.ll_xiazhu_maoDou.setVisibility(View.GONE);
                    return;
                }
                //选中时的背景
                if (guessBean.getData().getGuessInfo().get(position).getType()==1){

                    finalViewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_sel);
                    finalViewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    selectedState=1;
                    finalViewHolder.ll_xiazhu_maoDou.setVisibility(View.VISIBLE);
                    finalViewHolder.ll_xiazhu_xianDou.setVisibility(View.GONE);

                    //其他值
                    finalViewHolder.tv_maoDou_currentResidue.setText(guessBean.getData().getGuessInfo().get(position).getMd_leftMoney_1()+"");
                    // The SeekBar range runs from 0 to this choice's left money cast to int.
                    // Progress, the count label and the win label all start at zero, so no amount
                    // carries over from an earlier choice.
                    finalViewHolder.SeekBar_maoDou.setMax((int) guessBean.getData().getGuessInfo().get(position).getMd_leftMoney_1());
                    finalViewHolder.tv_maoDou_win.setText("0");
                    finalViewHolder.SeekBar_maoDou.setProgress(0);
                    finalViewHolder.tv_maoDou_count.setText("0");
                    progress=0;
                    // Stores the bet parameters for maoDou choice 1: the order id from getMao_dou,
                    // money type "2", bet choice "1" and bet index "3". The title is the entry's
                    // zero-based index as a string.
                    pos=(guessBean.getData().getGuessInfo().get(position).getMd_pos_1())+"";

                    orderId = guessBean.getData().getGuessInfo().get(position).getMao_dou();

                    moneyType = "2";

                    odds = guessBean.getData().getGuessInfo().get(position).getMd_odds_1();

                    betChoice = "1";

                    bankerUid =guessBean.getData().getGuessInfo().get(position).getMd_banker_uid_1();

                    title = position + "";
                    choiceTitle = guessBean.getData().getGuessInfo().get(position).getChoice_1();
                    betIndex = "3";
                }
            }
        });
        // Same flow as maoDou choice 1, but reads the _2 fields and records selectedState 2, bet
        // choice "2" and bet index "4".
        viewHolder.ll_maoDou_choice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guessBean.getData().getGuessInfo().get(position).getMd_total_money_2()<=0||guessBean.getData().getGuessInfo().get(position).getMd_total_money_2()<=0||
                        guessBean.getData().getGuessInfo().get(position).getMd_total_money_2()==0||guessBean.getData().getGuessInfo().get(position).getMd_total_money_2()==guessBean.getData().getGuessInfo().get(position).getMd_bet_money_2()) {
                    return;
                }
                if (selectedState==2){
                    finalViewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    selectedState=0;
                    finalViewHolder.ll_xiazhu_maoDou.setVisibility(View.GONE);
                    return;
                }

                if (guessBean.getData().getGuessInfo().get(position).getType()==1){
                    finalViewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_sel);
                    finalViewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    selectedState=2;
                    finalViewHolder.ll_xiazhu_maoDou.setVisibility(View.VISIBLE);
                    finalViewHolder.ll_xiazhu_xianDou.setVisibility(View.GONE);

                    //其他值
                    finalViewHolder.tv_maoDou_currentResidue.setText(guessBean.getData().getGuessInfo().get(position).getMd_leftMoney_2()+"");
                    // The SeekBar max comes straight from maoDou left money 2, with no cap from
                    // the stored "Ye" value, unlike the xianDou handlers.
                    finalViewHolder.SeekBar_maoDou.setMax((int) guessBean.getData().getGuessInfo().get(position).getMd_leftMoney_2());
                    finalViewHolder.tv_maoDou_win.setText("0");
                    finalViewHolder.SeekBar_maoDou.setProgress(0);
                    finalViewHolder.tv_maoDou_count.setText("0");
                    pos=(guessBean.getData().getGuessInfo().get(position).getMd_pos_2())+"";
                    progress=0;
                    orderId = guessBean.getData().getGuessInfo().get(position).getMao_dou();
                    moneyType="2";
                    odds = guessBean.getData().getGuessInfo().get(position).getMd_odds_2();
                    betChoice = "2";
                    bankerUid =guessBean.getData().getGuessInfo().get(position).getMd_banker_uid_2();
                    title = position + "";
                    choiceTitle = guessBean.getData().getGuessInfo().get(position).getChoice_2();
                    betIndex = "4";
                }
            }
        });
        // xianDou choice 1 follows the same toggle-then-select flow, recording selectedState 3,
        // money type "1", the order id from getXian_dou and bet index "1".
        viewHolder.ll_xianDou_choice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guessBean.getData().getGuessInfo().get(position).getXd_total_money_1()<=0||guessBean.getData().getGuessInfo().get(position).getXd_total_money_1()==0||
                        guessBean.getData().getGuessInfo().get(position).getXd_total_money_1()==guessBean.getData().getGuessInfo().get(position).getXd_bet_money_1()) {
                    return;
                }
                if (selectedState==3){
                    finalViewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    selectedState=0;
                    finalViewHolder.ll_xiazhu_xianDou.setVisibility(View.GONE);
                    return;
                }

                if (guessBean.getData().getGuessInfo().get(position).getType()==1){
                    finalViewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_sel);
                    finalViewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    selectedState=3;
                    finalViewHolder.ll_xiazhu_xianDou.setVisibility(View.VISIBLE);
                    finalViewHolder.ll_xiazhu_maoDou.setVisibility(View.GONE);

                    //其他值
                    finalViewHolder.tv_xianDou_currentResidue.setText(guessBean.getData().getGuessInfo().get(position).getXd_leftMoney_1()+"");
                    finalViewHolder.tv_xianDou_win.setText("0");
                    // The SeekBar max is the smaller of the left money and the int stored under
                    // "Ye". For example, left money 500 and "Ye" 200 give a max of 200, while left
                    // money 150 and "Ye" 200 give 150.
                    if (SpUtils.getInt(context,"Ye")>=(int) guessBean.getData().getGuessInfo().get(position).getXd_leftMoney_1()){
                        finalViewHolder.SeekBar_xianDou.setMax((int) guessBean.getData().getGuessInfo().get(position).getXd_leftMoney_1());
                    }else {
                        finalViewHolder.SeekBar_xianDou.setMax(SpUtils.getInt(context,"Ye"));
                    }
                    finalViewHolder.SeekBar_xianDou.setProgress(0);
                    finalViewHolder.tv_xianDou_count.setText("0");
                    pos=(guessBean.getData().getGuessInfo().get(position).getXd_pos_1())+"";
                    progress=0;
                    orderId = guessBean.getData().getGuessInfo().get(position).getXian_dou();
                    moneyType="1";
                    odds = guessBean.getData().getGuessInfo().get(position).getXd_odds_1();
                    betChoice = "1";
                    bankerUid =guessBean.getData().getGuessInfo().get(position).getXd_banker_uid_1();
                    title = position + "";
                    choiceTitle = guessBean.getData().getGuessInfo().get(position).getChoice_1();
                    betIndex = "1";
                }



            }
        });
        // xianDou choice 2 mirrors choice 1 with the _2 fields, selectedState 4 and bet choice
        // "2". Its bet index is also set to "1".
        viewHolder.ll_xianDou_choice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guessBean.getData().getGuessInfo().get(position).getXd_total_money_2()<=0||
                        guessBean.getData().getGuessInfo().get(position).getXd_total_money_2()==0||
                        guessBean.getData().getGuessInfo().get(position).getXd_total_money_2()==guessBean.getData().getGuessInfo().get(position).getXd_bet_money_2()) {
                    return;
                }
                if (selectedState==4){
                    finalViewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    selectedState=0;
                    finalViewHolder.ll_xiazhu_xianDou.setVisibility(View.GONE);
                    return;
                }
                if (guessBean.getData().getGuessInfo().get(position).getType()==1){
                    finalViewHolder.ll_maoDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice1.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_maoDou_choice2.setBackgroundResource(R.drawable.guess_optionback_unsel);
                    finalViewHolder.ll_xianDou_choice2.setBackgroundResource(R.drawable.guess_optionback_sel);
                    selectedState=4;
                    finalViewHolder.ll_xiazhu_xianDou.setVisibility(View.VISIBLE);
                    finalViewHolder.ll_xiazhu_maoDou.setVisibility(View.GONE);

                    //其他值
                    finalViewHolder.tv_xianDou_currentResidue.setText(guessBean.getData().getGuessInfo().get(position).getXd_leftMoney_2()+"" );
                    finalViewHolder.tv_xianDou_win.setText("0");
                    // Same cap rule as choice 1, applied to xianDou left money 2.
                    if (SpUtils.getInt(context,"Ye")>=(int) guessBean.getData().getGuessInfo().get(position).getXd_leftMoney_2()){
                        finalViewHolder.SeekBar_xianDou.setMax((int) guessBean.getData().getGuessInfo().get(position).getXd_leftMoney_2());
                    }else {
                        finalViewHolder.SeekBar_xianDou.setMax(SpUtils.getInt(context,"Ye"));
                    }
                    finalViewHolder.SeekBar_xianDou.setProgress(0);
                    finalViewHolder.tv_xianDou_count.setText("0");
                    pos=(guessBean.getData().getGuessInfo().get(position).getXd_pos_2())+"";
                    progress=0;
                    orderId = guessBean.getData().getGuessInfo().get(position).getXian_dou();
                    moneyType="1";
                    odds = guessBean.getData().getGuessInfo().get(position).getXd_odds_2();
                    betChoice = "2";
                    bankerUid =guessBean.getData().getGuessInfo().get(position).getXd_banker_uid_2();
                    title = position + "";
                    choiceTitle = guessBean.getData().getGuessInfo().get(position).getChoice_2();
                    betIndex = "1";
                }

            }
        });


        //progress的监听
        viewHolder.img_xianDou_reduce.setOnClickListener(new View.OnClickListener() {
            // Lowers the amount by one unless it is already 0. setProgress fires
            // onProgressChanged, which refreshes the count and win labels and writes the value
            // back into progress.
            @Override
            public void onClick(View view) {
                if (progress!=0){
                    progress--;
                    finalViewHolder.SeekBar_xianDou.setProgress(progress);
                }
            }
        });
        // Raises the amount by one until it reaches the SeekBar's current max. For example, with
        // max 3 and progress 3 the tap does nothing. The != test relies on progress never going
        // past max, which holds because every SeekBar change copies its clamped value back.
        viewHolder.img_xianDou_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progress!=finalViewHolder.SeekBar_xianDou.getMax()){
                    progress++;
                    finalViewHolder.SeekBar_xianDou.setProgress(progress);
                }
            }
        });
        // Same decrement rule for the maoDou bar. It shares the progress field with the xianDou
        // buttons.
        viewHolder.img_maoDou_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progress!=0){
                    progress--;
                    finalViewHolder.SeekBar_maoDou.setProgress(progress);
                }
            }
        });
        // Same increment rule for the maoDou bar, bounded by its max, which is that choice's
        // maoDou left money.
        viewHolder.img_maoDou_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progress!=finalViewHolder.SeekBar_maoDou.getMax()){
                    progress++;
                    finalViewHolder.SeekBar_maoDou.setProgress(progress);
                }
            }
        });
        viewHolder.SeekBar_xianDou.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The count label always mirrors the bar. The win label is the amount times the
                // selected choice's odds times (1 - discount), truncated to int. For example,
                // amount 10, odds "1.8" and discount 0.1 give 16.2, shown as 16. An odds string
                // that is not a number makes Float.parseFloat throw NumberFormatException.
                finalViewHolder.tv_xianDou_count.setText(i + "");
                // The win label changes only when a xianDou choice (state 3 or 4) is selected. In
                // any other state the xianDou win text keeps its last value.
                if (selectedState == 3) {
                    finalViewHolder.tv_xianDou_win.setText((int) (i * Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getXd_odds_1()) * (1.0F - guessBean.getData().getDiscount())) + "");
                } else if (selectedState == 4) {
                    finalViewHolder.tv_xianDou_win.setText((int) (i * Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getXd_odds_2()) * (1.0F - guessBean.getData().getDiscount())) + "");
                }
                progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start and touch stop repeat the same count, win and progress update with
                // the bar's current value, so the labels match the bar even if no progress change
                // is reported during the drag.
                finalViewHolder.tv_xianDou_count.setText(seekBar.getProgress() + "");
                if (selectedState == 3) {
                    finalViewHolder.tv_xianDou_win.setText((int) (seekBar.getProgress() * Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getXd_odds_1()) * (1.0F - guessBean.getData().getDiscount())) + "");
                } else if (selectedState == 4) {
                    finalViewHolder.tv_xianDou_win.setText((int) (seekBar.getProgress() * Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getXd_odds_2()) * (1.0F - guessBean.getData().getDiscount())) + "");
                }
                progress = seekBar.getProgress();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                finalViewHolder.tv_xianDou_count.setText(seekBar.getProgress() + "");
                if (selectedState == 3) {
                    finalViewHolder.tv_xianDou_win.setText((int) (seekBar.getProgress() * Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getXd_odds_1()) * (1.0F - guessBean.getData().getDiscount())) + "");
                } else if (selectedState == 4) {
                    finalViewHolder.tv_xianDou_win.setText((int) (seekBar.getProgress() * Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getXd_odds_2()) * (1.0F - guessBean.getData().getDiscount())) + "");
                }
                progress = seekBar.getProgress();
            }
        });
        viewHolder.SeekBar_maoDou.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same calculation for the maoDou bar, using maoDou odds 1 or 2 when selectedState
                // is 1 or 2.
                finalViewHolder.tv_maoDou_count.setText(i+"");
                if (selectedState==1){
                    finalViewHolder.tv_maoDou_win.setText((int)(i* Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getMd_odds_1())*(1.0F-guessBean.getData().getDiscount()))+"");
                }else if (selectedState==2){
                    finalViewHolder.tv_maoDou_win.setText((int)(i*Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getMd_odds_2())*(1.0F-guessBean.getData().getDiscount()))+"");

                }
                progress=i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Recomputes the maoDou labels from the bar's value when a drag starts.
                finalViewHolder.tv_maoDou_count.setText(seekBar.getProgress()+"");
                if (selectedState==1){
                    finalViewHolder.tv_maoDou_win.setText((int)(seekBar.getProgress()*Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getMd_odds_1())*(1.0F-guessBean.getData().getDiscount()))+"");
                }else if (selectedState==2){
                    finalViewHolder.tv_maoDou_win.setText((int)(seekBar.getProgress()*Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getMd_odds_2())*(1.0F-guessBean.getData().getDiscount()))+"");

                }
                progress=seekBar.getProgress();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recomputes the maoDou labels from the bar's value when a drag ends, leaving
                // progress equal to the final bar position.
                finalViewHolder.tv_maoDou_count.setText(seekBar.getProgress()+"");
                if (selectedState==1){
                    finalViewHolder.tv_maoDou_win.setText((int)(seekBar.getProgress()*Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getMd_odds_1())*(1.0F-guessBean.getData().getDiscount()))+"");
                }else if (selectedState==2){
                    finalViewHolder.tv_maoDou_win.setText((int)(seekBar.getProgress()*Float.parseFloat(guessBean.getData().getGuessInfo().get(position).getMd_odds_2())*(1.0F-guessBean.getData().getDiscount()))+"");

                }
                progress=seekBar.getProgress();
            }
        });


        //猫豆和血豆的确定按钮的点击事件
        viewHolder.tv_maoDou_true.setOnClickListener(new View.OnClickListener() {
            // The amount sent is read from the count label, not from progress. A label of exactly
            // "0" stops the bet with a toast before any parameters are built.
            @Override
            public void onClick(View view) {
                if (finalViewHolder.tv_maoDou_count.getText().toString().trim().equals("0"))
                {
                    AppUtils.showToast(context,"下注金额不能为0");
                    return;
                }
                // Only entries of type 1 take bets. Any other type shows the closed-or-ended
                // toast.
                if(guessBean.getData().getGuessInfo().get(position).getType()==1){

                    // A TreeMap keeps the keys in ascending order, so any code that walks params
                    // sees them sorted. The bet fields come from the last choice selected, and uid
                    // and cid come from SpUtils.
                    Map<String,String> params = new TreeMap<>();
                    params.put("banker_uid",bankerUid);
                    params.put("odds",odds);
                    params.put("pos",pos);
                    params.put("money_type",moneyType);
                    params.put("order_id",orderId);
                    params.put("money",finalViewHolder.tv_maoDou_count.getText().toString().trim());
                    params.put("bet_index",betIndex);
                    params.put("uid", SpUtils.getString(context,"uid"));
                    params.put("mp_openid",RequestSigner.getInstance().getToken(context));
                    params.put("cid", SpUtils.getString(context,"cid"));
                    // banker_choice is given the same value as bet_choice. The title is the
                    // entry's index string stored by the choice handler.
                    FormBody formBody = new FormBody.Builder()
                            .add("title",title)
                            .add("choice_title",choiceTitle)
                            .add("bet_choice",betChoice)
                            .add("banker_choice",betChoice)
                            .build();

                    // The signed URL is built from params with the "user" and "bet" arguments.
                    // buildSignedUrl is called again to get the URL passed to betListener along
                    // with the same form body, params and orderId.
                    Request request = new Request.Builder()
                            .url(RequestSigner.getInstance().buildSignedUrl(context,"user","bet",params))
                            .post(formBody)
                            .build();

                    //回调监听
                    betListener.onBetSubmit(formBody,RequestSigner.getInstance().buildSignedUrl(context,"user","bet",params),params,orderId);

                }else{
                    AppUtils.showToast(context,"已封盘或结束");
                }
            }
        });
        // Same submit flow for the xianDou panel, taking the amount from the xianDou count label.
        // The money type, bet index and other fields are the ones the xianDou choice handler
        // stored.
        viewHolder.tv_xianDou_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalViewHolder.tv_xianDou_count.getText().toString().trim().equals("0"))
                {
                    AppUtils.showToast(context,"下注金额不能为0");
                    return;
                }
                // Type 1 is again the only state that builds a bet. Other types show the
                // closed-or-ended toast.
                if(guessBean.getData().getGuessInfo().get(position).getType()==1){
                    // The parameter keys are the same as the maoDou submit. Only the money value
                    // and the stored bet fields differ.
                    Map<String,String> params = new TreeMap<>();
                    params.put("banker_uid",bankerUid);
                    params.put("odds",odds);
                    params.put("pos",pos);
                    params.put("money_type",moneyType);
                    params.put("order_id",orderId);
                    params.put("money",finalViewHolder.tv_xianDou_count.getText().toString().trim());
                    params.put("bet_index",betIndex);
                    params.put("uid", SpUtils.getString(context,"uid"));
                    params.put("mp_openid",RequestSigner.getInstance().getToken(context));
                    params.put("cid", SpUtils.getString(context,"cid"));
                    FormBody formBody = new FormBody.Builder()
                            .add("title",title)
                            .add("choice_title",choiceTitle)
                            .add("bet_choice",betChoice)
                            .add("banker_choice",betChoice)
                            .build();

                    // As in the maoDou handler, the signed URL is computed for the request and
                    // again for the callback, which receives the form body, params and orderId.
                    Request request = new Request.Builder()
                            .url(RequestSigner.getInstance().buildSignedUrl(context,"user","bet",params))
                            .post(formBody)
                            .build();

                    //回调监听
                    betListener.onBetSubmit(formBody,RequestSigner.getInstance().buildSignedUrl(context,"user","bet",params),params,orderId);

                }else{
                    AppUtils.showToast(context,"已封盘或结束");
                }

            }
        });

        // The same view comes back with all listeners rebound. Selection state lives in the
        // adapter, not in the view.
        return view;
    }

    /**
     * Holds the row's child views after the first inflation so later getView calls skip
     * findViewById. It is stored as the row view's tag.
     */
    class ViewHolder{
        private LinearLayout ll_maoDou_choice1;
        private LinearLayout ll_maoDou_choice2;
        private LinearLayout ll_xianDou_choice1;
        private LinearLayout ll_xianDou_choice2;
        private LinearLayout ll_xiazhu_maoDou;
        private LinearLayout ll_xiazhu_xianDou;
        private SeekBar SeekBar_maoDou;
        private SeekBar SeekBar_xianDou;
        private ImageView img_xianDou_add;
        private ImageView img_xianDou_reduce;

        private ImageView img_maoDou_add;
        private ImageView img_maoDou_reduce;

        private TextView tv_maoDou_count;
        private TextView tv_xianDou_count;
        private MyProgressBar pb_maoDou_choice1;
        private MyProgressBar pb_maoDou_choice2;
        private MyProgressBar pb_xianDou_choice1;
        private MyProgressBar pb_xianDou_choice2;
        private TextView tv_xianDou_currentResidue;
        private TextView tv_maoDou_currentResidue;
        private TextView tv_xianDou_win;
        private TextView tv_maoDou_win;
        private TextView tv_maoDou_choice1;
        private TextView tv_maoDou_choice2;
        private TextView tv_xianDou_choice1;
        private TextView tv_xianDou_choice2;

        private TextView tv_maoDou_true;
        private TextView tv_xianDou_true;


        private TextView tv_title_xianDou_choice1;
        private TextView tv_title_xianDou_choice2;
        private TextView tv_title_maoDou_choice1;
        private TextView tv_title_maoDou_choice2;
    }

    /**
     * Must be called before the user taps a confirm button on an open entry.
     */
    public void setBetListener(BetListener betListener) {
        this.betListener = betListener;
    }


}
