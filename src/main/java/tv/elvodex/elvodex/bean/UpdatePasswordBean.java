package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/edit_passwd, /user/submitFeedback.
 */
public class UpdatePasswordBean extends BaseBean {
}
