package tv.elvodex.elvodex.bean;

/**
 * The answer of /User/delRecentWatch.
 */
public class WatchTvReturnBean extends BaseBean {
}
