/*
 * Holds four named int values as mutable public statics, and the class has no instances and no
 * behaviour.
 */
package t53;

public final class BannerDrawables {
    public static int bg_round_corners_16_with_background = 2131231456;
    public static int bg_round_corners_with_gradient = 2131231459;
    public static int jackpot_popular_banner = 2131234195;
    public static int lucky_wheel_popular_banner = 2131234296;

    private BannerDrawables() {
    }
}
