/*
 * Republishes two R.drawable ids, one named for a dark theme and one for a light theme, as static
 * ints.
 */
package dd0;

public final class BetGameInfoDrawables {

  public static int bet_game_info_dark_them_bg = R.drawable.bet_game_info_dark_them_bg;
  public static int bet_game_info_light_theme_bg = R.drawable.bet_game_info_light_theme_bg;

  private BetGameInfoDrawables() {}
}
