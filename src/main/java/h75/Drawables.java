package h75;

/**
 * Resource ids of the R.drawable class.
 *
 */
public final class Drawables {
    /**
     * Not final: any code can reassign these ids at runtime.
     */
    public static int bg_football_field = 2131231428;
    public static int ic_zoom = 2131234168;

    private Drawables() {
    }
}
