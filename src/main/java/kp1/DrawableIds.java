/*
 * Holds five named drawable ids as public static int fields; the two tablet entries, 2131231932
 * and 2131231933, are adjacent.
 */
package kp1;

public final class DrawableIds {

    public static int cybergames_champ_placeholder = 2131231916;
    public static int cybergames_discipline_placeholder = 2131231917;
    public static int cybergames_header_placeholder = 2131231919;
    public static int cybergames_tablet_champ_placeholder = 2131231932;
    public static int cybergames_tablet_header_placeholder = 2131231933;

    private DrawableIds() {
    }
}
