/*
 * Holds 112 drawable resource ids as public static int fields, ordered by name rather than by
 * value, with prefixes such as cs2_, cyber_game_, cybergame_, dota_, lol_ and valorant_. The
 * private constructor blocks instances. Because the fields are not final, any code may reassign
 * them and every later reader sees the new value; they also cannot act as switch case labels. New
 * fields keep the order only if they are inserted where their names sort.
 */
package j31;

/**
 * Resource ids of the R.drawable class.
 *
 */
public final class CyberDrawables {
    public static int autostream_bg = 2131231288;
    public static int best_hero_player_placeholder = 2131231392;
    public static int bg_circle = 2131231417;
    public static int bottomsheet_shadow_bg = 2131231537;
    public static int composition_player_statistic_placeholder = 2131231644;
    public static int cs2_last_matches_header = 2131231663;
    public static int cs2_leaderboard_ranking_item_bg = 2131231664;
    public static int cs2_map_statistic_item_bg = 2131231671;
    /**
     * The cs2_statistic_ backgrounds from here on hold the consecutive ids 2131231676 to
     * 2131231682, one each for first, first_last, plain, counter_terrorist, terrorist, last and
     * second, and callers choose among them by name.
     */
    public static int cs2_statistic_first_item_bg = 2131231676;
    public static int cs2_statistic_first_last_item_bg = 2131231677;
    public static int cs2_statistic_item_bg = 2131231678;
    public static int cs2_statistic_item_counter_terrorist_bg = 2131231679;
    public static int cs2_statistic_item_terrorist_bg = 2131231680;
    public static int cs2_statistic_last_item_bg = 2131231681;
    public static int cs2_statistic_second_item_bg = 2131231682;
    /**
     * cs2_tab_bg and cs2_tab_selected form a pair, and the dota_, valorant_, cybergame_ and
     * settoemez tab fields repeat the same bg and selected naming; among them only cybergame_ also
     * has an unselected id.
     */
    public static int cs2_tab_bg = 2131231683;
    public static int cs2_tab_selected = 2131231684;
    public static int cyber_composition_player_placeholder = 2131231699;
    public static int cyber_game_dota_last_matches_header = 2131231704;
    public static int cyber_game_favourite_team = 2131231707;
    public static int cyber_game_last_matches_item_bg = 2131231708;
    public static int cyber_game_last_matches_last_item_bg = 2131231709;
    /**
     * The draw, lose and win result backgrounds take the consecutive ids 2131231710 to 2131231712,
     * declared in that alphabetical order.
     */
    public static int cyber_game_last_matches_result_draw_bg = 2131231710;
    public static int cyber_game_last_matches_result_lose_bg = 2131231711;
    public static int cyber_game_last_matches_result_win_bg = 2131231712;
    public static int cyber_game_match_champ_bg = 2131231713;
    public static int cyber_game_match_video_bg = 2131231714;
    public static int cyber_game_match_view_bg = 2131231715;
    public static int cyber_ic_arrow_back_primary = 2131231717;
    public static int cyber_lol_gold_history_background = 2131231729;
    public static int cyber_statistic_settings_button_bg = 2131231747;
    public static int cybergame_bestheroes_hero_external_last_item_bg = 2131231752;
    public static int cybergame_bestheroes_midle_bg = 2131231753;
    public static int cybergame_bestheroes_single_bg = 2131231754;
    public static int cybergame_bestheroes_top_bg = 2131231755;
    public static int cybergame_cs2_flag_bg = 2131231787;
    public static int cybergame_cs2_pick_ban_placeholder = 2131231788;
    public static int cybergame_cs2_player_bg = 2131231789;
    /**
     * Each talent background has an _rtl twin, first as 2131231805 with 2131231806 and last as
     * 2131231811 with 2131231812, so changing one direction means checking its twin.
     */
    public static int cybergame_first_talent_bg = 2131231805;
    public static int cybergame_first_talent_rtl_bg = 2131231806;
    public static int cybergame_last_talent_bg = 2131231811;
    public static int cybergame_last_talent_rtl_bg = 2131231812;
    public static int cybergame_line_timer_bg = 2131231813;
    public static int cybergame_lol_last_match_single_team_dire_bg = 2131231814;
    public static int cybergame_lol_last_match_single_team_radiant_bg = 2131231815;
    public static int cybergame_lol_lastgame_radiant_bg = 2131231816;
    public static int cybergame_lol_map_title_bg = 2131231817;
    public static int cybergame_lol_player_bg = 2131231818;
    public static int cybergame_previous_map_bg = 2131231820;
    public static int cybergame_statistic_previous_map_last_item_bg = 2131231834;
    public static int cybergame_statistic_previous_map_root_bg = 2131231835;
    public static int cybergame_statistic_previous_map_transparent_bg = 2131231836;
    public static int cybergame_tab_bg = 2131231904;
    public static int cybergame_tab_selected = 2131231905;
    public static int cybergame_tab_unselected = 2131231906;
    public static int cybergame_valorant_player_bg = 2131231914;
    public static int cybergames_leaderbord_teams_bg = 2131231929;
    public static int default_video_placeholder = 2131231951;
    public static int dota_ban_ic = 2131231995;
    public static int dota_ban_pick_number_bg = 2131231997;
    public static int dota_best_hero_info_placeholder = 2131232003;
    public static int dota_best_hero_placeholder = 2131232004;
    public static int dota_composition_first_bg = 2131232005;
    public static int dota_composition_last_bg = 2131232006;
    public static int dota_composition_middle_bg = 2131232007;
    public static int dota_composition_single_bg = 2131232008;
    public static int dota_dire_dot = 2131232009;
    /**
     * The dota role icons sort by name as first, five, fourth, second and third, with ids
     * 2131232010, 2131232011, 2131232012, 2131232029 and 2131232041; the ids follow that name
     * order rather than the role number, so a role cannot be turned into an id by adding an
     * offset.
     */
    public static int dota_first_role_ic = 2131232010;
    public static int dota_five_role_ic = 2131232011;
    public static int dota_fourth_role_ic = 2131232012;
    public static int dota_item_bg = 2131232017;
    public static int dota_item_statistic_hero_placeholder = 2131232019;
    public static int dota_item_statistic_item_placeholder = 2131232020;
    public static int dota_kill_target_placeholder = 2131232021;
    public static int dota_pick_ic = 2131232022;
    public static int dota_player_bg = 2131232023;
    public static int dota_pre_ban_placeholder = 2131232024;
    public static int dota_pre_pick_placeholder = 2131232025;
    public static int dota_radiant_dot = 2131232026;
    public static int dota_second_role_ic = 2131232029;
    public static int dota_statistic_hero_placeholder = 2131232037;
    public static int dota_tab_bg = 2131232038;
    public static int dota_tab_selected = 2131232039;
    public static int dota_team_logo_placeholder = 2131232040;
    public static int dota_third_role_ic = 2131232041;
    /**
     * first_dota_item_bg and last_dota_item_bg sit far from dota_item_bg because their first_ and
     * last_ prefixes sort elsewhere by name.
     */
    public static int first_dota_item_bg = 2131232175;
    public static int game_tab_unselected = 2131232298;
    public static int ic_all_killed = 2131232423;
    public static int ic_all_sub_games = 2131232424;
    public static int ic_bomb_defused = 2131232525;
    public static int ic_bomb_exploded = 2131232526;
    public static int ic_change_arrows = 2131232636;
    public static int ic_cyber_full_statistic = 2131232706;
    public static int ic_cyber_game_tournament_arrow_right = 2131232707;
    public static int ic_cyber_game_tournaments = 2131232708;
    public static int ic_cyber_tournament_net = 2131232735;
    public static int ic_cybergame_lol_ban = 2131232738;
    public static int ic_cybergame_lol_pick = 2131232739;
    public static int ic_globe_gray = 2131232911;
    /**
     * ic_hourglass and ic_loader hold the same values as the like-named fields in j74.Drawables,
     * but each copy is a separate mutable field, so reassigning one leaves the other unchanged.
     */
    public static int ic_hourglass = 2131233521;
    public static int ic_loader = 2131233576;
    public static int ic_refresh_markets_settings = 2131233765;
    public static int ic_time_win = 2131234043;
    public static int last_dota_item_bg = 2131234235;
    public static int lol_best_hero_info_placeholder = 2131234281;
    public static int lol_best_hero_placeholder = 2131234282;
    public static int segmented_control_secondary_cyber_background = 2131234641;
    /**
     * settoemezo_tab_selected and settoemezzo_tab_bg spell their prefix differently, so a search
     * on either spelling finds only one of the pair.
     */
    public static int settoemezo_tab_selected = 2131234659;
    public static int settoemezzo_tab_bg = 2131234660;
    public static int valorant_agent_placeholder = 2131234820;
    public static int valorant_tab_bg = 2131234826;
    public static int valorant_tab_selected = 2131234827;

    /**
     * Private and empty, so no instance can be made and every field is reached through the class.
     */
    private CyberDrawables() {
    }
}
