package tv.elvodex.elvodex.bean;

/**
 * The answer of /guard/getGuardByAnchor, /guard/getGuardByUid. Its fields are added as the screens that read them are brought into the build.
 */
public class GuardListBean {
}
