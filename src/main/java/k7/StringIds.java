/*
 * Collects seven named string ids as public static int fields; the private constructor keeps the
 * class from ever being instantiated.
 */
package k7;

public final class StringIds {

    public static int copy = 2131952835;
    public static int expand_button_title = 2131953614;
    public static int not_set = 2131955043;
    public static int preference_copied = 2131955433;
    public static int summary_collapsed_preference_list = 2131956492;
    public static int v7_preference_off = 2131957162;
    public static int v7_preference_on = 2131957163;

    private StringIds() {
    }
}
