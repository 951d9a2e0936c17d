package tv.elvodex.elvodex.ui.user.contract;

/** The bind screens' name for AccountContract (its BindViewCallback included). */
public interface PasswordContract extends AccountContract {
}
