/*
 * Holds named int values for fruit_blast_ and odyssey entries as mutable public statics, with a
 * private constructor and no logic. Values ascend in name order, so the twenty-seven fruit_blast_
 * fields fill 2131232248 to 2131232274 without gaps.
 */
package tk6;

public final class OdysseyDrawables {
    public static int background_odyssey_field = 2131231314;
    /**
     * Each fruit has a coeff icon, a field icon and a highlighted field icon. The lemon and bonus
     * entries spell the name highlighted_field_icon instead of field_highlighted_icon, so lookups
     * by name must match each spelling as written.
     */
    public static int fruit_blast_blueberries_coeff_icon = 2131232248;
    public static int fruit_blast_blueberries_field_highlighted_icon = 2131232249;
    public static int fruit_blast_blueberries_field_icon = 2131232250;
    public static int fruit_blast_bonus_coeff_icon = 2131232251;
    public static int fruit_blast_bonus_field_icon = 2131232252;
    /**
     * The bonus reward fields run on consecutive values from 2131232253 to 2131232257, with
     * bonus_highlighted_field_icon at 2131232255 falling between them by name order.
     */
    public static int fruit_blast_bonus_free_bet = 2131232253;
    public static int fruit_blast_bonus_free_spin = 2131232254;
    public static int fruit_blast_bonus_highlighted_field_icon = 2131232255;
    public static int fruit_blast_bonus_money = 2131232256;
    public static int fruit_blast_bonus_money_x2 = 2131232257;
    public static int fruit_blast_cherry_coeff_icon = 2131232258;
    public static int fruit_blast_cherry_field_highlighted_icon = 2131232259;
    public static int fruit_blast_cherry_field_icon = 2131232260;
    /**
     * These three back fields parallel the odyssey_coeff_ back fields below but hold different
     * values, for example 2131232261 against 2131234430.
     */
    public static int fruit_blast_coeff_count_back = 2131232261;
    public static int fruit_blast_coeff_image_back = 2131232262;
    public static int fruit_blast_coeff_value_back = 2131232263;
    public static int fruit_blast_field_frame = 2131232264;
    public static int fruit_blast_grape_coeff_icon = 2131232265;
    public static int fruit_blast_grape_field_highlighted_icon = 2131232266;
    public static int fruit_blast_grape_field_icon = 2131232267;
    public static int fruit_blast_lemon_coeff_icon = 2131232268;
    public static int fruit_blast_lemon_field_icon = 2131232269;
    public static int fruit_blast_lemon_highlighted_field_icon = 2131232270;
    public static int fruit_blast_progress_back = 2131232271;
    public static int fruit_blast_strawberry_coeff_icon = 2131232272;
    public static int fruit_blast_strawberry_field_highlighted_icon = 2131232273;
    public static int fruit_blast_strawberry_field_icon = 2131232274;
    public static int game_ended_separator = 2131232286;
    /**
     * Each crystal colour pairs a plain value with a _selected value one higher, for example blue
     * at 2131233657 and 2131233658, giving twelve fields for six colours.
     */
    public static int ic_odyssey_crystal_blue = 2131233657;
    public static int ic_odyssey_crystal_blue_selected = 2131233658;
    public static int ic_odyssey_crystal_green = 2131233659;
    public static int ic_odyssey_crystal_green_selected = 2131233660;
    public static int ic_odyssey_crystal_pink = 2131233661;
    public static int ic_odyssey_crystal_pink_selected = 2131233662;
    public static int ic_odyssey_crystal_purple = 2131233663;
    public static int ic_odyssey_crystal_purple_selected = 2131233664;
    public static int ic_odyssey_crystal_red = 2131233665;
    public static int ic_odyssey_crystal_red_selected = 2131233666;
    public static int ic_odyssey_crystal_yellow = 2131233667;
    public static int ic_odyssey_crystal_yellow_selected = 2131233668;
    public static int odyssey_coeff_count_back = 2131234430;
    public static int odyssey_coeff_image_back = 2131234431;
    public static int odyssey_coeff_value_back = 2131234432;
    public static int odyssey_progress_back = 2131234433;
    /**
     * progress_background (2131234478) is a separate value from both fruit_blast_progress_back and
     * odyssey_progress_back.
     */
    public static int progress_background = 2131234478;

    private OdysseyDrawables() {
    }
}
