/*
 * Callback that receives an operation code together with one chat message bean.
 */
package tv.elvodex.elvodex.im.listener;

import tv.elvodex.elvodex.bean.ChatMessageBean;

public interface ImMessageListener {
    void onMessage(int op, ChatMessageBean message);
}
