/*
 * Holds twenty R.drawable ids as public static ints, each set from its same-named R.drawable field
 * when the class initializes; nothing here chooses between them.
 */
package ev5;

public final class StatisticsDrawables {

  public static int background_round_rectangle = R.drawable.background_round_rectangle;
  public static int game_statistic_item_background = R.drawable.game_statistic_item_background;
  /**
   * Each glyph_ field must match an existing R.drawable name exactly, since its initializer reads
   * R.drawable under the same name and a mismatch stops compilation.
   */
  public static int glyph_champ = R.drawable.glyph_champ;
  public static int glyph_chess_cage = R.drawable.glyph_chess_cage;
  public static int glyph_document = R.drawable.glyph_document;
  public static int glyph_forecast = R.drawable.glyph_forecast;
  public static int glyph_grid = R.drawable.glyph_grid;
  public static int glyph_heat_map = R.drawable.glyph_heat_map;
  public static int glyph_info_full_statistic = R.drawable.glyph_info_full_statistic;
  public static int glyph_player = R.drawable.glyph_player;
  public static int glyph_referee = R.drawable.glyph_referee;
  public static int glyph_reward = R.drawable.glyph_reward;
  public static int glyph_search_info = R.drawable.glyph_search_info;
  public static int glyph_shield = R.drawable.glyph_shield;
  public static int glyph_start_team_info = R.drawable.glyph_start_team_info;
  public static int glyph_table = R.drawable.glyph_table;
  public static int glyph_text_broadcast = R.drawable.glyph_text_broadcast;
  public static int glyph_vip = R.drawable.glyph_vip;
  /**
   * ic_info_bita is kept as written; renaming it here without also renaming the R.drawable field,
   * or the other way round, breaks the initializer.
   */
  public static int ic_info_bita = R.drawable.ic_info_bita;
  public static int ic_info_match_progress = R.drawable.ic_info_match_progress;

  private StatisticsDrawables() {}
}
