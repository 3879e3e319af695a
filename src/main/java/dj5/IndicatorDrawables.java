/*
 * Copies three R.drawable ids into public static fields of the same name when the class
 * initializes.
 */
package dj5;

public final class IndicatorDrawables {

  public static int ic_popular = R.drawable.ic_popular;
  public static int insight_indicator = R.drawable.insight_indicator;
  public static int market_categories_indicator = R.drawable.market_categories_indicator;

  private IndicatorDrawables() {}
}
