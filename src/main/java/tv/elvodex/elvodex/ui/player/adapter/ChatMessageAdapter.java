/*
 * Binds a list of chat messages to rows of a chat list, inflating one layout per row and reusing
 * it through a ViewHolder kept as the row's tag. getView stores each message on the content
 * TextView's tag, and ViewHolder.showMessage reads it back from there. showMessage applies theme
 * colors, hides every decoration, then switches on the message code to fill in text, icons and
 * badges for speech, system notices, joins, gifts, upgrades, beans and boxes. The helpers
 * applyBadges and buildWelcomePrefix set icon visibilities and read them back, so the order in
 * which each branch calls them matters. Taps on the content or the fan nickname go to an optional
 * click listener, and certain gifts in the last row notify a statically held listener.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.elvodex.common.TextViewUtils.DrawableSpan;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.IconResourceMaps;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and the gift branch's last-position check; getCount
     * treats a null list as empty.
     */
    private List<ChatMessageBean> messages;
    /**
     * Uid read from shared preferences once, at construction, so a later change to the stored
     * value is not seen by this adapter. It is compared with sender uids to decide when the self
     * icon is shown.
     */
    private String currentUid = "";
    /**
     * Updated to the position of the row most recently bound in getView.
     */
    private int currentPosition = -1;
    private Context context;
    /**
     * Selects the light-on-dark color scheme applied at the top of showMessage and in the per-type
     * background choices.
     */
    private boolean darkBackground;
    private OnMessageClickListener messageClickListener;
    /**
     * ViewHolder of the row most recently bound; getView reassigns it before each showMessage
     * call, and the speech branch reaches chat_ll and tvContent through this field.
     */
    private ViewHolder holder;
    /**
     * Static, so one listener is shared by every adapter instance and stays registered until it is
     * replaced.
     */
    private static OnSpecialGiftListener specialGiftListener;

    public ChatMessageAdapter(Context context, List<ChatMessageBean> messages) {
        this.context = context;
        this.messages = messages;
        this.darkBackground = false;
        currentUid = SpUtils.getString(context, "uid");
    }

    /**
     * Rows pick up the new flag only when they are next bound through getView.
     */
    public void setDarkBackground(boolean isDark) {
        this.darkBackground = isDark;
    }

    public void setOnMessageClickListener(OnMessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so the id of a message shifts when messages before it are
        // inserted or removed.
        return position;
    }

    /**
     * One listener serves all rows. It tells the views apart by id and takes its payload from each
     * view's tag: tvContent carries the ChatMessageBean set in getView, and fans_nick carries the
     * Fans object set whenever a fan badge is shown.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are dropped while no message listener is registered.
            if (messageClickListener != null && view != null) {
                if (view.getId() == R.id.tvContent) {
                    messageClickListener.onMessageClick((ChatMessageBean) view.getTag());
                } else if (view.getId() == R.id.fans_nick) {
                    messageClickListener.onFansClick((ChatMessageBean.Fans) view.getTag());
                }
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row already carries its ViewHolder as the view tag, so the findViewById lookups
        // run only when a row is first inflated.
        if(convertView != null){
            holder = (ViewHolder)convertView.getTag();
        }else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.chat_item_messageadapter,null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.fans_nick = (TextView) convertView.findViewById(R.id.fans_nick);
            holder.tvWelcome = (TextView) convertView.findViewById(R.id.tv_welcome);
            holder.user_rank_img = (ImageView) convertView.findViewById(R.id.user_rank_img);
            holder.admin_iv = (ImageView) convertView.findViewById(R.id.admin_iv);
            holder.barrage_guard = (ImageView) convertView.findViewById(R.id.barrage_guard);
            holder.fan_level = (RelativeLayout) convertView.findViewById(R.id.fan_level);
            holder.llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);
            holder.chat_ll = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
            convertView.setTag(holder);
        }
        currentPosition = position;
        Log.v(getClass().getSimpleName(), "current position" + position);
        ChatMessageBean item = (ChatMessageBean) getItem(position);
        // The message travels on tvContent's tag rather than as an argument. showMessage reads it
        // from there, the click listener uses it as payload, and several branches compare against
        // it to detect that the row has since been bound to another message.
        holder.tvContent.setTag(item);
        holder.tvContent.setOnClickListener(clickListener);
        holder.fans_nick.setOnClickListener(clickListener);
        // Passes the current theme flag; position is used only by the gift branch.
        holder.showMessage(context, darkBackground, position);
        return convertView;
    }

    /**
     * Rebuilds the badge strip from scratch: existing children are removed, then one ImageView per
     * badge is added in list order. Each view is sized by AppUtils.dp2px for 15 on both sides with
     * 6 px padding, and loads its image through Glide from a fixed host plus the badge's img path,
     * falling back to the default avatar on error. An empty list leaves the group visible with no
     * children.
     */
    private void showBadges(LinearLayout badgeGroup, List<ChatMessageBean.Badge> badges, Context context) {
        badgeGroup.setVisibility(View.VISIBLE);
        int len = badges.size();
        badgeGroup.removeAllViews();

        for (int i = 0; i < len; i++) {
            ChatMessageBean.Badge badge = badges.get(i);
            ImageView view = new ImageView(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dp2px(context, 15f), AppUtils.dp2px(context, 15f)));
            view.setPadding(6, 6, 6, 6);
            Glide.with(context).load("http://api-v2.live-host.example/" + badge.getImg()).centerCrop().error(R.drawable.avatar_default).into(view);
            badgeGroup.addView(view);
        }
    }

    /**
     * Replaces the single static listener used by all adapters; passing null stops the
     * notifications.
     */
    public static void setSpecialGiftListener(OnSpecialGiftListener listener) {
        specialGiftListener = listener;
    }

    /**
     * Caches a row's child views. It is an inner class, so its code reads adapter state directly,
     * such as currentUid, messages, the holder field and the static gift listener.
     */
    public final class ViewHolder {
        public TextView tvContent;
        public TextView tvWelcome;
        public ImageView user_rank_img;
        public ImageView admin_iv;
        public TextView fans_nick;
        public RelativeLayout fan_level;
        public ImageView barrage_guard;
        public LinearLayout llGroup;
        public RelativeLayout chat_ll;

        /**
         * Rendering runs in three stages: theme colors, then a reset that hides every decoration
         * and the content text, then one branch per message code that turns back on only what that
         * message needs. Because rows are recycled, the reset is what keeps icons from a previous
         * message off the new one. Nothing is changed when the tag is not a ChatMessageBean or the
         * message has no method payload.
         */
        public void showMessage(final Context context, boolean darkBackground, final int position) {
            if (tvContent.getTag() instanceof ChatMessageBean) {
                final ChatMessageBean message = (ChatMessageBean) tvContent.getTag();
                if (message.getMethod() != null) {
                    // Dark theme gives white text with a half-transparent white shadow and the
                    // chat item background; light theme uses black text, clears the shadow and
                    // removes the background.
                    if (darkBackground) {
                        tvContent.setTextColor(Color.WHITE);
                        tvWelcome.setTextColor(Color.WHITE);
                        tvWelcome.setShadowLayer(2, 3, 3, ContextCompat.getColor(context, R.color.white_alpha_half));
                        tvContent.setShadowLayer(2, 3, 3, ContextCompat.getColor(context, R.color.white_alpha_half));
                        tvContent.setBackgroundResource(R.drawable.bg_chat_item);
                    } else {
                        tvContent.setTextColor(context.getResources().getColor(R.color.text_black));
                        tvWelcome.setTextColor(context.getResources().getColor(R.color.text_black));
                        tvWelcome.setShadowLayer(0, 0, 0, 0);
                        tvContent.setShadowLayer(0, 0, 0, 0);
                        tvContent.setBackgroundResource(0);
                    }
                    // Every case below starts from this hidden state and shows only what applies.
                    // tvContent stays hidden in any case that never turns it on, such as an
                    // unknown code or an unknown system type.
                    tvWelcome.setVisibility(View.GONE);
                        fan_level.setVisibility(View.GONE);
                       admin_iv.setVisibility(View.GONE);
                       user_rank_img.setVisibility(View.GONE);
                       llGroup.setVisibility(View.GONE);
                       barrage_guard.setVisibility(View.GONE);
                       tvContent.setVisibility(View.GONE);

                    // Name color span shared by the speech, gift and beans branches to color the
                    // sender prefix.
                    ForegroundColorSpan nameStyle = new ForegroundColorSpan(context.getResources().getColor(R.color.main_blue));
                     // Resetting the row background here keeps the bubble background of a type 200
                     // speech message from staying on a recycled row.
                     chat_ll.setBackgroundResource(android.R.color.transparent);
                    switch (message.getCode()) {
                        case "100001":
                        ChatMessageBean.Speak Speak = (ChatMessageBean.Speak) message.getMethod();
                        // A null speech payload leaves the row fully hidden from the reset.
                        if(Speak ==null) break;
                        // applyBadges sets the admin, fan and guard icons first. The owner and
                        // self checks below then overwrite admin_iv; since the self check runs
                        // last, a broadcaster who is also the signed-in user gets the self icon.
                        applyBadges(this,Speak,context);
                        tvContent.setVisibility(View.VISIBLE);
                        if (Speak.getExtend().getIs_zb() == 1) {
                            admin_iv.setVisibility(View.VISIBLE);
                            admin_iv.setBackgroundResource(R.drawable.icon_owner);
                        }
                        if(currentUid.equals(Speak.getUser().getUid())){
                            admin_iv.setVisibility(View.VISIBLE);
                            admin_iv.setBackgroundResource(R.drawable.icon_self);
                        }
                        user_rank_img.setVisibility(View.VISIBLE);
                        if (Speak.getUser()!=null&&Speak.getUser().getLevel() > 0) {
                            // The level must have an entry in the level-icon map. A missing key
                            // returns null, and unboxing it then throws.
                            user_rank_img.setImageResource(IconResourceMaps.getInstance().getLevelIcons().get(Speak.getUser().getLevel()));
                        } else {
                            user_rank_img.setVisibility(View.GONE);
                        }
                        // The prefix is the formatted name plus " : ", and nameStyle colors all of
                        // it, separator included.
                        String name = AppUtils.formatName(Speak.getUser().getName()) + " : ";
                        String text = Speak.getBarrage().getMsg();
                        SpannableStringBuilder ssbChat = new SpannableStringBuilder(name);
                        ssbChat.setSpan(nameStyle, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Emoticon tokens are isolated by wrapping brackets in dashes and
                        // splitting on those added '-'. For example, "hi[smile]yo" becomes "hi-[smile]-yo",
                        // which splits into "hi", "[smile]" and "yo".
                        if (text.indexOf("[") > -1 && text.indexOf("]") > -1) {
                            // Text with no '[' or no ']' skips the token splitting and is appended
                            // whole.
                            text = text.replace("[", "-[").replace("]", "]-");
                            String[] texts = text.split("-(?=\\[)|(?<=\\])-");
                            for (String str : texts) {
                                // Only tokens that start with '[' and end with ']' can become
                                // icons; a bracketed token with no entry in the text-icon map is
                                // appended as literal text.
                                if (str.startsWith("[") && str.endsWith("]")) {
                                    if (IconResourceMaps.getInstance().getTextIcons().get(str) != null) {
                                        // The icon is decoded from its resource and rescaled so
                                        // both sides equal the value AppUtils.dp2px returns for
                                        // 15. For example, if that value is 45 and the icon is 90
                                        // by 60 px, scaleWidth is 0.5 and scaleHeight 0.75, giving
                                        // a 45 by 45 bitmap, so a non-square icon is stretched to
                                        // square.
                                        Bitmap iconBm = BitmapFactory.decodeResource(context.getResources(), IconResourceMaps.getInstance().getTextIcons().get(str));
                                        int width = iconBm.getWidth();
                                        int heigth = iconBm.getHeight();
                                        float newWidth = AppUtils.dp2px(context, 15f);
                                        float newHeight = AppUtils.dp2px(context,
                                                15f);
                                        float scaleWidth = newWidth / width;
                                        float scaleHeight = newHeight / heigth;

                                        Matrix matrix = new Matrix();
                                        matrix.postScale(scaleWidth, scaleHeight);
                                        iconBm = Bitmap.createBitmap(iconBm, 0, 0, width, heigth,
                                                matrix, true);
                                        DrawableSpan iconSpan = new DrawableSpan(context, iconBm);
                                        SpannableString iconMsg = new SpannableString(str);

                                        // In a token such as "[smile]" the first '[' is at 0 and
                                        // the first ']' at 6, so the span runs from 0 to 7,
                                        // covering the whole token, and the icon is drawn in its
                                        // place.
                                        iconMsg.setSpan(iconSpan, str.indexOf("["), str.indexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ssbChat.append(iconMsg);
                                    } else {
                                        ssbChat.append(str);
                                    }
                                } else {
                                    ssbChat.append(str);
                                }
                            }
                        } else {

                            ssbChat.append(text);
                        }
                        // Type 200 fixes the text to white or black by theme and moves the bubble
                        // background from tvContent to the whole row. Every other type keeps the
                        // row transparent and gives tvContent the themed background.
                        if (Speak.getBarrage().getType() == 200) {
                            tvContent.setTextColor(Color.parseColor(darkBackground ? "#ffffff" : "#000000"));
                             holder.chat_ll.setBackgroundResource(R.drawable.banners_danmu_corners);
                             holder.tvContent.setBackgroundResource(android.R.color.transparent);
                        }else {
                             holder.chat_ll.setBackgroundResource(android.R.color.transparent);
                             holder.tvContent.setBackgroundResource(darkBackground?R.drawable.bg_chat_item:android.R.color.transparent);
                        }
                        if (Speak.getBarrage().getType() == 300) {//allow user set text color
                            String textColor = Speak.getBarrage().getColor();
                            if (textColor != null && !textColor.isEmpty()) {
                                // A missing or empty color keeps the color set earlier. A string
                                // Color.parseColor rejects throws IllegalArgumentException, which
                                // is caught, so the themed color remains.
                                try {
                                    tvContent.setTextColor(Color.parseColor(textColor));
                                } catch (IllegalArgumentException e) {
                                }
                            }
                        }

                        // The prefix reflects the current visibility of tvWelcome. In this branch
                        // the reset and applyBadges have both hidden it, so the prefix is empty
                        // and the transparent span covers nothing. SPAN_INCLUSIVE_EXCLUSIVE lets
                        // the span grow over text inserted at its start but not over the appended
                        // message.
                        SpannableStringBuilder chatText = buildWelcomePrefix(this);
                        ForegroundColorSpan spanPlaceHolder = new ForegroundColorSpan(Color.TRANSPARENT);
                        chatText.setSpan(spanPlaceHolder, 0, chatText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        chatText.append(ssbChat);
                        tvContent.setVisibility(View.VISIBLE);
                        // Text is set only if the row still carries this exact message object, the
                        // same identity guard the asynchronous gift branch relies on.
                        if (message == this.tvContent.getTag()) {
                            tvContent.setText(chatText);
                        }
                        break;
                    case "900001":
                        // System notices carry a type string, and only the five types listed below
                        // produce any text.
                        final ChatMessageBean.System systemMsg = (ChatMessageBean.System) message.getMethod();
                        String sysMsg = "";
                        String systemType = systemMsg.getSystem().getType();
                        //100-24小时禁言 101-允许发言 102-永久禁言 200-设置管理员 201-取消管理员
                        switch (systemType) {
                            case "100":
                                sysMsg = context.getResources().getString(R.string.silence24);
                                break;

                            case "101":
                                sysMsg = context.getResources().getString(R.string.allow_chat);
                                break;

                            case "102":
                                sysMsg = context.getResources().getString(R.string.silence_forver);
                                break;

                            case "200":
                                sysMsg = context.getResources().getString(R.string.set_room_manager);
                                break;
                            case "201":
                                sysMsg = context.getResources().getString(R.string.dis_room_manager);
                                break;
                        }
                        // An unrecognized type leaves sysMsg empty, so tvContent stays hidden from
                        // the reset.
                        if (!"".equals(sysMsg)) {
                            tvContent.setTextColor(context.getResources().getColor(R.color.main_blue));
                            // The whole line, formatted user name, " : " and the localized notice,
                            // is drawn in the main blue color.
                            tvContent.setText(AppUtils.formatName(systemMsg.getUser().getName()) + " : " + sysMsg);
                            tvContent.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "400001":
                        ChatMessageBean.Join joinMsg = (ChatMessageBean.Join) message.getMethod();
                        // Join rows make the welcome label visible before buildWelcomePrefix is
                        // called below, which is what adds the "Welcome - " prefix.
                        tvWelcome.setVisibility(View.VISIBLE);
                          tvContent.setVisibility(View.VISIBLE);
                            // Guard values 1 and 2 pick two different guard icons; any other value
                            // leaves the guard icon hidden.
                            if (joinMsg.getExtend().getIs_guard()==1) {
                                barrage_guard .setVisibility(View.VISIBLE);
                                barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_qishi);
                            }else if(joinMsg.getExtend().getIs_guard()==2){
                                barrage_guard .setVisibility(View.VISIBLE);
                                barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_wangzi);
                            }
                        // The three admin_iv checks run in order and each overwrites the icon, so
                        // the last true one wins: admin beats owner, and owner beats self.
                        if (currentUid.equals(joinMsg.getUser().getUid())) {
                            admin_iv.setVisibility(View.VISIBLE);
                            admin_iv.setBackgroundResource(R.drawable.icon_self);
                            tvWelcome.setVisibility(View.VISIBLE);
                        }
                        if (joinMsg.getExtend().getIs_zb()==1) {
                            admin_iv.setVisibility(View.VISIBLE);
                            admin_iv.setBackgroundResource(R.drawable.icon_owner);
                            tvWelcome.setVisibility(View.VISIBLE);
                        }
                        if(joinMsg.getExtend().getIs_fg()==1){
                            admin_iv.setVisibility(View.VISIBLE);
                            admin_iv.setBackgroundResource(R.drawable.icon_admin);
                            tvWelcome.setVisibility(View.VISIBLE);
                        }
                        // Fan levels above 4 always show the fan badge. The icon is looked up by
                        // level when the map has at least that many entries, otherwise the entry
                        // for 25 is used. For example, level 30 with a 25-entry map shows the
                        // level 25 icon.
                        if (joinMsg.getFans().getLevel() > 4) {
                            if (IconResourceMaps.getInstance().getFansLevelIcons().size() >= joinMsg.getFans().getLevel()) {
                                fan_level.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(joinMsg.getFans().getLevel()));
                            } else {
                                fan_level.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(25));
                            }
                            fans_nick.setText(joinMsg.getFans().getName());
                            fans_nick.setTag(joinMsg.getFans());
                            fan_level.setVisibility(View.VISIBLE);
                        } else {
                            // Fan level 0 means no fan badge, so the user's own level icon is
                            // shown instead, or hidden when that level is 0 as well. Fan levels 1
                            // to 4 show the fan badge the same way higher levels do.
                            if (joinMsg.getFans().getLevel() == 0) {
                                user_rank_img.setVisibility(View.VISIBLE);
                                if(joinMsg.getUser().getLevel() > 0){
                                    user_rank_img.setImageResource(IconResourceMaps.getInstance().getLevelIcons().get(joinMsg.getUser().getLevel()));
                                }else{
                                    user_rank_img.setVisibility(View.GONE);
                                }
                            } else {
                                if (IconResourceMaps.getInstance().getFansLevelIcons().size() >= joinMsg.getFans().getLevel()) {
                                    fan_level.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(joinMsg.getFans().getLevel()));
                                } else {
                                    fan_level.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(25));
                                }
                                fans_nick.setText(joinMsg.getFans().getName());
                                fans_nick.setTag(joinMsg.getFans());
                                fan_level.setVisibility(View.VISIBLE);
                            }
                            // Only fan levels up to 4 reapply the themed content background here;
                            // higher levels keep the background set at the top of showMessage.
                            if(darkBackground){
                                tvContent.setBackgroundResource(R.drawable.bg_chat_item);
                            }else{
                                tvContent.setBackgroundResource(0);
                            }
                        }
                        String usernameString = AppUtils.formatName(joinMsg.getUser().getName()) + " joined the live";
                        SpannableStringBuilder ss = buildWelcomePrefix(this);

                        // The prefix length marks where the name starts. With "Welcome - " it is
                        // 10, so the blue span covers 0 to 10, and for a raw name "Ann" the bold
                        // span covers 10 to 13. The bold length is taken from the raw name
                        // returned by getName.
                        int welcomePrefixlength = ss.length();
                        ss.append(usernameString);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_blue)), 0, welcomePrefixlength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), welcomePrefixlength, welcomePrefixlength + joinMsg.getUser().getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(ss);
                        break;
                    case "300001":
                    case "300002":
                            // Text is cleared up front because the gift line is filled in later by
                            // the image-load callback; until then the row shows no text from a
                            // previous message.
                            tvContent.setVisibility(View.VISIBLE);
                            tvContent.setTextColor(context.getResources().getColor(R.color.main_blue));
                            tvContent.setText("");
                            final ChatMessageBean.Gift giftMsg = (ChatMessageBean.Gift) message.getMethod();
                            user_rank_img.setVisibility(View.VISIBLE);
                            if (giftMsg.getUser().getLevel() > 0) {
                                // This branch checks the level map with containsKey and reports a
                                // missing level to Crashlytics rather than unboxing a null entry.
                                if(IconResourceMaps.getInstance().getLevelIcons().containsKey(giftMsg.getUser().getLevel())) {
                                    user_rank_img.setImageResource(IconResourceMaps.getInstance().getLevelIcons().get(giftMsg.getUser().getLevel()));
                                } else {
                                    Crashlytics.logException(new IllegalArgumentException("could not find resource for level" + giftMsg.getUser().getLevel()));
                                }
                            } else {
                                user_rank_img.setVisibility(View.GONE);
                            }
                            applyBadges(this,giftMsg,context);
                        String prefix = AppUtils.formatName(giftMsg.getUser().getName()) + " : ";
                        final SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
                        ssb.setSpan(nameStyle, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The special-gift callback fires only while the last item in the list is
                        // being bound, so older gift rows scrolled back into view do not trigger
                        // it. Binding the last row again fires it again. A gift id that is not an
                        // integer is ignored.
                        if (position == messages.size() - 1) {
                            try {
                                final int giftId = Integer.parseInt(giftMsg.getGift().getGift_id());
                                if (specialGiftListener != null && (giftId == 51 || giftId == 52 || giftId == 111)) {
                                    specialGiftListener.onSpecialGift(giftId);
                                }
                            } catch (NumberFormatException e) {
                            }
                        }

                        // The image URL is the gift's resource path joined directly to its img
                        // value, with no separator added.
                        final String imgPath = giftMsg.getGift().getResource_path() + giftMsg.getGift().getImg();
                        // Glide loads the bitmap asynchronously. Each callback appends the gift
                        // phrase to ssb and sets the text only if the row still carries this
                        // message, since the view may be rebound to another message while the
                        // image loads.
                        Glide.with(context).load(imgPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                // The placeholder word gift_name in the phrase is covered by a 36
                                // by 36 px drawable span, so the gift picture is drawn in its
                                // place. For a send count of 3 the line reads as the name, "
                                // gifted ", the picture, " x3 to the broadcaster".
                                String giftName = " gifted gift_name x" + giftMsg.getGift().getSend_count() + " to the broadcaster";
                                String name = "gift_name";
                                Pattern pattern = Pattern.compile(name);
                                Matcher matcher = pattern.matcher(giftName);
                                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                drawable.setBounds(0, 0, 36, 36);
                                DrawableSpan span = new DrawableSpan(drawable, 0);
                                SpannableString giftText = new SpannableString(giftName);
                                while (matcher.find()) {
                                    giftText.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                ssb.append(giftText);

                                // The prefix is computed when the callback runs, from the
                                // visibilities the row has at that moment.
                                SpannableStringBuilder builder = buildWelcomePrefix(ViewHolder.this);

                                int welcomePrefixlength = builder.length();
                                builder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, welcomePrefixlength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                builder.append(ssb);

                                if (message == ViewHolder.this.tvContent.getTag())
                                    tvContent.setText(builder);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);

                                // On failure the same phrase is shown with the literal word
                                // gift_name, because no image span is applied.
                                String giftName = " gifted gift_name x" + giftMsg.getGift().getSend_count() + " to the broadcaster";
                                ssb.append(giftName);

                                SpannableStringBuilder builder = buildWelcomePrefix(ViewHolder.this);

                                int welcomePrefixlength = builder.length();
                                builder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, welcomePrefixlength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                builder.append(ssb);

                                if (message == ViewHolder.this.tvContent.getTag())
                                    tvContent.setText(builder);
                            }
                        });
                        break;
                    case "700001":
                        final ChatMessageBean.Upgrade upgradeMsg = (ChatMessageBean.Upgrade) message.getMethod();
                        tvContent.setTextColor(context.getResources().getColor(R.color.main_blue));
                        // upType 1 is a fan upgrade, and fan level 1 gets its own becomes-a-fan
                        // notice while higher levels get the level notice. upType 2 reuses the
                        // level notice with the platform level. Other upType values set no text
                        // here.
                        if (message.getUpType() == 1) {
                            if(upgradeMsg.getFans().getInfo().getLevel() == 1) {//first fan
                                tvContent.setText(context.getString(R.string.notice_person_is_a_fan_now, upgradeMsg.getuName()));
                            } else {
                                tvContent.setText(context.getString(R.string.notice_user_is_level_x_fan_now, upgradeMsg.getuName(), upgradeMsg.getFans().getInfo().getLevel()));
                            }
                        } else if (message.getUpType() == 2) {
                            tvContent.setText(context.getString(R.string.notice_user_is_level_x_fan_now, upgradeMsg.getuName(), upgradeMsg.getPlatform().getLevel()));
                        }
                        tvContent.setVisibility(View.VISIBLE);
                        break;
                    case "300005":
                       final ChatMessageBean.Beans beansMsg = (ChatMessageBean.Beans) message.getMethod();
                        applyBadges(this,beansMsg, context);
                        user_rank_img.setVisibility(View.VISIBLE);
                        if (beansMsg.getUser().getLevel() > 0) {
                            user_rank_img.setImageResource(IconResourceMaps.getInstance().getLevelIcons().get(beansMsg.getUser().getLevel()));
                        } else {
                            user_rank_img.setVisibility(View.GONE);
                        }
                        tvContent.setVisibility(View.VISIBLE);
                        tvContent.setTextColor(context.getResources().getColor(R.color.main_blue));
                        String tips = AppUtils.formatName(beansMsg.getUser().getName()) + " : ";
                        final SpannableStringBuilder beansSsb = new SpannableStringBuilder(tips);
                        beansSsb.setSpan(nameStyle, 0, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The word tips in the fixed phrase "gave eggs  tips x10" is covered by
                        // the 45 by 45 px bean drawable. The row therefore reads as the sender,
                        // the bean icon and a fixed count of x10.
                        String regex = "tips";
                        Pattern pattern = Pattern.compile(regex);
                        String rawTips = "gave eggs  " + regex + " x10";
                        Matcher matcher = pattern.matcher(rawTips);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_beans);
                        drawable.setBounds(0, 0, 45, 45);

                        final DrawableSpan span = new DrawableSpan(drawable, 0);
                        final SpannableString tipsSs = new SpannableString(rawTips);
                        while(matcher.find()){
                            tipsSs.setSpan(span,matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        beansSsb.append(tipsSs);

                        // As in the speech branch, the prefix is empty unless tvWelcome is
                        // visible, and the transparent span is sized to whatever prefix there is.
                        final SpannableStringBuilder beansBuilder = buildWelcomePrefix(this);
                        final ForegroundColorSpan beansSpanPlaceHolder = new ForegroundColorSpan(Color.TRANSPARENT);
                        beansBuilder.setSpan(beansSpanPlaceHolder, 0, beansBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        beansBuilder.append(beansSsb);

                        if(message == tvContent.getTag()){
                            tvContent.setText(beansBuilder);
                        }

                        break;
                    case "300004":
                        ChatMessageBean.Box boxMsg = (ChatMessageBean.Box) message.getMethod();

                        // A box notice is drawn only when the payload and its collected-box
                        // details both exist and the row still carries this message; otherwise
                        // tvContent stays hidden.
                        if(boxMsg != null && boxMsg.getGetBox() != null){
                            if(message == tvContent.getTag()){
                                ChatMessageBean.GetBox getBox = boxMsg.getGetBox();
                                tvContent.setTextColor(context.getResources().getColor(R.color.main_blue));
                                // The amount argument is the bean count joined to the prop name,
                                // so both appear as a single formatted value.
                                tvContent.setText(context.getString(R.string.alert_treasure_nickname_collected_amount_from_treasure_nickname_treasure_chest,
                                        getBox.getGetTreasureNickname(), getBox.getGetBean() + getBox.getPropName(), getBox.getTreasureNickname()));
                                tvContent.setVisibility(View.VISIBLE);
                            }
                        }

                        break;
                    default:
                        // An unknown code ends with all decorations hidden and tvContent still
                        // hidden from the reset, which gives an empty row.
                        tvWelcome.setVisibility(View.GONE);
                           fan_level.setVisibility(View.GONE);
                          admin_iv.setVisibility(View.GONE);
                          user_rank_img.setVisibility(View.GONE);
                          llGroup.setVisibility(View.GONE);
                          barrage_guard.setVisibility(View.GONE);
                        break;
                    }
                    // The welcome label view is hidden after every branch. Join rows keep their
                    // "Welcome - " wording because it is already part of tvContent's text.
                    tvWelcome.setVisibility(View.GONE);
                }
            }
        }


        /**
         * Returns "Welcome - " (10 characters) when the holder's welcome label is visible, and an
         * empty builder otherwise. The other visibilities it reads, and the loop over badge
         * children, do not change the result. Callers use its length as the offset where the
         * message text begins.
         */
        private SpannableStringBuilder buildWelcomePrefix(ViewHolder holder) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                if (holder.tvWelcome.getVisibility() == View.VISIBLE) {
                    ssb.append("Welcome - ");
                }
                int admin = holder.admin_iv.getVisibility();
                int guard = holder.barrage_guard.getVisibility();
                int rank = holder.user_rank_img.getVisibility();
                if (holder.llGroup.getVisibility() == View.VISIBLE) {
                    int badges_number = holder.llGroup.getChildCount();
                    for (int i = 0; i < badges_number; i++) {


                    }
                }
                int fans = holder.fan_level.getVisibility();
                return ssb;
            }
        }
    /**
     * Sets a row's admin, fan-badge and guard icons from the message's extend, user and fans data,
     * and hides the welcome label. A null item changes only the welcome label and leaves the other
     * icons in the state the reset left them.
     */
    private void applyBadges(ViewHolder holder, ChatMessageBean.MessageMethod item, Context context) {
        holder.tvWelcome.setVisibility(View.GONE);
        if(item!=null){
            // Room admin status takes priority, then one specific uid gets its own icon. For
            // everyone else the admin icon is hidden here, though the speech branch may show it
            // again afterwards.
            if(item.getExtend().getIs_fg()==1){
                holder.admin_iv.setVisibility(View.VISIBLE);
                holder.admin_iv.setBackgroundResource(R.drawable.icon_admin);
            }else if("37333".equals(item.getUser().getUid())){
                holder.admin_iv.setVisibility(View.VISIBLE);
                holder.admin_iv.setBackgroundResource(R.drawable.chaoguan);
            }else{
                holder.admin_iv.setVisibility(View.GONE);
            }

            // Same fan-level lookup as the join branch: the level's own entry when the map has
            // that many entries, else entry 25. The Fans object goes on fans_nick's tag so the
            // click listener can pass it on.
            if(item.getFans().getLevel()>0){
                if (IconResourceMaps.getInstance().getFansLevelIcons().size() >= item.getFans().getLevel()) {
                    holder.fan_level.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(item.getFans().getLevel()));
                } else {
                    holder.fan_level.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(25));
                }
                holder.fans_nick.setText(item.getFans().getName());
                holder.fans_nick.setTag(item.getFans());
                holder.fan_level.setVisibility(View.VISIBLE);
            }else {
                holder.fan_level.setVisibility(View.GONE);
            }

            // Guard values 1 and 2 pick the two guard icons, and any other value hides the guard
            // icon.
            if(item.getExtend().getIs_guard()==1){
                holder.barrage_guard.setVisibility(View.VISIBLE);
                holder.barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_qishi);
            }else if(item.getExtend().getIs_guard()==2) {
                holder.barrage_guard.setVisibility(View.VISIBLE);
                holder.barrage_guard.setBackgroundResource(R.drawable.guard_by_uid_wangzi);
            }else{
                holder.barrage_guard.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Receives the parsed gift id when a qualifying gift is bound in the last list row.
     */
    public interface OnSpecialGiftListener {
        void onSpecialGift(int type);
    }

    /**
     * onMessageClick receives the message stored on tvContent's tag, and onFansClick receives the
     * Fans object stored on fans_nick's tag.
     */
    public interface OnMessageClickListener{
        void onMessageClick(ChatMessageBean chatMessageBean);
        void onFansClick(ChatMessageBean.Fans fans_object);
    }
}
