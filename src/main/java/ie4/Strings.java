/*
 * Holds string resource ids as mutable public static ints, in eight groups keyed by a prefix such
 * as exhibition_ or one_x_bet_. Every group carries the same five suffixes, first_k, first_v,
 * second_k, second_v and vers, so a new prefix needs all five to keep the groups parallel.
 */
package ie4;

/**
 * Resource ids of the R.string class.
 *
 */
public final class Strings {
    /**
     * Within a group the five ids are consecutive and declared in suffix order; exhibition_, for
     * example, runs from 2131953548 to 2131953552, while ids across groups are not contiguous.
     */
    public static int exhibition_first_k = 2131953548;
    public static int exhibition_first_v = 2131953549;
    public static int exhibition_second_k = 2131953550;
    public static int exhibition_second_v = 2131953551;
    public static int exhibition_vers = 2131953552;
    public static int fake_first_k = 2131953641;
    public static int fake_first_v = 2131953642;
    public static int fake_second_k = 2131953643;
    public static int fake_second_v = 2131953644;
    public static int fake_vers = 2131953645;
    public static int ob_pac_first_k = 2131955076;
    public static int ob_pac_first_v = 2131955077;
    public static int ob_pac_second_k = 2131955078;
    public static int ob_pac_second_v = 2131955079;
    public static int ob_pac_vers = 2131955080;
    public static int one_x_bet_first_k = 2131955118;
    public static int one_x_bet_first_v = 2131955119;
    public static int one_x_bet_second_k = 2131955120;
    public static int one_x_bet_second_v = 2131955121;
    public static int one_x_bet_vers = 2131955122;
    public static int one_x_cards_first_k = 2131955125;
    public static int one_x_cards_first_v = 2131955126;
    public static int one_x_cards_second_k = 2131955127;
    public static int one_x_cards_second_v = 2131955128;
    public static int one_x_cards_vers = 2131955129;
    /**
     * one_x_cards_ ends at 2131955129 and one_x_casino_ starts at 2131955130, the only two groups
     * here whose id ranges touch.
     */
    public static int one_x_casino_first_k = 2131955130;
    public static int one_x_casino_first_v = 2131955131;
    public static int one_x_casino_second_k = 2131955132;
    public static int one_x_casino_second_v = 2131955133;
    public static int one_x_casino_vers = 2131955134;
    public static int one_x_slots_first_k = 2131955140;
    public static int one_x_slots_first_v = 2131955141;
    public static int one_x_slots_second_k = 2131955142;
    public static int one_x_slots_second_v = 2131955143;
    public static int one_x_slots_vers = 2131955144;
    public static int x_care_first_k = 2131957406;
    public static int x_care_first_v = 2131957407;
    public static int x_care_second_k = 2131957408;
    public static int x_care_second_v = 2131957409;
    public static int x_care_vers = 2131957410;

    private Strings() {
    }
}
