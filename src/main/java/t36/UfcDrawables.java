/*
 * Holds four named int values on consecutive numbers, 2131234076 through 2131234079, in name
 * order.
 */
package t36;

public final class UfcDrawables {
    public static int ic_ufc_champion = 2131234076;
    public static int ic_ufc_newcomer = 2131234077;
    public static int ic_ufc_temporary_champion = 2131234078;
    public static int ic_ufc_top_rank = 2131234079;

    private UfcDrawables() {
    }
}
