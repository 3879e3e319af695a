/*
 * Holds one mutable named int value in a class that cannot be instantiated.
 */
package ua3;

public final class LimitsDrawables {
    public static int limits_approve = 2131234242;

    private LimitsDrawables() {
    }
}
