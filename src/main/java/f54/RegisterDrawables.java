/*
 * Copies seven R.drawable ids into static ints under their R.drawable names, read once when the
 * class initializes.
 */
package f54;

public final class RegisterDrawables {

  public static int background_register_btn = R.drawable.background_register_btn;
  public static int ic_alt_sport_3d_football = R.drawable.ic_alt_sport_3d_football;
  public static int ic_alt_sport_3d_twenty_one = R.drawable.ic_alt_sport_3d_twenty_one;
  public static int password_requirement_circle = R.drawable.password_requirement_circle;
  /**
   * The three social_button_ backgrounds cover default, error and selected looks as separate ids;
   * picking one for a button's state is up to the caller.
   */
  public static int social_button_default_background = R.drawable.social_button_default_background;
  public static int social_button_error_background = R.drawable.social_button_error_background;
  public static int social_button_selected_background = R.drawable.social_button_selected_background;

  private RegisterDrawables() {}
}
