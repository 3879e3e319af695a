/*
 * Lists thirty-one named drawable ids as public static int fields, with no methods besides a
 * private constructor that blocks instantiation. The fields are mutable statics, so any code can
 * reassign one and every later reader sees the new value.
 */
package ke3;

public final class DrawableIds {

    public static int background_bottom_gradient = 2131231296;
    public static int bg_prize_item_arrow = 2131231450;
    public static int bg_prize_item_count = 2131231451;
    public static int bg_timer = 2131231509;
    public static int bg_timer_item = 2131231510;
    public static int bg_wheel = 2131231518;
    /**
     * Each _ny field that has a plain counterpart takes the next value after it, for example
     * bg_wheel 2131231518 then bg_wheel_ny 2131231519.
     */
    public static int bg_wheel_ny = 2131231519;
    public static int ic_light = 2131233569;
    /**
     * The six ic_result_ ids run consecutively from 2131233820 to 2131233825.
     */
    public static int ic_result_double_bonus = 2131233820;
    public static int ic_result_free_bet = 2131233821;
    public static int ic_result_free_spin = 2131233822;
    public static int ic_result_nothing = 2131233823;
    public static int ic_result_return_half = 2131233824;
    public static int ic_result_special_bonus = 2131233825;
    public static int ic_wheel_active_sector = 2131234123;
    public static int ic_wheel_center = 2131234124;
    public static int ic_wheel_center_ny = 2131234125;
    public static int ic_wheel_decor = 2131234126;
    public static int ic_wheel_decor_ny = 2131234127;
    public static int ic_wheel_double_bonus = 2131234128;
    public static int ic_wheel_free_bet = 2131234129;
    public static int ic_wheel_free_spin = 2131234130;
    public static int ic_wheel_lights_ny = 2131234131;
    public static int ic_wheel_nothing = 2131234132;
    public static int ic_wheel_pin = 2131234137;
    public static int ic_wheel_pin_ny = 2131234138;
    public static int ic_wheel_return_half = 2131234139;
    public static int ic_wheel_special_bonus = 2131234140;
    public static int prized_item_decorator = 2131234477;
    public static int wheel_decor_top = 2131234838;
    public static int wheel_decor_top_ny = 2131234839;

    /**
     * Private and empty, so the class only serves as a holder of its static fields.
     */
    private DrawableIds() {
    }
}
