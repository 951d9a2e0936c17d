package tv.elvodex.elvodex.bean;

/**
 * The answer of /channels/editNotice, /mobile/sendMobileCode, /user/updateMobile, /userlogin/findPwd, /userlogin/mobilePostApi, /userlogin/user_reg. Its fields are added as the screens that read them are brought into the build.
 */
public class ReturnBean {
}
