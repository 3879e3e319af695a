/*
 * Holds one named int value per verification status, five in all. The values ascend in name order,
 * not in any order of status progression.
 */
package ug7;

public final class VerificationDrawables {
    public static int ic_accepted_verification_status = 2131232389;
    public static int ic_complete_verification_status = 2131232683;
    public static int ic_denied_verification_status = 2131232749;
    public static int ic_in_progress_verification_status = 2131233527;
    public static int ic_required_verification_status = 2131233782;

    private VerificationDrawables() {
    }
}
