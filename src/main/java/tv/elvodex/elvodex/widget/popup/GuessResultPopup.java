/*
 * Builds a wrap-content popup that lists, for three guessing entries held in a BankerCloseBean,
 * the theme title and chosen result of each entry whose choice is "1" or "2". Both constructors
 * store their arguments and then call initViews, which inflates the layout, configures the window
 * and fills the rows, and then setListeners, which attaches the confirm button to this listener.
 * The layout holds three row pairs: guessResult1/2 for the zero entry, guessResult3/4 for the one
 * entry and guessResult5/6 for the two entry. Pairs for entries that do not count are set GONE, so
 * the remaining rows close up.
 */
package tv.elvodex.elvodex.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BankerCloseBean;
import tv.elvodex.elvodex.bean.PlayerInfo;

public class GuessResultPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private PlayerInfo playerInfo;
    private BankerCloseBean bankerCloseBean;
    private AudioManager audioManager;
    private int spareCounter = 0;
    private int spareInt;
    private View contentView;
    /**
     * Read once by initViews. It stays false unless the four-argument constructor is used.
     */
    private boolean fullScreen;
    private TextView guessResult1;
    private TextView guessResult2;
    private TextView guessResult3;
    private TextView guessResult4;
    private TextView guessResult5;
    private TextView guessResult6;
    private TextView sureButton;
    private ContentResolver contentResolver;
    private Window window;

    /**
     * Leaves fullScreen false, so initViews keeps clipping on and applies no system UI flags to
     * the popup's view.
     */
    public GuessResultPopup(Context context, PlayerInfo playerInfo, BankerCloseBean bankerCloseBean) {
        this.context = context;
        this.playerInfo = playerInfo;
        this.bankerCloseBean = bankerCloseBean;
        initViews();
        setListeners();
    }

    public GuessResultPopup(Context context, PlayerInfo playerInfo, BankerCloseBean bankerCloseBean, boolean fullScreen) {
        this.context = context;
        this.playerInfo = playerInfo;
        this.bankerCloseBean = bankerCloseBean;
        // Must be assigned before initViews runs, because initViews reads fullScreen only once
        // while configuring the window; changing it afterwards has no effect.
        this.fullScreen = fullScreen;
        initViews();
        setListeners();
    }

    private void setListeners() {
        sureButton.setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    private void initViews() {

        // Inflated with no parent, so the root's layout params are not resolved against a parent;
        // the popup's own size comes from the setWidth and setHeight calls below.
        contentView = LayoutInflater.from(context).inflate(R.layout.guessresult_popwindow, null);

        guessResult1 = contentView.findViewById(R.id.guess_result1);
        guessResult2 = contentView.findViewById(R.id.guess_result2);
        guessResult3 = contentView.findViewById(R.id.guess_result3);
        guessResult4 = contentView.findViewById(R.id.guess_result4);
        guessResult5 = contentView.findViewById(R.id.guess_result5);
        guessResult6 = contentView.findViewById(R.id.guess_result6);

        sureButton = contentView.findViewById(R.id.result_sure);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置进入，退出动画
        setAnimationStyle(R.style.player_setting_anim_style);


        // Focusable, so the popup takes input focus and receives the back key while shown.
        setFocusable(true);
        //点击弹窗外其他地方关闭弹窗
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corners_1));
        setTouchable(true);

        if (fullScreen) {
            // With clipping off, the window may extend into the area the system bars use. The
            // flags put the popup's own view into fullscreen, hidden-navigation immersive mode.
            setClippingEnabled(false);

            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏--横屏状态导航栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }


        // Each branch depends on which of the three entries counts, meaning its choice is exactly
        // "1" or "2". Because equals is called on each getChoice() result, every entry and its
        // choice must be non-null. Example: zero "1", one "0", two "2" takes the outer else and
        // then its inner else, which fills rows 1-2 and 5-6 and hides 3-4.
        if ((!bankerCloseBean.getContent().getZero().getChoice().equals("1"))&&(!bankerCloseBean.getContent().getZero().getChoice().equals("2"))) {
            if (!bankerCloseBean.getContent().getOne().getChoice().equals("1")&&(!bankerCloseBean.getContent().getOne().getChoice().equals("2"))) {
                // Only entry two counts, so its title and result go into rows 5-6 and the other
                // four rows are hidden.
                if (bankerCloseBean.getContent().getTwo().getChoice().equals("1")||(bankerCloseBean.getContent().getTwo().getChoice().equals("2"))) { //问题3猜中
                    guessResult5.setText("主题3：" + bankerCloseBean.getContent().getTwo().getTheme_title());
                    guessResult6.setText("结果：" + bankerCloseBean.getContent().getTwo().getChoice_title());
                    guessResult3.setVisibility(View.GONE);
                    guessResult4.setVisibility(View.GONE);
                    guessResult1.setVisibility(View.GONE);
                    guessResult2.setVisibility(View.GONE);
                }
            } else {   //问题2猜中了
                // Entry one counts and two does not: rows 3-4 get entry one, and rows 1-2 and 5-6
                // are hidden.
                if (!bankerCloseBean.getContent().getTwo().getChoice().equals("1")&&(!bankerCloseBean.getContent().getTwo().getChoice().equals("2"))) { //3错了

                    guessResult3.setText("主题2：" + bankerCloseBean.getContent().getOne().getTheme_title());
                    guessResult4.setText("结果：" + bankerCloseBean.getContent().getOne().getChoice_title());
                    guessResult5.setVisibility(View.GONE);
                    guessResult6.setVisibility(View.GONE);
                    guessResult1.setVisibility(View.GONE);
                    guessResult2.setVisibility(View.GONE);
                } else { //3 也对了

                    // Entries one and two both count, so only rows 1-2 for entry zero are hidden.
                    guessResult3.setText("主题2：" + bankerCloseBean.getContent().getOne().getTheme_title());
                    guessResult4.setText("结果：" + bankerCloseBean.getContent().getOne().getChoice_title());
                    guessResult5.setText("主题3：" + bankerCloseBean.getContent().getTwo().getTheme_title());
                    guessResult6.setText("结果：" + bankerCloseBean.getContent().getTwo().getChoice_title());
                    guessResult1.setVisibility(View.GONE);
                    guessResult2.setVisibility(View.GONE);


                }


            }
        } else { //1问题对了
            // Entry zero counts, so rows 1-2 get its title and result in all four cases below;
            // only the pairs for entries one and two vary.
            if (!bankerCloseBean.getContent().getOne().getChoice().equals("1")&&(!bankerCloseBean.getContent().getOne().getChoice().equals("2"))) {
                if (!bankerCloseBean.getContent().getTwo().getChoice().equals("1")&&(!bankerCloseBean.getContent().getTwo().getChoice().equals("2"))) { //23问都没对
                    guessResult1.setText("主题1：" + bankerCloseBean.getContent().getZero().getTheme_title());
                    guessResult2.setText("结果：" + bankerCloseBean.getContent().getZero().getChoice_title());
                    guessResult3.setVisibility(View.GONE);
                    guessResult4.setVisibility(View.GONE);
                    guessResult5.setVisibility(View.GONE);
                    guessResult6.setVisibility(View.GONE);
                } else { //问题3猜中
                    guessResult1.setText("主题1：" + bankerCloseBean.getContent().getZero().getTheme_title());
                    guessResult2.setText("结果：" + bankerCloseBean.getContent().getZero().getChoice_title());
                    guessResult5.setText("主题3：" + bankerCloseBean.getContent().getTwo().getTheme_title());
                    guessResult6.setText("结果：" + bankerCloseBean.getContent().getTwo().getChoice_title());
                    guessResult3.setVisibility(View.GONE);
                    guessResult4.setVisibility(View.GONE);
                }
            } else {   //问题2猜中了
                if (!bankerCloseBean.getContent().getTwo().getChoice().equals("1")&&(!bankerCloseBean.getContent().getTwo().getChoice().equals("2"))) { //3错了

                    guessResult1.setText("主题1：" + bankerCloseBean.getContent().getZero().getTheme_title());
                    guessResult2.setText("结果：" + bankerCloseBean.getContent().getZero().getChoice_title());
                    guessResult3.setText("主题2：" + bankerCloseBean.getContent().getOne().getTheme_title());
                    guessResult4.setText("结果：" + bankerCloseBean.getContent().getOne().getChoice_title());
                    guessResult5.setVisibility(View.GONE);
                    guessResult6.setVisibility(View.GONE);
                } else {


                    guessResult1.setText("主题1：" + bankerCloseBean.getContent().getZero().getTheme_title());
                    guessResult2.setText("结果：" + bankerCloseBean.getContent().getZero().getChoice_title());
                    guessResult3.setText("主题2：" + bankerCloseBean.getContent().getOne().getTheme_title());
                    guessResult4.setText("结果：" + bankerCloseBean.getContent().getOne().getChoice_title());
                    // All three entries count, so nothing is hidden and all six rows keep their
                    // default visibility.
                    guessResult5.setText("主题3：" + bankerCloseBean.getContent().getTwo().getTheme_title());
                    guessResult6.setText("结果：" + bankerCloseBean.getContent().getTwo().getChoice_title());



                }


            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
