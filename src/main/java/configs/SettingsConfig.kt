package configs

import com.melvorix.config.domain.model.settings.BalanceManagementTypeEnum
import com.melvorix.config.domain.model.settings.PartnerType
import com.melvorix.config.domain.model.settings.ShortcutType
import com.melvorix.data.bethistory.config.BetHistoryMenuType
import org.melvorix.domain.identification.models.InputFieldsEnum

/**
 * Build settings of the screens: [mainScreenType] is the main screen's sections, offered as
 * launcher shortcuts too; [partnerType] is the partners shown at the start.
 */
data class SettingsConfig(
    val mainScreenType: List<ShortcutType>,
    val partnerType: List<PartnerType>,
    private val periodDays: Int = 30,
    private val checkEmailDisabled: Boolean = false,
    private val casinoEnabled: Boolean = true,
    private val historyBalanceEnabled: Boolean = true,
    private val historyFilterEnabled: Boolean = true,
    private val typeChooserEnabled: Boolean = false,
    private val periodEnabled: Boolean = true,
    private val changePhoneEnabled: Boolean = true,
    private val changePrivateDataEnabled: Boolean = true,
    private val emailOrPhoneNumberActive: Boolean = false,
    private val phoneBlockingEnabled: Boolean = false,
    private val proxySettingsEnabled: Boolean = false,
    private val unregisteredDefaultCountryId: Int = 0,
    /** Whether the mailing settings offer the SMS and the bets mailings. */
    val smsEnabled: Boolean = true,
    val betsEnabled: Boolean = true,
    private val historyMenuTypes: List<BetHistoryMenuType> = BetHistoryMenuType.entries,
    /** The youngest age, in years, an identification form accepts as a birth date. */
    val minAge: Int = 18,
    /** The rows of the balance management screen. */
    val balanceManagementTypes: List<BalanceManagementTypeEnum> = emptyList(),
    /** The fields the identification forms ask for; empty leaves each form its own set. */
    val identificationSettings: List<InputFieldsEnum> = emptyList(),
) {
    /** The longest period, in days, the bet history shows and may be asked for. */
    fun getPeriodDays(): Int = periodDays
    fun isCheckEmailDisabled(): Boolean = checkEmailDisabled
    fun isCasinoEnabled(): Boolean = casinoEnabled
    fun isHistoryBalanceEnabled(): Boolean = historyBalanceEnabled
    fun isHistoryFilterEnabled(): Boolean = historyFilterEnabled
    fun isTypeChooserEnabled(): Boolean = typeChooserEnabled
    fun isPeriodEnabled(): Boolean = periodEnabled
    fun changePhoneEnabled(): Boolean = changePhoneEnabled
    fun changePrivateDataEnabled(): Boolean = changePrivateDataEnabled
    fun isEmailOrPhoneNumberActive(): Boolean = emailOrPhoneNumberActive
    fun phoneBlockingEnabled(): Boolean = phoneBlockingEnabled
    fun isProxySettingsEnabled(): Boolean = proxySettingsEnabled
    fun unregisteredDefaultCountryId(): Int = unregisteredDefaultCountryId

    /** The actions the bet history's item menu may offer. */
    fun getHistoryMenuTypes(): List<BetHistoryMenuType> = historyMenuTypes
}
