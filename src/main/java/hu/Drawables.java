/*
 * Holds drawable resource ids in public static int fields; lacking final, they are not
 * compile-time constants and any code may reassign them.
 */
package hu;

/**
 * Resource ids of the R.drawable class.
 *
 */
public final class Drawables {
    public static int aggregator_popular_banner = 2131231252;
    public static int aggregator_popular_banner_rtl = 2131231253;
    public static int category_aggregator_placeholder = 2131231566;
    public static int category_virtual_placeholder = 2131231571;
    public static int popular_virtual_banner = 2131234471;
    public static int virtual_popular_banner_rtl = 2131234835;

    private Drawables() {
    }
}
