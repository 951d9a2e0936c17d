/*
 * Callback contract that receives one chat gift per call.
 */
package tv.elvodex.elvodex.utils.gift;

import tv.elvodex.elvodex.bean.ChatMessageBean;

public interface GiftListener {
    void onGift(ChatMessageBean.Gift gift);
}
