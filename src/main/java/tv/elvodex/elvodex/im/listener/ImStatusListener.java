/*
 * Callback that receives a status code and a chat message, which may be null.
 */
package tv.elvodex.elvodex.im.listener;

import tv.elvodex.elvodex.bean.ChatMessageBean;

public interface ImStatusListener {
    void onStatus(int status, ChatMessageBean message);
}
