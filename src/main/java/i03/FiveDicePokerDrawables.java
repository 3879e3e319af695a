/*
 * Groups the five_dice_poker_ drawables and the hand icons as public static int resource ids; the
 * private constructor blocks instances, and without final the fields can be reassigned and cannot
 * serve as switch case labels.
 */
package i03;

public final class FiveDicePokerDrawables {
    public static int five_dice_poker_bottom_field = 2131232178;
    public static int five_dice_poker_center_field = 2131232179;
    /**
     * Faces 1 to 6 hold consecutive ids, 2131232180 through 2131232185, but no field maps a face
     * number to its id.
     */
    public static int five_dice_poker_dice_1 = 2131232180;
    public static int five_dice_poker_dice_2 = 2131232181;
    public static int five_dice_poker_dice_3 = 2131232182;
    public static int five_dice_poker_dice_4 = 2131232183;
    public static int five_dice_poker_dice_5 = 2131232184;
    public static int five_dice_poker_dice_6 = 2131232185;
    public static int five_dice_poker_dice_circle = 2131232186;
    public static int five_dice_poker_dice_circle_selected = 2131232187;
    public static int five_dice_poker_top_field = 2131232188;
    public static int ic_big_straight = 2131232515;
    public static int ic_five = 2131232829;
    public static int ic_four = 2131232833;
    public static int ic_full_house = 2131232835;
    public static int ic_pair = 2131233682;
    public static int ic_straight = 2131234010;
    public static int ic_three = 2131234042;
    public static int ic_two_pair = 2131234075;

    private FiveDicePokerDrawables() {
    }
}
