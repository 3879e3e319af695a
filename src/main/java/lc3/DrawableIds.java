/*
 * Holds a single named drawable id in a mutable public static field.
 */
package lc3;

public final class DrawableIds {

    public static int ic_more = 2131233614;

    private DrawableIds() {
    }
}
