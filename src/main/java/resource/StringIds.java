package resource;

/** Holder for the string resource ids the PIN login screen reads, copied from R.string. */
public final class StringIds {

  public static int error = R.string.error;
  public static int install_login = R.string.install_login;
  public static int login_input_error = R.string.login_input_error;
  public static int ok = R.string.ok_new;
  public static int save = R.string.save;
  public static int successful_login = R.string.successful_login;
}
