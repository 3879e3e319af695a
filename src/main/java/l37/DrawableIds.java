/*
 * Declares thirty-two named drawable ids as public static int fields, ordered so that values
 * increase down the list. The fields carry no final modifier, so each read is a field access at
 * run time rather than a value inlined into the caller, and any code may overwrite one. The
 * private constructor leaves the class uninstantiable.
 */
package l37;

public final class DrawableIds {

    public static int aggregator_banner_collection_compact_background_bg = 2131231236;
    public static int aggregator_banner_collection_compat_gradient = 2131231237;
    public static int aggregator_banner_collection_image_background_bg = 2131231238;
    public static int aggregator_banner_collection_text_compact_background_bg = 2131231239;
    public static int aggregator_bonus_button_corners_with_background = 2131231240;
    public static int aggregator_bonuses_background_16_content = 2131231241;
    public static int aggregator_bonuses_banner = 2131231242;
    public static int aggregator_bonuses_button_background = 2131231243;
    /**
     * Each _disabled variant takes the value right after its base, for example
     * picture_l_background 2131231244 then its disabled form 2131231245.
     */
    public static int aggregator_bonuses_picture_l_background = 2131231244;
    public static int aggregator_bonuses_picture_l_background_disabled = 2131231245;
    public static int aggregator_cash_back_progress_circle_background = 2131231246;
    public static int aggregator_cash_back_progress_circle_background_progress = 2131231247;
    public static int aggregator_cash_back_static_background_background = 2131231248;
    public static int aggregator_cash_back_static_background_progress = 2131231249;
    public static int aggregator_daily_missions_image_placeholder = 2131231250;
    public static int aggregator_game_card_gradient = 2131231251;
    /**
     * Values jump from 2131231251 to 2131231254 here, so the aggregator block is not fully
     * consecutive.
     */
    public static int aggregator_provider_circle_bg = 2131231254;
    public static int aggregator_tournament_card_banner_placeholder = 2131231255;
    public static int aggregator_tournament_date_container_background = 2131231256;
    public static int aggregator_tournament_prize_icon_l_background = 2131231257;
    public static int aggregator_tournament_prize_icon_s_background = 2131231258;
    public static int aggregator_tournament_prize_icon_s_circle = 2131231259;
    public static int aggregator_tournament_prize_illustration_background = 2131231260;
    public static int aggregator_tournament_prize_illustration_circle = 2131231261;
    public static int aggregator_tournament_prize_number_background = 2131231262;
    public static int aggregator_tournament_prize_number_place_background = 2131231263;
    public static int aggregator_vip_cashback_progress_bar_background = 2131231264;
    public static int picture_l_gradient = 2131234457;
    public static int picture_s_gradient = 2131234458;
    public static int picture_s_gradient_disabled = 2131234459;
    /**
     * The _for_rtl variants are separate ids: 2131234460 for the disabled gradient and 2131234461
     * for the plain one.
     */
    public static int picture_s_gradient_disabled_for_rtl = 2131234460;
    public static int picture_s_gradient_for_rtl = 2131234461;

    private DrawableIds() {
    }
}
