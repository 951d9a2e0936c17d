package tv.elvodex.elvodex.bean;

/**
 * The answer of /top/broadcasters/100. Its fields are added as the screens that read them are brought into the build.
 */
public class MyLeaderBoardPosition {
}
