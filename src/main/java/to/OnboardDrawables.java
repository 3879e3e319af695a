/*
 * Holds a single named int value in a class that cannot be instantiated.
 */
package to;

public final class OnboardDrawables {
    public static int onboard_type_4 = 2131234434;

    private OnboardDrawables() {
    }
}
