package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/anchor, /user/setFanMedal. Its fields are added as the screens that read them are brought into the build.
 */
public class HostBean {
}
