package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/delRoomAdministrator.
 */
public class DelRoomAdminBean extends BaseBean {
}
