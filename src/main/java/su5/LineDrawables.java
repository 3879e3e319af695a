/*
 * Holds two mutable named int values in a class that cannot be instantiated.
 */
package su5;

public final class LineDrawables {
    public static int bg_bottom_round_line_up = 2131231407;
    public static int bg_player_line_up = 2131231448;

    private LineDrawables() {
    }
}
