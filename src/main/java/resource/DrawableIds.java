package resource;

/** Holder for the drawable resource ids the PIN login screen reads, copied from R.drawable. */
public final class DrawableIds {

  public static int ic_profile_change_back = R.drawable.ic_arrow_back;
  public static int ic_snack_success = R.drawable.ic_snack_success;
}
