/*
 * Holds one named drawable integer id in a mutable static field.
 */
package k;

public final class DrawableIds {

    public static int abc_vector_test = 2131231222;

    private DrawableIds() {
    }
}
