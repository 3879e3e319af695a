/*
 * Holds seven named int values. The five eastern_nights_ entries are consecutive, 2131232066 to
 * 2131232070, and the japh_ and lamp_ cells sit far above them.
 */
package ub2;

public final class CellDrawables {
    public static int eastern_nights_arrow_active_cell = 2131232066;
    public static int eastern_nights_arrow_cell = 2131232067;
    public static int eastern_nights_coeff_select = 2131232068;
    public static int eastern_nights_coeff_unselect = 2131232069;
    public static int eastern_nights_shadowed_cell = 2131232070;
    public static int japh_cell = 2131234196;
    public static int lamp_cell = 2131234234;

    private CellDrawables() {
    }
}
