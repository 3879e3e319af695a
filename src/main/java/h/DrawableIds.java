/*
 * Mirrors eighty-nine R.drawable ids as public static int fields, each initialized from the
 * R.drawable field of the same name the first time the class is used. Callers read an id from here
 * rather than from R.drawable directly; the value is the one R.drawable held at initialization
 * unless code later assigns the non-final field. Since none of the fields is final, none is a
 * compile-time constant, so the compiler does not inline them and they cannot appear as switch
 * case labels or annotation values.
 */
package h;

public final class DrawableIds {

  /**
   * Names follow R.drawable exactly, so the abc_ prefix stays as it stands; a rename here must
   * match a field in R.drawable or the class no longer compiles.
   */
  public static int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;
  public static int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;
  public static int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;
  public static int abc_btn_check_material = R.drawable.abc_btn_check_material;
  /**
   * abc_btn_check_material_anim and the check_to_on frames 000 and 015 are separate ids next to
   * abc_btn_check_material; nothing here links the frames to the animated entry.
   */
  public static int abc_btn_check_material_anim = R.drawable.abc_btn_check_material_anim;
  public static int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;
  public static int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;
  public static int abc_btn_colored_material = R.drawable.abc_btn_colored_material;
  public static int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;
  public static int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
  public static int abc_btn_radio_material_anim = R.drawable.abc_btn_radio_material_anim;
  public static int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;
  public static int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;
  /**
   * Only two switch frames, 00001 and 00012, are mirrored, and their numeric suffixes are copied
   * from R.drawable unchanged.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;
  public static int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;
  public static int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
  public static int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;
  public static int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;
  public static int abc_control_background_material = R.drawable.abc_control_background_material;
  public static int abc_dialog_material_background = R.drawable.abc_dialog_material_background;
  public static int abc_edit_text_material = R.drawable.abc_edit_text_material;
  /**
   * The abc_ic_ entries are copied one to one and are independent, so removing one here affects
   * only code that reads that field.
   */
  public static int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
  public static int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;
  public static int abc_ic_clear_material = R.drawable.abc_ic_clear_material;
  public static int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
  public static int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;
  public static int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
  public static int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;
  public static int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;
  public static int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
  public static int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
  public static int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;
  public static int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;
  public static int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;
  /**
   * The holo list and item ids come in dark and light pairs, each a separate field; choosing the
   * variant for a theme is left to whoever reads them.
   */
  public static int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;
  public static int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;
  public static int abc_list_divider_material = R.drawable.abc_list_divider_material;
  public static int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;
  public static int abc_list_focused_holo = R.drawable.abc_list_focused_holo;
  public static int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;
  public static int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;
  public static int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;
  public static int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;
  public static int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;
  public static int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;
  public static int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;
  public static int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;
  public static int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;
  public static int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
  public static int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;
  /**
   * Three rating bar ids, indicator, regular and small, are listed together, each copied from its
   * own R.drawable field.
   */
  public static int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;
  public static int abc_ratingbar_material = R.drawable.abc_ratingbar_material;
  public static int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;
  /**
   * The scrubber frames to_pressed 000 and 005 sit beside the off, primary and track ids; only
   * these two frames are mirrored.
   */
  public static int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
  public static int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;
  public static int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;
  public static int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;
  public static int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;
  public static int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;
  public static int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;
  public static int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;
  /**
   * abc_star_black_48dp and abc_star_half_black_48dp keep the 48dp in their names exactly as
   * R.drawable spells them.
   */
  public static int abc_star_black_48dp = R.drawable.abc_star_black_48dp;
  public static int abc_star_half_black_48dp = R.drawable.abc_star_half_black_48dp;
  public static int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;
  public static int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;
  public static int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;
  public static int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;
  public static int abc_text_cursor_material = R.drawable.abc_text_cursor_material;
  /**
   * The three text select handle ids, left, middle and right, are independent fields with no
   * ordering between them.
   */
  public static int abc_text_select_handle_left_mtrl = R.drawable.abc_text_select_handle_left_mtrl;
  public static int abc_text_select_handle_middle_mtrl = R.drawable.abc_text_select_handle_middle_mtrl;
  public static int abc_text_select_handle_right_mtrl = R.drawable.abc_text_select_handle_right_mtrl;
  /**
   * The text field entries pair activated and default ids for plain and search fields, four alpha
   * ids in all, followed by the one abc_textfield_search_material id.
   */
  public static int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;
  public static int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;
  public static int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;
  public static int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;
  public static int abc_textfield_search_material = R.drawable.abc_textfield_search_material;
  /**
   * From here the names drop the abc_ prefix but are still read from R.drawable under the same
   * name; the four checkbox and four radio ids each cover a state or an animation between two
   * states.
   */
  public static int btn_checkbox_checked_mtrl = R.drawable.btn_checkbox_checked_mtrl;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation;
  public static int btn_checkbox_unchecked_mtrl = R.drawable.btn_checkbox_unchecked_mtrl;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation;
  public static int btn_radio_off_mtrl = R.drawable.btn_radio_off_mtrl;
  public static int btn_radio_off_to_on_mtrl_animation = R.drawable.btn_radio_off_to_on_mtrl_animation;
  public static int btn_radio_on_mtrl = R.drawable.btn_radio_on_mtrl;
  public static int btn_radio_on_to_off_mtrl_animation = R.drawable.btn_radio_on_to_off_mtrl_animation;
  /**
   * test_level_drawable and the two tooltip frames close the list and, like the rest, are set once
   * at class initialization.
   */
  public static int test_level_drawable = R.drawable.test_level_drawable;
  public static int tooltip_frame_dark = R.drawable.tooltip_frame_dark;
  public static int tooltip_frame_light = R.drawable.tooltip_frame_light;

  /**
   * The private constructor keeps the class from being instantiated through its own code, so all
   * access goes through the static fields.
   */
  private DrawableIds() {}
}
