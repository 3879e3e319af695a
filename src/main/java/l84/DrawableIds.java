/*
 * Declares thirty-four named drawable ids as public static int fields, all in one block whose
 * values rise by one per line from 2131233783 to 2131233816. Since nothing is final, the numbers
 * are read through the fields at run time and can be overwritten by any caller.
 */
package l84;

public final class DrawableIds {

    public static int ic_resident_door_closed = 2131233783;
    public static int ic_resident_door_opened_empty = 2131233784;
    public static int ic_resident_door_opened_loose = 2131233785;
    public static int ic_resident_door_opened_win = 2131233786;
    public static int ic_resident_fire_extinguisher = 2131233787;
    public static int ic_resident_person_default_1 = 2131233788;
    public static int ic_resident_person_default_2 = 2131233789;
    public static int ic_resident_person_extinguisher = 2131233790;
    public static int ic_resident_person_loose_door = 2131233791;
    public static int ic_resident_person_win = 2131233792;
    public static int ic_resident_safe_alcohol = 2131233793;
    public static int ic_resident_safe_closed = 2131233794;
    public static int ic_resident_safe_cup = 2131233795;
    public static int ic_resident_safe_dynamite = 2131233796;
    /**
     * dynamite_2_life sits between dynamite and empty by name order, at 2131233797.
     */
    public static int ic_resident_safe_dynamite_2_life = 2131233797;
    public static int ic_resident_safe_empty = 2131233798;
    public static int ic_resident_safe_gold = 2131233799;
    public static int ic_resident_second_life_tag = 2131233800;
    /**
     * Seven smoke ids, 2131233801 to 2131233807, are followed by eight smoke_drawable ids starting
     * at 2131233808; the unsuffixed smoke_drawable comes before the numbered _1 to _7.
     */
    public static int ic_resident_smoke_1 = 2131233801;
    public static int ic_resident_smoke_2 = 2131233802;
    public static int ic_resident_smoke_3 = 2131233803;
    public static int ic_resident_smoke_4 = 2131233804;
    public static int ic_resident_smoke_5 = 2131233805;
    public static int ic_resident_smoke_6 = 2131233806;
    public static int ic_resident_smoke_7 = 2131233807;
    public static int ic_resident_smoke_drawable = 2131233808;
    public static int ic_resident_smoke_drawable_1 = 2131233809;
    public static int ic_resident_smoke_drawable_2 = 2131233810;
    public static int ic_resident_smoke_drawable_3 = 2131233811;
    public static int ic_resident_smoke_drawable_4 = 2131233812;
    public static int ic_resident_smoke_drawable_5 = 2131233813;
    public static int ic_resident_smoke_drawable_6 = 2131233814;
    public static int ic_resident_smoke_drawable_7 = 2131233815;
    public static int ic_resident_steps = 2131233816;

    /**
     * Private and empty, so the class only serves as a holder of its static fields.
     */
    private DrawableIds() {
    }
}
