/*
 * Builds the common and settings configurations from the app's own resources. Each is read on its
 * first request and then kept for later calls. Enum-valued settings are stored as constant names
 * and mapped with valueOf, so a name with no matching constant throws IllegalArgumentException
 * when that configuration is first read. Coupon settings are not read from resources: each call
 * returns a new CouponSettings with its defaults.
 */
package configs

import android.content.Context
import coupon.CouponSettings
import com.melvorix.config.domain.model.common.IdentificationFlowEnum
import com.melvorix.config.domain.model.settings.BalanceManagementTypeEnum
import com.melvorix.config.domain.model.settings.PartnerType
import com.melvorix.config.domain.model.settings.ShortcutType
import org.melvorix.client.R

/**
 * The build's own configuration. It is fixed when the app is built (res/values/app_config.xml),
 * so it is read at once, with no server and no waiting.
 */
class ConfigInteractor(
    context: Context,
) {

    private val resources = context.resources

    /**
     * Runs on the first getCommonConfig call. The fields not set here keep CommonConfig's
     * defaults: print and hide enabled, and the old sale format.
     */
    private val common: CommonConfig by lazy {
        CommonConfig(
            countryId = resources.getInteger(R.integer.config_country_id),
            connectionLockEnabled = resources.getBoolean(R.bool.config_connection_lock_enabled),
            requireAuthorization = resources.getBoolean(R.bool.config_require_authorization),
            hasStreamFilter = resources.getBoolean(R.bool.config_has_stream_filter),
            isBalanceEnabled = resources.getBoolean(R.bool.config_balance_enabled),
            identificationFlow = IdentificationFlowEnum.valueOf(resources.getString(R.string.config_identification_flow)),
        )
    }

    private val settings: SettingsConfig by lazy {
        // Each array entry becomes one constant in array order, so the main screen's sections
        // follow the resource's order; duplicates are kept.
        SettingsConfig(
            mainScreenType = resources.getStringArray(R.array.config_main_screen_types)
                .map { ShortcutType.valueOf(it) },
            partnerType = resources.getStringArray(R.array.config_partner_types)
                .map { PartnerType.valueOf(it) },
            balanceManagementTypes = resources.getStringArray(R.array.config_balance_management_types)
                .map { BalanceManagementTypeEnum.valueOf(it) },
        )
    }

    fun getCommonConfig(): CommonConfig = common

    fun getSettingsConfig(): SettingsConfig = settings

    fun getCouponSettings(): CouponSettings = CouponSettings()
}
