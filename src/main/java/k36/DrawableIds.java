/*
 * Groups three named drawable integer ids as mutable public static fields, with no instances
 * allowed.
 */
package k36;

public final class DrawableIds {

    public static int ic_info_grand_prix = 2131233540;
    public static int ic_info_races = 2131233547;
    public static int ic_info_track = 2131233555;

    private DrawableIds() {
    }
}
