/*
 * Holds four named drawable ids as mutable public static int fields, with no instances allowed.
 */
package kj2;

public final class DrawableIds {

    public static int bg_round_corners_12_with_light_60 = 2131231455;
    public static int bg_round_corners_with_background = 2131231457;
    public static int circle_red = 2131231613;
    public static int ic_glyph_language_seconary = 2131233242;

    private DrawableIds() {
    }
}
