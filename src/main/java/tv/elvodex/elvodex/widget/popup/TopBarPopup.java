/*
 * Shows a full-width top bar popup for the player with back, room list, definition, setting and
 * share controls, and sends their clicks to a MyOnHorControllListener built on the PlayerActivity.
 * One onClick handles every click by switching on the view id. Back dismisses the popup before
 * forwarding, while share and the sub layout take clicks but do nothing with them.
 */
package tv.elvodex.elvodex.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.view.mediacontroll.HorMediaControllView;
import tv.elvodex.elvodex.view.mediacontroll.listener.MyOnHorControllListener;

@Deprecated
public class TopBarPopup extends PopupWindow implements View.OnClickListener{
    private Context context;
    HorMediaControllView mediaController;

    ImageView backButton, settingButton, shareButton;
    TextView roomListText, highDefinitionText;
    LinearLayout subLayout, spareLayout;
    TextView spareText;

    MyOnHorControllListener controlListener;

    public TopBarPopup(Context mContext) {
        super(mContext);
        context = mContext;
        initView();
    }

    public TopBarPopup(Context mContext, HorMediaControllView mhorMediaController) {
        super(mContext);
        context = mContext;
        mediaController = mhorMediaController;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_popu_player_top_bar, null);
        // The context must be a PlayerActivity, or this cast throws and the popup cannot be built.
        controlListener = new MyOnHorControllListener((PlayerActivity) context);

        backButton = (ImageView) view.findViewById(R.id.back_iv);

        subLayout = (LinearLayout) view.findViewById(R.id.rl_sub);
        roomListText = (TextView) view.findViewById(R.id.tv_room_list);
        highDefinitionText = (TextView) view.findViewById(R.id.tv_high_definition);
        settingButton = (ImageView) view.findViewById(R.id.img_btn_setting);
        shareButton = (ImageView) view.findViewById(R.id.img_btn_share);

        // 点击事件
        backButton.setOnClickListener(this);
        subLayout.setOnClickListener(this);
        roomListText.setOnClickListener(this);

        highDefinitionText.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        setContentView(view);
        // Full screen width but only as tall as the bar's content.
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as the back key while it shows.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.v("Tobin", "onDismiss");
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Dismissed before onHorClickBack so the bar is gone before the back action runs.
                if (controlListener != null) {
                    dismiss();
                    controlListener.onHorClickBack();
                }
                break;

            case R.id.tv_room_list:
                if (controlListener != null) {
                    controlListener.onHorRecommendList();
                }
                break;

            case R.id.img_btn_setting:
                if (controlListener != null) {
                    controlListener.onHorSettingModel();
                }
                break;

            case R.id.tv_high_definition:
                if(controlListener!=null){
                    controlListener.onHorSettingChannel();
                }
                break;
            // Share and the sub layout have this class as click listener but no action.
            case R.id.img_btn_share:
                break;
            case R.id.rl_sub:
                break;
            default:
                break;
        }
    }


}
