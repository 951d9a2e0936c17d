package tv.elvodex.elvodex.bean;

/**
 * A room's PK (versus) event: its name, team flag code, round (stage) code, start and end (seconds) and the countdown flag.
 */
public class PKEventBean {
    private String name;
    private String team;
    private String round;
    private long startDateTimestamp;
    private long endDateTimestamp;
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
}
