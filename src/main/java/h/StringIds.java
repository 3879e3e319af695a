/*
 * Mirrors twenty-eight R.string ids as public static ints, each assigned from the same-named
 * R.string field when the class initializes. The values are ints copied from R.string, not text,
 * and turning one into a string is left to callers. Because the fields are not final, they are not
 * compile-time constants.
 */
package h;

public final class StringIds {

  public static int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
  public static int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
  public static int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
  public static int abc_action_mode_done = R.string.abc_action_mode_done;
  public static int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
  public static int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
  public static int abc_capital_off = R.string.abc_capital_off;
  public static int abc_capital_on = R.string.abc_capital_on;
  /**
   * The nine abc_menu_*_shortcut_label ids run alt, ctrl, delete, enter, function, meta, shift,
   * space and sym, and abc_prepend_shortcut_label follows them as a tenth label id.
   */
  public static int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
  public static int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
  public static int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
  public static int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
  public static int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
  public static int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
  public static int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
  public static int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
  public static int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
  public static int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
  public static int abc_search_hint = R.string.abc_search_hint;
  /**
   * Five searchview description ids cover clear, query, search, submit and voice, and each is its
   * own field.
   */
  public static int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
  public static int abc_searchview_description_query = R.string.abc_searchview_description_query;
  public static int abc_searchview_description_search = R.string.abc_searchview_description_search;
  public static int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
  public static int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
  public static int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
  public static int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
  public static int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
  /**
   * search_menu_title lacks the abc_ prefix but is copied the same way, from
   * R.string.search_menu_title.
   */
  public static int search_menu_title = R.string.search_menu_title;

  /**
   * The private constructor blocks instances; the class exists only for its static fields.
   */
  private StringIds() {}
}
