package j74;

/**
 * Resource ids of the R.drawable class.
 *
 */
public final class Drawables {
    /**
     * These match CyberDrawables.ic_hourglass and ic_loader; keep both classes in step.
     */
    public static int ic_hourglass = 2131233521;
    public static int ic_loader = 2131233576;

    private Drawables() {
    }
}
