/*
 * Holds three named int values, and only the inactive entry also has a variant without the _new
 * suffix.
 */
package t13;

public final class FavoriteDrawables {
    public static int ic_favorite_active_dialog_new = 2131232809;
    public static int ic_favorite_inactive_dialog = 2131232810;
    public static int ic_favorite_inactive_dialog_new = 2131232811;

    private FavoriteDrawables() {
    }
}
