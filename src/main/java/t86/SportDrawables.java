/*
 * Holds the largest flat set of named int values among these classes as public static fields, with
 * no methods besides a private constructor that blocks outside instantiation. The fields are not
 * final, so they are not compile-time constants and are read at run time. Values ascend in name
 * order.
 */
package t86;

public final class SportDrawables {
    public static int background_round_top_corner_16 = 2131231342;
    public static int background_top_corners_24 = 2131231354;
    /**
     * The three chip fields are consecutive: bg_chip is 2131231414, followed by selected at
     * 2131231415 and unselected at 2131231416.
     */
    public static int bg_chip = 2131231414;
    public static int bg_chip_selected = 2131231415;
    public static int bg_chip_unselected = 2131231416;
    public static int bg_icon_info = 2131231432;
    public static int bg_round = 2131231454;
    public static int bg_stage_table_color_title_info = 2131231501;
    public static int bg_stage_table_shimmer = 2131231503;
    public static int bg_stagetable_status_cell = 2131231504;
    public static int bg_top_round_line_up = 2131231513;
    public static int bg_two_team_card_view = 2131231515;
    public static int glyph_last_games = 2131232340;
    public static int glyph_move_vertical_large = 2131232341;
    public static int glyph_rating_info = 2131232344;
    public static int glyph_stadium = 2131232349;
    public static int glyph_team = 2131232352;
    public static int glyph_versus = 2131232354;
    /**
     * Each per-sport goal field holds its own value, and ic_universal_goal further down is a
     * separate value (2131234080), not a duplicate of any of them.
     */
    public static int ic_american_football_goal = 2131232431;
    /**
     * ic_arrow_down (2131232441) and ic_arrow_up (2131232462) differ from the _cp arrow fields in
     * another class (2131232445 and 2131232463), so one cannot stand in for the other.
     */
    public static int ic_arrow_down = 2131232441;
    public static int ic_arrow_up = 2131232462;
    public static int ic_basketball_goal = 2131232505;
    public static int ic_career = 2131232624;
    public static int ic_football_goal = 2131232832;
    public static int ic_gandball_goal = 2131232905;
    public static int ic_glyph_logo_placeholder = 2131233257;
    public static int ic_hockey_goal = 2131233513;
    public static int ic_info_full_statistic = 2131233539;
    public static int ic_info_last_games = 2131233543;
    public static int ic_info_news = 2131233546;
    public static int ic_info_stat_team = 2131233552;
    public static int ic_info_statistic_player = 2131233553;
    public static int ic_info_tabble = 2131233554;
    public static int ic_info_vs = 2131233556;
    public static int ic_injury = 2131233559;
    public static int ic_medals = 2131233602;
    public static int ic_penalty = 2131233690;
    public static int ic_penalty_referee_last_game = 2131233695;
    public static int ic_races_route = 2131233754;
    public static int ic_red_card = 2131233756;
    public static int ic_statistic_player_placeholder = 2131233972;
    public static int ic_statistic_profile = 2131233973;
    public static int ic_transfers = 2131234071;
    public static int ic_universal_goal = 2131234080;
    public static int ic_yellow_card = 2131234164;
    public static int two_team_score_background = 2131234807;

    private SportDrawables() {
    }
}
