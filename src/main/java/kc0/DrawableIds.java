/*
 * Gathers eleven named drawable ids as public static int fields. Because the fields are not final,
 * they are not compile-time constants: readers fetch the current value at run time, and the fields
 * cannot serve as switch case labels.
 */
package kc0;

public final class DrawableIds {

    public static int bet_info_background = 2131231402;
    public static int bg_live_indicator = 2131231439;
    public static int bottom_rounded_event_background = 2131231534;
    public static int default_square_background = 2131231950;
    /**
     * The sheet background and its shadow hold adjacent values, 2131232071 and 2131232072.
     */
    public static int edit_coupon_bottom_sheet_background = 2131232071;
    public static int edit_coupon_bottom_sheet_shadow = 2131232072;
    public static int expandable_header_expanded_background = 2131232169;
    public static int ic_powerbet_arrow_down = 2131233716;
    public static int left_bottom_rounded_edit_event_market_corner = 2131234239;
    public static int menu_divider_drawable = 2131234335;
    public static int right_bottom_rounded_edit_event_market_corner = 2131234515;

    private DrawableIds() {
    }
}
