/*
 * Groups named int values as public static fields, with no methods beyond a private constructor
 * that blocks outside instantiation. The fields are not final, so any code can reassign one, and
 * every later reader sees the change. Values ascend in name order, with gaps between groups.
 */
package t11;

public final class DotaDrawables {
    /**
     * These arrow values (2131231279 and 2131231280) differ from the arrow fields in other
     * classes, such as 2131232441 for ic_arrow_down elsewhere, so fields with similar names are
     * not interchangeable.
     */
    public static int arrow_down_ic = 2131231279;
    public static int arrow_up_ic = 2131231280;
    /**
     * Each disable/enable pair sits on consecutive values, for example 2131231700 and 2131231701.
     * The neutral item and talent tree entries have only a disable variant here.
     */
    public static int cyber_game_dota_aghanim_disable = 2131231700;
    public static int cyber_game_dota_aghanim_enable = 2131231701;
    public static int cyber_game_dota_aghanim_shard_disable = 2131231702;
    public static int cyber_game_dota_aghanim_shard_enable = 2131231703;
    public static int cyber_game_dota_neutral_item_disable = 2131231705;
    public static int cyber_game_dota_talent_tree_disable = 2131231706;
    public static int cybergame_dota_skill_indicator_filled = 2131231797;
    public static int cybergame_dota_skill_indicator_unfilled = 2131231798;
    public static int cybergame_dota_square_bg = 2131231799;
    public static int cybergame_dota_stage_hero_dead_bg = 2131231800;
    public static int dota2_item_placeholder_with_background = 2131231992;
    public static int dota2_placeholder = 2131231993;
    public static int dota_aegis_ic = 2131231994;
    public static int dota_ban_ic = 2131231995;
    /**
     * The barak and tower entries each come in three states, with the inactive value placed
     * between the two side-specific active ones: 2131231998, 2131231999 and 2131232000.
     */
    public static int dota_barak_dire_active = 2131231998;
    public static int dota_barak_inactive = 2131231999;
    public static int dota_barak_radiant_active = 2131232000;
    public static int dota_best_hero_header_bg = 2131232001;
    public static int dota_best_hero_header_last_bg = 2131232002;
    public static int dota_gold_ic = 2131232013;
    public static int dota_hero_bg = 2131232014;
    public static int dota_hero_indicator_item_bg = 2131232015;
    public static int dota_indicator_bg = 2131232016;
    public static int dota_item_expanded_bg = 2131232018;
    public static int dota_role_bg = 2131232027;
    public static int dota_roshan_ic = 2131232028;
    public static int dota_selected_heroes_aegis_bg = 2131232030;
    public static int dota_selected_heroes_bg = 2131232031;
    public static int dota_selected_heroes_dead_bg = 2131232032;
    public static int dota_stage_map_placeholder = 2131232033;
    public static int dota_tormentor_active_ic = 2131232042;
    public static int dota_tormentor_inactive_ic = 2131232043;
    public static int dota_tower_dire_active = 2131232044;
    public static int dota_tower_inactive = 2131232045;
    public static int dota_tower_radiant_active = 2131232046;
    public static int dota_trone_dire = 2131232047;
    public static int dota_trone_radiant = 2131232048;
    public static int dota_unknown_role_bg = 2131232049;
    public static int ic_cybergame_dota_ult_enabled = 2131232736;
    public static int ic_cybergame_dota_ult_notenabled = 2131232737;
    public static int ic_hero_indicator_placeholder = 2131233498;
    public static int player_placeholder_ic = 2131234468;

    private DotaDrawables() {
    }
}
