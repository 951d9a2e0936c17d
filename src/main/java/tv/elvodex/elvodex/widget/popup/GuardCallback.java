/*
 * Event contract a host implements to receive guard and speak chat messages, guard list data, and
 * list show, hide, refresh, buy-tap and close signals.
 */
package tv.elvodex.elvodex.widget.popup;

import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.GuardListBean;

public interface GuardCallback {


    void onGuardMessage(ChatMessageBean.Guard data);

    void onGuardListInfo(GuardListBean.GuardListInfo data);

    void onGuardListHide();

    void onGuardListShow();

    void onGuardRefresh();

    void onGuardBuyClick();

    void onGuardClose();

    void onSpeakMessage(ChatMessageBean.Speak  msg);
}
