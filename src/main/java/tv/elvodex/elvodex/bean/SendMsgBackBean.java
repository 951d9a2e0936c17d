package tv.elvodex.elvodex.bean;

/**
 * The answer of /chatnew/msg. Its fields are added as the screens that read them are brought into the build.
 */
public class SendMsgBackBean extends BaseBean {
}
