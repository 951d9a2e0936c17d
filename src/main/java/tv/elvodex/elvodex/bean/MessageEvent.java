/*
 * Carries one event named by the int message_type, plus whatever payload its constructor fills.
 * The payload is one of a message string, an EditText, a path and is_voice pair, an is_sub flag, a
 * PlayerInfo or a list of RecBean.Data. Each constructor sets message_type and only its own
 * payload, so every other field keeps its default of null, 0 or false, and a receiver must read
 * only the fields that match the type it was given.
 */
package tv.elvodex.elvodex.bean;

import android.widget.EditText;

import java.util.List;

public class MessageEvent {
    private int message_type;
    /**
     * is_sub is public, so code can change it directly as well as through setIs_sub, and is_sub()
     * reads it.
     */
    public boolean is_sub;
    private String message;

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

    private PlayerInfo playerInfo;
    private int path;
    private boolean is_voice;

    public EditText getView() {
        return view;
    }

    public void setView(EditText view) {
        this.view = view;
    }

    /**
     * Holds a strong reference to the EditText, so the view stays reachable for as long as the
     * event object does.
     */
    private EditText view;
    private List<RecBean.Data> data;

    public MessageEvent(int message_type) {
        this.message_type = message_type;
    }
    public MessageEvent(int message_type,String message) {
        this.message_type = message_type;
        this.message=message;
    }
    public MessageEvent(int message_type,String message,EditText view) {
        this.message_type = message_type;
        this.message=message;
        this.view=view;
    }

    public MessageEvent(int message_type,EditText view) {
        this.message_type = message_type;
        this.view=view;
    }
    public MessageEvent(int message_type,int path,boolean is_voice) {
        this.message_type = message_type;
        this.path=path;
        this.is_voice=is_voice;
    }


    public int getMessage_type() {
        return message_type;
    }


    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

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

    /**
     * A call such as new MessageEvent(1, null) does not compile, because null fits the String,
     * EditText, PlayerInfo and List constructors alike. Cast the null to choose one.
     */
    public MessageEvent(int message_type, PlayerInfo playerInfo) {
        this.message_type = message_type;
        this.playerInfo = playerInfo;
    }

    public MessageEvent(int message_type, List<RecBean.Data> data) {
        this.message_type = message_type;
        this.data = data;
    }


}
