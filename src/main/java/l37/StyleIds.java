/*
 * Declares sixteen named style ids as public static int fields: a base entry plus five variants,
 * each with a bare, Horizontal and Vertical form. Values run consecutively from 2132018606 to
 * 2132018621 in declaration order.
 */
package l37;

public final class StyleIds {

    public static int Widget_AggregatorGameCardCollection = 2132018606;
    /**
     * Each variant group is three adjacent values: the bare name, then _Horizontal, then
     * _Vertical, for example BackgroundL at 2132018607, 2132018608 and 2132018609.
     */
    public static int Widget_AggregatorGameCardCollection_BackgroundL = 2132018607;
    public static int Widget_AggregatorGameCardCollection_BackgroundL_Horizontal = 2132018608;
    public static int Widget_AggregatorGameCardCollection_BackgroundL_Vertical = 2132018609;
    public static int Widget_AggregatorGameCardCollection_BackgroundS = 2132018610;
    public static int Widget_AggregatorGameCardCollection_BackgroundS_Horizontal = 2132018611;
    public static int Widget_AggregatorGameCardCollection_BackgroundS_Vertical = 2132018612;
    public static int Widget_AggregatorGameCardCollection_Gradient = 2132018613;
    public static int Widget_AggregatorGameCardCollection_Gradient_Horizontal = 2132018614;
    public static int Widget_AggregatorGameCardCollection_Gradient_Vertical = 2132018615;
    public static int Widget_AggregatorGameCardCollection_HorizontalBackground = 2132018616;
    public static int Widget_AggregatorGameCardCollection_HorizontalBackground_Horizontal = 2132018617;
    public static int Widget_AggregatorGameCardCollection_HorizontalBackground_Vertical = 2132018618;
    public static int Widget_AggregatorGameCardCollection_Transparency = 2132018619;
    public static int Widget_AggregatorGameCardCollection_Transparency_Horizontal = 2132018620;
    public static int Widget_AggregatorGameCardCollection_Transparency_Vertical = 2132018621;

    /**
     * Private and empty, so no instance of this holder can be created.
     */
    private StyleIds() {
    }
}
