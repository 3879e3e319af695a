/*
 * Holds twenty-two named drawable ids as public static int fields that any code may read or
 * reassign; the private constructor forbids instances.
 */
package l65;

public final class DrawableIds {

    public static int bet_container_background = 2131231397;
    public static int default_bet_background = 2131231949;
    /**
     * The spin-and-win buttons come in pairs of consecutive values, base then up form, for example
     * blue 2131233931 and blue up 2131233932; pink and violet place up before btn in the name.
     */
    public static int ic_spin_and_win_blue_btn = 2131233931;
    public static int ic_spin_and_win_blue_btn_up = 2131233932;
    public static int ic_spin_and_win_green_btn = 2131233933;
    public static int ic_spin_and_win_green_btn_up = 2131233934;
    public static int ic_spin_and_win_lime_btn = 2131233935;
    public static int ic_spin_and_win_lime_btn_up = 2131233936;
    public static int ic_spin_and_win_pink_btn = 2131233937;
    public static int ic_spin_and_win_pink_up_btn = 2131233938;
    public static int ic_spin_and_win_violet_btn = 2131233939;
    public static int ic_spin_and_win_violet_up_btn = 2131233940;
    public static int ic_spin_and_win_yellow_btn = 2131233941;
    public static int ic_spin_and_win_yellow_btn_up = 2131233942;
    public static int spin_and_win_wheel = 2131234698;
    public static int spin_and_win_wheel_cover = 2131234699;
    /**
     * The multiplier backgrounds are ordered by name, not by number: x10 is 2131234849, x20
     * 2131234850 and x2 2131234851, so values do not follow the multiplier.
     */
    public static int x10_bet_background = 2131234849;
    public static int x20_bet_background = 2131234850;
    public static int x2_bet_background = 2131234851;
    public static int x4_bet_background = 2131234852;
    public static int x5_bet_background = 2131234853;
    public static int x7_bet_background = 2131234854;

    private DrawableIds() {
    }
}
