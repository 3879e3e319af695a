/*
 * Holds integer identifiers for drawable resources as static fields, one per image or shape, so
 * game screens, loaders and bonus and promo icons can refer to them by field name instead of by
 * raw number. Nothing is computed: each value is fixed by its initializer, and the class only
 * groups them.
 */
package zt0;

/**
 * Drawable resource ids.
 */
public final class DrawableRes {
    /**
     * Private, so no instance can be made; every member is static and is reached through the class
     * name.
     */
    private DrawableRes() {
    }

	/**
	 * The fields are public but not final, so they are not compile-time constants. The compiler
	 * does not copy their values into callers, and any code can reassign them, after which every
	 * later read sees the new value. For the same reason they cannot serve as case labels in a
	 * switch.
	 */
	public static int bear_lolipop = 2131231391;
	public static int bottom_gradient = 2131231533;
	public static int card_shirt = 2131231559;
	public static int cards_prizes_iphone = 2131231561;
	public static int classic_slots_machine_holder_bg = 2131231616;
	public static int demo_mode_disabled = 2131231952;
	public static int demo_mode_enabled = 2131231953;
	public static int dice_background = 2131231959;
	/**
	 * The six black faces hold consecutive values, from 2131231960 for dice_black_1 to 2131231965
	 * for dice_black_6, so face n equals dice_black_1 plus n minus 1 for these values. Nothing in
	 * this class enforces that spacing.
	 */
	public static int dice_black_1 = 2131231960;
	public static int dice_black_2 = 2131231961;
	public static int dice_black_3 = 2131231962;
	public static int dice_black_4 = 2131231963;
	public static int dice_black_5 = 2131231964;
	public static int dice_black_6 = 2131231965;
	/**
	 * The red faces continue the run directly after the black ones, from 2131231966 to 2131231971,
	 * so dice_red_1 equals dice_black_6 plus 1.
	 */
	public static int dice_red_1 = 2131231966;
	public static int dice_red_2 = 2131231967;
	public static int dice_red_3 = 2131231968;
	public static int dice_red_4 = 2131231969;
	public static int dice_red_5 = 2131231970;
	public static int dice_red_6 = 2131231971;
	public static int game_apple_fortune_placeholder = 2131232275;
	public static int game_background_bottom_gradient = 2131232276;
	public static int game_background_top_gradient = 2131232277;
	public static int game_domino_placeholder = 2131232283;
	public static int game_dragons_gold_placeholder = 2131232284;
	public static int game_eastern_nights_placeholder = 2131232285;
	public static int game_fruit_blast_placeholder = 2131232287;
	public static int game_lucky_wheel_ny_placeholder = 2131232288;
	public static int game_lucky_wheel_placeholder = 2131232289;
	public static int game_minesweeper_placeholder = 2131232290;
	public static int game_odyssey_placeholder = 2131232291;
	public static int game_resident_placeholder = 2131232292;
	public static int game_scratch_card_placeholder = 2131232293;
	public static int game_select_bet_button_background = 2131232294;
	public static int game_select_bet_button_background_not_empty = 2131232295;
	public static int game_select_bet_button_background_transparent = 2131232296;
	/**
	 * Puzzle ids are not ordered by puzzle number. Puzzles 10 to 12 come first, at 2131232299 to
	 * 2131232301. Puzzle 1 follows at 2131232302 and puzzle 2 at 2131232303. Puzzle 3 is at
	 * 2131232305 because games_mania_2x_ico takes 2131232304, so an index cannot be turned into an
	 * id by adding to one base.
	 */
	public static int games_mania_10_puzzle = 2131232299;
	public static int games_mania_11_puzzle = 2131232300;
	public static int games_mania_12_puzzle = 2131232301;
	public static int games_mania_1_puzzle = 2131232302;
	public static int games_mania_2_puzzle = 2131232303;
	public static int games_mania_2x_ico = 2131232304;
	public static int games_mania_3_puzzle = 2131232305;
	public static int games_mania_4_puzzle = 2131232306;
	public static int games_mania_5_puzzle = 2131232307;
	public static int games_mania_6_puzzle = 2131232308;
	public static int games_mania_7_puzzle = 2131232309;
	public static int games_mania_8_puzzle = 2131232310;
	public static int games_mania_9_puzzle = 2131232311;
	public static int games_mania_back_ico = 2131232312;
	public static int games_mania_dice_ico = 2131232313;
	public static int games_mania_field_cell = 2131232314;
	public static int games_mania_finish_cell = 2131232315;
	public static int games_mania_free_ico = 2131232316;
	public static int games_mania_puzzle_ico = 2131232317;
	public static int games_mania_puzzle_view = 2131232318;
	public static int games_mania_selected_cell = 2131232319;
	public static int games_mania_wheel_ico = 2131232322;
	public static int games_of_thrones_machine_holder_bg = 2131232323;
	public static int glow = 2131232326;
	public static int ic_bonus = 2131232527;
	public static int ic_bonus_active = 2131232528;
	public static int ic_bonus_free_game = 2131232529;
	public static int ic_bonus_new = 2131232530;
	/**
	 * ic_bonus_x2 and ic_bonus_x_2 are separate fields with different values, 2131232535 and
	 * 2131232536, so choosing one over the other picks a different resource.
	 */
	public static int ic_bonus_x2 = 2131232535;
	public static int ic_bonus_x_2 = 2131232536;
	public static int ic_cube_anchor = 2131232696;
	public static int ic_cube_clubs = 2131232697;
	public static int ic_cube_crown = 2131232698;
	public static int ic_cube_diamonds = 2131232699;
	public static int ic_cube_hearts = 2131232700;
	public static int ic_cube_spades = 2131232701;
	public static int ic_game_technical_works = 2131232892;
	/**
	 * The hot dice icons run from 2131233515 to 2131233520 in step with their face number.
	 */
	public static int ic_hot_dice_1 = 2131233515;
	public static int ic_hot_dice_2 = 2131233516;
	public static int ic_hot_dice_3 = 2131233517;
	public static int ic_hot_dice_4 = 2131233518;
	public static int ic_hot_dice_5 = 2131233519;
	public static int ic_hot_dice_6 = 2131233520;
	public static int ic_promo_bonus_info = 2131233730;
	public static int ic_promo_jackpot = 2131233733;
	public static int ic_promo_lucky_wheel = 2131233734;
	public static int ic_promo_quest = 2131233735;
	public static int ic_promo_tournament = 2131233738;
	public static int ic_promo_weekly_reward = 2131233739;
	public static int ic_quick_bet_games = 2131233752;
	public static int ic_settings_games = 2131233871;
	public static int ic_solitaire_lear_plt = 2131233925;
	public static int loader_balance = 2131234254;
	public static int loader_bet = 2131234255;
	public static int loader_options = 2131234256;
	public static int loader_title = 2131234257;
	public static int loader_toolbar = 2131234258;
	public static int more_less_back_default = 2131234349;
	public static int more_less_back_lose = 2131234350;
	public static int more_less_back_win = 2131234351;
	public static int more_less_skull_default = 2131234354;
	public static int more_less_skull_green = 2131234355;
	public static int more_less_skull_lose = 2131234356;
	public static int more_less_skull_red = 2131234357;
	public static int more_less_skull_win = 2131234358;
	public static int np_numberpicker_selection_divider = 2131234429;
	public static int pandora_slots_num = 2131234440;
	public static int pandora_slots_plt = 2131234441;
	public static int pandora_slots_plt_all = 2131234442;
	public static int pandora_slots_plt_bonus = 2131234443;
	public static int pandora_slots_water_fall = 2131234444;
	public static int quick_bet_border = 2131234502;
	public static int quick_bet_border_error = 2131234503;
	public static int quick_bet_border_selected = 2131234504;
	public static int slots_win_line_1 = 2131234682;
	public static int slots_win_line_2 = 2131234683;
	public static int slots_win_line_3 = 2131234684;
	public static int slots_win_line_4 = 2131234685;
	public static int slots_win_line_5 = 2131234686;
	public static int slots_win_line_6 = 2131234687;
	public static int slots_win_line_7 = 2131234688;
	public static int slots_win_line_8 = 2131234689;
	public static int slots_win_line_9 = 2131234690;
}
