/*
 * Exposes six R.drawable ids for arrow, lose, shadowed and win cells and for selected or
 * unselected coefficients, copied into static ints at class initialization.
 */
package gb2;

public final class DragonsGoldDrawables {

  public static int dragons_gold_arrow_cell = R.drawable.dragons_gold_arrow_cell;
  public static int dragons_gold_coeff_select = R.drawable.dragons_gold_coeff_select;
  public static int dragons_gold_coeff_unselect = R.drawable.dragons_gold_coeff_unselect;
  public static int dragons_gold_lose_cell = R.drawable.dragons_gold_lose_cell;
  public static int dragons_gold_shadowed_cell = R.drawable.dragons_gold_shadowed_cell;
  public static int dragons_gold_win_cell = R.drawable.dragons_gold_win_cell;

  private DragonsGoldDrawables() {}
}
