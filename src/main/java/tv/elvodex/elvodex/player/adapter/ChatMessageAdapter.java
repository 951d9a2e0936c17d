/*
 * Turns each ChatMessageBean in a list into a row for an AdapterView, using one of three row
 * layouts chosen by the bean's type: an ordinary chat line, a follow reminder or a chat reminder.
 * getView inflates a row or reuses one, stores the bean as a view tag and calls a holder, whose
 * bind or showMessage reads that tag back and fills the views. For ordinary lines, showMessage
 * switches on the message code (speech, gifts, beans, treasure box, system notice, join, follow,
 * upgrade). It first hides every badge view, then shows the badges each case needs and builds
 * styled text from spans, emoji bitmaps and gift icons. Clicks on the container, the content or
 * the fan-club name all go to one shared listener, which passes the tagged object on to an
 * optional MessageClickListener.
 */
package tv.elvodex.elvodex.player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.elvodex.common.TextViewUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.CircleImageView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.ChatMessageBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.UserLevelConfig;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Set by getView to the holder of the row being bound, just before showMessage runs, so inside
     * that call this field and the holder's own this are the same object.
     */
    private ViewHolder viewHolder;

    private MessageClickListener messageListener;
    private Context context;
    private List<ChatMessageBean> messages;
    /**
     * Read on every bind and passed to showMessage, so a change shows only on rows bound after it,
     * for example after notifyDataSetChanged.
     */
    private boolean darkTheme;

    //当前登录用户id
    private String currentUserId = "";
    /**
     * Like remindHolder, overwritten on every getView call for its row type and used only within
     * that call; the holder that lasts is the one kept as a tag on the row view.
     */
    private ReminderFollowHolder followHolder;
    private ReminderChatHolder remindHolder;
    private int lastPosition = -1;


    /**
     * The caller's list object is stored as is, so later changes to it appear here once the view
     * is asked to refresh. The user id is read once, and join, follow and speech rows compare it
     * with each sender's uid to mark the current user's own messages.
     */
    public ChatMessageAdapter(Context context, List<ChatMessageBean> messages) {
        this.context = context;
        this.messages = messages;
        //默认不使用暗色样式
        darkTheme = false;
        currentUserId = SpUtils.getString(context, "uid");
    }


    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    /**
     * With no listener set, clickListener returns at once, so taps on rows do nothing.
     */
    public void setMessageListener(MessageClickListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Callbacks for taps on a row. Follow reminders pass their message, chat reminders pass
     * nothing, content taps pass the message and fan-name taps pass the Fans object stored on that
     * view.
     */
    public interface MessageClickListener {

        void onFollowClick(ChatMessageBean message);

        void onEnterRoomClick();

        void onMessageClick(ChatMessageBean message);

        void onFansClick(ChatMessageBean.Fans fans);
    }

    /**
     * A single instance is shared by every row. It works out what was tapped from the view id and
     * gets the data from the view's tag, so the tag must be set before a tap can happen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (messageListener == null || v == null) return;
            switch (v.getId()) {
                case R.id.container:
                    // A container belongs to either reminder layout. Type 1 rows are follow
                    // reminders and get onFollowClick; anything else, in practice a type 2 chat
                    // reminder, gets onEnterRoomClick.
                    if (((ChatMessageBean) v.getTag()).getType() == 1) {
                        messageListener.onFollowClick((ChatMessageBean) v.getTag());
                    } else {
                        messageListener.onEnterRoomClick();
                    }
                    break;
                case R.id.tvContent:
                    messageListener.onMessageClick((ChatMessageBean) v.getTag());
                    break;
                // fans_nick gets its tag only when a fan badge is shown. If it was never tagged,
                // getTag returns null and the listener receives null.
                case R.id.fans_nick:
                    messageListener.onFansClick((ChatMessageBean.Fans) v.getTag());
                    break;
            }
        }
    };


    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows; getItem and getItemViewType
        // have no such check.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when messages are added or removed in front of
        // a row.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type picks the layout in getView: 0 for a chat line, 1 for a follow
        // reminder, 2 for a chat reminder. Any other value falls into getView's default branch.
        return messages.get(position).getType();
    }

    private static PositionListener positionListener;

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    public static void setPositionListener(PositionListener listener) {
        positionListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read first because it decides which layout and which tag key to check on the recycled
        // view.
        int viewType = getItemViewType(position);
        final ChatMessageBean msg = (ChatMessageBean) getItem(position);

        switch (viewType) {
            case 1:
                // Each row type stores its holder under its own tag key. A recycled view built for
                // another type lacks this key and is replaced by a new inflation instead of being
                // bound with the wrong holder.
                if (convertView == null || convertView.getTag(R.integer.type_follow) == null) {
                    convertView = View.inflate(context, R.layout.streamer_follow_button, null);
                    followHolder = new ReminderFollowHolder();

                    followHolder.label = (TextView) convertView.findViewById(R.id.tv_follow);
                    followHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    followHolder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                    followHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
                    // The message is stored on the container here and again on every bind. bind
                    // reads it back from this tag, and the click listener reads it too.
                    followHolder.container.setTag(msg);
                    convertView.setTag(R.integer.type_follow, followHolder);
                } else {
                    followHolder = (ReminderFollowHolder) convertView.getTag(R.integer.type_follow);
                }
                // Runs on both fresh and reused views, so a reused row always points at the
                // current message before bind reads it.
                followHolder.container.setTag(msg);
                followHolder.bind(context);
                // Set on every bind, so a reused view keeps forwarding taps with whatever message
                // is now on its tag.
                followHolder.container.setOnClickListener(clickListener);
                break;

            case 2:
                if (convertView == null || convertView.getTag(R.integer.type_remind_chat) == null) {
                    // Chat reminders use the same layout as follow reminders, but their holder
                    // sits under a different tag key, so the two types never share a recycled
                    // view.
                    convertView = View.inflate(context, R.layout.streamer_follow_button, null);
                    remindHolder = new ReminderChatHolder();
                    remindHolder.label = (TextView) convertView.findViewById(R.id.tv_follow);
                    remindHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    remindHolder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                    remindHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
                    remindHolder.container.setTag(msg);
                    convertView.setTag(R.integer.type_remind_chat, remindHolder);
                } else {
                    remindHolder = (ReminderChatHolder) convertView.getTag(R.integer.type_remind_chat);
                }
                remindHolder.container.setTag(msg);
                remindHolder.bind(context);
                remindHolder.container.setOnClickListener(clickListener);
                break;

            case 0:
                // Chat lines are checked under the type_message key, so only rows inflated from
                // chat_item_messageadapter are reused here.
                if (convertView == null || convertView.getTag(R.integer.type_message) == null) {
                    viewHolder = new ViewHolder();
                    convertView = View.inflate(context, R.layout.chat_item_messageadapter, null);
                    viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                    //粉丝团名称
                    viewHolder.fans_nick = (TextView) convertView.findViewById(R.id.fans_nick);
                    //welcome的提醒
                    viewHolder.tvWelcome = (TextView) convertView.findViewById(R.id.tv_welcome);
                    //用户级别表示
                    viewHolder.user_rank_img = (ImageView) convertView.findViewById(R.id.user_rank_img);
                    //身份标识（房管、主播、自己）
                    viewHolder.admin_iv = (ImageView) convertView.findViewById(R.id.admin_iv);
                    viewHolder.barrage_guard = (ImageView) convertView.findViewById(R.id.barrage_guard);
                    //粉丝级别
                    viewHolder.fan_level = (RelativeLayout) convertView.findViewById(R.id.fan_level);
                    viewHolder.llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);

                    viewHolder.chat_ll = (RelativeLayout) convertView.findViewById(R.id.rl_parent);

                    viewHolder.barrage_parent = (LinearLayout) convertView.findViewById(R.id.hor);
                    convertView.setTag(R.integer.type_message, viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag(R.integer.type_message);
                }
                lastPosition = position;
                Log.v(getClass().getSimpleName(), "current position" + position);
                // The message tag must be set before showMessage, which reads it back and returns
                // early unless it holds a ChatMessageBean; the click listener reads the same tag.
                viewHolder.tvContent.setTag(msg);
                viewHolder.tvContent.setOnClickListener(clickListener);
                viewHolder.fans_nick.setOnClickListener(clickListener);
                // Callbacks started during this call compare this tag with their own message
                // later, so a row reused for another message before a gift icon loads is not
                // overwritten.
                viewHolder.showMessage(context, darkTheme, position);
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Views of a follow-reminder row. bind draws the follow state and the sender's avatar from the
     * message on the container tag.
     */
    public final class ReminderFollowHolder {
        public CircleImageView avatar;
        public TextView label;
        public ImageView icon;
        public LinearLayout container;

        public void bind(Context context) {
            ChatMessageBean msg = (ChatMessageBean) container.getTag();
            // The cast assumes that every type 1 message carries a ReminderFollow as its method;
            // anything else throws ClassCastException here.
            ChatMessageBean.ReminderFollow follow = (ChatMessageBean.ReminderFollow) msg.getMethod();

            // Only 1 and 2 change the label, so any other value leaves the text that the reused
            // view showed before.
            if (follow.getIsFollowing() == 1) {
                //User did not follow streamer
                label.setText(context.getResources().getText(R.string.follow));
            } else if (follow.getIsFollowing() == 2) {
                label.setText(context.getResources().getText(R.string.followed));
            }

            container.setBackgroundResource(R.drawable.follow_reminder_bg);
            icon.setImageResource(R.drawable.follow_button);

            RequestOptions options = new RequestOptions()
                    .f(R.drawable.avatar_default)
                    .u()
                    .h(R.drawable.avatar_default)
                    .t();

            // The avatar loads asynchronously into the CircleImageView, with the options built
            // just above.
            Glide.with(context)
                    .load(follow.getAvatar_url())
                    .apply(options)
                    .into(avatar);
        }
    }

    public final class ReminderChatHolder {
        public CircleImageView avatar;
        public TextView label;
        public ImageView icon;
        public LinearLayout container;

        /**
         * Works like ReminderFollowHolder.bind, but the label is always the chat prompt, whatever
         * the message says, and the click listener is attached here as well as in getView.
         */
        public void bind(Context context) {
            ChatMessageBean msg = (ChatMessageBean) container.getTag();
            // The cast assumes that a type 2 message carries a ReminderToChat; only its avatar URL
            // is used.
            ChatMessageBean.ReminderToChat chat = (ChatMessageBean.ReminderToChat) msg.getMethod();
            label.setText(context.getResources().getText(R.string.chat_with));
            container.setBackgroundResource(R.drawable.chat_reminder_bg);
            container.setOnClickListener(clickListener);
            icon.setImageResource(R.drawable.chat_prompt);
            RequestOptions options = new RequestOptions()
                    .f(R.drawable.avatar_default)
                    .u()
                    .h(R.drawable.avatar_default)
                    .t();

            Glide.with(context)
                    .load(chat.getAvatar_url())
                    .apply(options)
                    .into(avatar);
        }
    }


    /**
     * Views of an ordinary chat line. showMessage resets the badges and text, then fills them for
     * the message on tvContent's tag.
     */
    public final class ViewHolder {
        //欢迎词
        public TextView tvWelcome;
        //内容或者礼物信息
        public TextView tvContent;
        //粉丝团名称
        public TextView fans_nick;
        //管理员
        public ImageView admin_iv;
        //贵族
        public ImageView barrage_guard;
        //等级
        public ImageView user_rank_img;
        //粉丝等级
        public RelativeLayout fan_level;

        public RelativeLayout chat_ll;
        public LinearLayout llGroup;

        public LinearLayout barrage_parent;

        /**
         * The order matters. Shared styling and the hiding of every badge come first, then one
         * case per message code turns on its badges, and only after that is buildPrefix called,
         * because it reads which badges are visible. tvWelcome is hidden again at the very end.
         */
        public void showMessage(Context context, boolean darkColor, int position) {

            // A missing tag or one of another type stops here, before any view is reset.
            if (!(tvContent.getTag() instanceof ChatMessageBean)) return;
            // Hidden first; the cases that call bindHolderState or showBadgeStripIfAny show it
            // again only if one of its children ends up visible.
            viewHolder.barrage_parent.setVisibility(View.GONE);

            ChatMessageBean msg = (ChatMessageBean) tvContent.getTag();
            // A message with no method has nothing to draw, so nothing past this point runs.
            if (msg.getMethod() == null) {
                return;
            }

            // Sets the base text colour for both text views. Several cases then override
            // tvContent's colour, so this is only the default for speech and join rows.
            if (darkColor) {
                tvContent.setTextColor(Color.WHITE);
                tvWelcome.setTextColor(Color.WHITE);
                tvWelcome.setShadowLayer(2, 3, 3, context.getResources().getColor(R.color.white_alpha_half));
                tvContent.setShadowLayer(2, 3, 3, context.getResources().getColor(R.color.white_alpha_half));
                tvContent.setBackgroundResource(R.drawable.bg_chat_item);
            } else {
                tvContent.setTextColor(
                        context.getResources().getColor(R.color.text_black));
                tvWelcome.setTextColor(
                        context.getResources().getColor(R.color.text_black));
                tvContent.setBackgroundResource(0);
            }
            // Every badge view starts hidden, so a reused row cannot keep the badges of the
            // message it showed before; each case turns on only the ones it needs.
            tvWelcome.setVisibility(View.GONE);

            fan_level.setVisibility(View.GONE);
            admin_iv.setVisibility(View.GONE);
            user_rank_img.setVisibility(View.GONE);
            llGroup.setVisibility(View.GONE);
            barrage_guard.setVisibility(View.GONE);

            SpannableStringBuilder spannableStringBuilder = null;
            // tvContent starts hidden too. Codes that produce no text, such as unknown codes or
            // unmatched system types, therefore leave the row with no visible content.
            tvContent.setVisibility(View.GONE);

            // The same blue span is attached to the sender's name in the speech, gift and bean
            // cases; each case attaches it to one builder of its own.
            ForegroundColorSpan span =
                    new ForegroundColorSpan(
                            context.getResources().getColor(R.color.main_blue));
            // Reset to transparent because only type 200 speech sets a rounded background on it.
            chat_ll.setBackgroundResource(android.R.color.transparent);
            // Codes are compared as strings. A code that is not listed here falls through to
            // default, which only hides the badge views again.
            switch (msg.getCode()) {
                case "100001":
                    ChatMessageBean.Speak speak = (ChatMessageBean.Speak) msg.getMethod();
                    if (speak == null) break;
                    // Sets the admin, fan, guard and level badges from the sender's flags before
                    // the text is built, because buildPrefix reads those visibilities.
                    bindHolderState(this, speak);
                    tvContent.setVisibility(View.VISIBLE);
                    // The name and the separator get the blue span; the message text after them
                    // keeps tvContent's colour.
                    String nickName = speak.getUser().getName() + " : ";
                    String msgTxt = speak.getBarrage().getMsg();
                    //解析[ ]出来
                    SpannableStringBuilder builder = new SpannableStringBuilder(nickName);
                    builder.setSpan(span, 0, nickName.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Brackets are padded with '-' and the text is split on those added '-'. For example,
                    // "hi[smile]yo" becomes "hi-[smile]-yo", which splits into "hi", "[smile]" and
                    // "yo".
                    if (msgTxt.indexOf("[") > -1 && msgTxt.indexOf("]") > -1) {
                        StringBuilder prepare = new StringBuilder(
                                msgTxt.replace("[", "-[").replace("]", "]-"));
                        // It splits on a '-' only where a '[' follows it or a ']' precedes it, so
                        // hyphens typed by the user survive. For example, "a-[x]" becomes
                        // "a--[x]-", which splits into "a-" and "[x]". A message that starts with
                        // '[' yields an empty first piece, and appending it adds nothing.
                        String[] str = prepare.toString().split("-(?=\\[)|(?<=\\])-");
                        for (String aStr : str) {
                            // Because splits happen before every '[' and after every ']', a piece
                            // that starts with '[' and ends with ']' holds exactly one pair, so
                            // the span below covers the whole piece.
                            if (aStr.startsWith("[") && aStr.endsWith("]")) {
                                // Only bracketed names found in the emoji table become images; an
                                // unknown name such as "[nope]" is appended as plain text.
                                if (UserLevelConfig.getInstance().getEmojiIcons().get(aStr) != null) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            context.getResources(),
                                            UserLevelConfig.getInstance()
                                                    .getEmojiIcons()
                                                    .get(aStr));
                                    // Each axis gets its own factor so that the result is square
                                    // at the target size. For example, a target of 30 on a 60x40
                                    // bitmap gives factors 0.5 and 0.75, and both sides come out
                                    // at 30.
                                    int oldWidth = bitmap.getWidth();
                                    int oldHeigth = bitmap.getHeight();
                                    // The target edge length comes from AppUtils.dp2px for 15f and
                                    // is used for both width and height.
                                    float scale = AppUtils.dp2px(context, 15f);
                                    float x = scale / oldWidth;
                                    float y = scale / oldHeigth;
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(x, y);
                                    Bitmap newBitMap =
                                            Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeigth,
                                                    matrix, true);
                                    TextViewUtils.IconSpan imageSpan = new TextViewUtils.IconSpan(context, newBitMap);
                                    SpannableString spannable = new SpannableString(aStr);
                                    // The image span replaces the bracketed text, which stays in
                                    // the string underneath. Copying the text therefore still
                                    // yields names like "[smile]".
                                    spannable.setSpan(imageSpan, aStr.indexOf('['),
                                            aStr.indexOf(']') + 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.append(spannable);
                                } else {
                                    builder.append(aStr);
                                }
                            } else {
                                builder.append(aStr);
                            }
                        }
                    } else {
                        builder.append(msgTxt);
                    }
                    // Type 200 uses black or white text by theme and moves the background from the
                    // text view to the rounded chat_ll; any other type keeps a transparent chat_ll
                    // and uses bg_chat_item only in dark theme.
                    if (speak.getBarrage().getType() == 200) {
                        tvContent.setTextColor(
                                darkColor ? Color.parseColor("#ffffff") : Color.parseColor(
                                        "#000000"));
                        viewHolder.chat_ll.setBackgroundResource(R.drawable.banners_danmu_corners);
                        viewHolder.tvContent.setBackgroundResource(android.R.color.transparent);

                    } else {
                        viewHolder.chat_ll.setBackgroundResource(android.R.color.transparent);
                        viewHolder.tvContent.setBackgroundResource(
                                darkColor ? R.drawable.bg_chat_item
                                        : android.R.color.transparent);
                    }
                    // Type 300 may carry its own colour. It is applied after the theme colour and
                    // overrides it, while an empty or unparseable value keeps the earlier colour
                    // and is only logged.
                    if (speak.getBarrage().getType() == 300) {
                        String barrageColor = speak.getBarrage().getColor();
                        if (barrageColor != null && !barrageColor.isEmpty()) {
                            try {
                                tvContent.setTextColor(Color.parseColor(barrageColor));
                            } catch (IllegalArgumentException e) {
                                Log.w(getClass().getSimpleName(), "unknown barrage color " + barrageColor);
                            }
                        }
                    }

                    // The prefix is drawn in a transparent colour, so it takes up width but is not
                    // visible. For speech rows bindHolderState has hidden tvWelcome, so
                    // buildPrefix returns no "Welcome - " text here.
                    spannableStringBuilder = buildPrefix(this);
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(Color.TRANSPARENT),
                            0,
                            spannableStringBuilder.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(builder);
                    tvContent.setVisibility(View.VISIBLE);

                    // This compares object identity with the tag set by getView; the text is
                    // written only if the view still belongs to this message.
                    if (msg == tvContent.getTag()) {
                        tvContent.setText(spannableStringBuilder);
                    }

                    break;
                case "300001":
                case "300002":
                    // Both gift codes are drawn the same way; the cast assumes their method is a
                    // Gift.
                    ChatMessageBean.Gift msgObj = (ChatMessageBean.Gift) msg.getMethod();
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setTextColor(
                            context.getResources().getColor(R.color.main_blue));
                    user_rank_img.setVisibility(View.VISIBLE);
                    // bindHolderState, called next, sets user_rank_img again from the same user
                    // level, so what remains of this block is the report sent for a level that has
                    // no icon.
                    if (msgObj.getUser().getLevel() > 0) {
                        if (UserLevelConfig.getInstance().getUserLevelIcons().containsKey(msgObj.getUser().getLevel())) {
                            user_rank_img.setImageResource(
                                    UserLevelConfig.getInstance().getUserLevelIcons().get(msgObj.getUser().getLevel()));
                        } else {
                            String errorMsg = "could not find resource for level" + msgObj.getUser().getLevel();
                            Crashlytics.logException(new IllegalArgumentException(errorMsg));
                        }
                    } else {
                        user_rank_img.setVisibility(View.GONE);
                    }
                    bindHolderState(this, msgObj);
                    String ongoingString = msgObj.getUser().getName() + " : ";
                    final SpannableStringBuilder giftText = new SpannableStringBuilder(ongoingString);
                    giftText.setSpan(span, 0, ongoingString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The image URL is the resource path joined directly with the image name, with
                    // no separator added, so the path must end where the name begins.
                    String giftPath =
                            msgObj.getGift().getResource_path() + msgObj.getGift().getImg();

                    // The load is asynchronous, so the text is finished inside the callbacks.
                    // giftText holds the name part built so far, and each callback appends the
                    // ending and writes it only if the tag still matches.
                    Glide.with(context).asBitmap().load(giftPath)
                            .a(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // If the icon fails to load, the placeholder word "gift_name"
                                    // stays in the text as it is. The count is the gift's send
                                    // count, so 3 gives "... gift_name x3 to the broadcaster".
                                    String endString =
                                            " gifted gift_name x" + msgObj.getGift().getSend_count() + " to the broadcaster";
                                    giftText.append(endString);
                                    SpannableStringBuilder header = buildPrefix(ViewHolder.this);
                                    header.setSpan(
                                            new ForegroundColorSpan(Color.TRANSPARENT),
                                            0,
                                            header.length(),
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    header.append(giftText);
                                    if (msg == tvContent.getTag()) {
                                        tvContent.setText(header);
                                    }
                                    // Returning true tells Glide that this listener has handled
                                    // the result.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // Builds the same ending as the failure path, then puts the
                                    // loaded bitmap in place of each "gift_name" match; the
                                    // template has exactly one.
                                    String newEnds =
                                            " gifted gift_name x" + msgObj.getGift().getSend_count() + " to the broadcaster";
                                    Pattern sPattern = Pattern.compile("gift_name");
                                    Matcher matcher = sPattern.matcher(newEnds);
                                    Drawable drawable =
                                            new BitmapDrawable(context.getResources(), resource);
                                    // The bounds are raw pixels and do not depend on screen
                                    // density, unlike the 15dp emoji size in the speech case.
                                    drawable.setBounds(0, 0, 36, 36);
                                    //用礼物图标替换文字中的gift_name
                                    TextViewUtils.IconSpan iconSpan = new TextViewUtils.IconSpan(drawable, 0);
                                    final SpannableString spanString =
                                            new SpannableString(
                                                    newEnds);
                                    while (matcher.find()) {
                                        spanString.setSpan(
                                                iconSpan, matcher.start(), matcher.end(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    // giftText is shared by both callbacks, and the ending is
                                    // appended once, by whichever callback runs.
                                    giftText.append(spanString);

                                    SpannableStringBuilder header = buildPrefix(ViewHolder.this);
                                    header.setSpan(
                                            new ForegroundColorSpan(Color.TRANSPARENT),
                                            0,
                                            header.length(),
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    header.append(giftText);
                                    if (msg == tvContent.getTag()) {
                                        tvContent.setText(header);
                                    }

                                    return true;
                                }
                            }).c();

                    break;
                case "300004":
                    // Stops without drawing if the box or its collected data is missing, so the
                    // row stays empty because tvContent was hidden above.
                    ChatMessageBean.Box box = (ChatMessageBean.Box) msg.getMethod();
                    if (box == null) break;
                    if (box.getGetBox() == null) break;

                    // This check comes before any view is touched, so a row that already shows
                    // another message keeps its state.
                    if (msg != tvContent.getTag()) break;

                    ChatMessageBean.GetBox info = box.getGetBox();

                    tvContent.setTextColor(
                            context.getResources().getColor(R.color.main_blue));

                    // The text is formatted from a string resource with three values: the
                    // collector's name, the amount and item joined into one string, and the chest
                    // owner's name.
                    tvContent.setText(context.getString(R.string
                            .alert_treasure_nickname_collected_amount_from_treasure_nickname_treasure_chest, info
                            .getGetTreasureNickname(), info.getGetBean() + info.getPropName(), info
                            .getTreasureNickname()));
                    tvContent.setVisibility(View.VISIBLE);
                    break;
                case "900001"://系统消息（禁言、房管）
                    ChatMessageBean.System systemMsg = (ChatMessageBean.System) msg.getMethod();
                    String content = "";
                    // Only these five system types produce text; any other leaves content empty,
                    // and the row stays hidden.
                    switch (systemMsg.getSystem().getType()) {
                        case "100":
                            content = context.getResources().getString(R.string.silence24_success);
                            break;
                        case "101":
                            content = context.getResources().getString(R.string.allow_chat_success);
                            break;
                        case "102":
                            content = context.getResources().getString(R.string.silence_forver_success);
                            break;
                        case "200":
                            content = context.getResources().getString(R.string.set_room_manager_success);
                            break;
                        case "201":
                            content = context.getResources().getString(R.string.dis_room_manager_success);
                            break;
                    }
                    // The message is shown in red with the target user's name in front of the
                    // notice text.
                    if (!"".equals(content)) {
                        tvContent.setTextColor(
                                context.getResources().getColor(R.color.red));
                        tvContent.setText(systemMsg.getUser().getName() + " " + content);
                        tvContent.setVisibility(View.VISIBLE);
                    }

                    break;
                case "300005":
                    ChatMessageBean.Beans beanMsg = (ChatMessageBean.Beans) msg.getMethod();
                    // Badges are set from the bean sender's flags; the user level icon below
                    // repeats what bindHolderState already set.
                    bindHolderState(this, beanMsg);
                    user_rank_img.setVisibility(View.VISIBLE);
                    if (beanMsg.getUser().getLevel() > 0) {
                        setUserLevelIcon(user_rank_img, beanMsg.getUser().getLevel());
                    } else {
                        user_rank_img.setVisibility(View.GONE);
                    }
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setTextColor(
                            context.getResources().getColor(R.color.main_blue));
                    String nickStr = beanMsg.getUser().getName() + " : ";
                    final SpannableStringBuilder beanSpanText = new SpannableStringBuilder(nickStr);
                    beanSpanText.setSpan(span, 0, nickStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The text is fixed and does not come from the message, so every bean row
                    // reads the same apart from the sender's name.
                    String str = "gave eggs  tips x10";

                    Pattern beansPattren = Pattern.compile("tips");
                    Matcher mat = beansPattren.matcher(str);
                    Drawable draw = context.getResources().getDrawable(R.drawable.icon_beans);
                    // The bean icon is 45 pixels square and replaces the word "tips" in the text.
                    draw.setBounds(0, 0, 45, 45);
                    TextViewUtils.IconSpan spans = new TextViewUtils.IconSpan(draw, 0);
                    final SpannableString ss = new SpannableString(str);
                    while (mat.find()) {
                        ss.setSpan(spans, mat.start(), mat.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    beanSpanText.append(ss);

                    // The prefix is transparent as in the speech case; the bean text after it
                    // keeps the blue set on tvContent.
                    SpannableStringBuilder header = buildPrefix(ViewHolder.this);
                    header.setSpan(
                            new ForegroundColorSpan(Color.TRANSPARENT),
                            0,
                            header.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    header.append(beanSpanText);
                    if (msg == tvContent.getTag()) {
                        tvContent.setText(header);
                    }
                    break;
                case "400001":
                    // Join rows keep tvWelcome visible until buildPrefix has run, so their prefix
                    // includes "Welcome - ".
                    ChatMessageBean.Join join = (ChatMessageBean.Join) msg.getMethod();
                    tvWelcome.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);

                    // Guard values other than 1 to 3 leave the badge hidden from the reset above.
                    if (join.getExtend().getIs_guard() == 1) {
                        barrage_guard.setVisibility(View.VISIBLE);
                        barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_qishi);
                    } else if (join.getExtend().getIs_guard() == 2) {
                        barrage_guard.setVisibility(View.VISIBLE);
                        barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_wangzi);
                    } else if (join.getExtend().getIs_guard() == 3) {
                        barrage_guard.setVisibility(View.VISIBLE);
                        barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_baron);
                    }

                    // Later checks overwrite the icon set by earlier ones. For a joining user who
                    // is both owner and admin, the admin icon is the one shown, the reverse of the
                    // order in bindHolderState.
                    if (currentUserId.equals(join.getUser().getUid())) {
                        admin_iv.setVisibility(View.VISIBLE);
                        admin_iv.setBackgroundResource(R.drawable.icon_self);
                        tvWelcome.setVisibility(View.VISIBLE);
                    }
                    if (join.getExtend().getIs_zb() == 1) {
                        admin_iv.setVisibility(View.VISIBLE);
                        admin_iv.setBackgroundResource(R.drawable.icon_owner);
                        tvWelcome.setVisibility(View.VISIBLE);
                    }
                    if (join.getExtend().getIs_fg() == 1) {
                        admin_iv.setVisibility(View.VISIBLE);
                        admin_iv.setBackgroundResource(R.drawable.icon_admin);
                        tvWelcome.setVisibility(View.VISIBLE);
                    }
                    //粉丝团等级和账户等级，它们互斥同一个位置
                    if (join.getFans().getLevel() > 4) {
                        // A level larger than the icon collection's size falls back to the entry
                        // for 25; for example, level 30 with 25 icons uses entry 25.
                        if (UserLevelConfig.getInstance().getFansLevelIcons().size() >= join.getFans().getLevel()) {
                            fan_level.setBackgroundResource(
                                    UserLevelConfig.getInstance().getFansLevelIcons().get(join.getFans().getLevel()));
                        } else {
                            fan_level.setBackgroundResource(
                                    UserLevelConfig.getInstance().getFansLevelIcons().get(25));
                        }
                        fans_nick.setText(join.getFans().getName());
                        fans_nick.setTag(join.getFans());
                        fan_level.setVisibility(View.VISIBLE);
                    } else {
                        // With no fan level, the user's account level shows instead, in the same
                        // place; a level of 0 or below hides it.
                        if (join.getFans().getLevel() == 0) {
                            user_rank_img.setVisibility(View.VISIBLE);
                            if (join.getUser().getLevel() > 0) {
                                setUserLevelIcon(user_rank_img, join.getUser().getLevel());
                            } else {
                                user_rank_img.setVisibility(View.GONE);
                            }
                        } else {
                            if (UserLevelConfig.getInstance().getFansLevelIcons().size() >= join.getFans().getLevel()) {
                                fan_level.setBackgroundResource(
                                        UserLevelConfig.getInstance().getFansLevelIcons().get(join.getFans().getLevel()));
                            } else {
                                fan_level.setBackgroundResource(
                                        UserLevelConfig.getInstance().getFansLevelIcons().get(25));
                            }
                            fans_nick.setText(join.getFans().getName());
                            fans_nick.setTag(join.getFans());
                            fan_level.setVisibility(View.VISIBLE);
                        }
                        // Only the fan level 4-or-below path resets the content background here;
                        // levels above 4 keep the one set by the theme block.
                        if (darkColor) {
                            tvContent.setBackgroundResource(R.drawable.bg_chat_item);
                        } else {
                            tvContent.setBackgroundResource(0);
                        }
                    }

                    // start is the prefix length, 10 when "Welcome - " is present, so the prefix
                    // is coloured blue from 0 to start.
                    spannableStringBuilder = buildPrefix(this);
                    int start = spannableStringBuilder.length();
                    spannableStringBuilder.append(
                            context.getString(R.string.mobile_livestream_room_joined_room,
                                    join.getUser().getName()));
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_blue)),
                            0, start,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Bolds as many characters as the name has, right after the prefix; with
                    // "Welcome - " and the name "Ann", that is offsets 10 to 13.
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                            start,
                            start + join.getUser().getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Shows the badge strip if any of its children ended up visible; it was hidden
                    // at the top of showMessage and is never hidden here.
                    showBadgeStripIfAny(this);
                    tvContent.setText(spannableStringBuilder);
                    break;
                case "400003":
                    // Same badge rules as the join case, including the overwrite order of the role
                    // icons; only the text differs.
                    ChatMessageBean.Follow follow = (ChatMessageBean.Follow) msg.getMethod();
                    tvWelcome.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                    if (follow.getExtend().getIs_guard() == 1) {
                        barrage_guard.setVisibility(View.VISIBLE);
                        barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_qishi);
                    } else if (follow.getExtend().getIs_guard() == 2) {
                        barrage_guard.setVisibility(View.VISIBLE);
                        barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_wangzi);
                    } else if (follow.getExtend().getIs_guard() == 3) {
                        barrage_guard.setVisibility(View.VISIBLE);
                        barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_baron);
                    }

                    // The current user's own follow gets the self icon unless an owner or admin
                    // flag checked later replaces it.
                    if (currentUserId.equals(follow.getUser().getUid())) {
                        admin_iv.setVisibility(View.VISIBLE);
                        admin_iv.setBackgroundResource(R.drawable.icon_self);
                        tvWelcome.setVisibility(View.VISIBLE);
                    }
                    if (follow.getExtend().getIs_zb() == 1) {
                        admin_iv.setVisibility(View.VISIBLE);
                        admin_iv.setBackgroundResource(R.drawable.icon_owner);
                        tvWelcome.setVisibility(View.VISIBLE);
                    }
                    if (follow.getExtend().getIs_fg() == 1) {
                        admin_iv.setVisibility(View.VISIBLE);
                        admin_iv.setBackgroundResource(R.drawable.icon_admin);
                        tvWelcome.setVisibility(View.VISIBLE);
                    }
                    // Same fallback as for joins: a fan level above the icon count uses entry 25.
                    if (follow.getFans().getLevel() > 4) {
                        if (UserLevelConfig.getInstance().getFansLevelIcons().size() >= follow.getFans().getLevel()) {
                            fan_level.setBackgroundResource(
                                    UserLevelConfig.getInstance().getFansLevelIcons().get(follow.getFans().getLevel()));
                        } else {
                            fan_level.setBackgroundResource(
                                    UserLevelConfig.getInstance().getFansLevelIcons().get(25));
                        }
                        fans_nick.setText(follow.getFans().getName());
                        fans_nick.setTag(follow.getFans());
                        fan_level.setVisibility(View.VISIBLE);
                    } else {
                        if (follow.getFans().getLevel() == 0) {
                            user_rank_img.setVisibility(View.VISIBLE);
                            if (follow.getUser().getLevel() > 0) {
                                setUserLevelIcon(user_rank_img, follow.getUser().getLevel());
                            } else {
                                user_rank_img.setVisibility(View.GONE);
                            }
                        } else {
                            if (UserLevelConfig.getInstance().getFansLevelIcons().size() >= follow.getFans().getLevel()) {
                                fan_level.setBackgroundResource(
                                        UserLevelConfig.getInstance().getFansLevelIcons().get(follow.getFans().getLevel()));
                            } else {
                                fan_level.setBackgroundResource(
                                        UserLevelConfig.getInstance().getFansLevelIcons().get(25));
                            }
                            fans_nick.setText(follow.getFans().getName());
                            fans_nick.setTag(follow.getFans());
                            fan_level.setVisibility(View.VISIBLE);
                        }

                        if (darkColor) {
                            tvContent.setBackgroundResource(R.drawable.bg_chat_item);
                        } else {
                            tvContent.setBackgroundResource(0);
                        }
                    }

                    // The builder starts empty, so followStart is 0 and the blue span has zero length.
                    // Only the bold name is styled.
                    spannableStringBuilder = new SpannableStringBuilder();
                    int followStart = spannableStringBuilder.length();
                    spannableStringBuilder.append(
                            context.getString(R.string.chatroom_following_message,
                                    follow.getUser().getName()));
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_blue)),
                            0, followStart,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                            followStart,
                            followStart + follow.getUser().getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Shows the badge strip if any child is visible; unlike joins, no prefix goes
                    // before this text.
                    showBadgeStripIfAny(this);
                    tvContent.setText(spannableStringBuilder);
                    break;
                case "700001":
                    tvContent.setTextColor(
                            context.getResources().getColor(R.color.main_blue));
                    ChatMessageBean.Upgrade upgrade = (ChatMessageBean.Upgrade) msg.getMethod();
                    // upType 1 is a fan-club upgrade, where level 1 uses the "is a fan now" text
                    // and higher levels give their number. upType 2 uses the same level text with
                    // the platform level.
                    if (msg.getUpType() == 1) {//粉丝团升级
                        if (upgrade.getFans().getInfo().getLevel() == 1) {
                            tvContent.setText(context.getString(R.string.notice_person_is_a_fan_now,
                                    upgrade.getuName()));
                        } else {
                            tvContent.setText(
                                    context.getString(R.string.notice_user_is_level_x_fan_now,
                                            upgrade.getuName(), upgrade.getFans().getInfo().getLevel()));
                        }
                    } else if (msg.getUpType() == 2) {//用户升级
                        tvContent.setText(
                                context.getString(R.string.notice_user_is_level_x_fan_now,
                                        upgrade.getuName(), upgrade.getPlatform().getLevel()));
                    }

                    tvContent.setVisibility(View.VISIBLE);
                    break;
                // The badge views are already hidden from the reset above, and tvContent stays
                // hidden, so unknown codes add nothing visible.
                default:
                    tvWelcome.setVisibility(View.GONE);
                    fan_level.setVisibility(View.GONE);
                    admin_iv.setVisibility(View.GONE);
                    user_rank_img.setVisibility(View.GONE);
                    llGroup.setVisibility(View.GONE);
                    barrage_guard.setVisibility(View.GONE);
                    break;
            }
            // Hidden here because tvWelcome matters only while buildPrefix runs inside the switch;
            // no row ends with it visible.
            tvWelcome.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the text that goes before a message. Of the visibilities it checks, only tvWelcome
     * adds text, "Welcome - ", so callers must set badge visibility before calling it.
     */
    private SpannableStringBuilder buildPrefix(ViewHolder viewHolder) {
        SpannableStringBuilder prefix = new SpannableStringBuilder();
        if (viewHolder.tvWelcome.getVisibility() == View.VISIBLE) {
            prefix.append("Welcome - ");
        }
        if (viewHolder.admin_iv.getVisibility() == View.VISIBLE) {

        }
        if (viewHolder.barrage_guard.getVisibility() == View.VISIBLE) {

        }
        if (viewHolder.user_rank_img.getVisibility() == View.VISIBLE) {

        }
        if (viewHolder.llGroup.getVisibility() == View.VISIBLE) {
            int childrenCount = viewHolder.llGroup.getChildCount();
            for (int k = 0; k < childrenCount; k++) {

            }
        }
        if (viewHolder.fan_level.getVisibility() == View.VISIBLE) {

        }
        return prefix;
    }

    /**
     * Sets every badge of a speech, gift or bean row from the message's extend, fans and user
     * data. It then shows barrage_parent only if at least one of its children is visible.
     */
    private void bindHolderState(ViewHolder holder, ChatMessageBean.MessageMethod msgObj) {
        holder.tvWelcome.setVisibility(View.GONE);
        // tvWelcome is hidden before the null check, so even a null method leaves it hidden.
        if (msgObj == null) return;
        //房管
        if (msgObj.getExtend().getIs_fg() == 1) {
            holder.admin_iv.setVisibility(View.VISIBLE);
            holder.admin_iv.setBackgroundResource(R.drawable.icon_admin);
        } else if ("37333".equals(msgObj.getUser().getUid())) {
            holder.admin_iv.setVisibility(View.VISIBLE);
            holder.admin_iv.setBackgroundResource(R.drawable.chaoguan);
        } else {
            holder.admin_iv.setVisibility(View.GONE);
        }
        //粉丝级别
        if (msgObj.getFans().getLevel() > 0) {
            // A fan level beyond the icon collection's size uses entry 25, the same fallback as
            // the join and follow cases.
            if (UserLevelConfig.getInstance().getFansLevelIcons().size() >= msgObj.getFans().getLevel()) {
                holder.fan_level.setBackgroundResource(
                        UserLevelConfig.getInstance().getFansLevelIcons().get(msgObj.getFans().getLevel()));
            } else {
                holder.fan_level.setBackgroundResource(
                        UserLevelConfig.getInstance().getFansLevelIcons().get(25));
            }
            holder.fans_nick.setText(msgObj.getFans().getName());
            holder.fans_nick.setTag(msgObj.getFans());
            holder.fan_level.setVisibility(View.VISIBLE);
        } else {
            holder.fan_level.setVisibility(View.GONE);
        }
        // Each of the three guard values has its own icon; any other value hides the badge.
        if (msgObj.getExtend().getIs_guard() == 1) {
            holder.barrage_guard.setVisibility(View.VISIBLE);
            holder.barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_qishi);
        } else if (msgObj.getExtend().getIs_guard() == 2) {
            holder.barrage_guard.setVisibility(View.VISIBLE);
            holder.barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_wangzi);
        } else if (msgObj.getExtend().getIs_guard() == 3) {
            holder.barrage_guard.setVisibility(View.VISIBLE);
            holder.barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_baron);
        } else {
            holder.barrage_guard.setVisibility(View.GONE);
        }
        // The checks that follow overwrite admin_iv, so a sender who is both admin and owner shows
        // the owner icon, and the current user's own messages always show the self icon.
        if (msgObj.getExtend().getIs_zb() == 1) {          //判断主播
            holder.admin_iv.setVisibility(View.VISIBLE);
            holder.admin_iv.setBackgroundResource(R.drawable.icon_owner);
        }
        if (currentUserId.equals(msgObj.getUser().getUid())) {//判断自己
            holder.admin_iv.setVisibility(View.VISIBLE);
            holder.admin_iv.setBackgroundResource(R.drawable.icon_self);
        }
        // A null user, or a level of 0 or below, hides the level icon; a level with no icon is
        // hidden by setUserLevelIcon.
        if (msgObj.getUser() != null) {
            if (msgObj.getUser().getLevel() > 0) {
                holder.user_rank_img.setVisibility(View.VISIBLE);
                setUserLevelIcon(holder.user_rank_img, msgObj.getUser().getLevel());
            } else {
                holder.user_rank_img.setVisibility(View.GONE);
            }
        } else {
            holder.user_rank_img.setVisibility(View.GONE);
        }
        // Shows the strip only if at least one of its children is visible. Running last means it
        // sees the visibilities set above.
        boolean allGone = true;
        for (int i = 0; i < holder.barrage_parent.getChildCount(); i++) {
            if (holder.barrage_parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                allGone = false;
                break;
            }
        }
        if (allGone) {
            holder.barrage_parent.setVisibility(View.GONE);
        } else {
            holder.barrage_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can only show the strip, never hide it, so it relies on showMessage having hidden it first.
     */
    private void showBadgeStripIfAny(ViewHolder holder) {
        for (int i = 0; i < holder.barrage_parent.getChildCount(); i++) {
            if (holder.barrage_parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                holder.barrage_parent.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    /**
     * A level missing from the icon map hides the view instead of leaving the previous row's icon.
     */
    private void setUserLevelIcon(ImageView view, int level) {
        Integer icon = UserLevelConfig.getInstance().getUserLevelIcons().get(level);
        if (icon != null) {
            view.setImageResource(icon);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    //为每个徽章创建一个图片并加入容器
    private void addBadges(LinearLayout parent, List<ChatMessageBean.Badge> bean, Context context) {
        parent.setVisibility(View.VISIBLE);
        parent.removeAllViews();
        for (int i = 0; i < bean.size(); i++) {
            ChatMessageBean.Badge msg = bean.get(i);
            ImageView lp = new ImageView(context);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                    AppUtils.dp2px(context, 15f),
                    AppUtils.dp2px(context, 15f));
            lp.setLayoutParams(l);
            lp.setPadding(6, 6, 6, 6);
            RequestOptions requestOptions = new RequestOptions()
                    .u()
                    .h(R.drawable.avatar_default);

            Glide.with(context)
                    .load("http://api-v2.example/" + msg.getImg())
                    .apply(requestOptions)
                    .into(lp);
            parent.addView(lp);
        }
    }
}
