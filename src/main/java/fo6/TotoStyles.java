/*
 * Copies the single R.style id TotoBetChampHeaderStyle into a static int.
 */
package fo6;

public final class TotoStyles {

  public static int TotoBetChampHeaderStyle = R.style.TotoBetChampHeaderStyle;

  private TotoStyles() {}
}
