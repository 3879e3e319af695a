/*
 * Holds named int values for start, update and logo entries as mutable public statics, with a
 * private constructor and no behaviour.
 */
package up0;

public final class AppDrawables {
    /**
     * The start and update background entries each come in three suffixed variants, _1_12, _1_17
     * and _1_2. These are name suffixes only, and nothing here maps them to a condition.
     */
    public static int app_start_image_background_1_12 = 2131231265;
    public static int app_start_image_background_1_17 = 2131231266;
    public static int app_start_image_background_1_2 = 2131231267;
    public static int app_start_logo = 2131231268;
    public static int app_update_image_background_1_12 = 2131231271;
    public static int app_update_image_background_1_17 = 2131231272;
    public static int app_update_image_background_1_2 = 2131231273;
    public static int ic_1xtoto = 2131232388;
    public static int ic_notification_white = 2131233654;
    public static int ic_placeholder_bot = 2131233700;
    public static int ic_x_logo_light = 2131234154;
    public static int ic_x_logo_night = 2131234155;
    /**
     * The dark and light logo groups have the same four variants (plain, black_friday, halloween
     * and ny) on consecutive values from 2131234156 to 2131234163.
     */
    public static int ic_xbet_dark = 2131234156;
    public static int ic_xbet_dark_black_friday = 2131234157;
    public static int ic_xbet_dark_halloween = 2131234158;
    public static int ic_xbet_dark_ny = 2131234159;
    public static int ic_xbet_light = 2131234160;
    public static int ic_xbet_light_black_friday = 2131234161;
    public static int ic_xbet_light_halloween = 2131234162;
    public static int ic_xbet_light_ny = 2131234163;
    public static int logo_patch = 2131234276;
    public static int start_application_logo_new = 2131234722;

    private AppDrawables() {
    }
}
