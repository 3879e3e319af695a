/*
 * Holds style resource ids for the Widget_GameCollection family, declared by name rather than by
 * value, so the Header styles (2132019202, 2132019203) come before the shape variants (2132019198
 * to 2132019201).
 */
package ie7;

/**
 * Resource ids of the R.style class.
 *
 */
public final class Styles {
    public static int Widget_GameCollection = 2132019197;
    public static int Widget_GameCollectionHeader = 2132019202;
    public static int Widget_GameCollectionHeader_Shimmer = 2132019203;
    public static int Widget_GameCollection_Circle = 2132019198;
    public static int Widget_GameCollection_Rectangle = 2132019199;
    public static int Widget_GameCollection_SquareL = 2132019200;
    public static int Widget_GameCollection_SquareS = 2132019201;

    private Styles() {
    }
}
