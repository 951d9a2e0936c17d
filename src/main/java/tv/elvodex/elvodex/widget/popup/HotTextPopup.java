/*
 * Offers quick chat phrases in a popup: a header row with the user's own phrase, then ten fixed
 * phrases. Choosing a phrase posts a MessageEvent with code 25 and the text on the default
 * EventBus, then closes the popup. SpUtils keeps the user's own phrase under the key "hottext".
 * While none is stored, tapping the header opens the edit dialog; once one is saved, tapping it
 * sends that phrase. The edit icon always opens the dialog, which takes 1 to 10 characters after
 * trimming, saves the phrase and rebinds the header.
 */
package tv.elvodex.elvodex.widget.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageEvent;

public class HotTextPopup extends PopupWindow {

    private ListView listView;

    private ArrayAdapter<String> hotTextAdapter;

    private String selectedText;

    private Activity activity;
    private Context context;

    private String hotText;

    private TextView hotTextView;

    private ImageView editIcon;

    private GuardCallback callback;

    /**
     * Backing list of the ArrayAdapter. defaultHotTexts appends to it, so after one initView it
     * holds the ten phrases.
     */
    private ArrayList<String> hotTexts = new ArrayList<>();
    /**
     * The edit dialog opened last. Each showCustomDialog replaces it, and dismissDialog acts only
     * on this one.
     */
    Dialog dialog;

    public HotTextPopup(Context context, GuardCallback callback) {
        this.context = context;
        // The cast happens at once, so a context that is not an Activity fails with
        // ClassCastException during construction.
        this.activity = (Activity) context;
        this.callback = callback;
        // initView must run first, because bindListeners attaches to listView and editIcon, which
        // initView creates.
        initView();
        bindListeners();
    }

    private void initView() {
        // Any failure while inflating or configuring is rethrown unchecked, so construction fails
        // instead of leaving a half-built popup.
        try {

            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
            View headerView = LayoutInflater.from(context).inflate(R.layout.layout_popu_hottext, null);
            hotTextView = (TextView) headerView.findViewById(R.id.user_define_hottext);
            editIcon = (ImageView) headerView.findViewById(R.id.edit_hottext);
            listView = (ListView) rootView.findViewById(R.id.listview);
            hotTextAdapter = new ArrayAdapter<>(context, R.layout.hot_item, defaultHotTexts());
            listView.setAdapter(hotTextAdapter);

            setContentView(rootView);
            // getDimension returns pixels as a float and the cast truncates, so 300.7 px becomes
            // 300.
            setWidth((int) activity.getResources().getDimension(R.dimen.wh200_0dimens200_0dp));
            setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);

            setAnimationStyle(R.style.player_hot_text_anim_style);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable()); // 点击外面消失
            setTouchable(true); // 设置popupwindow可点击
            setClippingEnabled(false);
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // The header takes row 0, so each list position is one above its index in hotTexts,
            // and the header's row has a null item.
            listView.addHeaderView(headerView);

            hotText = SpUtils.getString(context, "hottext");
            // An empty stored value means no phrase has been saved. The header then shows the red
            // 自定义 label and opens the dialog on tap.
            if (hotText.equals("")) {
                hotTextView.setText("自定义");
                hotTextView.setTextColor(Color.parseColor("#FFFF0000"));
                editIcon.setVisibility(View.VISIBLE);
                bindCustomClick();
            } else {
                hotTextView.setText(hotText);
                editIcon.setVisibility(View.VISIBLE);
                bindHotTextClick(hotText);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the header offset. The header row's null item
                // becomes the string "null" through concatenation, so it is filtered out before
                // posting, while the popup still closes.
                selectedText = listView.getItemAtPosition(position) + "";
                if (!selectedText.equals("null")) {
                    EventBus.getDefault().post(new MessageEvent(25, selectedText));
                }
                dismiss();
            }
        });

        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog();
            }
        });
    }

    /**
     * Appends to the shared field instead of building a new list, so a second call would add every
     * phrase again.
     */
    private ArrayList<String> defaultHotTexts() {
        hotTexts.add("66666666");
        hotTexts.add("23333333");
        hotTexts.add("不作就不会死");
        hotTexts.add("不要怂，就是干！");
        hotTexts.add("色情主播，我要报警了！");
        hotTexts.add("我要报警了！");
        hotTexts.add("瞬间爆炸");
        hotTexts.add("BGM好评");
        hotTexts.add("演得不错");
        hotTexts.add("然并卵");
        return hotTexts;
    }

    /**
     * Builds a new dialog on every call to edit the user's own phrase. Back and outside touches
     * cannot close it; only its buttons or dismissDialog can.
     */
    public void showCustomDialog() {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.userdefine_hottext_dialog, null);
        Button cancle = (Button) dialogView.findViewById(R.id.define_hottext_cancle);
        Button ok = (Button) dialogView.findViewById(R.id.define_hottext_ok);
        final EditText et = (EditText) dialogView.findViewById(R.id.user_define_et);
        final ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.hottext_dialog_scroll_view);
        //创建dialog
        dialog = new Dialog(context, R.style.custom_dlg);
        // 去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 清除flag
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置软键盘状态
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final Activity hostActivity = (Activity) context;
        // The dialog content is sized from the activity's display at 43% of the width by 46% of
        // the height. A 1920 by 1080 display gives 825 by 496 pixels after truncation.
        float dialogWidth = ((float) hostActivity.getWindowManager().getDefaultDisplay().getWidth());
        float dialogHeight = ((float) hostActivity.getWindowManager().getDefaultDisplay().getHeight());
        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕的高度
        final int screenHeight = dm.heightPixels;
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams((int) (dialogWidth * 0.43f), (int) (dialogHeight * 0.46f)));
        //在界面上添加view的监听器
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取屏幕在窗口部分的位置
                Rect r = new Rect();
                dialogView.getWindowVisibleDisplayFrame(r);
                //计算出可见屏幕的高度
                int displayHeight = r.bottom;
                //获得屏幕高度与可见屏幕高度之间的差距
                int calc = screenHeight - displayHeight;
                // A gap above 150 pixels counts as the soft keyboard being open. With a 1080-pixel
                // screen and a visible frame ending at 700, calc is 380 and the ScrollView jumps
                // to its bottom; otherwise it goes back to the top.
                if (calc > 150) {
                    //屏幕界面出现了键盘
                    scrollView.setOnTouchListener(new android.view.View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    //滚动布局到底部，然后不可点击滚动
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    // The last listener returns true, so the ScrollView consumes every touch and
                    // cannot be dragged; only these fullScroll calls move it.
                    scrollView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                } else {
                    //屏幕界面键盘隐去
                    scrollView.setOnTouchListener(new android.view.View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    //如果键盘隐去ScrollView上移去除距离
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    scrollView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            }
        });
        cancle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotTextView.clearFocus();
                dialog.dismiss();
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so spaces alone count as empty and the length limit
                // applies to the trimmed text.
                String content = et.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("自定义热词不能为空，请重新输入！");
                } else {
                    // length() counts UTF-16 units, so ten Chinese characters pass and eleven
                    // letters do not. On either rejection a toast is shown and the dialog stays
                    // open.
                    if (content.length() <= 10) {
                        hotTextView.setText(content);
                        // The text "null" is shown but neither stored nor bound, matching the
                        // filter used when phrases are posted.
                        if (!content.equals("null")) {
                            SpUtils.putString(context, "hottext", content);
                            bindHotTextClick(content);
                        }
                        dialog.dismiss();
                        dialog.cancel();
                    } else {
                        ToastUtils.showShort("自定义热词长度不能超过10个字符");
                    }
                }
                // Runs after every OK tap, accepted or not, so onGuardClose is called even when
                // the input was rejected.
                hotTextView.clearFocus();
                callback.onGuardClose();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Replaces any earlier header click handler. The phrase is captured when bound, so a newly
     * saved phrase needs a rebind, as the OK handler does.
     */
    private void bindHotTextClick(final String str) {
        hotTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!str.equals("null")) {
                    EventBus.getDefault().post(new MessageEvent(25, str));
                }
                dismiss();
            }
        });
    }

    private void bindCustomClick() {
        hotTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog();
            }
        });
    }

    /**
     * 销毁dialog，如果有的话
     */
    public void dismissDialog() {
        // Closes the popup only together with a dialog that is showing. If no dialog is open,
        // nothing happens and the popup stays.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dismiss();
        }
    }
}
