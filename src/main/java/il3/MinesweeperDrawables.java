/*
 * Holds drawable resource ids, several in state pairs such as arrow_cell and arrow_active_cell, as
 * reassignable public static ints with no instances allowed.
 */
package il3;

public final class MinesweeperDrawables {
    public static int arrow_active_cell = 2131231277;
    public static int arrow_cell = 2131231278;
    public static int bomb = 2131231523;
    public static int cell = 2131231572;
    public static int minesweeper_coeff_select = 2131234339;
    public static int minesweeper_coeff_unselect = 2131234340;
    public static int shadowed_cell = 2131234664;

    private MinesweeperDrawables() {
    }
}
