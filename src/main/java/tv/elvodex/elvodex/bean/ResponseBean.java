package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/delMessage/{messageToken}, /user/readMessage/{messageToken}. Its fields are added as the screens that read them are brought into the build.
 */
public class ResponseBean {
}
