package resource;

/** Holder for the attribute ids the PIN login screen reads, copied from R.attr. */
public final class AttrIds {

  public static int statusBarColor = R.attr.statusBarColor;
}
