package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/setFansName.
 */
public class FanNickBean extends ReturnBean {
}
