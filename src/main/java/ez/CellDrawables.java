/*
 * Republishes seven R.drawable ids for cells and for selected or unselected coefficient markers as
 * static ints, copied at class initialization.
 */
package ez;

public final class CellDrawables {

  public static int apple_bited_cell = R.drawable.apple_bited_cell;
  public static int apple_cell = R.drawable.apple_cell;
  public static int coeff_select = R.drawable.coeff_select;
  public static int coeff_unselect = R.drawable.coeff_unselect;
  public static int grass_arrow_active_cell = R.drawable.grass_arrow_active_cell;
  public static int grass_arrow_cell = R.drawable.grass_arrow_cell;
  public static int grass_shadowed_cell = R.drawable.grass_shadowed_cell;

  private CellDrawables() {}
}
