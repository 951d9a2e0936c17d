package tv.elvodex.elvodex.bean;

/**
 * The answer of /userlogin/bindMobile, /userlogin/user_login. Its fields are added as the screens that read them are brought into the build.
 */
public class LoginBean {
}
