/*
 * Implements Serializable and holds two groups of fields. The first six have getters only and no
 * constructor sets them, so in the shown code they can only be filled by reflection, such as a
 * deserializer. The last four (pkTeam, score, pkScore, pkUid) have getters and setters.
 */
package tv.elvodex.elvodex.bean;

import java.io.Serializable;

/**
 * A room's PK (versus) event: its name, team flag code, round (stage) code, start and end (seconds) and the countdown flag.
 */
public class PKEventBean implements Serializable {
    private String name;
    private String team;
    private String round;
    /**
     * The start and end timestamps are primitive longs, so they read 0 when absent.
     */
    private long startDateTimestamp;
    private long endDateTimestamp;
    /**
     * Boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer countdown;

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getRound() {
        return round;
    }

    public long getStartDateTimestamp() {
        return startDateTimestamp;
    }

    public long getEndDateTimestamp() {
        return endDateTimestamp;
    }

    public Integer getCountdown() {
        return countdown;
    }
    private String pkTeam;
    /**
     * score and pkScore are Strings, so numeric comparison needs parsing by the caller.
     */
    private String score;
    private String pkScore;
    private String pkUid;

    public String getPkTeam() {
        return pkTeam;
    }

    public void setPkTeam(String pkTeam) {
        this.pkTeam = pkTeam;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPkScore() {
        return pkScore;
    }

    public void setPkScore(String pkScore) {
        this.pkScore = pkScore;
    }

    public String getPkUid() {
        return pkUid;
    }

    public void setPkUid(String pkUid) {
        this.pkUid = pkUid;
    }
}
