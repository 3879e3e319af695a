/*
 * Holds drawable resource ids for coloured and polka-dot shirt icons plus ic_cycling, as
 * reassignable public static ints; the private constructor prevents instances.
 */
package jm5;

public final class TshirtDrawables {
    public static int ic_black_tshirt = 2131232522;
    public static int ic_blue_polka_dot_tshirt = 2131232523;
    public static int ic_blue_tshirt = 2131232524;
    public static int ic_cycling = 2131232740;
    public static int ic_green_tshirt = 2131233495;
    public static int ic_orange_tshirt = 2131233672;
    public static int ic_pink_tshirt = 2131233699;
    public static int ic_red_polka_dot_tshirt = 2131233763;
    public static int ic_red_tshirt = 2131233764;
    /**
     * ic_unknown_tshirt is the only shirt id whose name carries no colour or pattern.
     */
    public static int ic_unknown_tshirt = 2131234081;
    public static int ic_white_tshirt = 2131234147;
    public static int ic_yellow_tshirt = 2131234167;

    private TshirtDrawables() {
    }
}
