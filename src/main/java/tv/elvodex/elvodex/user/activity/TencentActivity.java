/*
 * Shows a screen with two selectable tabs and routes taps to web pages opened in WebViewActivity.
 * ButterKnife.bind in onCreate fills the @BindView fields through TencentActivity_ViewBinding,
 * initView registers the activity as the single click listener for six views, and onClick switches
 * on the view id. The selectedTab field is the only state: the two tab text views set it to 1 or 2
 * and swap their highlight styles, and jihuo_btn reads it to decide whether to open a page.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class TencentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.rl_wangka)
    RelativeLayout rl_wangka;
    @BindView(R.id.rl_liuliang)
    RelativeLayout rl_liuliang;
    @BindView(R.id.tv_liuliang_jihuo)
    TextView tv_liuliang_jihuo;
    @BindView(R.id.tv_wangka_jihuo)
    TextView tv_wangka_jihuo;
    @BindView(R.id.jihuo_btn)
    Button jihuo_btn;

    /**
     * Static helper so callers can start this screen with just a Context; it adds no extras, so
     * the screen opens with selectedTab at its initial value of 1.
     */
    public static void start(Context context) {
        Intent intent=new Intent(context, TencentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 1 means tv_wangka_jihuo is selected and 2 means tv_liuliang_jihuo is; it starts at 1 so
     * jihuo_btn has a target before any tab is tapped.
     */
    private int selectedTab=1;

    @Override
    public void initView() {
        back_iv.setOnClickListener(this);
        rl_wangka.setOnClickListener(this);
        rl_liuliang.setOnClickListener(this);
        tv_liuliang_jihuo.setOnClickListener(this);
        tv_wangka_jihuo.setOnClickListener(this);
        jihuo_btn.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tencent;
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle is made for every click, but only the branches that navigate fill it.
        // They set the keys activename, weburl and cid, which reach WebViewActivity through
        // AppUtils.navigateTo.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.jihuo_btn:
                // Only tab 1 leads to a page; with selectedTab at 2 the click reaches break
                // without doing anything.
                if (selectedTab == 1) {
                    bundle.putString("activename", "腾讯王卡激活");
                    bundle.putString("weburl", "http://www.streamsite.example/active/txKingc");
                    bundle.putString("cid", "");
                    AppUtils.navigateTo(this, WebViewActivity.class, bundle);
                }
                break;
            case R.id.rl_wangka:
                bundle.putString("activename", "腾讯王卡订购");
                bundle.putString("weburl", "https://m.10010.com/queen/tencent/streamsite-tab.html?channel=64");
                bundle.putString("cid", "");
                AppUtils.navigateTo(this, WebViewActivity.class, bundle);
                break;
            case R.id.tv_liuliang_jihuo:
                // Sets the state first, then gives this tab the highlight text color and drawable
                // and the other tab the gray ones, so exactly one tab looks selected.
                selectedTab = 2;
                tv_liuliang_jihuo.setTextColor(Color.parseColor("#ff351c"));
                tv_liuliang_jihuo.setBackgroundResource(R.drawable.main_bule_shape_corners);
                tv_wangka_jihuo.setTextColor(Color.parseColor("#5C5C5C"));
                tv_wangka_jihuo.setBackgroundResource(R.drawable.gray_shape_corners);
                break;
            case R.id.tv_wangka_jihuo:
                selectedTab = 1;
                tv_wangka_jihuo.setTextColor(Color.parseColor("#ff351c"));
                tv_wangka_jihuo.setBackgroundResource(R.drawable.main_bule_shape_corners);
                tv_liuliang_jihuo.setTextColor(Color.parseColor("#5C5C5C"));
                tv_liuliang_jihuo.setBackgroundResource(R.drawable.gray_shape_corners);
                break;
            default:
                break;
        }
    }
}
