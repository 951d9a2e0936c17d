/*
 * Carries two lists, gamesList of ChangeKindGameList and rec of ChangeKindRecInfo, exposed through
 * plain getters and setters.
 */
package tv.elvodex.elvodex.model.bean;

import java.util.List;

public class ChangeKindData {

    /**
     * Either list stays null until its setter is called.
     */
    private List<ChangeKindGameList> gamesList;
    private List<ChangeKindRecInfo> rec;

    public List<ChangeKindGameList> getGamesList() {
        return gamesList;
    }

    public void setGamesList(List<ChangeKindGameList> gamesList) {
        this.gamesList = gamesList;
    }

    public List<ChangeKindRecInfo> getRec() {
        return rec;
    }

    public void setRec(List<ChangeKindRecInfo> rec) {
        this.rec = rec;
    }


}
