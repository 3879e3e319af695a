package configs

import com.melvorix.config.domain.model.common.IdentificationFlowEnum

/**
 * Build settings every part reads.
 * [countryId] is the country the build is made for; [connectionLockEnabled] puts a lock screen
 * over a failed connection; [requireAuthorization] keeps the app closed to signed-out users.
 */
data class CommonConfig(
    val countryId: Int,
    val connectionLockEnabled: Boolean,
    val requireAuthorization: Boolean,
    val isHideExpiredCoupons: Boolean = false,
    val totoNaming: Boolean = false,
    private val printEnabled: Boolean = true,
    private val hideEnabled: Boolean = true,
    /** The line feed offers a filter for the games with a video stream. */
    val hasStreamFilter: Boolean = false,
    /** Paying in and out needs an identified user. */
    val isBalanceEnabled: Boolean = false,
    val identificationFlow: IdentificationFlowEnum = IdentificationFlowEnum.NO_VERIFICATION,
    /** The sale screen shows its amounts cut to whole cents. */
    private val newSaleFormat: Boolean = false,
) {
    fun isPrintEnabled(): Boolean = printEnabled

    fun isHideEnabled(): Boolean = hideEnabled

    fun isNewSaleFormat(): Boolean = newSaleFormat
}
