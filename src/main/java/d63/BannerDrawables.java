/*
 * Exposes eight drawable ids as public static ints, each copied from the same-named R.drawable
 * field when the class is first initialized, so callers read them as plain static fields.
 */
package d63;

public final class BannerDrawables {

  public static int bg_round_corners_16_with_background = R.drawable.bg_round_corners_16_with_background;
  public static int bg_round_corners_with_gradient = R.drawable.bg_round_corners_with_gradient;
  public static int category_best_banner = R.drawable.category_best_banner;
  public static int category_best_banner_container = R.drawable.category_best_banner_container;
  public static int category_for_you_banner = R.drawable.category_for_you_banner;
  public static int category_for_you_banner_container = R.drawable.category_for_you_banner_container;
  public static int jackpot_popular_banner = R.drawable.jackpot_popular_banner;
  public static int lucky_wheel_popular_banner = R.drawable.lucky_wheel_popular_banner;

  /**
   * The private constructor leaves the class with no instances; only its static ids are meant to
   * be used.
   */
  private BannerDrawables() {}
}
