/*
 * Holds two named int values for the down and up variants, 2131232445 and 2131232463.
 */
package sr0;

public final class ArrowDrawables {
    public static int ic_arrow_down_cp = 2131232445;
    public static int ic_arrow_up_cp = 2131232463;

    private ArrowDrawables() {
    }
}
