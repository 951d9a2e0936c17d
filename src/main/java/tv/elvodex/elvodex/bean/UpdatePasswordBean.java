package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/edit_passwd, /user/submitFeedback. Its fields are added as the screens that read them are brought into the build.
 */
public class UpdatePasswordBean {
}
