/*
 * Republishes two R.drawable ids, bg_top_items_rv and category_aggregator_placeholder, as static
 * ints.
 */
package gl6;

public final class ListDrawables {

  public static int bg_top_items_rv = R.drawable.bg_top_items_rv;
  public static int category_aggregator_placeholder = R.drawable.category_aggregator_placeholder;

  private ListDrawables() {}
}
