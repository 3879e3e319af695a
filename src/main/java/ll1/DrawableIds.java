/*
 * Holds sixteen named drawable ids as public static int fields, with values rising down the list.
 */
package ll1;

public final class DrawableIds {

    public static int ic_spike_defused = 2131233929;
    public static int ic_spike_exploded = 2131233930;
    public static int ic_valorant_all_killed = 2131234087;
    public static int ic_valorant_switch_round = 2131234088;
    public static int ic_valorant_time_win = 2131234089;
    /**
     * The four map item background ids are consecutive, 2131234314 to 2131234317, ordered by name:
     * first, last, second, single.
     */
    public static int map_first_item_bg = 2131234314;
    public static int map_last_item_bg = 2131234315;
    public static int map_second_item_bg = 2131234316;
    public static int map_single_item_bg = 2131234317;
    public static int valorant_aim = 2131234821;
    public static int valorant_aim_body = 2131234822;
    public static int valorant_aim_head = 2131234823;
    public static int valorant_aim_leg = 2131234824;
    public static int valorant_external_view_bg = 2131234825;
    /**
     * Values skip from 2131234825 to 2131234828 between the external view background and the
     * winrate placeholders.
     */
    public static int valorant_winrate_placeholder = 2131234828;
    public static int valorant_winrate_tablet_placeholder = 2131234829;

    private DrawableIds() {
    }
}
