/*
 * Holds the two R.drawable ids il_theme and il_theme_back as static ints.
 */
package dk6;

public final class IlThemeDrawables {

  public static int il_theme = R.drawable.il_theme;
  public static int il_theme_back = R.drawable.il_theme_back;

  private IlThemeDrawables() {}
}
