/*
 * Holds one mutable named int value, and the private constructor blocks instantiation.
 */
package sj5;

public final class MarketsDrawables {
    public static int ic_refresh_markets_settings = 2131233765;

    private MarketsDrawables() {
    }
}
