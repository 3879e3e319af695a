/*
 * Gathers twenty-three R.drawable ids for tournament screens into static int fields, each taking
 * the value of its same-named R.drawable field at class initialization. The fields are not final,
 * so they are not compile-time constants: they cannot serve as switch case labels, and any code
 * may reassign one, which every later reader then sees.
 */
package dq;

public final class TournamentDrawables {

  public static int background_banner_prize = R.drawable.background_banner_prize;
  public static int background_gradient_tournaments_type_gradient_bottom = R.drawable.background_gradient_tournaments_type_gradient_bottom;
  public static int background_gradient_tournaments_type_gradient_top = R.drawable.background_gradient_tournaments_type_gradient_top;
  public static int background_progress_circular = R.drawable.background_progress_circular;
  public static int background_rounded_stage = R.drawable.background_rounded_stage;
  public static int background_timer_digit = R.drawable.background_timer_digit;
  public static int gradient_tournament_fixed = R.drawable.gradient_tournament_fixed;
  public static int ic_glyph_arrow_back_secondary = R.drawable.ic_glyph_arrow_back_secondary;
  public static int ic_glyph_arrow_back_white = R.drawable.ic_glyph_arrow_back_white;
  public static int ic_tournament = R.drawable.ic_tournament;
  /**
   * The ten place ids are declared in alphabetical order (eight, five, four, nine, one, seven,
   * six, ten, three, two), so source order gives no ranking; mapping a place number such as 3 to
   * ic_tournament_place_three must name each field explicitly.
   */
  public static int ic_tournament_place_eight = R.drawable.ic_tournament_place_eight;
  public static int ic_tournament_place_five = R.drawable.ic_tournament_place_five;
  public static int ic_tournament_place_four = R.drawable.ic_tournament_place_four;
  public static int ic_tournament_place_nine = R.drawable.ic_tournament_place_nine;
  public static int ic_tournament_place_one = R.drawable.ic_tournament_place_one;
  public static int ic_tournament_place_seven = R.drawable.ic_tournament_place_seven;
  public static int ic_tournament_place_six = R.drawable.ic_tournament_place_six;
  public static int ic_tournament_place_ten = R.drawable.ic_tournament_place_ten;
  public static int ic_tournament_place_three = R.drawable.ic_tournament_place_three;
  public static int ic_tournament_place_two = R.drawable.ic_tournament_place_two;
  public static int tournament_full_info_header_gradient = R.drawable.tournament_full_info_header_gradient;
  public static int tournament_full_info_header_gradient_bottom = R.drawable.tournament_full_info_header_gradient_bottom;
  public static int tournament_full_info_header_gradient_top = R.drawable.tournament_full_info_header_gradient_top;

  /**
   * The private constructor blocks instances; access goes through the static fields.
   */
  private TournamentDrawables() {}
}
