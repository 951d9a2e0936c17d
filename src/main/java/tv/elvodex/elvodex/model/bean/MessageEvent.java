/*
 * Carries one event as an int message_type plus whichever payload its constructor was given: a
 * string, an EditText, a path with a voice flag, a sub flag, a PlayerInfo, a GetUserVideoResponse
 * or a list of RecBean.Data. Fields a constructor does not take keep Java defaults (null, 0 or
 * false) until a setter fills them, so a receiver should read only the getter that fits the type
 * it got.
 */
package tv.elvodex.elvodex.model.bean;

import android.widget.EditText;

import java.util.List;

public class MessageEvent {
    /**
     * Set by every constructor; it is the only field that no constructor leaves at its default.
     */
    private int message_type;
    private String message;
    /**
     * No constructor takes cid, so it stays null unless the sender calls setCid after
     * construction.
     */
    private String cid;
    private boolean is_voice;
    private List<RecBean.Data> data;
    private PlayerInfo playerInfo;
    /**
     * Holds the EditText widget itself, not its text, so a receiver works on the very view object
     * the sender passed.
     */
    private EditText view;
    private int path;
    /**
     * Public as well as reachable through is_sub() and setIs_sub; writes by either route change
     * the same field.
     */
    public boolean is_sub;
    private GetUserVideoResponse getUserVideoResponse;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }

    public boolean isIs_voice() {
        return is_voice;
    }

    public void setIs_voice(boolean is_voice) {
        this.is_voice = is_voice;
    }

    public List<RecBean.Data> getData() {
        return data;
    }

    public void setData(List<RecBean.Data> data) {
        this.data = data;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public EditText getView() {
        return view;
    }

    public void setView(EditText view) {
        this.view = view;
    }

    /**
     * Sets only the type; every payload field stays null, 0 or false.
     */
    public MessageEvent(int message_type) {
        this.message_type = message_type;
    }

    /**
     * Several two-argument constructors take a reference type second (String, EditText,
     * PlayerInfo, GetUserVideoResponse, List), so new MessageEvent(type, null) does not compile
     * without a cast that picks one.
     */
    public MessageEvent(int message_type, String message) {
        this.message_type = message_type;
        this.message = message;
    }

    public MessageEvent(int message_type, String message, EditText view) {
        this.message_type = message_type;
        this.message = message;
        this.view = view;
    }


    public MessageEvent(int message_type, EditText view) {
        this.message_type = message_type;
        this.view = view;
    }

    /**
     * Together with setIs_voice, this is the only way is_voice becomes true; path is a plain int
     * here.
     */
    public MessageEvent(int message_type, int path, boolean is_voice) {
        this.message_type = message_type;
        this.path = path;
        this.is_voice = is_voice;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    /**
     * Shares its name with the public field is_sub, which Java allows since methods and fields
     * live in separate namespaces.
     */
    public boolean is_sub() {
        return is_sub;
    }

    public void setIs_sub(boolean is_sub) {
        this.is_sub = is_sub;
    }

    public MessageEvent(int message_type, boolean is_sub) {
        this.message_type = message_type;
        this.is_sub = is_sub;
    }

    public MessageEvent(int message_type, PlayerInfo playerInfo) {
        this.message_type = message_type;
        this.playerInfo = playerInfo;
    }

    public MessageEvent(int message_type, GetUserVideoResponse getUserVideoResponse) {
        this.message_type = message_type;
        this.getUserVideoResponse = getUserVideoResponse;
    }

    public MessageEvent(int message_type, List<RecBean.Data> data) {
        this.message_type = message_type;
        this.data = data;
    }

    public GetUserVideoResponse getGetUserVideoResponse() {
        return getUserVideoResponse;
    }

    public void setGetUserVideoResponse(GetUserVideoResponse getUserVideoResponse) {
        this.getUserVideoResponse = getUserVideoResponse;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}
