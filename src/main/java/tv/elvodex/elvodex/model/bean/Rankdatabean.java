/*
 * Holds a uid and a ranking; only ranking has accessors, uid stays package-private.
 */
package tv.elvodex.elvodex.model.bean;

public class Rankdatabean {
    String uid;
    String ranking;

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
