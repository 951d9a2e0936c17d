package tv.elvodex.elvodex.bean;

/**
 * The answer of /videoBarrage/create. Its fields are added as the screens that read them are brought into the build.
 */
public class VideoSendMessageBean extends BaseBean {
}
