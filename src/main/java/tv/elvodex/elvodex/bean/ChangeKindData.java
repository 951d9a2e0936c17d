/*
 * Pairs a list of ChangeKindGameList entries, gamesList, with a list of ChangeKindRecInfo entries,
 * rec. The getters return the stored list objects themselves, so changes made through them show up
 * in this object.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

public class ChangeKindData {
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
