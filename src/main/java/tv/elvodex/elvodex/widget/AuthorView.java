/*
 * Shows a player profile panel: nickname, room name and number, level, eggs, followers, avatar and
 * an editable personal text. setPlayerInfo stores the bean and fills the views; the personal text
 * is shown with a pen icon added at the end. When the text field gains focus, the icon version is
 * replaced by the raw content, and when it loses focus the current text goes to EditDoneListener.
 * A click on the panel outside the close button clears that focus and hides the keyboard, while
 * the close button hides the whole panel.
 */
package tv.elvodex.elvodex.widget;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.elvodex.common.TextViewUtils.DrawableSpan;
import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerBean_t;

public class AuthorView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private ImageView headImage;
    private ImageView closeButton;
    private ImageView icon;
    private TextView nicknameView;
    private TextView levelView;
    private TextView roomNameView;
    private TextView roomNumberView;
    private TextView eggsView;
    private TextView followersView;
    private EditText personalityEdit;
    private String personalityText;
    private EditDoneListener editDoneListener;
    private PlayerBean_t playerInfo;

    public PlayerBean_t getPlayerInfo() {
        return playerInfo;
    }

    /**
     * The bean must not be null, because fillPlayerInfo calls getData on it straight away.
     */
    public void setPlayerInfo(PlayerBean_t playerInfo) {
        this.playerInfo = playerInfo;
        fillPlayerInfo();
    }

    public EditDoneListener getEditDoneOnClickListener() {
        return editDoneListener;
    }

    public void setEditDoneOnClickListener(EditDoneListener editDoneListener) {
        this.editDoneListener = editDoneListener;
    }

    public AuthorView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public AuthorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public AuthorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public AuthorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        bindListeners();
    }

    private void initViews() {
        // The root click listener is set before inflating. Clicks on the panel background
        // therefore reach onClick with the root's id rather than close_iv.
        setOnClickListener(this);
        inflate(context, R.layout.author_pw, this);

        headImage = (ImageView) findViewById(R.id.author_head);
        closeButton = (ImageView) findViewById(R.id.close_iv);
        nicknameView = (TextView) findViewById(R.id.nickname);
        levelView = (TextView) findViewById(R.id.level);
        roomNameView = (TextView) findViewById(R.id.room_name);
        roomNumberView = (TextView) findViewById(R.id.room_number);

        personalityEdit = (EditText) findViewById(R.id.personality);

        eggsView = (TextView) findViewById(R.id.eggs_tv);
        followersView = (TextView) findViewById(R.id.followers_tv);

        // Acts only when playerInfo, its data and its detail all exist. Gaining focus swaps the
        // icon text for the plain content so the user edits without the icon. Losing focus reports
        // whatever text is in the field, without restoring the icon.
        personalityEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (playerInfo != null
                        && playerInfo.getData() != null
                        && playerInfo.getData().getDetail() != null) {
                    if (hasFocus) {
                        AuthorView.this.personalityEdit.setText(playerInfo.getData().getDetail().getContent());
                    } else {
                        if (editDoneListener != null) {
                            editDoneListener.onEditDone(personalityEdit.getText().toString());
                        }

                    }
                }
            }
        });
    }

    // 个性签名
    private void showPersonality(String spannableString) {
        if (spannableString == null) {
            spannableString = "";
        }
        SpannableStringBuilder personalitySpannableBuilder = new SpannableStringBuilder(spannableString);
        Drawable drawableEdit = this.context.getResources().getDrawable(R.drawable.icon_pen);
        spannableString = spannableString + "pen";
        Pattern aPattern = Pattern.compile("pen");
        Matcher matcher = aPattern.matcher(spannableString);
        drawableEdit.setBounds(0, 0, 70, 70);
        DrawableSpan drawableSpan = new DrawableSpan(drawableEdit, DynamicDrawableSpan.ALIGN_BOTTOM);
        SpannableString spannable = new SpannableString(spannableString);
        while (matcher.find()) {
            spannable.setSpan(drawableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        personalitySpannableBuilder.append(spannable);
        personalityEdit.setText(spannable);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    public void setPersonality(String personality) {
        if (personalityEdit != null) {
            showPersonality(personality);
        }
    }

    /**
     * Does nothing when the data or detail is missing, and the views keep whatever they showed
     * before.
     */
    private void fillPlayerInfo() {
        if (playerInfo.getData() != null) {
            if (playerInfo.getData().getDetail() != null) {
                PlayerBean_t.DataBean.DetailBean detailBean = playerInfo.getData().getDetail();
                nicknameView.setText(detailBean.getNickname());

                roomNameView.setText(detailBean.getChannel_name());

                roomNumberView.setText(getContext().getString(R.string.room__column) + detailBean.getRoom_number());//房间

                levelView.setText("Lv:" + detailBean.getLevel());

                eggsView.setText("" + detailBean.getEggs());

                followersView.setText(detailBean.getFollow());

                // The default avatar shows while loading and on failure. The image goes through
                // AvatarTransform and is cached on disk in both original and transformed forms.
                Glide.with(context).load(playerInfo.getData().getDetail().getHead_img())
                        .placeholder(R.drawable.avatar_default)
                        .error(R.drawable.avatar_default)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransform(context)})
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(headImage);

                // Run last, so the field ends up showing the icon version of the content rather
                // than raw text.
                showPersonality(detailBean.getContent());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing focus fires the focus listener's blur branch, which sends the edited text to
        // EditDoneListener. The keyboard is then hidden using the field's window token.
        if (v.getId() != R.id.close_iv) {
            personalityEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(personalityEdit.getWindowToken(), 0);
        } else {
            setVisibility(GONE);
        }
    }

    public interface EditDoneListener {
        void onEditDone(String string);
    }
}
